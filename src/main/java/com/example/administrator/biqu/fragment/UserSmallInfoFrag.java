/*
 * Shows a member's profile card in a dialog and lets the viewer follow that member, copy their ID
 * or open their detail page. setArguments copies mid, seeding_id, fv and avatar into fields.
 * onCreateView inflates and binds the layout, then initData fills the avatar and level images from
 * those arguments and sends an info request whose answer arrives in netHandler. A mine_info
 * success stores a MemberBaseInfo and update fills every view from it. A FOLLOW success marks the
 * member as followed, refreshes the button and notifies the optional OnFollowListener.
 * onDestroyView nulls the bound views, and update and the follow branch check imgSex for that.
 */
package com.example.administrator.biqu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.example.administrator.biqu.activity.Share_item_Activity;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.MemberBaseInfo;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.network.Coder;
import com.example.administrator.biqu.utils.CommonUtil;
import com.example.administrator.biqu.utils.T;
import com.example.administrator.biqu.utils.glide.GlideUtil;
import com.example.administrator.biqu.viewinterface.LoginManager;

public class UserSmallInfoFrag extends BaseDialogFragment {
    @InjectView(R.id.imgAvatar)
    ImageView imgAvatar;
    @InjectView(R.id.txtName)
    TextView txtName;
    @InjectView(R.id.imgSex)
    ImageView imgSex;
    @InjectView(R.id.imgLevel)
    ImageView imgLevel;
    @InjectView(R.id.txtId)
    TextView txtId;
    @InjectView(R.id.txtCity)
    TextView txtCity;
    @InjectView(R.id.txtFansCount)
    TextView txtFansCount;
    @InjectView(R.id.txtFollowCount)
    TextView txtFollowCount;
    @InjectView(R.id.txtCharmCount)
    TextView txtCharmCount;
    @InjectView(R.id.txtGiveGift)
    TextView txtGiveGift;
    @InjectView(R.id.btnFollow)
    TextView btnFollow;
    @InjectView(R.id.txtSign)
    TextView txtSign;
    @InjectView(R.id.txtIden)
    TextView txtIden;
    @InjectView(R.id.imgLevelTop)
    ImageView imgLevelTop;
    @InjectView(R.id.layIden)
    View layIden;
    /**
     * Null until the mine_info request succeeds; follow, copy and update do nothing while it is
     * null.
     */
    private MemberBaseInfo memberInfo;
    private View mainView;
    /**
     * Member id from the arguments, used for the info request, the follow request and the detail
     * page.
     */
    public String mid;
    public String seeding_id;
    public String fv;
    public String avatar;

    public UserSmallInfoFrag() {
    }

    /**
     * args must be non-null, since getString is called on it directly.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        this.mid = args.getString("mid");
        this.seeding_id = args.getString("seeding_id");
        this.fv = args.getString("fv");
        this.avatar = args.getString("avatar");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog);
        // Retaining the instance keeps mid, memberInfo and the listener across a configuration
        // change; onCreateView then runs again and re-sends the info request.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.activity_live_member_info, container, false);
        // Binding must come before initData, because initImg writes straight into imgAvatar,
        // imgLevel and imgLevelTop.
        ButterKnife.inject(this, mainView);
        getDialog().getWindow().setWindowAnimations(R.style.AnimationSheetBottom);
        initData();
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainView != null) {
            // Clears pending Glide work tied to mainView, so no image load targets views that are
            // gone.
            Glide.clear(mainView);
        }
    }

    private void initData() {
        // The request is asynchronous. Until it answers, the images come from the arguments, and
        // update later calls initImg again with the server's fv and img.
        UserApi.mine_info(mid, netHandler);
        initImg(fv, avatar, false);
    }

    /**
     * 加载头像和等级图标
     */
    private void initImg(String fv, String avatar, boolean isVIP) {
        GlideUtil.build(this).loadCircle(imgAvatar, avatar, R.drawable.shape_drawable_default_circle);
        // The level image URL is the fixed prefix with fv appended; a null fv would append the
        // text "null".
        GlideUtil.build(this).load(imgLevel, "http://www.app-server.example/Api/Public/level/fv/" + fv);
        // VIP members get a local top mark drawable instead of a network image.
        if (isVIP) {
            imgLevelTop.setImageResource(R.drawable.pic_grade_mark_v);
        } else {
            GlideUtil.build(this).load(imgLevelTop, "http://www.app-server.example/Api/Public/leveltop/fv/" + fv, R.drawable.shape_drawable_default_circle);
        }
    }

    private void update() {
        // imgSex doubles as the check that views are still bound, so a response arriving after
        // onDestroyView is stored but not shown.
        if (memberInfo != null && imgSex != null) {
            // VIP status is derived from identity: any non-empty identity counts as VIP.
            initImg(memberInfo.fv, memberInfo.img, !TextUtils.isEmpty(memberInfo.identity));
            // sex 0 shows the female icon, and any other value shows the male one.
            imgSex.setImageResource(memberInfo.sex == 0 ? R.drawable.pic_gender_female : R.drawable.pic_gender_male);
            txtName.setText(memberInfo.nickname);
            txtId.setText("ID:" + memberInfo.bcode);
            txtCity.setText(TextUtils.isEmpty(memberInfo.city) ? getString(R.string.city_default) : memberInfo.city);
            layIden.setVisibility(TextUtils.isEmpty(memberInfo.identity) ? View.GONE : View.VISIBLE);
            txtIden.setText(memberInfo.identity);
            txtFansCount.setText(CommonUtil.shortNum(memberInfo.fans));
            txtFollowCount.setText(CommonUtil.shortNum(memberInfo.follow));
            txtCharmCount.setText(CommonUtil.shortNum(memberInfo.sumcharm));
            txtGiveGift.setText(CommonUtil.shortNum(memberInfo.givenum));
            txtSign.setText(TextUtils.isEmpty(memberInfo.signature) ? getString(R.string.sign_empty) : memberInfo.signature);
            // An empty signature gets the placeholder text and a different colour, so it reads
            // apart from real text.
            txtSign.setTextColor(ContextCompat.getColor(getActivity(), TextUtils.isEmpty(memberInfo.signature) ? R.color.whiteBean : R.color.text_gray1));
            updateFollow();
        }
    }

    /**
     * 更新关注按钮状态
     */
    private void updateFollow() {
        // ftype 1 means already followed; any other value shows the follow prompt.
        btnFollow.setText(memberInfo.ftype == 1 ? "已关注" : "关注");
        btnFollow.setBackgroundResource(memberInfo.ftype == 1 ? R.drawable.shape_follow_bg : R.drawable.shape_follow_bg_no);
        // The button is hidden when the card shows the logged-in member. memberInfo.id must be
        // non-null here, as equals is called on it.
        btnFollow.setVisibility(memberInfo.id.equals(LoginManager.getMemberId()) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.btnFollow)
    public void follow() {
        // Follows are only sent once info has loaded and the member is not already followed.
        if (memberInfo != null && memberInfo.ftype != 1) {
            UserApi.follow(mid, seeding_id, netHandler);
        }
    }

    @OnClick(R.id.imgAvatar)
    public void detailInfo() {
        startActivity(new Intent(getActivity(), Share_item_Activity.class).putExtra("id", mid));
        // The card dismisses itself once the detail page is started.
        dismiss();
    }

    /**
     * 关闭窗口
     */
    @OnClick(R.id.btnClose)
    public void Close() {
        dismiss();
    }

    /**
     * 复制id
     */
    @OnClick(R.id.txtId)
    public void copy() {
        if (memberInfo != null) {
            // Copies bcode, the same value shown after the "ID:" prefix in txtId.
            CommonUtil.copy(getActivity(), memberInfo.bcode);
            T.show(getActivity(), getString(R.string.copy_id));
        }
    }

    BiquHttpResponseHandler netHandler = new BiquHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            // Action mine_info carries the member info, and FOLLOW is the follow result. Any other action
            // is ignored.
            if (requestAction == Coder.mine_info) {
                // Data of any other type is ignored, leaving memberInfo unchanged.
                if (data != null && data instanceof MemberBaseInfo) {
                    memberInfo = (MemberBaseInfo) data;
                    update();
                }
            } else if (requestAction == Coder.FOLLOW) {
                if (memberInfo != null) {
                    // Once the card is closed (imgSex == null) only the views are skipped: the
                    // follow still counts and the listener still hears of it.
                    if (imgSex != null) T.show(getActivity(), getString(R.string.follow_success));
                    // The followed state is set locally instead of being re-fetched, so a later
                    // tap on follow sends nothing.
                    memberInfo.ftype = 1;
                    if (imgSex != null) updateFollow();
                    if (listener != null) {
                        listener.onfollow();
                    }
                }
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // Every failed action, info or follow, is reported only by a toast of the server
            // message.
            T.show(getActivity(), msg);
        }
    };

    /**
     * Optional; when null, follow successes are not reported outward.
     */
    private UserSmallInfoFrag.OnFollowListener listener;

    public void setOnFollowListener(UserSmallInfoFrag.OnFollowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is what the imgSex checks in update and netHandler rely
        // on.
        ButterKnife.reset(this);
    }

    /**
     * onfollow is called once per successful FOLLOW response, even if the card has already closed.
     */
    public interface OnFollowListener {
        void onfollow();
    }
}
