/*
 * Plain holder for one system message. Only gtime has a getter, so readers take the other fields
 * directly.
 */
package com.example.administrator.biqu.model;

/**
 * 系统消息; gtime is unix seconds as text.
 */
public class Biqu_model {
    public String id, content, title, gtime;

    public void setId(String id) { this.id = id; }
    public void setContent(String content) { this.content = content; }
    public void setTitle(String title) { this.title = title; }
    public String getGtime() { return gtime; }
    public void setGtime(String gtime) { this.gtime = gtime; }
}
