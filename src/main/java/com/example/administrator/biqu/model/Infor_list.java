/*
 * Pairs a list of Infor entries with a single Biqu_model value.
 */
package com.example.administrator.biqu.model;

import com.example.administrator.biqu.user.Infor;

import java.util.List;

public class Infor_list {
    public List <Infor> list;
    public Biqu_model biqu;
}
