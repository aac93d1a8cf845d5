/*
 * Shows a member's profile page. The member id comes from the launching Intent's "id" extra.
 * ShareApi.share_item fetches a Model_share_item, and its success callback fills the header,
 * counters, level images, flower icons and live entry. Counter views open the fans, follows and
 * gift screens for the same id. The follow toggle calls IndexAPI or UserApi, then reloads the
 * profile and sets an ACTION_FOLLOW result for the caller. The reload matters because the toggle's
 * click handler captures the ftype of the latest load, so each successful follow or unfollow
 * registers it again with the new state.
 */
package com.example.administrator.biqu.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.mine.Fensi;
import com.example.administrator.biqu.activity.mine.Guanzhu;
import com.example.administrator.biqu.activity.mine.Receive_gift;
import com.example.administrator.biqu.adapter.GridViewAdapter;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.business.ShareApi;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.Flower;
import com.example.administrator.biqu.model.Model_share_item;
import com.example.administrator.biqu.model.Seeding;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.CyAlertDialog;
import com.example.administrator.biqu.utils.glide.GlideUtil;
import com.example.administrator.biqu.viewinterface.LoginManager;
import com.example.administrator.biqu.views.BaseActivity;

import java.text.DecimalFormat;
import java.util.List;

public class Share_item_Activity extends BaseActivity {
	/**人物背景图*/
	private ImageView background,level;
	/**主播等级*/
	private ImageView star_level;
	/**主播id*/
	private TextView content;
	/**性别*/
	private TextView sex;
	/**昵称*/
	private TextView nickname;
	/**关注*/
	private TextView tv_guanzhu;
	private TextView guanzhu;
	/**粉丝*/
	private TextView fensi;
	/**收礼*/
	private TextView shouli;
	/**送出*/
	private TextView songchu;
	/**
	 * Second set of counter views; they only get click handlers, which open the same screens as
	 * fensi, guanzhu, shouli and songchu.
	 */
	private TextView fensi3;
	private TextView guanzhu3;
	private TextView shouli3;
	private TextView songchu3;
	/**个性*/
	private TextView gexing;
	private TextView shenfen;
	private TextView shenfen1;
	private TextView city1,city2;
	private ImageView iv1,iv2,iv3;
	private TextView age;
	private ImageView back,copy;
	private TextView title;
	/**
	 * Follow toggle; its checked state and click action are set from ftype in createFloatView.
	 */
	private ToggleButton imageView;
	private ImageView male;
	private LinearLayout linearLayout;
	private List<String> list;
	private GridViewAdapter adapter;
	private GridView gridView;
	private ScrollView scrollView;
	/**
	 * Entry to the member's live room; shown only when the loaded profile carries a Seeding.
	 */
	private ImageView live_no;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_item);
		// initView must run first: it binds every view the listeners below use, and it starts the
		// profile request whose callback writes into those views.
		initView();
		initIntent();
		initClick();
	}

	private void initClick() {
		//分粉丝
		fensi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent fensi = new Intent(Share_item_Activity.this,Fensi.class);
				// Fensi receives the type as a String, while Receive_gift below receives it as an
				// int.
				fensi.putExtra("type","2");
				fensi.putExtra("id",getIntent().getStringExtra("id"));
				startActivity(fensi);
			}
		});
		//分关注
		guanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent guanzhu = new Intent(Share_item_Activity.this,Guanzhu.class);
				guanzhu.putExtra("id",
						getIntent().getStringExtra("id"));
				startActivity(guanzhu);
			}
		});
		//分收礼
		shouli.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent songli = new Intent(Share_item_Activity.this,Receive_gift.class);
				// Type 2 opens Receive_gift for gifts received; the songchu handlers pass 1 for
				// gifts sent.
				songli.putExtra("type",2);
				songli.putExtra("id",getIntent().getStringExtra("id"));
				startActivity(songli);
			}
		});
		//送出
		songchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent songchu= new Intent(Share_item_Activity.this,Receive_gift.class);
				songchu.putExtra("type",1);
				songchu.putExtra("id",""+getIntent().getStringExtra("id"));
				startActivity(songchu);
			}
		});
		//分粉丝
		fensi3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent fensi = new Intent(Share_item_Activity.this,Fensi.class);
				fensi.putExtra("type","2");
				fensi.putExtra("id",getIntent().getStringExtra("id"));
				startActivity(fensi);
			}
		});
		//分关注
		guanzhu3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent guanzhu = new Intent(Share_item_Activity.this,Guanzhu.class);
				guanzhu.putExtra("id",getIntent().getStringExtra("id"));
				startActivity(guanzhu);
			}
		});
		//分收礼
		shouli3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent songli = new Intent(Share_item_Activity.this,Receive_gift.class);
				songli.putExtra("type",2);
				songli.putExtra("id",getIntent().getStringExtra("id"));
				startActivity(songli);
			}
		});
		//送出
		songchu3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent songchu= new Intent(Share_item_Activity.this,Receive_gift.class);
				songchu.putExtra("type",1);
				songchu.putExtra("id",""+getIntent().getStringExtra("id"));
				startActivity(songchu);
			}
		});
	}

	private void initView() {
		live_no = (ImageView) findViewById(R.id.live_no);
		back = (ImageView) findViewById(R.id.back);
		title= (TextView) findViewById(R.id.title);
		background= (ImageView) findViewById(R.id.backgroud);
		city1 = (TextView) findViewById(R.id.city);
		sex = (TextView) findViewById(R.id.sex);
		shenfen = (TextView) findViewById(R.id.shenfen);
		age = (TextView) findViewById(R.id.age);
		gexing = (TextView) findViewById(R.id.gexing_qianming);
		content = (TextView) findViewById(R.id.content);
		nickname = (TextView) findViewById(R.id.nickname);
		fensi= (TextView) findViewById(R.id.fensi);
		guanzhu = (TextView) findViewById(R.id.guanzhu);
		shouli = (TextView) findViewById(R.id.shouli);
		songchu = (TextView) findViewById(R.id.songchu);
		fensi3= (TextView) findViewById(R.id.fensi3);
		guanzhu3 = (TextView) findViewById(R.id.guanzhu3);
		shouli3 = (TextView) findViewById(R.id.shouli3);
		songchu3 = (TextView) findViewById(R.id.songchu3);
		shenfen1 = (TextView) findViewById(R.id.shenfen1);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		copy = (ImageView) findViewById(R.id.copy);
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the text shown in content, which initPerson fills from bcode.
				copy.setText(content.getText().toString());
				Toast.makeText(Share_item_Activity.this,"复制成功",Toast.LENGTH_SHORT).show();
			}
		});
		city2 = (TextView) findViewById(R.id.city2);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		linearLayout = (LinearLayout) findViewById(R.id.linear);
		imageView = (ToggleButton) findViewById(R.id.click_off);
		male = (ImageView) findViewById(R.id.male);
 		star_level = (ImageView) findViewById(R.id.star_level);
		level = (ImageView) findViewById(R.id.level);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Share_item_Activity.this,ContributeChartActivity.class);
				// The contribution chart reads the member id under the key mid, not id.
				intent.putExtra("mid",getIntent().getStringExtra("id"));
				startActivity(intent);
			}
		});
		// The request is asynchronous, so the views keep their layout defaults until onSuccess
		// runs; onFailure leaves them unchanged.
		initPerson();
	}
	private void initPerson() {
		ShareApi.share_item(getIntent().getStringExtra("id"),new BiquHttpResponseHandler(){
			@Override
			public void onSuccess(int requestAction, int code, String msg, Object data) {
				// Results of any other type are ignored and the page stays as it was.
				if(data != null && data instanceof Model_share_item) {
					final Model_share_item list = (Model_share_item) data;
					if(TextUtils.isEmpty(list.age)){
						age.setText("未知");
					}else {
						age.setText(""+list.age);
					}
					if(TextUtils.isEmpty(list.sex)){
						sex.setText("未知");
					}else {
						// "0" maps to female; any other non-empty value maps to male.
						if(list.sex.equals("0")) {
							sex.setText("女");
							male.setImageResource(R.drawable.pic_gender_female);
						}else {
							sex.setText("男");
							male.setImageResource(R.drawable.pic_gender_male);
						}
					}
					if(TextUtils.isEmpty(list.city)){
						city1.setText("貌似在火星");
						city2.setText("貌似在火星");
					}else {
						city1.setText(list.city);
						city2.setText(list.city);
					}
					title.setText(list.nickname);
					nickname.setText(list.nickname);
					gexing.setText(list.signature);
					content.setText(list.bcode);
					fensi.setText(list.fans);
					guanzhu.setText(list.follow);
					if(!(TextUtils.isEmpty(list.givenum))){
						// Counts above 10000 are shown in units of ten thousand: "25000" gives
						// 2.5, shown as "2.5W", while "10000" itself is not above the limit and is
						// shown as is. Integer.valueOf needs the string to be a whole number in
						// int range.
						if (Integer.valueOf(list.givenum)>10000){
							double div=Double.valueOf(list.givenum)/10000;
							// Pattern ".0" keeps one fraction digit with half-even rounding, so
							// 12345 gives 1.2345 and shows "1.2W".
							DecimalFormat df = new DecimalFormat(".0");
							df.format(div);
							songchu.setText(df.format(div)+"W");
						}else {
							songchu.setText(list.givenum);
						}

					}
					if(!(TextUtils.isEmpty(list.sumcharm))){
						// Same ten-thousand scaling as givenum, applied to the received total.
						if (Integer.valueOf(list.sumcharm)>10000){
							double div=Double.valueOf(list.sumcharm)/10000;
							DecimalFormat df = new DecimalFormat(".0");
							df.format(div);
							shouli.setText(df.format(div)+"W");
						}else {
							shouli.setText(list.sumcharm);
						}

					}

					Log.e("list_img",""+list.img);
					// The instanceof check already excludes null; the seeding is captured so a
					// click opens LiveActivity with that room's id.
					if (list.seeding!=null&&list.seeding instanceof  Seeding){
						live_no.setVisibility(View.VISIBLE);
						final Seeding seed=list.seeding;
						live_no.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(Share_item_Activity.this, LiveActivity.class);
								intent.putExtra("seeding_id", seed.id);
								startActivity(intent);
							}
						});
					}else {
						live_no.setVisibility(View.GONE);
					}
					// The background loads through GlideUtil; the level images below go straight
					// through Glide.
					GlideUtil.build(Share_item_Activity.this).load(background,list.img);
					final String ftype=list.ftype;
					//获取该用户的等级
					if (TextUtils.isEmpty(list.identity)){
						Glide.with(Share_item_Activity.this).load("http://api.example/Api/Public/leveltop/fv/" + list.fv).into(star_level);
					}
					else {
						star_level.setImageResource(R.drawable.pic_grade_mark_v);
					}
					Glide.with(Share_item_Activity.this).load("http://api.example/Api/Public/level/fv/" + list.fv).into(level);
					// Without ftype createFloatView is skipped, so the toggle keeps whatever state
					// and handler it already has.
					if(!TextUtils.isEmpty(ftype)) {
						createFloatView(ftype);
					}
					if (TextUtils.isEmpty(list.identity)){
						shenfen1.setText("未知");
						shenfen.setText("未知");
					}else {
						shenfen.setText(list.identity);
						shenfen1.setText(list.identity);
					}
						List<Flower> flowers=list.flower;
						if (!flowers.isEmpty()){
							//判断花的个数
							if (flowers.size()==1){
								Glide.with(Share_item_Activity.this).load(flowers.get(0).img).into(iv1);
							}
							if(flowers.size()==2) {
								Glide.with(Share_item_Activity.this).load(flowers.get(0).img).into(iv1);
								Glide.with(Share_item_Activity.this).load(flowers.get(1).img).into(iv2);
							}
							if (flowers.size()==3){
								Glide.with(Share_item_Activity.this).load(flowers.get(0).img).into(iv1);
								Glide.with(Share_item_Activity.this).load(flowers.get(1).img).into(iv2);
								Glide.with(Share_item_Activity.this).load(flowers.get(2).img).into(iv3);
							}
						}

				}
			}
			@Override
			public void onFailure(int requestAction, int code, String msg) {}});
	}
	private void initIntent(){
		getIntent().getStringExtra("url");
	}
	private void createFloatView(final String ftype) {
		// The toggle is hidden when the profile id equals the logged-in member id from
		// LoginManager, but its state and handler are still set.
		if(getIntent().getStringExtra("id").equals(LoginManager.getMemberId()))
			imageView.setVisibility(View.GONE);
		// ToggleButton flips its own checked state before onClick runs, so the handler below works
		// against that. In the "0" case a click leaves it unchecked until follow fails. In the
		// other case it is forced back to unchecked until unfollow succeeds.
		if(ftype.equals("0"))
			imageView.setChecked(true);
		else
			imageView.setChecked(false);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// ftype is the value captured at the latest load, not the toggle's current state.
				if(ftype.equals("0")) {
					follow(getIntent().getStringExtra("id"));
				}else {
					imageView.setChecked(false);
					// Unfollow runs only from the confirm button's listener; the other listeners
					// passed here are null.
					CyAlertDialog.showChooiceDialg(getContext(), null, "确认取消关注?", "确定", "返回", null,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									unfollow(imageView);
								}
							}, null);
				}
			}
		});
	}

	/**
	 * Sends the follow with the fixed second argument "100". On success it reloads the profile,
	 * which runs createFloatView again with the new ftype, and returns ACTION_FOLLOW 1 to the
	 * caller.
	 */
	public void follow(String mid){
		IndexAPI.Addguanzhu(mid, "100", new BiquHttpResponseHandler() {
			@Override
			public void onSuccess(int requestAction, int code, String msg, Object data) {
				initPerson();
				setResult(RESULT_OK,new Intent().putExtra("ACTION_FOLLOW",1));
			}
			@Override
			public void onFailure(int requestAction, int code, String msg) {
				// Restores the checked state that the click cleared.
				imageView.setChecked(true);
			}
		});
	}

	/**
	 * Unfollows the member from the Intent's id, not from a parameter. butto is the toggle to set
	 * checked once the server accepts, and the result sent back is ACTION_FOLLOW 2.
	 */
	public void unfollow(final ToggleButton butto){
		UserApi.unfllow(getIntent().getStringExtra("id"), new BiquHttpResponseHandler() {
			@Override
			public void onSuccess(int requestAction, int code, String msg, Object data) {
				butto.setChecked(true);
				initPerson();
				setResult(RESULT_OK,new Intent().putExtra("ACTION_FOLLOW",2));
			}

			// On failure the toggle stays unchecked, as the click handler left it.
			@Override
			public void onFailure(int requestAction, int code, String msg) {
			}
		});
	}
}
