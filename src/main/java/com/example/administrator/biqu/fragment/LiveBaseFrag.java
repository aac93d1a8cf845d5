/*
 * Shows the overlay of a live room as a retained dialog fragment: a two-page ViewPager whose
 * second page holds chat, member avatars, host info, counters and floating hearts, plus a text
 * input panel. On view creation MainViewHolder asks the server for room info and the first member
 * page. netHandler routes each reply by its request code to the holder, and the room reply sets
 * hostId, fills CurLiveInfo and calls the host LiveActivity's startEnterRoom. Chat lines arrive
 * through refreshTextListView, and sent text goes out through the LiveHelper. setArguments with a
 * seeding_id and setLiveHelper are expected before the view is built, since the first requests and
 * the gift layout use them.
 */
package com.example.administrator.biqu.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.WebViewActivity;
import com.example.administrator.biqu.activity.ContributeChartActivity;
import com.example.administrator.biqu.activity.LiveActivity;
import com.example.administrator.biqu.adapter.ChatMsgListAdapter;
import com.example.administrator.biqu.adapter.RecyclerViewAdapter;
import com.example.administrator.biqu.adapter.RecyclerViewHolder;
import com.example.administrator.biqu.adapter.ViewPagerAdapter;
import com.example.administrator.biqu.business.LiveApi;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.ActivityInfo;
import com.example.administrator.biqu.model.ChatEntity;
import com.example.administrator.biqu.model.CurLiveInfo;
import com.example.administrator.biqu.model.GiftExcInfo;
import com.example.administrator.biqu.model.LiveMemberInfo;
import com.example.administrator.biqu.model.MsgContextInfo;
import com.example.administrator.biqu.model.NoticeInfo;
import com.example.administrator.biqu.model.RoomInfo;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.network.Coder;
import com.example.administrator.biqu.utils.DensityUtil;
import com.example.administrator.biqu.utils.NoDoubleClickListener;
import com.example.administrator.biqu.utils.glide.GlideUtil;
import com.example.administrator.biqu.viewinterface.GiftManager;
import com.example.administrator.biqu.viewinterface.LiveHelper;
import com.example.administrator.biqu.viewinterface.LoginManager;
import com.example.administrator.biqu.views.HeartLayout;
import com.example.administrator.biqu.views.SoftInputFrameLayout;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class LiveBaseFrag extends BaseDialogFragment {
    /**
     * Start of the stay in milliseconds, set once in initView; outToSer turns the elapsed time
     * into seconds.
     */
    private long enterTime;
    /**
     * Host member id, taken from room info in updateRoom; it stays null until that reply arrives,
     * and sendGift and the exclusive gift reply read it.
     */
    private String hostId;
    /**
     * Room id read from the seeding_id argument and passed to every LiveApi call and child dialog.
     */
    private String seedingId;

    /**
     * The helper must be set before onCreateView to receive the gift layout; onSend, the like and
     * share handlers and the host-follow callback call it directly.
     */
    public void setLiveHelper(LiveHelper liveHelper) {
        mLiveHelper = liveHelper;
    }

    private LiveHelper mLiveHelper;

    /**
     * Chat entries waiting to be moved into mArrayListChatEntity by doRefreshListView.
     */
    private ArrayList<ChatEntity> mTmpChatList = new ArrayList<>();
    /**
     * Loading overlay; enterRoomComplete fades it out, and updateRoom blurs the background into
     * imgBg only while the overlay is not yet fully transparent.
     */
    @InjectView(R.id.layLoading)
    View layLoading;
    @InjectView(R.id.imgBg)
    ImageView imgBg;
    @InjectView(R.id.mViwePager)
    ViewPager mViewPager;

    // 礼物消息
    @InjectView(R.id.layGift)
    LinearLayout mLayGift;

    /**
     * The chat ListView taken from MainViewHolder, kept here so the fragment's chat methods can
     * reach it.
     */
    private ListView mListViewMsgItems;

    /**
     * Root container whose layout passes drive getKeyboardHeight; setCustomBottom moves its
     * content above the keyboard.
     */
    @InjectView(R.id.layAll)
    SoftInputFrameLayout layAll;
    /**
     * Tap layer shown while the input panel is open; a tap on it closes the panel.
     */
    @InjectView(R.id.layBack)
    View layBack;
    @InjectView(R.id.input_message)
    EditText input_message;
    @InjectView(R.id.layInput)
    View layInput;

    /**
     * Visible window height seen at the last change; 0 means no baseline has been taken yet.
     */
    private int mVisibleHeight;
    /**
     * Backing list of the chat adapter, trimmed in doRefreshListView.
     */
    private ArrayList<ChatEntity> mArrayListChatEntity;
    private ChatMsgListAdapter mChatMsgListAdapter;

    private InputTextMsgFrag replyFrag;
    /**
     * Receives every LiveApi and UserApi reply of this fragment and dispatches on requestAction to
     * the matching MainViewHolder method.
     */
    public BiquHttpResponseHandler netHandler = new BiquHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            // Replies that arrive after the activity is gone or finishing are dropped, because the
            // handlers below use the activity and its views.
            if(getActivity() == null || getActivity().isFinishing()){
                return;
            }
            switch (requestAction) {
                case Coder.FOLLOW:
                    mainViewHolder.followComplete();
                    break;
                case Coder.GIFT_EXC:
                    // The exclusive gift list is stored under the host id. hostId must
                    // already be set, which updateRoom does before it asks for this data.
                    if (data != null && data instanceof GiftExcInfo) {
                        GiftExcInfo excInfo = (GiftExcInfo) data;
                        GiftManager.getIns(getActivity()).updateExcList(hostId, excInfo.gift);
                        mainViewHolder.updateActivity(excInfo.activity);
                    }
                    break;
                case Coder.ROOM_INFO:
                    if (data != null && data instanceof RoomInfo) {
                        mainViewHolder.updateRoom((RoomInfo) data);
                    }
                    break;
                case Coder.LIVE_MEMBER_LIST:
                    // Each member page reply goes to setMembers, which may ask for the next page.
                    if (data != null && data instanceof List) {
                        mainViewHolder.setMembers((List<LiveMemberInfo>) data);
                    }
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            toast(msg);
        }
    };
    /**
     * Holder of the main pager page. It is rebuilt in each initView and is null before the first
     * view creation, which onResume and onStop check for.
     */
    public MainViewHolder mainViewHolder;
    /**
     * 判断是否需要刷新列表
     */
    private boolean mBoolNeedRefresh = false;
    /**
     * 判断是否允许刷新列表
     */
    private boolean mBoolRefreshLock = false;

    public void setOnCloseListener(OnCloseListener listener) {
        mListener = listener;
    }

    /**
     * Told when the user asks to leave by the back key or btn_back; the fragment does not dismiss
     * itself.
     */
    private OnCloseListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRetainInstance keeps fields such as enterTime, hostId and the close listener across a
        // configuration change while the view is recreated.
        setStyle(STYLE_NORMAL, R.style.FragDialog_TranslucentWithoutInput);
        setRetainInstance(true);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // An absent seeding_id keeps the value already held instead of setting null.
        this.seedingId = args.getString("seeding_id", seedingId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_live, container, false);
        // Injection must come before initView, which uses mViewPager and the other bound fields.
        ButterKnife.inject(this, view);
        initView();
        if (mLiveHelper != null) {
            // The gift layout goes to the helper only if setLiveHelper was called before the view
            // was built.
            mLiveHelper.setGiftLay(mLayGift);
        }
        //解决输入法遮挡问题
        layAll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getKeyboardHeight();
            }
        });
        /**
         * 处理返回键和回车键
         */
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean b = false;
                // 处理返回后退
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the key-up half of a back press closes, and it is consumed; the
                    // key-down half falls through with false.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        ensureClose();
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        // Enter on key-up sends the typed message, the same as the send button.
                        case KeyEvent.KEYCODE_ENTER:
                            onSend();
                            b = true;
                            break;
                    }
                }
                return b;
            }
        });
        return view;
    }

    private void initView() {
        // A rotation rebuilds the view of this retained instance: the stay keeps its first start,
        // and the keyboard baseline is measured again in the new orientation.
        if (enterTime == 0) this.enterTime = System.currentTimeMillis();
        mVisibleHeight = 0;
        EmptyView emptyView = new EmptyView();
        // Building the holder inflates the main page and, through its init, starts the member and
        // room requests.
        mainViewHolder = new MainViewHolder();
        List<View> mViews = new ArrayList<>();
        mViews.add(emptyView.contentView);
        mViews.add(mainViewHolder.contentView);
        mViewPager.setAdapter(new ViewPagerAdapter(mViews));
        // Page 0 is an empty layout and page 1 the main overlay; starting on page 1 lets a swipe
        // to page 0 show the empty layout instead of the overlay.
        mViewPager.setCurrentItem(1);
        mListViewMsgItems = mainViewHolder.getListView();
        mArrayListChatEntity = new ArrayList<>();
        // The notice entry is added before the adapter is created, so when a notice exists it is
        // the first chat line.
        addHead(GiftManager.getIns(getActivity()).getNotice());
        mChatMsgListAdapter = new ChatMsgListAdapter(getActivity(), mListViewMsgItems, mArrayListChatEntity);
        mListViewMsgItems.setAdapter(mChatMsgListAdapter);
        mChatMsgListAdapter.setOnMemberClickListener(new ChatMsgListAdapter.OnMemberClickListener() {
            @Override
            public void onClick(String memberId, String fv, String avatar) {
                showUserInfo(memberId, fv, avatar);
            }
        });
        mListViewMsgItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatEntity headData = mChatMsgListAdapter.getItem(position);
                // Type 5 is the type addHead gives notice entries; a tap opens the notice link
                // only when the current notice has a non-zero type.
                if (headData.getType() == 5) {
                    NoticeInfo noticeInfo = GiftManager.getIns(getActivity()).getNotice();
                    if(noticeInfo != null && noticeInfo.type != 0) {
                        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("pathString", noticeInfo.href));
                    }
                }
            }
        });
    }

    /**
     * Forwards member join and leave events to the holder, which adjusts the audience count and
     * the avatar row.
     */
    public void updateMember(boolean enter, LiveMemberInfo memberInfo) {
        mainViewHolder.updateMember(enter, memberInfo);
    }

    public void updateCharm(String num) {
        mainViewHolder.updateCharm(num);
    }

    /**
     * Reports leaving with the stay in whole seconds: entering at 1,000,000 ms and leaving at
     * 1,125,500 ms gives 125.
     */
    public void outToSer() {
        int stayTime = (int)((System.currentTimeMillis() - enterTime)/1000);
        LiveApi.out(seedingId,1,stayTime, netHandler);
    }

    public void memberOut() {
        mainViewHolder.memberOut();
    }
    /**
     * Called once the chat room is joined: tells the server about the entry and fades the loading
     * overlay out over 700 ms.
     */
    public void enterRoomComplete() {
        LiveApi.enter(seedingId, netHandler);
        ObjectAnimator.ofFloat(layLoading, "alpha", 1, 0).setDuration(700).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainViewHolder != null) {
            // Restarts the heart loop that onStop stopped.
            mainViewHolder.restartHeart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mainViewHolder != null) {
            mainViewHolder.stopHeart();
        }
    }

    /**
     * Opens the small profile dialog for a member; when the user follows the host from it, a
     * custom chat message announces the follow.
     */
    public void showUserInfo(final String memberid, String fv, String avatar) {
        UserSmallInfoFrag userFrag = new UserSmallInfoFrag();
        Bundle bundle = new Bundle();
        bundle.putString("mid", memberid);
        bundle.putString("seeding_id", seedingId);
        bundle.putString("fv", fv);
        bundle.putString("avatar", avatar);
        userFrag.setArguments(bundle);
        // Uses the activity's platform fragment manager, unlike sendGift, which uses this
        // fragment's manager.
        userFrag.show(getActivity().getFragmentManager(), "user");
        userFrag.setOnFollowListener(new UserSmallInfoFrag.OnFollowListener() {
            @Override
            public void onfollow() {
                // memberid is compared with hostId, so before room info arrives no follow is
                // announced.
                if (memberid.equals(hostId)) {
                    mLiveHelper.setCustomMsg(6, "关注了主播");
                }
            }
        });
    }

    /**
     * First pager page: an empty layout with no bound views.
     */
    class EmptyView {
        public View contentView;

        public EmptyView() {
            contentView = getActivity().getLayoutInflater().inflate(R.layout.activity_live_empty, null);
        }
    }

    /**
     * Owns the views of the main pager page: host card, counters, member row, chat list, activity
     * banner and heart animation. It keeps the last RoomInfo, which the counters and click
     * handlers read once it has arrived.
     */
    class MainViewHolder {
        @InjectView(R.id.im_msg_listview)
        ListView mListView;
        @InjectView(R.id.recyclerview)
        RecyclerView mRecyclerView;
        @InjectView(R.id.txtCharmCount)
        TextView txtCharmCount;
        @InjectView(R.id.txtMemberCount)
        TextView txtMemberCount;
        @InjectView(R.id.imgAvatar)
        ImageView imgAvatar;
        @InjectView(R.id.imgAdd)
        TextView imgAdd;
        @InjectView(R.id.imgActivity)
        ImageView imgActivity;
        @InjectView(R.id.imgLevelTop)
        ImageView imgLevelTop;
        @InjectView(R.id.heart_layout)
        HeartLayout mHeartLayout;

        /**
         * Next member page to request; page 1 replaces the row, and later pages append.
         */
        private int curMemberPage = 1;
        /**
         * No further pages are requested once the row holds this many members; the value also caps
         * the insert position in updateMember.
         */
        private final int MAX_MEMBER_SHOW = 200;
        private final int DEFAULT_MEMBER_COUNT = 30;
        private Random random = new Random();
        /**
         * Room info from the server; null until the ROOM_INFO reply, and the audience counter is
         * only changed after that.
         */
        private RoomInfo room;
        private List<LiveMemberInfo> memberInfos;
        private RecyclerViewAdapter<LiveMemberInfo, MemberHolder> mRecyclerViewAdapter;
        /**
         * Set after this holder has sent the like message, so only the first heart tap per holder
         * sends it.
         */
        private boolean isHeartClick;

        public View contentView;

        public MainViewHolder() {
            // The inner class reaches the fragment's activity, so the fragment must be attached
            // when the holder is built.
            contentView = LiveBaseFrag.this.getActivity().getLayoutInflater().inflate(R.layout.activity_live_main, null);
            ButterKnife.inject(this, contentView);
            init();
        }

        public void updateCharm(String charmNum) {
            txtCharmCount.setText(charmNum);
        }

        /**
         * Shows the audience count with the 人 suffix; does nothing before room info arrives.
         */
        public void updateMemberCount() {
            if (room != null) {
                txtMemberCount.setText(room.audience + "人");
            }
        }

        public void memberOut() {
            if (room != null) {
                // memberOut changes only the count; the avatar row keeps the member, unlike
                // updateMember with enter false.
                room.audience--;
                updateMemberCount();
            }
        }

        public void updateMember(boolean enter, LiveMemberInfo memberInfo) {
            if (room != null) {
                // Entering adds one to the audience and leaving removes one; for example 120
                // becomes 121 on entry.
                int i = enter ? 1 : -1;
                room.audience += i;
                updateMemberCount();
            }
            // 进入房间
            if (enter) {
                // Insert position is the current row size capped at 200: 45 members give 45, and
                // 250 give 200.
                int position = Math.min(mRecyclerViewAdapter.getItemCount(), MAX_MEMBER_SHOW);
                // 筛选
                mRecyclerViewAdapter.replace(position, memberInfo, new RecyclerViewAdapter.Sort<LiveMemberInfo>() {
                    @Override
                    public void onSort(List<LiveMemberInfo> datas) {
                        Collections.sort(datas, new Comparator<LiveMemberInfo>() {
                            @Override
                            public int compare(LiveMemberInfo lhs, LiveMemberInfo rhs) {
                                // Parses fv as integers and sorts highest first: lhs 12 against
                                // rhs 5 gives 5 - 12 = -7, so 12 comes first.
                                return Integer.valueOf(rhs.fv) - Integer.valueOf(lhs.fv);
                            }
                        });
                    }
                });
            } else {
                mRecyclerViewAdapter.removeItem(memberInfo);
            }
        }

        private void init() {
            // Tapping the host avatar opens the host profile once room info is loaded.
            imgAvatar.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (room != null) {
                        showUserInfo(room.member_id, room.user.fv, room.user.img);
                    }
                }
            });
            // 成员列表
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            // A horizontal list shows the members as a row of avatars.
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // setHasFixedSize tells RecyclerView that item changes do not alter its own size, so
            // it need not lay itself out again for them.
            mRecyclerView.setHasFixedSize(true);
            memberInfos = new ArrayList<>();
            mRecyclerViewAdapter = new RecyclerViewAdapter<LiveMemberInfo, MemberHolder>(getActivity(), memberInfos, new RecyclerViewAdapter.OnViewHolderListener() {
                @Override
                public RecyclerViewHolder onCreate() {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.activity_live_member_item, null);
                    return new MemberHolder(view);
                }
            });
            mRecyclerView.setAdapter(mRecyclerViewAdapter);
            mRecyclerViewAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<LiveMemberInfo>() {
                @Override
                public void onItemClick(View view, int position, LiveMemberInfo item) {
                    showUserInfo(item.id, item.fv, item.img);
                }

                @Override
                public void onItemLongClick(View view, int position, LiveMemberInfo item) {

                }
            });
            // The first requests go out as soon as the holder is built, which happens in every
            // initView.
            initData();
        }

        public void initData() {
            // Starts at page 1 with 30 entries; setMembers asks for the next page after a full one.
            LiveApi.getMember(seedingId, curMemberPage, DEFAULT_MEMBER_COUNT, netHandler);
            LiveApi.getRoomInfo(seedingId, netHandler);
        }

        /**
         * Shows an optional activity banner; a null activity or one with no image leaves
         * imgActivity untouched.
         */
        public void updateActivity(final ActivityInfo activityInfo) {
            if (activityInfo == null || TextUtils.isEmpty(activityInfo.img)) {
                return;
            }
            GlideUtil.build(LiveBaseFrag.this).loadWithoutPlaceholder(imgActivity, activityInfo.img);
            imgActivity.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("pathString", activityInfo.href).putExtra("title", activityInfo.title));
                }
            });
        }

        /**
         * Handles the ROOM_INFO reply and starts the entry into the chat room; the host activity
         * must be a LiveActivity for the cast below.
         */
        public void updateRoom(RoomInfo room) {
            this.room = room;
            // This must be set before the exclusive gift request below, because that response
            // reads hostId.
            hostId = room.member_id;
            LiveApi.getExclusiveGift(hostId, netHandler);
            // jytype 1 sets the mute flag for this room, which inputMsgDialog checks before
            // opening the input.
            LoginManager.getInstance().setForbbiden(seedingId, room.jytype == 1);
            CurLiveInfo.setHostName(room.user.nickname);
            CurLiveInfo.setTitle(room.title);
            CurLiveInfo.setHostID(hostId);
            CurLiveInfo.setRoomNum(room.chatroomid);
            ((LiveActivity) getActivity()).startEnterRoom();
            // The blurred background is loaded only while the loading overlay is still visible;
            // once the fade reaches alpha 0 it is skipped.
            if (layLoading.getAlpha() != 0) {
                GlideUtil.build(LiveBaseFrag.this).loadBlur(imgBg, room.avatar);
            }
            updateMemberCount();
            GlideUtil.build(LiveBaseFrag.this).loadCircle(imgAvatar, room.user.img, R.drawable.shape_drawable_default_circle);

            // With no identity the level badge is fetched from the server by fv; with any identity
            // a fixed badge is shown.
            if (TextUtils.isEmpty(room.user.identity)) {
                GlideUtil.build(LiveBaseFrag.this).loadCircle(imgLevelTop, String.format("http://www.app.example/Api/Public/leveltop/fv/%s", room.user.fv), R.drawable.shape_drawable_default_circle);
            } else {
                imgLevelTop.setImageResource(R.drawable.pic_grade_mark_v);
            }
            txtCharmCount.setText(room.user.sumcharm);
            // ftype 1 hides the follow button for good; ftype 0 shows it for 5 seconds and then
            // hides it; any other value leaves it visible.
            imgAdd.setVisibility(room.ftype == 1 ? View.GONE : View.VISIBLE);
            if (room.ftype == 0) {   // 未关注
                imgAdd.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imgAdd.setVisibility(View.GONE);
                    }
                }, 5000);
            }
            // Starts the heart loop now that the room is known.
            restartHeart();
        }

        public void restartHeart() {
            // Removing first keeps a single loop, so calling restartHeart twice does not double
            // the rate.
            mHeartLayout.removeCallbacks(heatRunnalbe);
            mHeartLayout.postDelayed(heatRunnalbe, 500);
        }

        public void stopHeart() {
            mHeartLayout.removeCallbacks(heatRunnalbe);
        }

        public void followComplete() {
            imgAdd.setVisibility(View.GONE);
        }

        public void setMembers(List<LiveMemberInfo> memberInfos) {
            // Page 1 replaces the list, and any later page appends, up to MAX_MEMBER_SHOW members.
            mRecyclerViewAdapter.setDatas(memberInfos, curMemberPage == 1);
            // A reply of exactly 30 while the row holds fewer than 200 asks for the next page; a
            // shorter page ends the chain.
            if (memberInfos.size() == DEFAULT_MEMBER_COUNT && mRecyclerViewAdapter.getItemCount() < MAX_MEMBER_SHOW) {
                LiveApi.getMember(seedingId, ++curMemberPage, DEFAULT_MEMBER_COUNT, netHandler);
            }
        }

        public ListView getListView() {
            return mListView;
        }

        Runnable heatRunnalbe = new Runnable() {
            @Override
            public void run() {
                mHeartLayout.addFavor();
                // Reposts itself after 200 to 700 ms: nextInt(6) gives 0 to 5, plus 2, times 100.
                mHeartLayout.postDelayed(this, (random.nextInt(6) + 2) * 100);
            }
        };

        /**
         * One handler for six views, told apart by id; the annotation and the injector bind the
         * same ids.
         */
        @OnClick({R.id.layHeartClick, R.id.imgAdd, R.id.layChart, R.id.edtMsg, R.id.btnGift, R.id.btnShare})
        public void OnClickMain(View view) {
            switch (view.getId()) {
                case R.id.layHeartClick:
                    mHeartLayout.addFavor();
                    // Every tap adds a heart, but the like message goes out only on this holder's
                    // first tap.
                    if (!isHeartClick) {
                        isHeartClick = true;
                        mLiveHelper.setCustomMsg(10, "点了赞");
                    }
                    break;
                case R.id.imgAdd:
                    // Follows the host id that updateRoom stored in CurLiveInfo; the FOLLOW reply
                    // hides this button.
                    UserApi.follow(CurLiveInfo.getHostID(), seedingId, netHandler);
                    break;
                case R.id.layChart:
                    // With no room yet or a charm total of "0" only a hint is shown; otherwise the
                    // contribution chart for the host opens.
                    if (room == null || "0".equals(room.user.sumcharm)) {
                        toast("快让小伙伴给你送礼吧");
                    } else {
                        startActivity(new Intent(getActivity(), ContributeChartActivity.class).putExtra("mid", CurLiveInfo.getHostID()));
                    }
                    break;
                case R.id.edtMsg:
                    inputMsgDialog();
                    break;
                case R.id.btnGift:
                    sendGift();
                    break;
                case R.id.btnShare:
                    final ShareFrag shareFrag = new ShareFrag();
                    Bundle bundle = new Bundle();
                    bundle.putString("nickname", CurLiveInfo.getHostName());
                    bundle.putString("title", CurLiveInfo.getTitle());
                    bundle.putString("seeding_id", seedingId);
                    shareFrag.setArguments(bundle);
                    shareFrag.show(getActivity().getFragmentManager(), "share");
                    // The share callback posts a custom chat message once the share dialog reports
                    // completion.
                    shareFrag.setOnShareListener(new ShareFrag.OnShareListener() {
                        @Override
                        public void onShareDone() {
                            mLiveHelper.setCustomMsg(4, "分享了直播");
                        }
                    });
                    break;
            }
        }

        /**
         * Row holder for one member avatar in the horizontal list.
         */
        class MemberHolder extends RecyclerViewHolder<LiveMemberInfo> {
            @InjectView(R.id.imgAvatar)
            ImageView imgAvatar;

            @InjectView(R.id.imgLevel)
            ImageView imgLevel;

            public MemberHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }

            @Override
            public void onBind(int position, LiveMemberInfo data) {
                super.onBind(position, data);
                // Each bind reloads the avatar and level badge, since holders are reused for other
                // members.
                GlideUtil.build(LiveBaseFrag.this).loadCircle(imgAvatar, data.img, R.drawable.shape_drawable_default_circle);

                if (TextUtils.isEmpty(data.identity)) {
                    GlideUtil.build(LiveBaseFrag.this).load(imgLevel, String.format("http://www.app.example/Api/Public/leveltop/fv/%s", data.fv), R.drawable.shape_drawable_default_circle);
                } else {
                    imgLevel.setImageResource(R.drawable.pic_grade_mark_v);
                }
            }
        }
    }

    /**
     * Adds the notice as a chat entry of type 5 straight into the backing list, without the
     * pending buffer; a null notice adds nothing.
     */
    public void addHead(NoticeInfo item) {
        if(item != null) {
            ChatEntity entity = new ChatEntity();
            entity.setSenderName(getString(R.string.live_head));
            entity.setContext(item.content);
            entity.setType(5);
            mArrayListChatEntity.add(entity);
        }
    }

    /**
     * Appends a chat line at the end.
     */
    public void refreshTextListView(String name, String context, int type) {
        refreshTextListView(false, name,context,type);
    }

    /**
     * Queues one chat line and scrolls to the bottom; head puts it first among the entries still
     * pending, and those are still appended after the lines already shown.
     */
    public void refreshTextListView(boolean head, String name, String context, int type)
    {
        ChatEntity entity = new ChatEntity();
        entity.setSenderName(name);
        entity.setContext(context);
        entity.setType(type);
        if (head) {
            notifyRefreshListView(0, entity);
        } else {
            notifyRefreshListView(entity);
        }
        mListViewMsgItems.setVisibility(View.VISIBLE);
        // With two or more items it jumps to the second-to-last row and then scrolls smoothly to
        // the last, so the animation stays short in a long list; 50 items jump to 48 and scroll to
        // 49.
        if (mListViewMsgItems.getCount() > 1) {
            mListViewMsgItems.setSelection(mListViewMsgItems.getCount() - 2);
            mListViewMsgItems.smoothScrollToPosition(mListViewMsgItems.getCount() - 1);
        }
    }

    /**
     * 通知刷新列表
     */
    private void notifyRefreshListView(ChatEntity entity) {
        // Marks the buffer as dirty and flushes at once unless a flush is already running.
        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);
        if (!mBoolRefreshLock) {
            doRefreshListView();
        }
    }

    private void notifyRefreshListView(int position, ChatEntity entity) {
        mBoolNeedRefresh = true;
        mTmpChatList.add(position, entity);
        if (!mBoolRefreshLock) {
            doRefreshListView();
        }
    }

    /**
     * Moves every pending entry into the backing list, trims it and notifies the adapter; both
     * flags end false.
     */
    private void doRefreshListView() {
        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            // ==== 刷新列表数据 =====
            mArrayListChatEntity.addAll(mTmpChatList);
            mTmpChatList.clear();

            // More than 1000 lines drops the oldest 500, so 1001 lines leave 501; a notice line
            // still at index 0 is dropped as well.
            if (mArrayListChatEntity.size() > 1000) {
                mArrayListChatEntity.subList(0, 500).clear();
            }
            // notifyDataSetChanged 是刷新适配器中的所有view
            mChatMsgListAdapter.notifyDataSetChanged();
        } else {
            mBoolRefreshLock = false;
        }
        mBoolRefreshLock = false;
        mBoolNeedRefresh = false;
    }

    /**
     * 关闭输入面板
     *
     */
    @OnClick(R.id.layBack)
    public void closeInput() {
        // Hides the tap layer, dismisses the keyboard and puts the content back at the bottom.
        layBack.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input_message.getWindowToken(), 0);
        layAll.setCustomBottom(0);
    }

    /**
     * 获取键盘高度（软键盘显示前后两次高度差）
     */
    private void getKeyboardHeight() {
        Rect r = new Rect();
        //获取当屏幕内容的高度
        layAll.getWindowVisibleDisplayFrame(r);
        //获取View可见区域的高度
        int visibleHeight = r.height();
        // The first change only records the baseline height.
        if (mVisibleHeight == 0) {
            mVisibleHeight = visibleHeight;
        } else {
            if (mVisibleHeight != visibleHeight) {
                // A drop of more than a quarter of the last height counts as the keyboard opening:
                // 1920 to 1100 is 820 > 480, so the content is lifted by margin_13. Any other
                // change, including growing back from 1100 to 1920, closes the input.
                int heightDifference = mVisibleHeight - visibleHeight;
                // 当键盘弹出超过当前屏幕的1/4
                if (heightDifference > (mVisibleHeight / 4)) {
                    float bottom = getResources().getDimension(R.dimen.margin_13);
                    int bottom2 = DensityUtil.dip2px(getActivity(), 12);
                    Log.i("test", "bottom>>>>>>>>>" + bottom + "," + bottom2);
                    layAll.setCustomBottom((int) bottom);
                }else{ // 键盘收起时关闭输入面板
                    closeInput();
                }
                // The baseline follows the latest height, so the next change is measured against
                // it.
                mVisibleHeight = visibleHeight;
            }
        }
    }

    private void inputMsgDialog() {
        // The mute flag set from room info in updateRoom blocks the input panel.
        if (LoginManager.getInstance().getForbbiden(seedingId)) {
            toast("您已被禁言！");
        } else {
            layBack.setVisibility(View.VISIBLE);
            // 打开键盘
            input_message.setFocusableInTouchMode(true);
            input_message.setFocusable(true);
            input_message.requestFocus();
            // Showing the keyboard 100 ms later lets the focus request take effect first.
            input_message.postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(input_message, InputMethodManager.SHOW_FORCED);
                }
            }, 100);
        }
    }

    /**
     * Opens the gift picker for the host; before room info arrives hostId is null, and that is
     * what the picker receives.
     */
    private void sendGift() {
        SelectGiftFrag giftFrag = new SelectGiftFrag();
        Bundle bundle = new Bundle();
        bundle.putString("mid", hostId);
        bundle.putString("seeding_id", seedingId);
        giftFrag.setArguments(bundle);
        giftFrag.show(getFragmentManager(), "gift");
    }

    @OnClick(R.id.confrim_btn)
    public void onSend() {
        // Empty or whitespace-only text is rejected before any encoding.
        String msg = input_message.getText().toString().trim();
        if (msg.length() == 0) {
            toast("请输入内容");
            return;
        } else {
            byte[] byte_num;
            try {
                byte_num = msg.getBytes("utf8");
                // The limit counts UTF-8 bytes, not characters: 100 ASCII letters pass, while 34
                // Chinese characters are 102 bytes and fail.
                if (byte_num.length > 100) {
                    toast("内容过长！");
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            // The chat payload carries the sender's nickname, id, avatar and fv along with the
            // text, serialized as JSON into one text element.
            MsgContextInfo content = new MsgContextInfo();
            content.msg = msg;
            content.nickname = LoginManager.getLoginInfo().usertx.nick;
            content.member_id = LoginManager.getMemberId();
            content.msgType = "1";
            content.img = LoginManager.getLoginInfo().usertx.faceUrl;
            content.fv = LoginManager.getLoginInfo().usertx.fv;

            TIMMessage Nmsg = new TIMMessage();
            //添加文本内容
            TIMTextElem elem = new TIMTextElem();
            elem.setText(JSON.toJSONString(content));

            //将elem添加到消息
            if(Nmsg.addElement(elem) != 0) {
                return;
            }
            // Only after the message is handed to the helper is the box cleared and the panel
            // closed.
            mLiveHelper.sendGroupText(Nmsg);
            input_message.setText("");
            closeInput();
        }
    }

    @OnClick(R.id.btn_back)
    public void close(){
        ensureClose();
    }

    /**
     * Only notifies the listener; with none set, the back key and btn_back do nothing.
     */
    private void ensureClose() {
        if (mListener != null) {
            mListener.onClose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callback for leaving the room, set through setOnCloseListener.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
