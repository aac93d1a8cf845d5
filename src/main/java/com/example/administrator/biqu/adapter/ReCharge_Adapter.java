/*
 * Lists recharge records in a ListView, each row showing the bean amount, the price or a failure
 * notice, the order number and the hour and minute of the record.
 */
package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.model.Recharge_list;

import java.text.SimpleDateFormat;
import java.util.List;

public class ReCharge_Adapter extends BaseAdapter {
    private Context context;
    /**
     * Null gives a count of 0; rows read it directly by position.
     */
    private List<Recharge_list> list;
    private LayoutInflater inflater;


    public ReCharge_Adapter(List<Recharge_list> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewholder;
        if (convertView == null) {
            viewholder = new viewHolder();
            convertView = inflater.inflate(R.layout.charge_item, null);
            viewholder.dou = (TextView) convertView.findViewById(R.id.tv_1);
            viewholder.price = (TextView) convertView.findViewById(R.id.price);
            viewholder.order_no = (TextView) convertView.findViewById(R.id.orderno);
            viewholder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewholder);
        }
        // Read from the tag in both cases, so a freshly inflated row uses the holder stored just
        // above.
        viewholder = (viewHolder) convertView.getTag();
        viewholder.dou.setText(list.get(position).dou);
        // A status of "0" shows failure in red; other statuses show the price in the row's dark
        // text color, also on a recycled view that was red.
        if (list.get(position).status.equals("0")){
            viewholder.price.setText("充值失败");
            viewholder.price.setTextColor(Color.parseColor("#F55656"));
        }else{
            // Successful records show the price as an outgoing amount, so a price of "6" shows as
            // "-6元".
            viewholder.price.setText("-" + list.get(position).price + "元");
            viewholder.price.setTextColor(Color.parseColor("#242424"));
        }
        viewholder.order_no.setText("订单号：" + list.get(position).orderno);
        // addtime holds seconds and is scaled to milliseconds, so "3600" becomes 3600000. The
        // format keeps only hours and minutes in the device's default time zone, so the date is
        // dropped, and a non-numeric value makes Long.parseLong throw.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        long time = Long.parseLong(list.get(position).addtime) * 1000;
        viewholder.time.setText(simpleDateFormat.format(time));
        return convertView;
    }

    class viewHolder {
        TextView dou, price, order_no, time;
    }
}
