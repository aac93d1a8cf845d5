package com.example.administrator.biqu.user;

/**
 * 充值选项: dou coins for price, plus song bonus coins.
 */
public class Chong {
    /**
     * All text; parse dou and song before adding them for a total.
     */
    public String id, price, song, content, dou;

    public void setId(String id) { this.id = id; }
    public void setPrice(String price) { this.price = price; }
    public void setSong(String song) { this.song = song; }
    public void setContent(String content) { this.content = content; }
    public void setDou(String dou) { this.dou = dou; }
}
