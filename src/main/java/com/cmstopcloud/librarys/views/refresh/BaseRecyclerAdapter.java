/*
 * Base for list adapters that keep their rows in mList and leave holder creation and binding to
 * subclasses. The row count is always the size of mList, and clear and appendToList change the
 * list and then redraw every row. A click listener is attached to each holder once, when it is
 * created, and it forwards the clicked row's adapter position.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基础适配器：数据在 mList 中，子类实现 createHolder 和 bindItem，点击一行回调 OnItemClickListener.itemClick
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.ViewHolder> {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public List<T> getList() {
        return mList;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * The list must not be null, since ArrayList.addAll throws on null; callers such as
     * TvBroadcastFragment check for null first.
     */
    public void appendToList(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public abstract void bindItem(RecyclerViewWithHeaderFooter.ViewHolder holder, int position);

    public abstract RecyclerViewWithHeaderFooter.ViewHolder createHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewWithHeaderFooter.ViewHolder holder = createHolder(parent, viewType);
        // The listener field is read at click time, so a listener set after holders exist still
        // receives clicks, and getAdapterPosition gives the row's current position rather than the
        // one it had when the holder was created.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.itemClick(holder.getAdapterPosition(), v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        void itemClick(int position, android.view.View contentView);
    }
}
