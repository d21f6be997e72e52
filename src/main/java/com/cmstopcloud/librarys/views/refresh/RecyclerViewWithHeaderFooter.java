package com.cmstopcloud.librarys.views.refresh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表控件的公共部分；a_2 的各行使用其中的 b_2
 */
public class RecyclerViewWithHeaderFooter {

    /**
     * 列表行的 ViewHolder
     */
    public static class b_2 extends RecyclerView.ViewHolder {
        public b_2(View itemView) {
            super(itemView);
        }
    }
}
