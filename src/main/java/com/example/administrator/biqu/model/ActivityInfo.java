/*
 * Holds one activity's image, link target and title as public fields, with no behaviour of its
 * own.
 */
package com.example.administrator.biqu.model;

public class ActivityInfo {
    public String img;      //活动图片
    public String href;     //活动跳转页
    public String title;
}
