/*
 * A generic RecyclerView adapter that keeps a list of items and hands view work to other objects:
 * the OnViewHolderListener creates every holder, and each holder's onBind fills its row from the
 * item at its position. The methods that change data edit mDatas in place and then tell
 * RecyclerView what changed. The adding methods skip items that the list already contains, as
 * judged by contains (equals). An optional Sort callback reorders the whole list after add or
 * replace. If an OnItemClickListener is set before rows are bound, each bound row reports clicks
 * and long clicks with its view, position and item.
 */
package com.example.administrator.biqu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.biqu.utils.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class RecyclerViewAdapter<T, VH extends RecyclerViewHolder<T>> extends RecyclerView.Adapter<RecyclerViewHolder<T>> {

    //存放数据集合
    public List<T> mDatas;
    public Context mContext;
    public OnViewHolderListener mOnViewHolderListener;
    private int layoutId;
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public RecyclerViewAdapter(Context context, List<T> datas, OnViewHolderListener onViewHolderListener) {
        this.mContext = context;
        this.mOnViewHolderListener = onViewHolderListener;
        // A null list becomes an empty ArrayList, so later methods can use mDatas without null
        // checks. A non-null list is stored as given, so the caller's list and this adapter share
        // the same contents.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public RecyclerViewAdapter(Context context, OnViewHolderListener onViewHolderListener) {
        // Passing null here means the adapter starts with an empty list.
        this(context, null, onViewHolderListener);
        this.mContext = context;
        this.mOnViewHolderListener = onViewHolderListener;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    //追加数据源
    public void setDatas(List<T> datas, boolean isReplaceDatas) {
        // With isReplaceDatas false this appends. With mDatas [a,b] and datas [b,c] the result is
        // [a,b,c]; with true it is [b,c]. A repeat inside datas is added once, because contains
        // also sees items added earlier in this loop.
        if (isReplaceDatas) mDatas.clear();
        for (T t : datas) {
            if (!mDatas.contains(t)) {
                mDatas.add(t);
            }
        }
        this.notifyDataSetChanged();
    }

    //添加新的数据源做排序
    public void add(T data, Sort<T> sort) {
        // A duplicate changes nothing and sends no notification. Otherwise the item is appended,
        // and sort then reorders the entire list before the refresh.
        if (!mDatas.contains(data)) {
            mDatas.add(data);
            if (sort != null) sort.onSort(mDatas);
            this.notifyDataSetChanged();
        }
    }

    //替换某个位置的数据源做排序
    public void replace(int position, T data, Sort<T> sort) {
        if (!mDatas.contains(data)) {
            // A position at or past the end appends instead of replacing: with 3 items and
            // position 5 the item lands at index 3. If data is already anywhere in the list,
            // nothing changes.
            if (position >= getItemCount()) {
                mDatas.add(data);
            } else {
                mDatas.set(position, data);
            }
            if (sort != null) sort.onSort(mDatas);
            this.notifyDataSetChanged();
        }
    }

    //替换
    public void setItem(T data, int position) {
        // No duplicate check is made here, and position must lie within 0..size-1 for List.set.
        mDatas.set(position, data);
        this.notifyDataSetChanged();
    }

    //在集合头部插入
    public void addDatasHead(List<T> datas) {
        // New items keep their incoming order and go before the existing ones: mDatas [c] plus
        // datas [a,b,c] gives [a,b,c]. Repeats inside datas are not filtered, because only mDatas
        // is checked.
        List<T> list = new ArrayList<>();
        for (T t : datas) {
            if (!mDatas.contains(t)) {
                list.add(t);
            }
        }
        mDatas.addAll(0, list);
        this.notifyDataSetChanged();
    }

    //移除指定数据源
    public void removeItem(int position) {
        mDatas.remove(position);
        // The rows after the removed one are announced as changed too, so they are rebound with
        // their new positions.
        this.notifyItemRemoved(position);
        // The range runs from the removed index to the new end. With 5 items and position 1, the
        // size becomes 4 and the range (1, 3) covers indexes 1 to 3.
        this.notifyItemRangeChanged(position, mDatas.size() - position);
    }

    //清除数据
    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
        }
        this.notifyDataSetChanged();
    }

    //移除指定数据源
    public void removeItem(T data) {
        // Only the first equal element is removed; if none exists the list is unchanged but the
        // full refresh still runs.
        mDatas.remove(data);
        this.notifyDataSetChanged();
    }

    public T getItem(int position) {
        // An empty list gives null instead of throwing, but on a non-empty list an out-of-range
        // position still throws.
        return this.mDatas.isEmpty() ? null : this.mDatas.get(position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the one kind of holder the listener returns, and
        // the listener must have been supplied.
        return mOnViewHolderListener.onCreate();
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        if (mDatas != null) {
            // The position is captured at bind time; removeItem(int) has the rows after it rebound,
            // so clicks report the current position.
            final int mPosition = holder.getAdapterPosition();
            holder.onBind(position, mDatas.get(position));
            if (mOnItemClickListener != null) {
                // Handlers are set again on every bind, so a recycled view does not keep the
                // previous row's handler while a listener is set.
                holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The item is read from mDatas at click time using the position given to
                        // this bind.
                        mOnItemClickListener.onItemClick(holder.itemView, mPosition, mDatas.get(position));
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickListener.onItemLongClick(holder.itemView, mPosition, mDatas.get(position));
                        // Returning true consumes the long press, so the click handler does not
                        // also fire.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * 接口初始化 生成ViewHolder
     */
    public interface OnViewHolderListener {
        /**
         * Called once for each new row view RecyclerView asks for; the returned holder's itemView
         * must not already be attached to a parent.
         */
        RecyclerViewHolder onCreate();
    }

    /**
     * 每个条目的点击事件监听器
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);

        void onItemLongClick(View view, int position, T data);
    }

    /**
     * 添加排序规则
     */
    public interface Sort<T> {
        /**
         * The adapter ignores any result, so the implementation must reorder the given list in
         * place.
         */
        void onSort(List<T> list);
    }
}
