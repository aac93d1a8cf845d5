/*
 * Holds one notice: a title, a type code, a link, text content and an update time string.
 */
package com.example.administrator.biqu.model;

public class NoticeInfo {
    public String title;
    /**
     * 1:文本消息
     * 2:活动页
     */
    public int type;
    public String href;         //活动跳转页
    public String content;
    public String gtime;            //公告更新时间(时间戳)主要用于ios判断
}
