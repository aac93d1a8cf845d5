/*
 * Describes a live room and its host; chatroomid, audience and jytype are ints, while sunaudience
 * stays a string.
 */
package com.example.administrator.biqu.model;

public class RoomInfo {
    public MemberBaseInfo user;
    public String avatar;
    public int chatroomid;      //环信群组id
    public int ftype;
    public String member_id;
    public int audience;        //观看人数
    public String sunaudience;
    public String title;        //直播名称
    public int  jytype;       //用于判断其他用户有没有禁用聊天对话
    //1 禁用         0未禁用
}
