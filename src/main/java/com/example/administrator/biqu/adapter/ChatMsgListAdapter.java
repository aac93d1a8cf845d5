package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.model.ChatEntity;
import com.example.administrator.biqu.model.MsgContextInfo;

import java.util.ArrayList;

/**
 * 直播间聊天列表. Shows the list instance it is given, so the caller's changes show after
 * notifyDataSetChanged. A row whose context is MsgContextInfo JSON shows its msg (or the gift for
 * msgType "5") and reports its sender on tap; plain context is shown as it is, and a plain row of
 * type 5 is the notice.
 */
public class ChatMsgListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ChatEntity> list;
    private OnMemberClickListener mOnMemberClickListener;

    public ChatMsgListAdapter(Context context, ListView listView, ArrayList<ChatEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChatEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is a single TextView, and recycled rows are reused as they are.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.chat_msg_item, parent, false));
        ChatEntity entity = list.get(position);
        String text = entity.getContext();
        // Only text starting with "{" is parsed; anything else is shown unchanged.
        final MsgContextInfo info = text != null && text.startsWith("{") ? JSON.parseObject(text, MsgContextInfo.class) : null;
        if (info != null)
            text = "5".equals(info.msgType) ? "送了一个" + info.giftname : info.msg;
        String name = entity.getSenderName() + "：";
        SpannableString line = new SpannableString(name + text);
        // A type 5 row counts as the notice only when its text is not JSON.
        boolean notice = info == null && entity.getType() == 5;
        // A notice is colored over the whole line, any other row over the name and colon only.
        line.setSpan(new ForegroundColorSpan(notice ? 0xFFFFD54F : 0xFF8FD3FF), 0, notice ? line.length() : name.length(), 0);
        row.setText(line);
        // Both branches set the listener, because a recycled row may still carry the previous
        // row's one.
        if (info != null && info.member_id != null) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so a listener set after binding still applies.
                    if (mOnMemberClickListener != null)
                        mOnMemberClickListener.onClick(info.member_id, info.fv, info.img);
                }
            });
        } else {
            // Left unclickable so the list's item click (the notice link) gets the tap.
            row.setOnClickListener(null);
            row.setClickable(false);
        }
        return row;
    }

    public void setOnMemberClickListener(OnMemberClickListener onMemberClickListener) {
        this.mOnMemberClickListener = onMemberClickListener;
    }

    public interface OnMemberClickListener {
        void onClick(String memberId, String fv, String avatar);
    }
}
