/*
 * Shows up to eight recommended users in a grid while the input is empty, and paged user search
 * results in a list otherwise. Each text change resets paging and calls search(), and scrolling
 * toward the end of the list calls search() for the next page. One shared handler, netHandler,
 * tells the replies apart by requestAction and switches which of the grid, the list and the tip
 * text is visible. Opening a followed recommendation or any result row starts Share_item_Activity,
 * and onActivityResult copies the returned follow state back into whichever item was opened.
 */
package com.example.administrator.biqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.adapter.Recommend_Adapter;
import com.example.administrator.biqu.adapter.RecyclerViewAdapter;
import com.example.administrator.biqu.adapter.RecyclerViewHolder;
import com.example.administrator.biqu.business.IndexAPI;
import com.example.administrator.biqu.business.SearchApi;
import com.example.administrator.biqu.model.Model_search;
import com.example.administrator.biqu.model.Search_item;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.network.Coder;
import com.example.administrator.biqu.utils.T;
import com.example.administrator.biqu.utils.glide.GlideUtil;
import com.example.administrator.biqu.viewinterface.LoginManager;
import com.example.administrator.biqu.views.BaseActivity;
import com.example.administrator.biqu.views.RecyclerViewEndless.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class Search extends BaseActivity {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.input)
    EditText input;
    @InjectView(R.id.txtTips)
    TextView txtTips;
    @InjectView(R.id.gridview)
    GridView gridview;
    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Request code that onActivityResult checks before it reads the follow state.
     */
    protected static final int ACTION_REQUEST_USER = 1;
    private Recommend_Adapter recommendAdapter;
    private RecyclerViewAdapter<Search_item, SearchHolder> mRecyclerViewAdapter;
    /**
     * Result row last opened; while it is non-null, a returned follow state is written here
     * instead of into recommendItem.
     */
    private Search_item searchItems;
    /**
     * The recommendation last opened from the grid; onActivityResult writes the returned follow
     * state into it when no result row was opened.
     */
    private Model_search recommendItem;
    /**
     * Text last handled by the watcher; a change event whose text equals it does not restart the
     * search.
     */
    private String preKey;
    /**
     * Page number sent with the next search request. It is reset to 1 for a new key or the search
     * button, and raised by one after each page arrives.
     */
    private int curPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        ButterKnife.inject(this);
        initView();

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        recommendAdapter = new Recommend_Adapter(getContext());
        gridview.setAdapter(recommendAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Model_search item = recommendAdapter.getItem(position);
                // A followed recommendation opens that user's screen; an unfollowed one is
                // followed right away.
                if (item == null || item.isFollow) {//已关注
                    // Cleared so that onActivityResult writes into recommendItem and not into a
                    // result row opened earlier.
                    searchItems = null;
                    recommendItem = item;
                    Intent intent = new Intent(Search.this, Share_item_Activity.class);
                    intent.putExtra("url", item.img);
                    intent.putExtra("id", item.id);
                    startActivityForResult(intent, ACTION_REQUEST_USER);
                } else { //关注
                    showProgressDialog();
                    IndexAPI.Addguanzhu(item.id, "100", new BiquHttpResponseHandler() {
                        @Override
                        public void onSuccess(int requestAction, int code, String msg, Object data) {
                            hideProgressDialog();
                            // Marked followed only on code 1, like the row button.
                            item.isFollow = code == 1;
                            // Redraws the grid so the tile shows the new follow state.
                            recommendAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(int requestAction, int code, String msg) {
                            hideProgressDialog();
                            T.show(getContext(), msg);
                        }
                    });
                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The list starts empty; rows arrive through netHandler.
        List<Search_item> ranks = new ArrayList<Search_item>();
        mRecyclerViewAdapter = new RecyclerViewAdapter<>(getContext(), ranks, new RecyclerViewAdapter.OnViewHolderListener() {
            @Override
            public RecyclerViewHolder onCreate() {
                View view = getLayoutInflater().inflate(R.layout.search_item, null);
                return new SearchHolder(view);
            }
        });
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerViewAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<Search_item>() {
            @Override
            public void onItemClick(View view, int position, Search_item item) {
                // Remembered so that a follow change made on the opened screen is copied back into
                // this row.
                searchItems = item;
                Intent intent = new Intent(Search.this, Share_item_Activity.class);
                intent.putExtra("url", item.img);
                intent.putExtra("id", item.id);
                startActivityForResult(intent, ACTION_REQUEST_USER);
            }

            @Override
            public void onItemLongClick(View view, int position, Search_item item) {
            }
        });

        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                search();
            }

            @Override
            public void onSateChange(int state) {
                Log.i("test", "state:" + state);
                // Hides the keyboard as soon as the user starts dragging the list.
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideInput();
                }
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "b" after "a" makes the text "ab", which differs from preKey
                // "a". The list is cleared, preKey becomes "ab", curPage becomes 1 and page 1 of
                // "ab" is requested.
                if (!s.toString().equals(preKey)) {
                    if (mRecyclerViewAdapter != null) {
                        mRecyclerViewAdapter.clear();
                    }
                    preKey = s.toString();
                    curPage = 1;
                    search();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Requests the recommendations at startup; the reply reaches netHandler as GET_RECOMMEND.
        SearchApi.search_tuijian(netHandler);
    }

    @OnClick(R.id.search)
    public void setSearch() {
        hideInput();
        curPage = 1;
        search();
    }

    public void search() {
        // With an empty or blank key the grid is shown and no request is sent. Otherwise page
        // curPage with 10 rows is requested: for example, " bob " on page 2 sends "bob", "2",
        // "10".
        String key = input.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            toRecommendUI();
        } else {
            SearchApi.search(key, curPage + "", 10 + "", netHandler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTION_REQUEST_USER && resultCode == Activity.RESULT_OK && data != null) {
            // A value of 0, or a missing extra, means nothing changed. A value of 1 marks the item
            // followed, and any other non-zero value marks it not followed.
            int followTye = data.getIntExtra("ACTION_FOLLOW", 0);
            if (followTye != 0) {
                if (searchItems != null) {
                    searchItems.ftype = followTye == 1 ? 1 : 0;
                    mRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    // Reached only when no result row was opened, so the grid item opened last
                    // takes the state.
                    recommendItem.isFollow = followTye == 1;
                    recommendAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    /**
     * Shared by the recommendation and search calls, told apart by requestAction: GET_RECOMMEND
     * recommendations, SEARCH_USER search pages.
     */
    BiquHttpResponseHandler netHandler = new BiquHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            // Recommendations: the grid view is shown and at most the first eight users are passed
            // to the adapter; for example, 12 users become users 0 through 7.
            if (requestAction == Coder.GET_RECOMMEND) {
                if (data != null && data instanceof List) {
                    List<Model_search> list = (List<Model_search>) data;
                    toRecommendUI();
                    if (list.size() > 8) {
                        list = list.subList(0, 8);
                    }
                    recommendAdapter.setDatas(list);
                }
            } else if (requestAction == Coder.SEARCH_USER) {
                if (data != null && data instanceof List) {
                    // Switches to the list first; an empty page with no rows already shown then
                    // replaces that with the "无结果" state.
                    toSearchUI();
                    List<Search_item> list = (List<Search_item>) data;
                    if (list.isEmpty()) {
                        if (mRecyclerViewAdapter.getItemCount() == 0) {
                            toSearchEmptyUI();
                        }
                    }
                    // The flag is true only for the first page. curPage is raised even when the
                    // page came back empty.
                    mRecyclerViewAdapter.setDatas(list, curPage == 1);
                    curPage++;
                } else {
                    // A reply that is not a list shows the empty state only when the list has no
                    // rows yet.
                    if (mRecyclerViewAdapter.getItemCount() == 0) {
                        toSearchEmptyUI();
                    }
                }
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            toast(msg);
        }
    };

    /**
     * Row view for one Search_item. It keeps the item last bound so that its follow button acts on
     * that row.
     */
    class SearchHolder extends RecyclerViewHolder<Search_item> {
        @InjectView(R.id.head_icon)
        ImageView head_icon;
        @InjectView(R.id.sex)
        ImageView sex;
        @InjectView(R.id.guanzhu)
        ImageView guanzhu;
        @InjectView(R.id.dengji)
        ImageView dengji;
        @InjectView(R.id.image_level)
        ImageView imgLevel;
        @InjectView(R.id.nickname)
        TextView nickname;
        private Search_item searchItem;

        public SearchHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @OnClick(R.id.guanzhu)
        public void onFollow() {
            // Does nothing if no item is bound yet or the user is already followed (ftype 1).
            if (searchItem == null || searchItem.ftype == 1) {
                return;
            }
            showProgressDialog();
            IndexAPI.Addguanzhu(searchItem.id, "", new BiquHttpResponseHandler() {
                @Override
                public void onSuccess(int requestAction, int code, String msg, Object data) {
                    hideProgressDialog();
                    // Only code 1 marks the row followed and redraws the list; any other code
                    // shows a failure toast.
                    if (code == 1) {
                        searchItem.ftype = 1;
                        mRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        toast("关注失败");
                    }
                }

                @Override
                public void onFailure(int requestAction, int code, String msg) {
                    hideProgressDialog();
                }
            });
        }

        @Override
        public void onBind(int position, Search_item searchItem) {
            super.onBind(position, searchItem);
            this.searchItem = searchItem;
            GlideUtil.build(Search.this).loadCircle(head_icon, searchItem.img, R.drawable.shape_drawable_default_circle);
            GlideUtil.build(Search.this).load(dengji, "http://www.api.example/Api/Public/level/fv/" + searchItem.fv);
            // A user with no identity gets the level image loaded from fv; any identity shows the
            // fixed mark instead.
            if (TextUtils.isEmpty(searchItem.identity)) {
                GlideUtil.build(Search.this).loadCircle(imgLevel, "http://www.api.example/Api/Public/leveltop/fv/" + searchItem.fv, R.drawable.shape_drawable_default_circle);
            } else {
                imgLevel.setImageResource(R.drawable.pic_grade_mark_v);
            }
            nickname.setText(searchItem.nickname);
            // The contribution-list image replaces the follow image when the user is already
            // followed or is the logged-in member.
            guanzhu.setImageResource((searchItem.ftype == 1 || searchItem.id.equals(LoginManager.getMemberId())) ? R.drawable.btn_into_contribution_list : R.drawable.btn_follow);
            // A sex of 1 shows the male icon; every other value shows the female icon.
            if (searchItem.sex == 1) {
                sex.setImageResource(R.drawable.pic_gender_male);
            } else {
                sex.setImageResource(R.drawable.pic_gender_female);
            }
        }
    }

    /**
     * Empty-input state: shows the grid and the "你可能会喜欢" tip, and hides the list.
     */
    private void toRecommendUI() {
        mRecyclerView.setVisibility(View.GONE);
        gridview.setVisibility(View.VISIBLE);
        txtTips.setVisibility(View.VISIBLE);
        txtTips.setText("你可能会喜欢");
    }

    /**
     * Results state: shows only the list.
     */
    private void toSearchUI() {
        mRecyclerView.setVisibility(View.VISIBLE);
        txtTips.setVisibility(View.GONE);
        gridview.setVisibility(View.GONE);
    }

    /**
     * No-results state: hides both the list and the grid and shows the "无结果" tip.
     */
    private void toSearchEmptyUI() {
        mRecyclerView.setVisibility(View.GONE);
        txtTips.setVisibility(View.VISIBLE);
        gridview.setVisibility(View.GONE);
        txtTips.setText("无结果");
    }
}
