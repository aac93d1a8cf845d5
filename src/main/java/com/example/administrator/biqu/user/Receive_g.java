/*
 * Plain holder for one received-gift row. All ten fields are public strings with setters, so
 * numeric values such as price, cvalue and num stay as text until a reader parses them.
 */
package com.example.administrator.biqu.user;

/**
 * 收到的礼物
 */
public class Receive_g {
    public String img, nickname, member_id, cvalue, price, addtime, lwtitle, sex, fv, num;

    public void setImg(String img) { this.img = img; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setMember_id(String member_id) { this.member_id = member_id; }
    public void setCvalue(String cvalue) { this.cvalue = cvalue; }
    public void setPrice(String price) { this.price = price; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
    public void setLwtitle(String lwtitle) { this.lwtitle = lwtitle; }
    public void setSex(String sex) { this.sex = sex; }
    public void setFv(String fv) { this.fv = fv; }
    public void setNum(String num) { this.num = num; }
}
