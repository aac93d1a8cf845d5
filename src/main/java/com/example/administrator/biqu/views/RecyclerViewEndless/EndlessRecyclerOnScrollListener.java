package com.example.administrator.biqu.views.RecyclerViewEndless;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number when the user scrolls down to the last few items.
 * After a call it waits until the item count changes, so one page is asked for only once; a
 * list that is cleared or refilled changes the count and ends the wait.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 2;
    private final LinearLayoutManager layoutManager;
    /**
     * The first page is taken as loaded, so the first onLoadMore gets 2.
     */
    private int currentPage = 1;
    private int previousTotal;
    private boolean loading;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // previousTotal starts at 0, so the first scroll over a filled list only records its
        // count.
        if (total != previousTotal) {
            loading = false;
            previousTotal = total;
        }
        // Only downward scrolls count. With 20 items this fires once the last visible position is
        // 17 or more.
        if (dy > 0 && !loading && layoutManager.findLastVisibleItemPosition() >= total - 1 - VISIBLE_THRESHOLD) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        onSateChange(newState);
    }

    public abstract void onLoadMore(int currentPage);

    /**
     * Receives RecyclerView.SCROLL_STATE_* on every change of the scroll state.
     */
    public abstract void onSateChange(int state);
}
