/*
 * Plain holder for one live-list entry. It has ten public string fields, filled through setters
 * and read directly. The setter for fv is spelled setFV, with a capital V, unlike the field it
 * writes.
 */
package com.example.administrator.biqu.user;

/**
 * 直播列表的一项, flattened from the room and its host.
 */
public class User {
    public String id, title, city, mumber, nickname, image_url, fv, member_id, chatroom, title_icon;

    public void setId(String id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setCity(String city) { this.city = city; }
    //观众人数
    public void setMumber(String mumber) { this.mumber = mumber; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    //主播头像
    public void setImage_url(String image_url) { this.image_url = image_url; }
    public void setFV(String fv) { this.fv = fv; }
    public void setMember_id(String member_id) { this.member_id = member_id; }
    public void setChatroom(String chatroom) { this.chatroom = chatroom; }
    //房间封面
    public void setTitle_icon(String title_icon) { this.title_icon = title_icon; }
}
