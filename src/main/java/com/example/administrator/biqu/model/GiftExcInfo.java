/*
 * Pairs a list of gifts with a single activity record.
 */
package com.example.administrator.biqu.model;

import java.util.List;

public class GiftExcInfo {
    public List<GiftInfo> gift;
    public ActivityInfo activity;
}
