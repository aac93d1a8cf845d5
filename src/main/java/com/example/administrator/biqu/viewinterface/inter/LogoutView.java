/*
 * View callbacks that report logout success or failure, with no data.
 */
package com.example.administrator.biqu.viewinterface.inter;

/**
 * 退出登录
 */
public interface LogoutView extends MvpView {
    void logoutSucc();
    void logoutFail();
}
