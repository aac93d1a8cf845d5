package com.example.administrator.biqu.model;

/**
 * Reminder settings: "1" turns the reminder off, "0" is the default.
 */
public class Open {
//    fsetup":      # int 1 为不开启关注提醒功能 ,0为默认不关注，请根据修改字段
//            "gsetup":     # int 1 为不开启礼物提醒功能 ,0为默认不关注，请根据情况修改
   public String gsetup;
   public String fsetup;
}
