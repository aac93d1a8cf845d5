/*
 * Dialog for typing one chat message in a live room and sending it to the group. Enter or the send
 * button takes the text, and sendText wraps it as JSON with the sender's nickname, member id,
 * avatar and fv in a TIM text message. It then hands that message to the LiveHelper given through
 * init, which must be called before anything is sent. onLayoutChange watches the dialog's bottom
 * edge to tell when the soft keyboard opens or closes and reports this to the OnSoftInputListener.
 * Every way out goes through dismiss, which hides the keyboard and then notifies the
 * OnCloseListener.
 */
package com.example.administrator.biqu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.model.MsgContextInfo;
import com.example.administrator.biqu.viewinterface.LiveHelper;
import com.example.administrator.biqu.viewinterface.LoginManager;
import com.example.administrator.biqu.views.BackListenerEditText;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.io.UnsupportedEncodingException;

public class InputTextMsgFrag extends BaseDialogFragment
        implements View.OnLayoutChangeListener {

    @InjectView(R.id.input_message)
    BackListenerEditText messageTextView;
    private LiveHelper mLiveControlHelper;
    private OnCloseListener listener;
    private OnSoftInputListener mSoftListener;
    private InputMethodManager imm;
    /**
     * Smallest change in the view's bottom, in pixels, that counts as the keyboard opening or
     * closing; set to a third of the screen height.
     */
    private int keyHeight = 0;

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public void setOnSoftInputListener(OnSoftInputListener listener) {
        mSoftListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FragDialog_Translucent);
        // The instance survives a configuration change, keeping its listeners and helper.
        setRetainInstance(true);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Example: a screen 1920 pixels tall gives 640, so smaller layout shifts are not treated
        // as keyboard changes.
        keyHeight = screenHeight / 3;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.input_text_dialog, container, false);
        ButterKnife.inject(this, view);
        view.addOnLayoutChangeListener(this);
        messageTextView.setFocusableInTouchMode(true);
        messageTextView.setFocusable(true);
        // Focus goes to the input at once, so typing can start as soon as the dialog opens.
        messageTextView.requestFocus();

        // BackListenerEditText reports Back through this listener, so Back while typing closes the
        // dialog.
        messageTextView.setKeyBackListener(new BackListenerEditText.EditKeyBackListener() {
            @Override
            public void onBack() {
                dismiss();
            }
        });
        /** 是否是回车键 */
        messageTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                // Acts only on key release and sends the same way as onSendClick: empty input
                // shows a toast and keeps the dialog open.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (messageTextView.getText().length() > 0) {
                        String text = messageTextView.getText() + "";
                        sendText(text);
                        imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0); //强制隐藏键盘
                        dismiss();
                    } else
                        Toast.makeText(getActivity(), "input can not be empty!", Toast.LENGTH_LONG).show();
                }
                // Returns false for every key, Enter included, so the edit text still handles the
                // event itself.
                return false;
            }
        });
        return view;
    }

    public void init(LiveHelper presenter) {
        mLiveControlHelper = presenter;
    }

    @OnClick(R.id.confrim_btn)
    public void onSendClick(View view) {
        if (messageTextView.getText().length() > 0) {
            String text = messageTextView.getText() + "";
            sendText(text);
            imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0); //强制隐藏键盘
            dismiss();
        } else
            Toast.makeText(getActivity(), "input can not be empty!", Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.layBack)
    public void onDismissClick(View view) {
        dismiss();
    }

    /**
     * Hides the keyboard before the dialog goes, then tells the OnCloseListener; Enter, the send
     * and layBack clicks, Back and a closing keyboard all end here.
     */
    @Override
    public void dismiss() {
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        super.dismiss();
        if (listener != null)
            listener.onClose();
    }

    private void sendText(String msg) {
        // Empty text is dropped here as well, for callers that skip the length check.
        if (msg.length() == 0) {
            return;
        }

        try {
            // The limit is 100 bytes of UTF-8, not 100 characters: 33 three-byte Chinese
            // characters give 99 bytes and pass, while 34 give 102 and are refused with a toast.
            byte[] byte_num = msg.getBytes("utf8");
            if (byte_num.length > 100) {
                Toast.makeText(getActivity(), "input message too long", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        // The JSON body carries the sender's profile along with the text, read from the current
        // login info; msgType is always "1" here.
        MsgContextInfo content = new MsgContextInfo();
        content.msg = msg;
        content.nickname = LoginManager.getLoginInfo().usertx.nick;
        content.member_id = LoginManager.getMemberId();
        content.msgType = "1";
        content.img = LoginManager.getLoginInfo().usertx.faceUrl;
        content.fv = LoginManager.getLoginInfo().usertx.fv;

        TIMMessage Nmsg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(JSON.toJSONString(content));
        //将elem添加到消息
        if (Nmsg.addElement(elem) != 0) {
            return;
        }
        mLiveControlHelper.sendGroupText(Nmsg);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        /**旧值不等于0说明键盘弹出，新值变大说明键盘隐藏*/
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            if (mSoftListener != null)
                mSoftListener.onChange(true, oldBottom - bottom);
            return;
        }
		/**旧值大于0，并且新值大于旧值*/
        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            if (mSoftListener != null)
                mSoftListener.onChange(false, 0);
            dismiss();
        }

    }

    public interface OnCloseListener {
        void onClose();

    }

    public interface OnSoftInputListener {
        void onChange(boolean visable, int top);
    }
}
