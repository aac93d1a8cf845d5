package com.example.administrator.biqu.model;

/**
 * Basic profile for person pages.
 */
public class Model_person {

    public String id;
    public String img;
    //头像地址
    public String nickname;
    //昵称
    public String sex;
    //性别 1男 2女
    public String age;
    //年龄
    public String city;

    //城市
    public String signature;

    //签名
    public String identity;
    public String bcode;
}
