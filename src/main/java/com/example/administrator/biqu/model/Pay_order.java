/*
 * Holds an order's id, number and amount as strings.
 */
package com.example.administrator.biqu.model;

public class Pay_order {
    public String oid ;
    public String orderno ;
    public String money;
}
