/*
 * Wraps a single image address field named img2.
 */
package com.example.administrator.biqu.model;

public class Image_url {
   public String img2;
}
