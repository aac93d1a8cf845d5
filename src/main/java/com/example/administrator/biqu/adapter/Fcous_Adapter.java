/*
 * Binds a RecyclerView of user rows, each with an avatar, nickname, gender icon, level image and a
 * follow toggle. The list comes from setList or grows through addList, and each change triggers a
 * full redraw. Tapping the toggle either follows at once or, when the tap would turn off a follow,
 * restores the checked state and asks for confirmation before unfollowing. follow and unfollow
 * call the server while a progress dialog on the hosting BaseActivity is shown, so the context
 * passed in must be a BaseActivity; on code 1 they update the item's ftype.
 */
package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.Mine_fensi;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.CyAlertDialog;
import com.example.administrator.biqu.utils.T;
import com.example.administrator.biqu.views.BaseActivity;

import java.util.List;

public class Fcous_Adapter extends RecyclerView.Adapter<Fcous_Adapter.MyViewHolder> {
	private Context context;
	private LayoutInflater inflater;
	private List<Mine_fensi> list;
    private OnItemClickListener mOnItemClickListener;
    public Fcous_Adapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	public void setList(List<Mine_fensi> people) {
		list=people;
		notifyDataSetChanged();
	}
	
	public List<Mine_fensi> getList() {
		return list;
	}

	public void addList(List<Mine_fensi> list) {
		// addList does nothing until a list has been set with setList; a null or empty batch still
		// triggers a redraw.
		if (this.list!=null) {
			if(list!=null&&list.size()!=0){
				this.list.addAll(list);
			}
			notifyDataSetChanged();
		}
	}
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.share_fensi, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	
	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		final Mine_fensi mine_fensi = list.get(position);
		holder.nickname.setText(mine_fensi.nickname);
		// equals is called on sex itself, so sex must not be null; "1" selects the male icon and
		// every other value, including an empty string, selects the female one.
		if (mine_fensi.sex.equals("1")) {
			holder.sex.setImageResource(R.drawable.pic_gender_male);
		}else {
			holder.sex.setImageResource(R.drawable.pic_gender_female);
		}
		// Both flags "1" gives the mutual-follow drawable on a checked toggle; ftype "0" gives an
		// unchecked toggle and anything else a checked one.
		if ("1".equals(mine_fensi.ftype)&&"1".equals(mine_fensi.hxtype)) {
			holder.click_off.setButtonDrawable(R.drawable.btn_follow_each_other);
			holder.click_off.setChecked(true);
		}else if ("0".equals(mine_fensi.ftype)) {
			holder.click_off.setButtonDrawable(R.drawable.click_fcous);
			holder.click_off.setChecked(false);
		}else {
			holder.click_off.setButtonDrawable(R.drawable.click_fcous);
			holder.click_off.setChecked(true);
		}
		holder.click_off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A ToggleButton flips its checked state before this listener runs, so checked
				// here means the row was not followed and the tap asks to follow. Unchecked means
				// the row was followed and the tap asks to unfollow.
				if (holder.click_off.isChecked()) {
					follow(mine_fensi);
				}else {
					// Re-checking first keeps the follow shown while the dialog is open, and if
					// the user cancels nothing changes it back.
					holder.click_off.setChecked(true);
					 CyAlertDialog.showChooiceDialg(context, null, "确认取消关注吗？", "确认", "取消",
							 null, new DialogInterface.OnClickListener() {
								 @Override
								 public void onClick(DialogInterface dialog, int which) {
									unfollow(mine_fensi);
								 }
							 }, null).show();
				}
			}
		});
		// The level image is loaded from a fixed address with the user's fv appended as the last
		// path segment.
		Glide.with(context).load("http://www.levels-server.example/Api/Public/leveltop/fv/"+mine_fensi.fv).into(holder.level);
		Glide.with(context).load(mine_fensi.img).into(holder.head_icon);
		
		//	点击事件
		if(mOnItemClickListener!=null){
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onClick(mine_fensi);
				}
			});
		}
		
	}

	@Override
	public int getItemCount() {
		return list==null?0:list.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView head_icon,sex,level;
		TextView nickname;
		ToggleButton click_off;
		public MyViewHolder(View view) {
			super(view);
			head_icon=(ImageView) view.findViewById(R.id.head_icon);
			nickname=(TextView) view.findViewById(R.id.nickname);
			sex=(ImageView) view.findViewById(R.id.sex);
			level=(ImageView) view.findViewById(R.id.level);
			click_off=(ToggleButton) view.findViewById(R.id.click_off);
		}
	}
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		mOnItemClickListener = onItemClickListener;
	}
	
	/************监听*************/
	public interface OnItemClickListener{
		void onLongClick(int position);
		void onClick(Mine_fensi fensi);
	}
	/**
	 * Sends the unfollow for member_id; a failure shows msg but does not redraw, so the toggle
	 * stays checked as it was set before the dialog.
	 */
	public void unfollow(final Mine_fensi mine_fensi){
		((BaseActivity) context).showProgressDialog();
		UserApi.unfllow(mine_fensi.member_id, new BiquHttpResponseHandler() {
			@Override
			public void onFailure(int requestAction, int code, String msg) {
				T.show(context, msg);
				((BaseActivity) context).hideProgressDialog();
			}

			@Override
			public void onSuccess(int requestAction, int code, String msg, Object data) {
				// Only code 1 updates ftype; any other code shows the server's msg, and the toggle,
				// set back to checked before the dialog, still shows the follow.
				if (code==1) {
					mine_fensi.ftype="0";
					notifyDataSetChanged();
				}else {
					T.show(context, msg);
				}
				((BaseActivity) context).hideProgressDialog();
			}
		});
	}
	/**
	 * A failure or any code but 1 shows the server's msg; the list is redrawn either way, so the
	 * toggle shows ftype again.
	 */
	public void follow(final Mine_fensi mine_fensi){
		((BaseActivity) context).showProgressDialog();
		// Passes an empty string as the second argument; on code 1 ftype becomes "1", and the
		// redraw picks the toggle drawable from ftype together with hxtype.
		IndexAPI.Addguanzhu(mine_fensi.member_id,"",new BiquHttpResponseHandler() {
			
			@Override
			public void onSuccess(int requestAction, int code, String msg, Object data) {
				if (code == 1) {
					mine_fensi.ftype = "1";
				}else {
					T.show(context, msg);
				}
				notifyDataSetChanged();
				((BaseActivity) context).hideProgressDialog();
			}
			
			@Override
			public void onFailure(int requestAction, int code, String msg) {
				T.show(context, msg);
				notifyDataSetChanged();
				((BaseActivity) context).hideProgressDialog();
			}
		});
	}
	
}
