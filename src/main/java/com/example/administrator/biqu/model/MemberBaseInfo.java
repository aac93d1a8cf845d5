/*
 * Holds a live-room member's profile; sex and ftype are ints while the other counts stay strings,
 * so the two groups are compared differently by callers.
 */
package com.example.administrator.biqu.model;

/**
 * 直播内用户信息
 */

public class MemberBaseInfo {
    public String img;      //头像
    public String id;         //用户id
    public String nickname; //昵称
    public int sex;       //性别
    public String signature;//签名
    public String city;    //城市
    public String sumcharm;//魅力
    public String bcode;//b站号码
    public String identity;
    public String follow;
    public int ftype;
    public String fans;
    public String fv;
    public String givenum;
}
