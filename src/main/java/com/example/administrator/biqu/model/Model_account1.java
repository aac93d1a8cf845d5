/*
 * Pairs the remaining coin balance with the list of recharge options.
 */
package com.example.administrator.biqu.model;

import java.util.List;

public class Model_account1 {
    public String surplusdou;
    public List<Model_account> list;
}
