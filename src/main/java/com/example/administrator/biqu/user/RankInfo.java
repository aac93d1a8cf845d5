/*
 * Plain holder for one contribution-rank row. Only id has a getter, identity has no setter, and
 * sex is the only int field.
 */
package com.example.administrator.biqu.user;

/**
 * 贡献榜的一行; sex is 1 for male, num stays text.
 */
public class RankInfo {
    /**
     * The fields are public, so readers take them directly rather than through getters.
     */
    public String id, nickname, img, fv, ftype, num, identity;
    public int sex;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setImg(String img) { this.img = img; }
    public void setSex(int sex) { this.sex = sex; }
    public void setFv(String fv) { this.fv = fv; }
    public void setFtype(String ftype) { this.ftype = ftype; }
    public void setNum(String num) { this.num = num; }
}
