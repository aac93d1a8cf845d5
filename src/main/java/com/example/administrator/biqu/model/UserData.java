/*
 * Holds a host's profile as nested inside LiveListData.
 */
package com.example.administrator.biqu.model;

public class UserData {
    public String id;
    public String identity;     //0说话，1敢说
    public String nickname;
    public String sex;          //性别
    public String img;
    public String fv;
}
