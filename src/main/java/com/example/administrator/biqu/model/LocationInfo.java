/*
 * Holds a longitude/latitude pair plus the city name.
 */
package com.example.administrator.biqu.model;

/**
 * 定位数据
 */

public class LocationInfo {
    public double lng;                  //经度
    public double lat;                  //纬度
    public String city;                 //所在城市
}
