/*
 * Builds a progress dialog with the given message that a tap outside will not close; it does not
 * show the dialog.
 */
package com.example.administrator.biqu.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class MessageUtils {
    public static ProgressDialog getProgressDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
