/*
 * A flat holder for a signed-in user's profile, counts and account fields, all kept as strings.
 */
package com.example.administrator.biqu.model;

public class BiquUserInfo {
    /**
     * Identity is a string code, so compare it against values like "1", not ints.
     */
    public String identity;//身份  0普通用户 1超级管理员 2小管理 3特殊用户
    public String Identifier;
    public String nick;
    public String faceUrl;
    public String sex;
    public String age;
    public String city;
    public String bcode;
    public String signature;
    public String accountType;
    public String userSig;
    public String follow;//关注
    public String fv;//粉丝
    public String appid;
    public String cover;//背景图
    public String phone;
}
