/*
 * Bundles the logged-in user's profile with the tokens, channel code and member id returned at
 * login.
 */
package com.example.administrator.biqu.model;

public class LoginInfo {
    public BiquUserInfo usertx;     //用户信息
    public String token;            //环信token

    public String authToken;        //第三方授权token

    public String channel;          //渠道，第三方授权码  0服务器登录 其他第三方平台登录
    public String member_id;
    public String postpwd;
}
