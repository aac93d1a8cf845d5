package com.example.administrator.biqu.viewinterface.inter;

/**
 * View视图接口
 *
 */
public interface MvpView {
    // 具体View接口类，空接口
}
