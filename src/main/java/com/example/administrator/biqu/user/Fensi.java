/*
 * Plain holder for one follower. All eight fields, including sex and the type flags, are public
 * strings with setters only, so readers use the fields directly.
 */
package com.example.administrator.biqu.user;

/**
 * 粉丝
 */
public class Fensi {
    public String member_id, nickname, img, sex, fv, ftype, type, hxtype;

    public void setMember_id(String member_id) { this.member_id = member_id; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setImg(String img) { this.img = img; }
    public void setSex(String sex) { this.sex = sex; }
    public void setFv(String fv) { this.fv = fv; }
    public void setFtype(String ftype) { this.ftype = ftype; }
    public void setType(String type) { this.type = type; }
    public void setHxtype(String hxtype) { this.hxtype = hxtype; }
}
