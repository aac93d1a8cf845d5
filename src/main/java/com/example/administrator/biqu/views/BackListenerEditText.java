package com.example.administrator.biqu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that reports the back key, which the keyboard would otherwise take, to its listener.
 */
public class BackListenerEditText extends EditText {
    private EditKeyBackListener listener;

    public BackListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBackListener(EditKeyBackListener listener) {
        this.listener = listener;
    }

    /**
     * A reported back press is consumed, so neither the keyboard nor the key listener handles it
     * again.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // With no listener set, back keeps its normal meaning. Down and up are both consumed, but
        // onBack runs only on up, so once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) listener.onBack();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface EditKeyBackListener {
        void onBack();
    }
}
