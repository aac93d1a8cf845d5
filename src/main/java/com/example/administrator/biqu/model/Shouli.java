/*
 * Holds one received-gift record: sender profile, gift name, count, price and time, all as
 * strings.
 */
package com.example.administrator.biqu.model;

public class Shouli {

    public String img;
    public String nickname;
    public String sex;//性别1男2女
    public String num;//数量
    public String fv;//粉丝
    public String identity;
    public String member_id;

    public String price;//价格
    public String lwtitle;//礼物名称
    public String cvalue;//软妹币
    public String addtime;
}
