/*
 * Plain holder for one search result. It has seven public string fields, each with a setter and
 * none with a getter, so readers take the fields directly.
 */
package com.example.administrator.biqu.user;

/**
 * 搜索结果; becode holds the JSON "bcode".
 */
public class Search_user {
    public String id, nickname, img, sex, fv, ftype, becode;

    public void setId(String id) { this.id = id; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setImg(String img) { this.img = img; }
    public void setSex(String sex) { this.sex = sex; }
    public void setFv(String fv) { this.fv = fv; }
    public void setFtype(String ftype) { this.ftype = ftype; }
    public void setBecode(String becode) { this.becode = becode; }
}
