package com.example.administrator.biqu.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;

public class CommonUtil {
    /**
     * Counts above 10000 are shown in units of ten thousand with one decimal and "W", e.g.
     * "12345" gives "1.2W"; an empty value shows "0" and text that is not a number is kept.
     */
    public static String shortNum(String num) {
        if (TextUtils.isEmpty(num)) return "0";
        try {
            // Trimmed so padded digits still parse; e.g. " 15000 " gives "1.5W".
            long n = Long.parseLong(num.trim());
            // Strictly greater, so exactly 10000 stays "10000"; negative counts keep their digits.
            return n > 10000 ? new DecimalFormat("0.0").format(n / 10000.0) + "W" : String.valueOf(n);
        } catch (NumberFormatException e) {
            return num;
        }
    }

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever was on the clipboard.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
