/*
 * Shows a bottom sheet of share buttons for a live room. On view creation it requests the share
 * content for seeding_id, title and nickname. netHandler stores the reply in shareInfo, which
 * share turns into a share action for the platform that getPlat maps the tapped button to. A
 * successful share notifies the optional listener, reports the platform back to the server and
 * closes the sheet.
 */
package com.example.administrator.biqu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.business.LiveApi;
import com.example.administrator.biqu.model.ShareInfo;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.network.Coder;
import com.example.administrator.biqu.utils.DensityUtil;
import com.example.administrator.biqu.utils.T;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareFrag extends BaseDialogFragment {

    public String seeding_id;

    public String nickname;

    public String title;

    private int width;

    private ShareInfo shareInfo;

    @Override
    public void setArguments(Bundle args) {
        // args must not be null; the three strings are copied out when the bundle is set and
        // passed to each share request.
        super.setArguments(args);
        this.seeding_id = args.getString("seeding_id");
        this.nickname = args.getString("nickname");
        this.title = args.getString("title");
    }

    /**
     * Optional; called only after a share reports success.
     */
    private OnShareListener listener;

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog);
        setRetainInstance(true);

        width = DensityUtil.getSize(getActivity())[0];
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_live_share, container, false);
        ButterKnife.inject(this, view);
        // Sizes the window like the gift sheet: the stored width, bottom gravity and no decor
        // padding.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.AnimationSheetBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        initData();
        return view;
    }

    private void initData() {
        // This is request SHARE. Until it succeeds, shareInfo is null, and share() asks again.
        LiveApi.share(seeding_id, title, nickname, netHandler);
    }

    @OnClick(R.id.layBack)
    public void close() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the paired reset, which has no fields to clear here.
        ButterKnife.reset(this);
    }

    BiquHttpResponseHandler netHandler = new BiquHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            // Only the SHARE reply is kept; a reply without ShareInfo data leaves shareInfo as it
            // was.
            if (requestAction == Coder.SHARE) {
                if (data != null && data instanceof ShareInfo) {
                    shareInfo = (ShareInfo) data;
                }
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // Failures of both the content request and shareCommit show their message here.
            T.show(getActivity(), msg);
        }
    };

    /**
     * Set once state has been saved and never cleared, so from then on share delays its dismiss.
     */
    private boolean isSave;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isSave = true;
    }

    @OnClick({R.id.btnWeixin, R.id.btnWeixinCircle, R.id.btnQQ, R.id.btnQQS, R.id.btnWeibo})
    public void share(final View view) {
        // With no content yet, the user is told and the request is sent again. The tap is not
        // retried, so the user must tap once more after the content arrives.
        if (shareInfo == null) {
            T.show(getActivity(), "未获取分享信息!");
            LiveApi.share(seeding_id, title, nickname, netHandler);
        } else {
            final SHARE_MEDIA platform = getPlat(view.getId());
            ShareAction shareAction = new ShareAction(getActivity());
            // Weibo gets wbcontent and every other button gets content; title, image and target
            // url are the same for all.
            shareAction.withText(view.getId() == R.id.btnWeibo ? shareInfo.wbcontent : shareInfo.content);
            shareAction.withTitle(shareInfo.title);
            shareAction.withMedia(new UMImage(getActivity(), shareInfo.img));
            shareAction.withTargetUrl(shareInfo.url);
            shareAction.setPlatform(platform).setCallback(new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    if (listener != null) {
                        listener.onShareDone();
                    }
                    T.show(getActivity(), "分享成功");
                    // The share result is reported to the server. The handler only watches SHARE,
                    // so this response is only acted on when it fails.
                    LiveApi.shareCommit(seeding_id, platform, netHandler);
                    // after state was saved, dismiss later instead of right away
                    if (isSave) {
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // dismiss commits a fragment transaction, which throws if state is
                                // still saved when the delayed run comes. The catch lets that case
                                // pass and leaves the sheet open.
                                try {
                                    dismiss();
                                } catch (Exception e) {

                                }
                            }
                        }, 500);
                    } else {
                        dismiss();
                    }
                }

                // Errors and cancels only show a message, and the sheet stays open for another
                // try.
                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    T.show(getActivity(), "分享失败" + throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    T.show(getActivity(), "取消分享");
                }
            }).share();
        }
    }

    public interface OnShareListener {
        public void onShareDone();
    }

    /**
     * Maps a button id to its platform: btnQQS maps to QZONE, and any unknown id falls through
     * default to WEIXIN.
     */
    public SHARE_MEDIA getPlat(int id) {
        SHARE_MEDIA media;
        switch (id) {
            case R.id.btnWeixin:
            default:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.btnWeixinCircle:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.btnQQ:
                media = SHARE_MEDIA.QQ;
                break;
            case R.id.btnQQS:
                media = SHARE_MEDIA.QZONE;
                break;
            case R.id.btnWeibo:
                media = SHARE_MEDIA.SINA;
                break;
        }
        return media;
    }
}
