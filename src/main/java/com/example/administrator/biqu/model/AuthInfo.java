/*
 * A shared view of a third-party login profile: a sex code, a nickname, an image and a token, each
 * supplied by a subclass.
 */
package com.example.administrator.biqu.model;

public abstract class AuthInfo {
    public abstract String getSex();

    public abstract String getNick();

    public abstract String getImg();

    public abstract String getToken();
}
