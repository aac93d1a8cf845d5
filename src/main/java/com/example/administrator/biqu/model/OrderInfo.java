/*
 * Holds an order's id and its order number.
 */
package com.example.administrator.biqu.model;

public class OrderInfo {
    public String oid;          //订单ID
    public String orderno;      //订单编号
}
