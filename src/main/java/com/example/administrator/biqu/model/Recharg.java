package com.example.administrator.biqu.model;

/**
 * Top-up record; status 1 awaiting payment, 2 done, 3 closed, 4 refunded.
 */
public class Recharg {
    public String  dou;//抖币
    public String    song;//赠送
    public String    addtime;//时间戳
    public String    price;//金额
    public String    status;//状态   1待支付、2已完成、3已关闭、4已退款
    public String    orderno;//订单编号
}
