/*
 * Builds one TextView tab per title, ties tab clicks to the ViewPager, and listens for page
 * changes so the selected tab always matches the current page. Selection colours the chosen tab in
 * the theme colour and every other tab in dark grey.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.ActivityUtils;

import java.util.List;

/**
 * 标签栏：每个标题一个标签，点击切换 ViewPager，并随 ViewPager 的翻页标出当前标签
 */
public class TabMagicIndicator extends LinearLayout {
    /**
     * Read only while tabs are built, so set it before bindViewPager; changing it later leaves
     * existing tabs as they are.
     */
    private boolean adjustMode;

    public TabMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param adjustMode true 时各标签平分宽度，否则按内容宽度排列
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void bindViewPager(Context context, List<String> titles, ViewPager viewPager) {
        // Old tabs are removed first, because select assumes every child is a tab TextView in
        // title order.
        removeAllViews();
        // Converts 12 dp to pixels; for example, 24 px at density 2.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(context);
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, adjustMode ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the page already shown, since the listener only fires on later page changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        int themeColor = ActivityUtils.getThemeColor(getContext());
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? themeColor : Color.DKGRAY);
        }
    }
}
