package com.example.administrator.biqu.model;

import java.util.List;

/**
 * Extended profile with counts, flowers and the current live room.
 */
public class Model_share_item {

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
    public String fans;//粉丝
    public String  follow;//关注
    public String    sumcharm;//魅力软妹币
    public String    fv;//粉丝

    public String    givenum;//收到的鲜花

    /**
     * Flowers received, one entry each, for display.
     */
    public List<Flower> flower;

    /**
     * Current live room of this user, if any.
     */
    public Seeding seeding;


    public String ftype;//默认0  1表示可以聊天
}
