package com.example.administrator.biqu.views;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的适配器
 *
 */
public interface WheelViewAdapter {

    /**
     *获取给定的轮子的项
     *
     * @param index
     *             项目编号
     * @param convertView
     *             可复用的项目视图，
     *             可能为null
     * @param parent 项目视图的父
     * @return
     *            对应于所选视图的项目视图
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取滚动中的项
     */
    public int getItemsCount();

    /**
     * 获取一个空的项目视图
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册DataSetObserver，在适配器数据变化时接收通知
     * @param observer
     *            要注册的观察者
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销已注册的DataSetObserver
     * @param observer
     *            要注销的观察者
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
