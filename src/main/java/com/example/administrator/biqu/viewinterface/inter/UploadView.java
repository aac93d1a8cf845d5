package com.example.administrator.biqu.viewinterface.inter;

/**
 * 上传回调接口
 */
public interface UploadView {
    //上传进度
    void onUploadProcess(int percent);
    //上传结果
    void onUploadResult(int code, String url);
}
