/*
 * Holds one recharge option: coin amount, bonus, description and price.
 */
package com.example.administrator.biqu.model;

public class Model_account {
    public String id;
    public String dou;//抖币
    public String song;//送币
    public String content;
    public String price;
}
