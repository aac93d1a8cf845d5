/*
 * Shows a bottom sheet for choosing and sending a gift in a live room. initData asks for the
 * balance and either binds gifts cached for mid or requests the normal and exclusive lists. Each
 * reply goes through netHandler, and updateData merges whatever lists have arrived before bindData
 * splits them into pages of eight in the pager. A tap on a cell cycles its quantity and sets
 * clickItem, which OnSend reads; selection state lives on the GiftInfo objects shared by the
 * lists, the pages and clickItem.
 */
package com.example.administrator.biqu.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.mine.Account;
import com.example.administrator.biqu.adapter.ViewPagerAdapter;
import com.example.administrator.biqu.business.LiveApi;
import com.example.administrator.biqu.business.UserApi;
import com.example.administrator.biqu.model.GiftExcInfo;
import com.example.administrator.biqu.model.GiftInfo;
import com.example.administrator.biqu.model.GiftListInfo;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.network.Coder;
import com.example.administrator.biqu.utils.CyAlertDialog;
import com.example.administrator.biqu.utils.DensityUtil;
import com.example.administrator.biqu.utils.T;
import com.example.administrator.biqu.viewinterface.GiftManager;

import java.util.ArrayList;
import java.util.List;

public class SelectGiftFrag extends BaseDialogFragment {

    @InjectView(R.id.mViewPager)
    ViewPager mViwePager;

    @InjectView(R.id.txtCount)
    TextView txtCount;

    @InjectView(R.id.layPoints)
    LinearLayout layPoints;

    private View view;

    /**
     * Sheet width in pixels, taken once in onCreate from the first value of DensityUtil.getSize
     * and applied to the window in onCreateView.
     */
    private int width;

    /**
     * One indicator image per page, in page order; empty when there is only one page, so
     * updatePoint then does nothing.
     */
    private List<ImageView> point;

    /**
     * Both come from setArguments: seeding_id goes into the send request, and mid picks the cached
     * gifts and the exclusive list.
     */
    private String seeding_id;
    private String mid;

    /**
     * Quantities that can be sent, indexed by GiftInfo.noIndex. Index 0 stands for no selection,
     * and a tap moves a gift's index into the range 1 to 8.
     */
    private int[] NUMS = new int[]{0, 1, 10, 66, 99, 233, 520, 888, 1314};

    /**
     * The gift last tapped in any page, or null until one is tapped and again once the pages are
     * rebuilt. Its noIndex picks the quantity that is sent.
     */
    private GiftInfo clickItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog);
        // With the instance retained, the fetched lists, clickItem and width survive a
        // configuration change.
        setRetainInstance(true);

        width = DensityUtil.getSize(getActivity())[0];
    }

    @Override
    public void setArguments(Bundle args) {
        // args must not be null; mid and seeding_id are copied out right when the bundle is set
        // rather than read later from getArguments.
        super.setArguments(args);
        this.mid = args.getString("mid");
        this.seeding_id = args.getString("seeding_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_live_gift, container, false);
        ButterKnife.inject(this, view);
        // The window spans the stored width, sits at the bottom with no decor padding, and uses
        // the sheet animation.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.AnimationSheetBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        // Runs after injection because the cached path fills mViwePager and layPoints at once.
        initData();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (view != null) Glide.clear(view);
    }

    @OnClick(R.id.btnSend)
    public void OnSend(View view) {
        // Without a tapped gift there is nothing to send, so a message is shown and no request is
        // made.
        if (clickItem == null) {
            T.show(getActivity(), getString(R.string.gift_none));
            return;
        }
        if (clickItem != null) {
            // This is request SEND_GIFT. netHandler dismisses the dialog on success, or offers a top-up
            // when code is 2.
            LiveApi.sendGift(seeding_id, clickItem.id, NUMS[clickItem.noIndex], netHandler);
            showProgressDialog();
        }
    }

    @OnClick(R.id.layCount)
    public void OnPay() {
        // Opens the Account screen and closes the sheet; the confirm button of the low-balance
        // choice also runs this.
        startActivity(new Intent(getActivity(), Account.class));
        dismiss();
    }

    /**
     * A single handler serves every request, and requestAction tells them apart. GIFT_LIST is the
     * normal gift list, GIFT_EXC the exclusive gifts, GET_DOU the balance and SEND_GIFT the send result. A
     * reply that arrives once the sheet has left its activity is dropped.
     */
    public BiquHttpResponseHandler netHandler = new BiquHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            hideProgressDialog();
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (requestAction == Coder.GIFT_LIST) {
                if (data != null && data instanceof GiftListInfo) {
                    GiftListInfo listInfo = (GiftListInfo) data;
                    mListNorGifts = listInfo.gift;
                    updateData();
                }
            } else if (requestAction == Coder.GIFT_EXC) {
                if (data != null && data instanceof GiftExcInfo) {
                    GiftExcInfo excInfo = (GiftExcInfo) data;
                    mListExcGifts = excInfo.gift;
                    updateData();
                }
            } else if (requestAction == Coder.GET_DOU) {
                if (data != null) {
                    txtCount.setText(data.toString());
                }
            } else if (requestAction == Coder.SEND_GIFT) {
                // Any other success code closes the sheet. In the choice dialog, confirm runs
                // OnPay and then dismiss, while cancel leaves the sheet open.
                if (code == 2) {
                    T.show(getActivity(), msg);
                    CyAlertDialog.showChooiceDialg(getActivity(), null, "余额不足,是否充值?", "充值", "取消", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OnPay();
                            dismiss();
                        }
                    }, null);
                } else {
                    dismiss();
                }
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // Failures of every request, including the list and balance requests, land here: the
            // message is shown and nothing else changes.
            hideProgressDialog();
            T.show(getActivity(), msg);
        }
    };

    private void initData() {
        // The balance is fetched each time the sheet's view is built, whether or not gifts are
        // cached.
        UserApi.getDou(netHandler);
        List<GiftInfo> results = GiftManager.getIns(getActivity()).getAllGift(this.mid);
        // With nothing cached for mid, both lists are requested at once and each reply calls
        // updateData, so the pages can be built twice: first from whichever list arrives first,
        // then from the merge.
        if (results == null || results.isEmpty()) {
            LiveApi.getGiftList(netHandler);
            LiveApi.getExclusiveGift(mid, netHandler);
        } else {
            bindData(results);
        }
    }

    private void bindData(List<GiftInfo> results) {
        if (results == null || results.isEmpty()) {
            return;
        }
        // Pages hold eight gifts and the count rounds up: 17 gifts give 2 + 1 = 3 pages holding
        // indexes 0–7, 8–15 and 16.
        final int count = results.size() / 8 + (results.size() % 8 == 0 ? 0 : 1);
        final List<View> mViews = new ArrayList<>();
        final List<GridHolder> mHolders = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            GridHolder holder = new GridHolder(i);
            mViews.add(holder.contentView);
            mHolders.add(holder);

            int endIndex = Math.min((i + 1) * 8, results.size());
            // subList gives a view into results, so the page adapters and the source list share
            // the same GiftInfo objects.
            holder.bind(results.subList(i * 8, endIndex));
        }
        setPoints(count);
        mViwePager.setAdapter(new ViewPagerAdapter(mViews));
        // The listener of the pages replaced here goes, so only this call's pages are reset.
        mViwePager.clearOnPageChangeListeners();
        mViwePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Once the pager moves, every page other than clickItem's page has its selection
                // cleared, leaving a badge only on that page; clickItem itself is kept.
                if (clickItem != null) {
                    int length = mHolders.size();
                    for (int i = 0; i < length; i++) {
                        if (i != clickItem.belongPage) {
                            mHolders.get(i).reset();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                updatePoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setPoints(int count) {
        layPoints.removeAllViews();
        point = new ArrayList<>();
        if (count >= 2) {
            for (int i = 0; i < count; i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_live_gift_point, null);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                img.setBackgroundResource(i == 0 ? R.drawable.point_white : R.drawable.point_gray);
                layPoints.addView(view);
                point.add(img);
            }
        }
    }

    private void updatePoint(int position) {
        int length = point.size();
        for (int i = 0; i < length; i++) {
            point.get(i).setBackgroundResource(i == position ? R.drawable.point_white : R.drawable.point_gray);
        }
    }

    public void updateData() {
        List<GiftInfo> results = null;
        // A null or empty normal list counts as absent; the exclusive list is then used alone, and
        // if that is null too, bindData returns without changing the pages.
        if (mListNorGifts != null && !mListNorGifts.isEmpty()) {
            results = mListNorGifts;
        }
        if (results == null || results.isEmpty()) {
            results = mListExcGifts;
        } else {
            // exclusive gifts replace the normal gift at their sort position
            if (mListExcGifts != null && !mListExcGifts.isEmpty()) {
                for (GiftInfo item : mListExcGifts) {
                    // Example: with 10 normal gifts, an exclusive gift whose sort is 3 replaces
                    // the gift at index 3, while one whose sort is 10 or more is skipped. The
                    // change is made in mListNorGifts itself, so a later call merges into an
                    // already merged list.
                    if (item.sort < results.size()) {
                        results.remove(item.sort);
                        results.add(item.sort, item);
                    }
                }
            }
        }
        bindData(results);
    }

    @OnClick(R.id.layBack)
    public void onDismissClick(View view) {
        dismiss();
    }

    class GridHolder {
        public View contentView;
        @InjectView(R.id.gridview)
        GridView mGridView;

        private GridAdapter adapter;

        private int page;

        public GridHolder(int page) {
            this.contentView = getActivity().getLayoutInflater().inflate(R.layout.frag_live_gift_item_grid, null);
            ButterKnife.inject(this, contentView);
            this.page = page;
        }

        public void bind(final List<GiftInfo> gifts) {
            adapter = new GridAdapter(gifts);
            // Starts every gift on this page as unselected with noIndex 0, which overwrites any
            // earlier selection state on the shared objects, so no gift is picked any more.
            adapter.clearSelect();
            clickItem = null;
            mGridView.setAdapter(adapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // preIndex is read before clearSelect zeroes this page's gifts. Tapping the
                    // same gift again therefore steps its quantity, while tapping another gift on
                    // the page starts that one at index 1 and unselects the first.
                    GiftInfo item = adapter.getItem(position);
                    int preIndex = item.noIndex;
                    adapter.clearSelect();
                    item.noIndex = (preIndex + 1) % NUMS.length;
                    // The index wraps past the last quantity and skips 0: from 8, (8 + 1) % 9 = 0
                    // becomes 1, so after 1314 the next tap gives 1.
                    item.noIndex = item.noIndex == 0 ? 1 : item.noIndex;
                    item.isSelect = true;
                    item.belongPage = page;
                    adapter.notifyDataSetChanged();
                    clickItem = item;
                }
            });
        }

        public void reset() {
            adapter.clearSelect();
            adapter.notifyDataSetChanged();
        }

        class GridAdapter extends BaseAdapter {
            public List<GiftInfo> datas;

            public GridAdapter(List<GiftInfo> datas) {
                this.datas = datas;
            }

            @Override
            public int getCount() {
                return datas.size();
            }

            public void clearSelect() {
                // Resets only this page's gifts; other pages keep theirs until the pager listener
                // or a rebuild clears them.
                for (GiftInfo item : datas) {
                    item.noIndex = 0;
                    item.isSelect = false;
                }
            }

            @Override
            public GiftInfo getItem(int position) {
                return datas.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                // A new cell is inflated only when there is no view to reuse; a reused cell
                // carries its ViewHolder in its tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = holder.contentView;
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.bind(getItem(position));
                return convertView;
            }

            class ViewHolder {
                public View contentView;
                @InjectView(R.id.img)
                ImageView img;

                @InjectView(R.id.txtName)
                TextView txtName;
                @InjectView(R.id.txtValue)
                TextView txtValue;
                @InjectView(R.id.txtNo)
                TextView txtNo;

                public ViewHolder() {
                    this.contentView = getActivity().getLayoutInflater().inflate(R.layout.frag_live_gift_item, null);
                    ButterKnife.inject(this, contentView);
                }

                public void bind(GiftInfo gift) {
                    Glide.with(getActivity()).load(gift.img).into(img);
                    txtName.setText(gift.title);
                    txtValue.setText(gift.price + "豆");
                    // The count badge shows only on the selected gift. Its text is R.string.x
                    // followed by the quantity, so noIndex 3 gives NUMS[3] = 66.
                    txtNo.setVisibility(gift.isSelect ? View.VISIBLE : View.GONE);
                    txtNo.setText(getResources().getString(R.string.x) + NUMS[gift.noIndex]);
                }
            }
        }
    }

    /**
     * Latest normal list from GIFT_LIST; updateData merges exclusive gifts into this very list.
     */
    private List<GiftInfo> mListNorGifts;
    /**
     * Latest exclusive list from GIFT_EXC, used alone when the normal list is null or empty.
     */
    private List<GiftInfo> mListExcGifts;
}
