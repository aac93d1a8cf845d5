package com.example.administrator.biqu.views;

/**
 * 滚轮的适配器
 *
 */
public interface WheelAdapter {

    /**
     *获取给定的轮子的项
     *
     * @param index
     *             项目编号
     * @return
     *            项目数据或null
     */
    public String getItem(int index);

    /**
     * 获取滚轮中的项
     */
    public int getItemsCount();

    /**
     * 获取最大长度项
     * 如果返回负值或零，则考虑长度动态
     */
    public int getMaximumLength();
}
