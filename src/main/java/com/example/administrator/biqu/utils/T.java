package com.example.administrator.biqu.utils;

import android.content.Context;
import android.widget.Toast;

public class T {
    /**
     * Network callbacks may pass the context of a fragment that is already detached; null shows
     * nothing.
     */
    public static void show(Context context, String msg) {
        if (context == null || msg == null) return;
        // Application context, so the toast keeps no reference to an activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
