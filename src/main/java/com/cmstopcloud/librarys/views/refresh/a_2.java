package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基础适配器：数据在 mList 中，子类实现 createHolder 和 bindItem，点击一行回调 e_2.itemClick
 */
public abstract class a_2<T> extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.b_2> {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    private e_2 onItemClickListener;

    public a_2(Context context) {
        mContext = context;
    }

    public List<T> getList() {
        return mList;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void appendToList(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(e_2 listener) {
        onItemClickListener = listener;
    }

    public abstract void bindItem(RecyclerViewWithHeaderFooter.b_2 holder, int position);

    public abstract RecyclerViewWithHeaderFooter.b_2 createHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerViewWithHeaderFooter.b_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewWithHeaderFooter.b_2 holder = createHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.itemClick(holder.getAdapterPosition(), v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.b_2 holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface e_2 {
        void itemClick(int position, android.view.View contentView);
    }
}
