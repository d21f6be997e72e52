/*
 * Builds the fixed list of share-panel cells and renders each one as a centred TextView with its
 * icon above the title. The add cell is one shared object, so setAdded can retitle it in place and
 * then redraw the grid.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.entities.ShareModuleEntity;
import com.xjmty.hmrmtzx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板的宫格：1 微信好友，2 朋友圈，3 微博，4 QQ，5 QQ空间，6 复制链接，7 添加/移除（仅在提供时），10 举报
 */
public class ShareGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<ShareModuleEntity> items = new ArrayList<>();
    /**
     * Kept in a field even when showAdd is false, so setAdded still works but has nothing visible
     * to change.
     */
    private final ShareModuleEntity addItem = new ShareModuleEntity(7, R.string.share_add, R.drawable.share_add);

    public ShareGridAdapter(Context context, boolean showAdd) {
        this.context = context;
        items.add(new ShareModuleEntity(1, R.string.share_wechat, R.drawable.share_wechat));
        items.add(new ShareModuleEntity(2, R.string.share_wechat_moments, R.drawable.share_wechat_moments));
        items.add(new ShareModuleEntity(3, R.string.share_weibo, R.drawable.share_weibo));
        items.add(new ShareModuleEntity(4, R.string.share_qq, R.drawable.share_qq));
        items.add(new ShareModuleEntity(5, R.string.share_qq_zone, R.drawable.share_qq_zone));
        items.add(new ShareModuleEntity(6, R.string.copy_link, R.drawable.share_copy_link));
        // The add cell goes between copy-link and report, which moves report: with showAdd it is
        // at position 7 of 8 cells, and without it at position 6 of 7.
        if (showAdd) {
            items.add(addItem);
        }
        items.add(new ShareModuleEntity(10, R.string.report, R.drawable.share_report));
    }

    /**
     * 已添加时添加项显示“移除”，否则显示“添加”
     */
    public void setAdded(boolean added) {
        // Only the title changes; the icon stays share_add in both states.
        addItem.titleRes = added ? R.string.share_remove : R.string.share_add;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep their old text and icon, so every property is set again below.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        ShareModuleEntity item = items.get(position);
        view.setGravity(Gravity.CENTER);
        view.setText(item.titleRes);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        return view;
    }
}
