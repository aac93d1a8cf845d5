/*
 * Dialog about one live room, picked by the seeding_id in its arguments: it loads the room info,
 * shows the room user's image as both background and avatar, and offers a follow button. The view
 * is inflated, and the first request made, once per instance, and a retained instance reuses both.
 * Room-info replies and follow replies share netHandler, which tells them apart by action code.
 * The close button only notifies OnCloseListenr and leaves dismissing the dialog to the listener.
 */
package com.example.administrator.biqu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.business.LiveApi;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.RoomInfo;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.network.Coder;
import com.example.administrator.biqu.utils.T;
import com.example.administrator.biqu.utils.glide.GlideUtil;

public class OutLiveFrag extends BaseDialogFragment {
    @InjectView(R.id.imgBg)
    ImageView imgBg;
    @InjectView(R.id.imgAvatar)
    ImageView imgAvatar;
    @InjectView(R.id.btnFollow)
    TextView btnFollow;

    public String mid;
    public String seeding_id;
    public OnCloseListenr listenr;
    public void setOnCloseListenr(OnCloseListenr listenr) {
        this.listenr = listenr;
    }

    private View mainView;
    private RoomInfo room;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must not be null, because seeding_id is read from it right away; onCreateView later
        // uses seeding_id for the room-info request.
        seeding_id=args.getString("seeding_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FragDialog);
        // Retained across configuration changes, which is what lets onCreateView find mainView
        // already built.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so a retained instance reuses it and skips a second room-info
        // request; it leaves the old dialog and is bound again, as onDestroyView reset the fields.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.frag_live_out, container, false);
            ButterKnife.inject(this, mainView);
            initData();
        } else {
            ((ViewGroup) mainView.getParent()).removeView(mainView);
            ButterKnife.inject(this, mainView);
        }
        return mainView;
    }

    private void initData() {
        // The reply goes to netHandler, which treats only the ROOM_INFO action as room info.
        LiveApi.getRoomInfo(seeding_id, netHandler);
    }

    /**
     * Shared by the room-info and follow requests; the request action code tells them apart. A
     * reply that arrives once the dialog has left its activity is dropped.
     */
    BiquHttpResponseHandler netHandler = new BiquHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // ROOM_INFO: room info request; any other action is the follow request
            if (requestAction == Coder.ROOM_INFO) {
                if (data != null && data instanceof RoomInfo) {
                    room = (RoomInfo) data;
                    updateView();
                }
            } else {
                // Any success that is not room info hides the follow button, so it cannot be
                // pressed twice.
                updateFollow();
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            T.show(getActivity(), msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void updateFollow() {
        btnFollow.setVisibility(View.GONE);
    }

    public void updateView() {
        if (room != null) {
            // Background and avatar both load from room.user.img.
            GlideUtil.build(this).loadBlur(imgBg, room.user.img);
            GlideUtil.build(this).loadCircle(imgAvatar, room.user.img, R.drawable.shape_drawable_default_circle);
            // An ftype of 1 hides the follow button; any other value shows it.
            btnFollow.setVisibility(room.ftype == 1 ? View.GONE : View.VISIBLE);

        }
    }

    @OnClick(R.id.btnFollow)
    public void follow() {
        // Does nothing until the room info has loaded.
        if (room != null)
            UserApi.follow(room.member_id, seeding_id, netHandler);//关注
    }

    @OnClick(R.id.btnClose)
    public void close() {
        // The dialog stays open; closing it is up to the listener.
        if (listenr != null)
            listenr.onClose();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; a reused mainView is bound again in onCreateView.
        ButterKnife.reset(this);
    }

    public interface OnCloseListenr {
        void onClose();
    }
}
