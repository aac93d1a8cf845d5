/*
 * Holds a charm value and a cash balance, both as strings.
 */
package com.example.administrator.biqu.model;

public class Model_income {
    public String charm;//魅力
    public String money;//拥有现金
}
