/*
 * Keeps the viewer count, likes and follows as strings, so any numeric use needs parsing by the
 * caller.
 */
package com.example.administrator.biqu.model;

/**
 * 历史回放列表项model
 */

public class Model_share {
    public String id;
    public String img;
    public String nickname;
    public String ftype;        //被喜欢的
    public String fv;           //被关注的
    public String sex;          //性别
    public String num;          //观看
    public String identity;     //身份
}
