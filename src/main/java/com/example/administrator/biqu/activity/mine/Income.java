/*
 * Shows the user's charm value and money balance from one request, with buttons to go back, open
 * the recharge screen and show how to claim a red packet.
 */
package com.example.administrator.biqu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.model.Model_income;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.views.BaseActivity;

public class Income extends BaseActivity {
private ImageView back;
private TextView chongzhi,meili,jine,lingqu;
	@Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.income);
	      initView();
	 // initView must run first, because initData sets listeners on the views it finds.
	 initData();
	}

	private void initData() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		chongzhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Income.this,Recharge.class);
				startActivity(intent);
			}
		});
		// Failures are ignored, which leaves both fields as the layout set them. On success the
		// money gets a 元 suffix, so a money value of 12 shows as "12元".
		IndexAPI.income(new BiquHttpResponseHandler() {
			@Override
			public void onFailure(int requestAction, int code, String msg) {
			}
			@Override
			public void onSuccess(int requestAction, int code, String msg, Object data) {
				if (data!=null && data instanceof Model_income) {
					Model_income income  = (Model_income) data;
					meili.setText(income.charm+"");
					jine.setText(income.money+"元");
				}
			}
		});
		lingqu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only shows a hint; no request is made.
				toast("请关注“彼趣之家”微信公众号领取红包");
			}
		});
}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		chongzhi = (TextView) findViewById(R.id.chongzhi);
		meili = (TextView) findViewById(R.id.meili);
		jine = (TextView) findViewById(R.id.jine);
		lingqu = (TextView) findViewById(R.id.lingqu);
	}

}
