/*
 * Holds a charm total and a given count as strings.
 */
package com.example.administrator.biqu.model;

public class Sumcharm {
    public String sumcharm;
    public String givenum;
}
