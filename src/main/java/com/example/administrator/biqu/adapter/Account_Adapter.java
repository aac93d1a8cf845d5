/*
 * Fills a list of recharge options, each row showing an amount followed by "豆", a price and a
 * content text, and keeps one row highlighted as selected. Tapping a row stores its position as
 * the selection and redraws the list so the highlight moves. It then passes that item's id and
 * price to the listener set through setcallback, if there is one.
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
import com.example.administrator.biqu.model.Model_account;

import java.util.List;

public class Account_Adapter extends BaseAdapter{
	private Context context;
	private List<Model_account> list;
	private LayoutInflater inflater;
	private callbackListener huidiaoCallback1 = null;
	/**
	 * Position of the highlighted row; it starts at 0, so the first row shows as selected before
	 * any tap.
	 */
	private int index;
	public Account_Adapter(Context context, List<Model_account> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
	public int getCount() {
		return list==null?0:list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.account_item, null);
			holder.qudou=(TextView) convertView.findViewById(R.id.qudou1);
			holder.price=(TextView) convertView.findViewById(R.id.qudou1_1);
			holder.neirong=(TextView) convertView.findViewById(R.id.qudou1_2);
			convertView.setTag(holder);
		}
		// Recycled rows keep the colours of their last use, so both branches below set the
		// background and all three text colours on every bind.
		holder=(ViewHolder) convertView.getTag();
		if (position==index) {
			convertView.setBackgroundResource(R.drawable.account_chongzhi);
			holder.qudou.setTextColor(Color.parseColor("#FFFFFF"));
			holder.price.setTextColor(Color.parseColor("#FFFFFF"));
			holder.neirong.setTextColor(Color.parseColor("#FFFFFF"));
		}else {
			convertView.setBackgroundResource(R.drawable.account_item_back);
			holder.qudou.setTextColor(Color.parseColor("#242424"));
			holder.price.setTextColor(Color.parseColor("#646464"));
			holder.neirong.setTextColor(Color.parseColor("#B3B3B3"));
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Storing the position and then calling notifyDataSetChanged makes every visible
				// row rebind, which moves the highlight off the old selection.
				index=position;
				notifyDataSetChanged();
				if (huidiaoCallback1 != null) {
					huidiaoCallback1.hui(list.get(position).id, list.get(position).price);
				}
			}
		});
		holder.qudou.setText(list.get(position).dou+"豆");
		holder.price.setText("￥"+list.get(position).price);
		holder.neirong.setText(list.get(position).content+"");

		return convertView;
	}
	/****************回调监听***************/
	public void  setcallback(callbackListener yourListener){
		this.huidiaoCallback1 = yourListener;
	}
	/**
	 * Receives the tapped item's id and price; no call is made while no listener is set.
	 */
	public interface callbackListener{
		public void hui(String id, String price);
	}
	class ViewHolder{
		TextView qudou ;
		TextView price;
		TextView neirong;
	}
}
