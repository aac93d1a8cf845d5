/*
 * Runs a live room for both roles. onCreate picks the role from the intent extras and waits for
 * GiftManager to load the common gifts. The host then asks QavsdkControl to open a new room, and a
 * member's fragment is shown at once. The fragment calls startEnterRoom when the room info is in.
 * onEnterRoomComplete then builds the host's fragment, shares the room if asked, or tells an
 * existing fragment the room is ready. LiveView callbacks from LiveHelper go to the shown
 * fragment, and closing leaves the group before finishing.
 */
package com.example.administrator.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.example.administrator.biqu.MainActivity;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.avcontrollers.QavsdkControl;
import com.example.administrator.biqu.business.LiveApi;
import com.example.administrator.biqu.fragment.LiveBaseFrag;
import com.example.administrator.biqu.fragment.LiveHostFrag;
import com.example.administrator.biqu.fragment.LiveMemberFrag;
import com.example.administrator.biqu.fragment.OutLiveFrag;
import com.example.administrator.biqu.model.CurLiveInfo;
import com.example.administrator.biqu.model.LiveMemberInfo;
import com.example.administrator.biqu.model.ShareInfo;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.network.Coder;
import com.example.administrator.biqu.utils.SPUtils;
import com.example.administrator.biqu.viewinterface.GiftManager;
import com.example.administrator.biqu.viewinterface.LiveHelper;
import com.example.administrator.biqu.viewinterface.LoginManager;
import com.example.administrator.biqu.viewinterface.inter.LiveView;
import com.example.administrator.biqu.views.BaseActivity;
import com.tencent.av.sdk.AVRoomMulti;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONObject;

/**
 * 直播间: the stream under LiveHostFrag for the host (started from StartLive_Activity without a room, with the
 * "cover" and "share" platform chosen there) or LiveMemberFrag for a member (with "seeding_id", or "id_status" and
 * CurLiveInfo).
 */
public class LiveActivity extends BaseActivity implements LiveView, LiveBaseFrag.OnCloseListener, AVRoomMulti.Delegate {
    /**
     * Built in onCreate with this activity as both context and view, handed to the fragment in
     * showLive and released in onDestroy.
     */
    public LiveHelper mLiveHelper;
    private LiveBaseFrag liveFrag;
    /**
     * A member gets it from the intent or from CurLiveInfo; the host's stays null until
     * onEnterRoomComplete reads it from the server data.
     */
    private String seedingId;
    private boolean isHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.live_activity);
        mLiveHelper = new LiveHelper(this, this);
        seedingId = getIntent().getStringExtra("seeding_id");
        // Example: with neither "seeding_id" nor "id_status" this is the host; with "seeding_id",
        // or with only "id_status", it is a member.
        isHost = seedingId == null && !getIntent().hasExtra("id_status");
        // the common gifts and the room notice, which the gift sheet and the chat head read from GiftManager: the room
        // opens once they are in
        GiftManager.getIns(getApplicationContext()).updateNormalList(new Runnable() {
            @Override
            public void run() {
                // The gift load is asynchronous; if the user has already left, nothing more is
                // started.
                if (isFinishing()) {
                    return;
                }
                if (isHost) {
                    // 开播: the room comes from the video cloud once the stream is up
                    QavsdkControl.getInstance().enterRoom(true, (String) SPUtils.get(LiveActivity.this, "title", "这个直播很有趣"),
                            getIntent().getStringExtra("cover"), LiveActivity.this);
                } else {
                    // A member opened with only "id_status" takes the room id already stored in
                    // CurLiveInfo.
                    if (seedingId == null) {
                        seedingId = CurLiveInfo.getSeedingID();
                    }
                    showLive();
                }
            }
        });
    }

    private void showLive() {
        CurLiveInfo.setSeedingID(seedingId);
        liveFrag = isHost ? new LiveHostFrag() : new LiveMemberFrag();
        Bundle bundle = new Bundle();
        bundle.putString("seeding_id", seedingId);
        liveFrag.setArguments(bundle);
        liveFrag.setLiveHelper(mLiveHelper);
        liveFrag.setOnCloseListener(this);
        liveFrag.show(getFragmentManager(), "live");
    }

    /**
     * Called by the live frag once the room info is in: joins the room's group, and a member joins the stream.
     */
    public void startEnterRoom() {
        mLiveHelper.joinGroup(CurLiveInfo.getRoomNum() + "", !isHost);
        // The host is already in the video room, so only the fragment is told; a member still has
        // to enter it as a viewer.
        if (isHost) {
            liveFrag.enterRoomComplete();
        } else {
            QavsdkControl.getInstance().enterRoom(false, null, null, this);
        }
    }

    @Override
    public void onEnterRoomComplete(int result, JSONObject data) {
        // Any non-zero result counts as failure and closes the activity.
        if (result != 0) {
            toast("进入房间失败");
            finish();
        } else if (liveFrag == null) {
            seedingId = data.optString("seeding_id");
            showLive();
            // The platform picked before going live arrives as a serialized SHARE_MEDIA; without
            // the extra, nothing is shared.
            if (getIntent().hasExtra("share")) {
                share((SHARE_MEDIA) getIntent().getSerializableExtra("share"));
            }
        } else {
            liveFrag.enterRoomComplete();
        }
    }

    // The host's room is shared to the platform chosen in StartLive_Activity, as ShareFrag shares it.
    private void share(final SHARE_MEDIA platform) {
        LiveApi.share(seedingId, (String) SPUtils.get(this, "title", ""), LoginManager.getLoginInfo().usertx.nick, new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // Only a Coder.SHARE reply carrying ShareInfo opens the share sheet; this handler
                // is also passed to shareCommit, whose reply comes back here too.
                if (requestAction != Coder.SHARE || !(data instanceof ShareInfo)) {
                    return;
                }
                final BiquHttpResponseHandler handler = this;
                ShareInfo info = (ShareInfo) data;
                // Weibo gets wbcontent as its text, and every other platform gets content.
                new ShareAction(LiveActivity.this).withText(platform == SHARE_MEDIA.SINA ? info.wbcontent : info.content)
                        .withTitle(info.title).withMedia(new UMImage(LiveActivity.this, info.img)).withTargetUrl(info.url)
                        .setPlatform(platform).setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        toast("分享成功");
                        // The share is reported to the server only after the platform reports
                        // success, not on error or cancel.
                        LiveApi.shareCommit(seedingId, platform, handler);
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable throwable) {
                        toast("分享失败" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                        toast("取消分享");
                    }
                }).share();
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
                toast(msg);
            }
        });
    }

    @Override
    public void onClose() {
        // liveFrag is null if the room is closed before showLive ran, for example on the host path
        // before the room opens; then only the group is left.
        if (liveFrag != null) {
            liveFrag.outToSer();
        }
        mLiveHelper.quitGroup(isHost);
        finish();
    }

    @Override
    protected void loginOtherPlace() {
        toast("您的账号已在别的设备登录！");
        // Closes the room first, so the server and the group are left, then returns to
        // MainActivity with "re_login" set.
        onClose();
        startActivity(new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("re_login", true));
    }

    @Override
    public void refreshText(String name, String context, int type) {
        liveFrag.refreshTextListView(name, context, type);
    }

    @Override
    public void refreshMember(boolean enter, LiveMemberInfo member) {
        liveFrag.updateMember(enter, member);
    }

    @Override
    public void refreshCharm(String num) {
        liveFrag.updateCharm(num);
    }

    @Override
    public void hostLeave() {
        // Shows the end-of-live sheet for this room; closing it runs the same onClose as the
        // room's own close button.
        OutLiveFrag outFrag = new OutLiveFrag();
        Bundle bundle = new Bundle();
        bundle.putString("seeding_id", seedingId);
        outFrag.setArguments(bundle);
        outFrag.setOnCloseListenr(new OutLiveFrag.OnCloseListenr() {
            @Override
            public void onClose() {
                LiveActivity.this.onClose();
            }
        });
        outFrag.show(getFragmentManager(), "out");
    }

    @Override
    protected void onDestroy() {
        // Leaves the video room and releases LiveHelper however the activity ends, including after
        // onClose called finish.
        QavsdkControl.getInstance().exitRoom();
        mLiveHelper.onDestory();
        super.onDestroy();
    }
}
