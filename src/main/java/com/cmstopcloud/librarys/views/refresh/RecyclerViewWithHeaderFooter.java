/*
 * Holds the ViewHolder type that BaseRecyclerAdapter rows use; it adds nothing to
 * RecyclerView.ViewHolder beyond wrapping the row view.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表控件的公共部分；BaseRecyclerAdapter 的各行使用其中的 ViewHolder
 */
public class RecyclerViewWithHeaderFooter {

    /**
     * 列表行的 ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
