/*
 * Describes one gift: sort order, price and value, plus the page, index and selection state kept
 * on the same object.
 */
package com.example.administrator.biqu.model;

public class GiftInfo {
    public String id;
    public int sort;
    public String img;
    public String cvalue;
    public String price;
    public String title;
    public int belongPage; //属于第几页
    public int noIndex;                 //index
    public boolean isSelect;              //是否选中
}
