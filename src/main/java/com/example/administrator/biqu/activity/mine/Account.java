/*
 * Shows the items the user can buy in a grid, together with their remaining balance, and pays for
 * the picked item through Alipay or WeChat from a bottom dialog. The grid adapter's callback
 * stores the picked id and price in the "info_id" preferences. onCreate clears those preferences
 * first, and initPhotoDialog reads them when the pay button is tapped. Alipay takes three requests
 * and ends in PayTask on a worker thread, whose result comes back through mHandler. WeChat takes
 * two requests, hands a PayReq to the WeChat app and then closes this screen.
 */
package com.example.administrator.biqu.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.adapter.Account_Adapter;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.Alipay_result;
import com.example.administrator.biqu.model.Model_account;
import com.example.administrator.biqu.model.Model_account1;
import com.example.administrator.biqu.model.OrderInfo;
import com.example.administrator.biqu.model.Pay_order;
import com.example.administrator.biqu.model.Weixin_item;
import com.example.administrator.biqu.model.Weixin_result;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.pay.PayResult;
import com.example.administrator.biqu.user.Chong;
import com.example.administrator.biqu.views.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class Account extends BaseActivity {
	@InjectView(R.id.gridview)
	GridView gridView;

	@InjectView(R.id.AllPrice)
	TextView AllPrice;
	private Account_Adapter adapter;
	private ImageView back;
	private TextView recharge;
	private Dialog mPicChangeDialog;
	/**
	 * Item id sent with either payment request. initPhotoDialog sets it from the stored pick, or
	 * to "1" when nothing has been picked.
	 */
	private String shopID = "";
	private String re_code;
	private List<Chong> list2;
	private List<Chong> list;
	/**
	 * WeChat API handle created in onCreate. It is used to check that WeChat is installed and to
	 * send the payment request.
	 */
	private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		SharedPreferences info = getSharedPreferences("info_id", MODE_PRIVATE);
		// Clears any item picked on an earlier visit, so a pay tap before choosing anything falls
		// back to item "1" in initPhotoDialog.
		info.edit().clear().commit();
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// Must follow setContentView, because the injector looks up gridView and AllPrice in the
		// inflated layout and binds the pay button.
		ButterKnife.inject(this);
		back = (ImageView) findViewById(R.id.back);
		recharge = (TextView) findViewById(R.id.recharge);
		initData();
		initClick();
	}

	private void initData() {
		// Requests the item list and the balance. Failures are ignored, which leaves the grid
		// empty on first load or keeps the previous data on a reload.
		IndexAPI.account_liebiao("2", new BiquHttpResponseHandler() {
			@Override
			public void onFailure(int requestAction, int code, String msg) {
			}
			
			@Override
			public void onSuccess(int requestAction, int code, String msg, Object data) {
				if (data != null && data instanceof Model_account1) {
					Model_account1 model_account1 = (Model_account1) data;
					List<Model_account> list = model_account1.list;
					// A new adapter is built on each load, so calling initData again after a
					// payment replaces the grid contents instead of adding to them.
					adapter = new Account_Adapter(Account.this, list);
					gridView.setAdapter(adapter);
					
					// 总价
					AllPrice.setText(model_account1.surplusdou + "");
					// Each pick overwrites both the id and the price in "info_id", so only the
					// last picked item is paid for.
					adapter.setcallback(new Account_Adapter.callbackListener() {

						@Override
						public void hui(String str,String price) {
							SharedPreferences sp = Account.this.getSharedPreferences("info_id", Account.this.MODE_PRIVATE);

							SharedPreferences.Editor editor = sp.edit();
							editor.putString("id", str);

							editor.putString("price", price);

							editor.commit();

						}
					});
				}
			}
		});
	}

	private void initClick() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent recharge = new Intent(Account.this, Recharge.class);
				startActivity(recharge);
			}
		});
	}

	@OnClick(R.id.pay)
	public void Pay() {
		initPhotoDialog();
		mPicChangeDialog.show();
	}

	private void initPhotoDialog() {
		SharedPreferences info = getSharedPreferences("info_id", MODE_PRIVATE);
		String temp = info.getString("id", "");
		// Example: before any pick the stored id is empty and shopID becomes "1"; after picking an
		// item with id "7", shopID becomes "7".
		if(TextUtils.isEmpty(temp)){
			shopID = "1";
		}else{
			shopID = getSharedPreferences("info_id", MODE_PRIVATE).getString("id", "");
		}
		
		mPicChangeDialog = new Dialog(this, R.style.floag_dialog);
		mPicChangeDialog.setContentView(R.layout.pay_choose);
		WindowManager wm = this.getWindowManager();
		Display d = wm.getDefaultDisplay();
		Window dlgwin = mPicChangeDialog.getWindow();
		WindowManager.LayoutParams lp = dlgwin.getAttributes();
		// Anchors the dialog to the bottom and stretches it to the full display width, so it
		// appears as a sheet along the bottom edge.
		dlgwin.setGravity(Gravity.BOTTOM);

		lp.width = d.getWidth();
		mPicChangeDialog.getWindow().setAttributes(lp);

		LinearLayout zhifubao = (LinearLayout) mPicChangeDialog.findViewById(R.id.chos_camera);
		LinearLayout weixin = (LinearLayout) mPicChangeDialog.findViewById(R.id.pic_lib);
		TextView cancel = (TextView) mPicChangeDialog.findViewById(R.id.btn_cancel);

		zhifubao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Alipay, step one: creates an order for shopID, whose order id feeds the request
				// for the signed Alipay order string.
				IndexAPI.zhifu(shopID, "2", new BiquHttpResponseHandler() {
					@Override
					public void onFailure(int requestAction, int code, String msg) {
						toast(msg);
					}
					
					@Override
					public void onSuccess(int requestAction, int code, String msg, Object data) {
						if (data != null && data instanceof Pay_order) {
							
							 Pay_order pay_order = (Pay_order) data;
							// Step two: fetches the signed order string held in the RSA field,
							// which PayTask needs.
							IndexAPI.alipay_result(pay_order.oid, "1", new BiquHttpResponseHandler() {
								@Override
								public void onFailure(int requestAction, int code, String msg) {
									toast(msg);
								}
								
								@Override
								public void onSuccess(int requestAction, int code, String msg, Object data) {
									if (data != null && data instanceof Alipay_result) {
										final Alipay_result alipay_result = (Alipay_result) data;
										Log.e("RSA",alipay_result.RSA+"");
										Runnable payRunnable = new Runnable() {

											public void run() {
												PayTask Alipay = new PayTask(Account.this);
												// Blocks this worker thread until the Alipay flow
												// ends, then returns the raw result string. That
												// string goes to mHandler as an SDK_PAY_FLAG
												// message.
												String result = Alipay.pay(alipay_result.RSA, true);

												Message msg = new Message();
												msg.what = SDK_PAY_FLAG;
												msg.obj = result;
												mHandler.sendMessage(msg);
											}
										};

										// 必须异步调用
										Thread payThread = new Thread(payRunnable);
										payThread.start();
									}
								}
							});
						 
						} 
					}
				});
				
				// Dismisses as soon as the request is sent, before any response arrives; a failed
				// order is shown as a toast.
				mPicChangeDialog.dismiss();
			}
		});
		
		weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// WeChat path: stops with a toast when the WeChat app is missing, since the
				// payment request is handed to that app.
				if (!api.isWXAppInstalled()) {
					toast("您未安装微信!");
				} else {
					// Step one creates the order; step two turns its order id into the prepay
					// fields for a PayReq.
					UserApi.order_info(shopID, new BiquHttpResponseHandler() {
						@Override
						public void onFailure(int requestAction, int code, String msg) {
							toast(msg);
						}

						@Override
						public void onSuccess(int requestAction, int code, String msg, Object data) {
							if (data != null && data instanceof OrderInfo) {
								final OrderInfo info = (OrderInfo) data;
								IndexAPI.weixin_result(info.oid, "2", new BiquHttpResponseHandler() {
									@Override
									public void onFailure(int requestAction, int code, String msg) {
										toast(msg);
									}
									
									@Override
									public void onSuccess(int requestAction, int code, String msg, Object data) {
										if (data != null && data instanceof Weixin_result) {
										
											Weixin_result weixin_result = (Weixin_result) data;
											final Weixin_item weixin_item = weixin_result.RSA;
											PayReq req = new PayReq();
											req.appId = weixin_item.appid;
											req.partnerId = weixin_item.partnerid;
											req.prepayId = weixin_item.prepayid;
											// Fixed package value for the WeChat pay request;
											// every other field comes straight from the server's
											// response.
											req.packageValue = "Sign=WXPay";
											req.nonceStr = weixin_item.noncestr;
											req.timeStamp = weixin_item.timestamp;
											req.sign = weixin_item.sign;
											api.sendReq(req);

											// Closes right after handing off to WeChat, so this
											// screen neither shows the outcome nor reloads the
											// balance.
											finish();

										} 
									}
								});
							}
						}
					});
					// Dismissed as soon as the order request is sent, as in the Alipay path.
					mPicChangeDialog.dismiss();
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					mPicChangeDialog.dismiss();
			}
		});
	}

	/**
	 * Created on the main thread during field setup, so it belongs to the main looper. The pay
	 * thread's message is therefore handled on the UI thread, where the toasts and initData can
	 * touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);

				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				// Only "9000" calls initData to refresh the grid and balance. The pending and
				// failure branches only show a toast and leave the displayed balance as it was.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					initData();
					Toast.makeText(Account.this, "支付成功", Toast.LENGTH_SHORT).show();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(Account.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败
						Toast.makeText(Account.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};
	// 商户PID
	public static final String PARTNER = "";
	// 商户收款账号
	public static final String SELLER = "";
	// 商户私钥，pkcs8格式
	public static final String RSA_PRIVATE = "";
	/**
	 * Tags the Alipay result message; handleMessage ignores every other what value.
	 */
	private static final int SDK_PAY_FLAG = 1;
}
