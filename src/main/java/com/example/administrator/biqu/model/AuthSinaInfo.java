/*
 * Adapts a Sina Weibo profile to AuthInfo, returning access_token as the token and coding gender
 * by its first letter.
 */
package com.example.administrator.biqu.model;

import android.text.TextUtils;

public class AuthSinaInfo extends AuthInfo {

    public String access_token;     //用户的唯一标识
    public String screen_name;      //昵称
    public String gender;
    public String profile_image_url;      //头像

    @Override
    public String getSex() {
        // A case-sensitive prefix test: "m" or "male" gives "1", while "f", "M", null or empty
        // give "0".
        return !TextUtils.isEmpty(gender) && gender.startsWith("m") ? "1" : "0";
    }

    @Override
    public String getNick() {
        return screen_name;
    }

    @Override
    public String getImg() {
        return profile_image_url;
    }

    @Override
    public String getToken() {
        return access_token;
    }
}
