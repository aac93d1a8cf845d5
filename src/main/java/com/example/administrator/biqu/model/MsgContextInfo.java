/*
 * Carries one chat list message, with gift details, and can turn its sender into a LiveMemberInfo
 * for member lists.
 */
package com.example.administrator.biqu.model;

/**
 * 聊天list item的数据
 */

public class MsgContextInfo {
    //----------------------------礼物-------------------------
    public String img, nickname, msg, fv, member_id;
    public int identity;
    public String msgType;          //消息类型
    public int animaCount;          //接收端从零开始每接收到一次，这个就累加一次
    public String getMsgType;        //首次获取，1把自己加入群，2直接聊天，3人添加黑名单，4取消聊天，5移除房间管理员，6视频连麦

    public String giftimg, giftname, hmoney, hnum, sumcharm, hid, htitle, giftnnum;
    public int leastSendCount;      //最少发送个数，如果大于1，显示商品多个视图
    public String banndedType;//禁言类型（5剔除房间）
    //5是正在连麦
    public boolean isAnima;           //开始动画
//--------------------------------------------------------------

    public LiveMemberInfo toMember() {
        LiveMemberInfo memberInfo = new LiveMemberInfo();
        memberInfo.id = member_id;
        memberInfo.nickname = nickname;
        memberInfo.img = img;
        memberInfo.fv = fv;
        // The int identity becomes a string: 1 gives a single space " ", and any other value, for
        // example 2, gives the empty string.
        memberInfo.identity = identity == 1 ? " " : "";
        return memberInfo;
    }

    /**
     * Builds a member with only id set and every other field null; because LiveMemberInfo.equals
     * compares id alone, this is enough to find or remove the matching member in a list.
     */
    public static LiveMemberInfo toMember(String member_id) {
        LiveMemberInfo memberInfo = new LiveMemberInfo();
        memberInfo.id = member_id;
        return memberInfo;
    }
}
