/*
 * Holds one recommended user: id, image, nickname and code.
 */
package com.example.administrator.biqu.model;

public class Recommend_us {
    public String id;
    public String img;
    // 地址
    public String nickname;
    // 昵称
    public String bcode;
    // b站号
}
