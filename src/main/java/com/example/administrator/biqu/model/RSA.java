/*
 * Wraps a PayInfo in a field that is also named RSA.
 */
package com.example.administrator.biqu.model;

public class RSA {
    public PayInfo RSA;
}
