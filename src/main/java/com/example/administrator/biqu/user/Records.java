/*
 * Plain holder for one recording entry. It has six public string fields, each with a setter and
 * none with a getter, so readers use the fields directly.
 */
package com.example.administrator.biqu.user;

/**
 * 录播: head_icon is the record's image, img the host's avatar.
 */
public class Records {
    public String id, member_id, address, head_icon, nickname, img;

    public void setId(String id) { this.id = id; }
    public void setMember_id(String member_id) { this.member_id = member_id; }
    public void setAddress(String address) { this.address = address; }
    public void setHead_icon(String head_icon) { this.head_icon = head_icon; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setImg(String img) { this.img = img; }
}
