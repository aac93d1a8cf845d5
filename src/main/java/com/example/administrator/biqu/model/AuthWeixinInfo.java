/*
 * Adapts a WeChat profile to AuthInfo, returning unionid as the token.
 */
package com.example.administrator.biqu.model;

public class AuthWeixinInfo extends AuthInfo {
    public String unionid;   //绑定平台标识
    public String nickname;  //昵称
    public String headimgurl;//头像
    public String sex;

    @Override
    public String getSex() {
        // Unlike the QQ and Sina adapters, sex is passed through unchanged rather than reduced to
        // "1"/"0", so callers get whatever the field holds, null included.
        return sex;
    }

    @Override
    public String getNick() {
        return nickname;
    }

    @Override
    public String getImg() {
        return headimgurl;
    }

    @Override
    public String getToken() {
        return unionid;
    }
}
