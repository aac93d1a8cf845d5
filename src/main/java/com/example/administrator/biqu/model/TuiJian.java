/*
 * Plain holder for one recommended user: id, nickname and image, all strings.
 */
package com.example.administrator.biqu.model;

/**
 * 推荐用户
 */
public class TuiJian {
    public String id, nickname, img;

    public void setId(String id) { this.id = id; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setImg(String img) { this.img = img; }
}
