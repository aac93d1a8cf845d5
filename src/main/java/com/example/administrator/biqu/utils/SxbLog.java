/*
 * Forwards error messages to Android's Log.e under the given tag.
 */
package com.example.administrator.biqu.utils;

import android.util.Log;

public class SxbLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
