/*
 * Holds the body CmsWebView and an added flag for the detail toolbar, and draws nothing itself.
 * The flag starts false and toggleAdded flips it; nothing here saves it, so every new instance
 * starts false again.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabetro.cloud.webview.CmsWebView;

/**
 * 新闻详情底部工具栏：持有正文的 CmsWebView 和添加状态
 */
public class FiveNewsDetailBottomView extends LinearLayout {
    private CmsWebView webView;
    private boolean added;

    public FiveNewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebView(CmsWebView webView) {
        this.webView = webView;
    }

    public CmsWebView getWebView() {
        return webView;
    }

    public boolean isAdded() {
        return added;
    }

    public void toggleAdded() {
        added = !added;
    }
}
