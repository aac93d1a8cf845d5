/*
 * Plain holder for one top-up record. Every value, including price and the coin counts, is a
 * public string with its own setter.
 */
package com.example.administrator.biqu.model;

/**
 * 充值记录; addtime is unix seconds as text.
 */
public class Charge_recode {
    public String price, dou, song, orderno, status, addtime;

    public void setPrice(String price) { this.price = price; }
    public void setDou(String dou) { this.dou = dou; }
    public void setSong(String song) { this.song = song; }
    public void setOrderno(String orderno) { this.orderno = orderno; }
    public void setStatus(String status) { this.status = status; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
}
