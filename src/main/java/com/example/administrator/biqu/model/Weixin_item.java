/*
 * Holds WeChat payment parameters, the same set as PayInfo but without package1.
 */
package com.example.administrator.biqu.model;

public class Weixin_item {

    public String appid;
    public String noncestr;
    public String partnerid;

    public String prepayid;
    public String sign;

    public String timestamp;
}
