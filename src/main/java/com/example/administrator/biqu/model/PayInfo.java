/*
 * Holds payment request parameters; the field is named package1 because package is a reserved word
 * in Java.
 */
package com.example.administrator.biqu.model;

public class PayInfo {
    public String appid;
    public String timestamp;
    public String package1;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String sign;
}
