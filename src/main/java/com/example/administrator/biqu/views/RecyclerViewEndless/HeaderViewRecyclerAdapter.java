/*
 * Wraps another RecyclerView adapter and puts header views at positions 0..n-1 ahead of its items.
 * Item count, view types, holder creation and binding are each split at the header count. An
 * observer on the wrapped adapter forwards its change notices with positions shifted by that
 * count.
 */
package com.example.administrator.biqu.views.RecyclerViewEndless;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views at positions 0..n-1 ahead of the wrapped adapter's items, and passes the
 * wrapped adapter's change notifications on with positions shifted past the headers.
 */
@SuppressWarnings("unchecked")
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i uses view type Integer.MIN_VALUE + i; with 2 headers those are MIN_VALUE and
     * MIN_VALUE+1. The wrapped adapter's view types must stay outside this range, or
     * onCreateViewHolder would build a header holder for them.
     */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private final RecyclerView.Adapter wrapped;
    private final List<View> headers = new ArrayList<>();

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        wrapped = adapter;
        // The shift uses the header count at the time of the notice. For example, with 2 headers,
        // an insert at wrapped position 0 becomes notifyItemRangeInserted(2, 1).
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Forwarded as a single move notice with both positions shifted; itemCount is not
                // passed on.
                notifyItemMoved(fromPosition + headers.size(), toPosition + headers.size());
            }
        });
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null)
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headers.add(view);
        // The new header is placed after the existing headers, so every wrapped item's position
        // grows by one.
        notifyItemInserted(headers.size() - 1);
    }

    @Override
    public int getItemCount() {
        return headers.size() + wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? HEADER_TYPE + position : wrapped.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type in the header range is mapped back to its header view; any other type is
        // created by the wrapped adapter.
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size())
            return new RecyclerView.ViewHolder(headers.get(viewType - HEADER_TYPE)) {
            };
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers are already-built views and need no binding; wrapped items get their position
        // minus the header count.
        if (position >= headers.size()) wrapped.onBindViewHolder(holder, position - headers.size());
    }
}
