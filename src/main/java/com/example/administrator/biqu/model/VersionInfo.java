package com.example.administrator.biqu.model;

/**
 * Update check result; ismust 1 forces the update.
 */
public class VersionInfo {
    public int ismust;          //是否强制更新 0否，1是
    public String versionname;      //新版本名称 1.2.3
    public String download;         //下载地址
    public String content;          //更新内容
}
