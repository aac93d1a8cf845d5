/*
 * Shows the logged-in member's profile page and routes its tiles to detail screens. After
 * inflating the layout and injecting views, it requests the member's base info, and it requests it
 * again on every resume. The shared netHandler writes the reply into the counters, ID, nickname,
 * gender icon, level badges and avatar. OnClick turns each tapped area into an Intent, usually
 * carrying LoginManager.getMemberId() as an extra.
 */
package com.example.administrator.biqu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.WebViewActivity;
import com.example.administrator.biqu.activity.ContributeChartActivity;
import com.example.administrator.biqu.activity.Share_item_Activity;
import com.example.administrator.biqu.activity.mine.Account;
import com.example.administrator.biqu.activity.mine.Fensi;
import com.example.administrator.biqu.activity.mine.Guanzhu;
import com.example.administrator.biqu.activity.mine.Income;
import com.example.administrator.biqu.activity.mine.Information;
import com.example.administrator.biqu.activity.mine.Personal_data;
import com.example.administrator.biqu.activity.mine.Receive_gift;
import com.example.administrator.biqu.activity.mine.Reset_Activity;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.MemberBaseInfo;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.CommonUtil;
import com.example.administrator.biqu.utils.T;
import com.example.administrator.biqu.utils.glide.GlideUtil;
import com.example.administrator.biqu.viewinterface.LoginManager;

public class Fragment_mine extends Fragment {

    /**
     * These view fields are null until ButterKnife.inject runs in onCreateView, and netHandler
     * writes to all of them.
     */
    @InjectView(R.id.head_icon)
    ImageView head_icon;
    @InjectView(R.id.txtFansCount)
    TextView txtFansCount;
    @InjectView(R.id.txtFollowCount)
    TextView txtFollowCount;
    @InjectView(R.id.txtReceiveCount)
    TextView txtReceiveCount;
    @InjectView(R.id.txtsendCount)
    TextView txtsendCount;
    @InjectView(R.id.tv_id)
    TextView tv_id;
    @InjectView(R.id.nickname)
    TextView nickname;
    @InjectView(R.id.male)
    ImageView male;
    @InjectView(R.id.level1)
    ImageView level1;
    @InjectView(R.id.fragment_level)
    ImageView fragment_level;


    /**
     * attachToRoot is false because the fragment manager adds the returned view itself. inject
     * must run before initData, since the reply handler writes to the injected fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment3, container, false);
        ButterKnife.inject(this, view);
        initData();
        return view;
    }

    /**
     * mine_info gets an empty string as its first argument and delivers its result to the shared
     * netHandler.
     */
    private void initData() {
        UserApi.mine_info("", netHandler);
    }

    /**
     * onCreateView runs before onResume, so on first display mine_info is requested twice. Later
     * resumes, such as returning from any activity opened by OnClick, reload the profile.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A single handler serves all eleven ids bound by the injector, and view.getId() selects the
     * target activity.
     */
    @OnClick({R.id.account, R.id.shouyi, R.id.iv_bianji, R.id.level,
            R.id.layFans, R.id.layFollow, R.id.layReceive, R.id.laySend, R.id.layContri,
            R.id.relative_reset, R.id.xiaoxi})
    public void OnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.account:
                intent = new Intent(getActivity(), Account.class);
                startActivity(intent);
                break;
            case R.id.shouyi:
                intent = new Intent(getActivity(), Income.class);
                startActivity(intent);
                break;
            case R.id.iv_bianji:
                Intent bianji = new Intent(getActivity(), Personal_data.class);
                startActivity(bianji);
                break;
            // The member id is appended to the level page URL, and WebViewActivity reads the
            // address from the "pathString" extra and the page title from "title".
            case R.id.level:
                Intent level = new Intent(getActivity(), WebViewActivity.class);
                String pathString = "http://www.appserver.example/appembed/level.html?mid=" + LoginManager.getMemberId();
                level.putExtra("pathString", pathString);
                level.putExtra("title", "等级");
                startActivity(level);
                break;
            case R.id.layFans:
                Intent fensi = new Intent(getActivity(), Fensi.class);
                fensi.putExtra("id", LoginManager.getMemberId());
                startActivity(fensi);
                break;
            case R.id.layFollow:
                Intent guanzhu = new Intent(getActivity(), Guanzhu.class);
                guanzhu.putExtra("id", LoginManager.getMemberId());
                startActivity(guanzhu);
                break;
            // The received-gift and sent-gift tiles open the same Receive_gift screen; only the
            // "type" extra differs, 2 here and 1 for laySend.
            case R.id.layReceive:
                Intent songchu = new Intent(getActivity(), Receive_gift.class);
                songchu.putExtra("type", 2);
                songchu.putExtra("id", LoginManager.getMemberId());
                startActivity(songchu);
                break;
            case R.id.laySend:
                Intent song = new Intent(getActivity(), Receive_gift.class);
                song.putExtra("type", 1);
                song.putExtra("id", LoginManager.getMemberId());
                startActivity(song);
                break;
            case R.id.xiaoxi:
                Intent intent3 = new Intent(getActivity(), Information.class);
                startActivity(intent3);
                break;
            // The contribution chart is opened with "mid" set to an empty string, not the member
            // id used by the other tiles.
            case R.id.layContri:
                Intent intent1 = new Intent(getActivity(), ContributeChartActivity.class);
                intent1.putExtra("mid", "");
                startActivity(intent1);
                break;
            case R.id.relative_reset:
                Intent resetIntent = new Intent(getActivity(), Reset_Activity.class);
                startActivity(resetIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Shared handler for every mine_info call. A reply that arrives once the fragment has left its
     * activity is dropped.
     */
    public BiquHttpResponseHandler netHandler = new BiquHttpResponseHandler() {
        // Counts, texts and images are overwritten on each successful reply, so the screen always
        // shows the latest response.
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            // This guard stops the writes below from running against a fragment that no longer has
            // a live activity.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A reply whose data is not a MemberBaseInfo is ignored, so the previously displayed
            // values stay on screen.
            if (data == null || !(data instanceof MemberBaseInfo)) {
                return;
            }
            final MemberBaseInfo info = (MemberBaseInfo) data;
            txtFollowCount.setText(CommonUtil.shortNum(info.follow));
            txtFansCount.setText(CommonUtil.shortNum(info.fans));
            txtReceiveCount.setText(CommonUtil.shortNum(info.sumcharm));
            txtsendCount.setText(CommonUtil.shortNum(info.givenum));
            tv_id.setText("ID:" + info.bcode);
            nickname.setText(info.nickname);
            // Only sex == 1 selects the male icon; any other value, 0 included, shows the female
            // icon.
            male.setImageResource(info.sex == 1 ? R.drawable.pic_gender_male : R.drawable.pic_gender_female);
            // An empty or null identity loads a level-top image from the server, keyed by fv; any
            // non-empty identity shows a fixed local mark instead.
            if (TextUtils.isEmpty(info.identity)) {
                Glide.with(getActivity()).load("http://www.appserver.example/Api/Public/leveltop/fv/" + info.fv).into(fragment_level);
            } else {
                fragment_level.setImageResource(R.drawable.pic_grade_mark_v);
            }
            // level1 is always loaded from fv, whatever the identity branch above chose.
            Glide.with(getActivity()).load("http://www.appserver.example/Api/Public/level/fv/" + info.fv).into(level1);
            // The avatar is loaded as a circle, with a default circle drawable as placeholder.
            GlideUtil.build(Fragment_mine.this)
                    .loadCircle(head_icon, info.img, R.drawable.shape_drawable_default_circle);
            // The avatar listener is replaced on every reply and captures that reply's info.
            // Appending "" turns a null img or id into the text "null".
            head_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Share_item_Activity.class);
                    intent.putExtra("url", info.img + "");
                    intent.putExtra("id", info.id + "");
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // Failures change nothing on screen; only the message text is shown.
            T.show(getActivity(), msg);
        }
    };
}
