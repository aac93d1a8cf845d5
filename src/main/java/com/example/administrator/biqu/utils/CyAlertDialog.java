package com.example.administrator.biqu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/**
 * Confirm dialog with a positive and an optional negative button.
 */
public class CyAlertDialog extends AlertDialog {
    /**
     * Static, so one listener is shared by every dialog built here.
     */
    private static OnkeyBackListener onKeyBackListener;

    private CyAlertDialog(Context context) {
        super(context);
    }

    /**
     * Builds and shows the dialog. A null negative label gives no cancel button, and then neither
     * back nor a touch outside closes it. The view argument, when given, replaces the message.
     * The back-key listener is cleared here, so only a listener set after this call is told of
     * back presses.
     */
    public static CyAlertDialog showChooiceDialg(Context context, String title, String message, String positive, String negative,
                                                 View view, DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        onKeyBackListener = null;
        CyAlertDialog dialog = new CyAlertDialog(context);
        if (title != null) dialog.setTitle(title);
        dialog.setMessage(message);
        if (view != null) dialog.setView(view);
        dialog.setButton(BUTTON_POSITIVE, positive, onPositive);
        if (negative != null) dialog.setButton(BUTTON_NEGATIVE, negative, onNegative);
        dialog.setCancelable(negative != null);
        dialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // ACTION_UP only, so one press notifies once rather than on both down and up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onKeyBackListener != null) {
                    onKeyBackListener.onKeyBack();
                }
                // Returns false so the key still gets the dialog's default handling, which closes
                // it only when cancelable.
                return false;
            }
        });
        dialog.show();
        return dialog;
    }

    public static void setOnKeyBackListener(OnkeyBackListener listener) {
        onKeyBackListener = listener;
    }

    public interface OnkeyBackListener {
        void onKeyBack();
    }
}
