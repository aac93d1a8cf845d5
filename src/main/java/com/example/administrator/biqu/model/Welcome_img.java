/*
 * Holds a welcome image with its link and title.
 */
package com.example.administrator.biqu.model;

public class Welcome_img {
    public String img;
    public String href;
    public String title;
}
