/*
 * Holds one follower list entry; every field is a string, the online flag and sex code included.
 */
package com.example.administrator.biqu.model;

public class Mine_fensi {
    public String img;
    public String nickname;
    public String ftype;//关注
    public String identity;
    public String fv;//粉丝
    public String hxtype;//0不在线1在线
    public String member_id;
    public String type;
    public String sex;  //     性别1男2女
}
