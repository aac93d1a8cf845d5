/*
 * Holds share title, text, link and image, with wbcontent kept apart from content.
 */
package com.example.administrator.biqu.model;

/**
 * 分享数据
 */

public class ShareInfo {
    public String title;
    public String content;
    public String url;
    public String img;
    public String wbcontent;            //新浪微博分享内容
}
