/*
 * Wraps a Weixin_item in a field named RSA, in the same way RSA wraps PayInfo.
 */
package com.example.administrator.biqu.model;

public class Weixin_result {
    public Weixin_item RSA;
}
