/*
 * Holds one flower entry: its image, its count as a string and the member it belongs to.
 */
package com.example.administrator.biqu.model;

public class Flower {
    public String img;
    public String num;
    public String member_id;
}
