/*
 * Holds one recharge record; status stays an unconverted string.
 */
package com.example.administrator.biqu.model;

public class Recharge_list {
    public String addtime;
    public String dou;//抖币
    public String orderno;//订单号
    public String price;//金额
    public String song;//送币
    public String status;
}
