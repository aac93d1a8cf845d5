/*
 * Pairs a list of gifts with a single notice record.
 */
package com.example.administrator.biqu.model;

import java.util.List;

public class GiftListInfo {
    public List<GiftInfo> gift;
    public NoticeInfo notice;
}
