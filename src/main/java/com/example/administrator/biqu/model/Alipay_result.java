/*
 * Wraps a single string field named RSA and has no logic of its own.
 */
package com.example.administrator.biqu.model;

public class Alipay_result {
   public String RSA;
}
