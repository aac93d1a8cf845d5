/*
 * Adapts a QQ profile to AuthInfo, reducing gender to a "1"/"0" code and returning uid as the
 * token.
 */
package com.example.administrator.biqu.model;

import android.text.TextUtils;

public class AuthQQInfo extends AuthInfo {
    public String uid;
    public String screen_name;      //昵称
    public String gender;
    public String profile_image_url;      //头像

    @Override
    public String getSex() {
        // Only a gender of exactly "男" gives "1"; any other value, and null or empty, gives "0".
        return !TextUtils.isEmpty(gender) && gender.equals("男") ? "1" : "0";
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
        return uid;
    }
}
