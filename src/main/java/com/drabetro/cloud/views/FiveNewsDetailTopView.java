/*
 * Keeps the news entity and the body CmsWebView given by bindData, and sets the body's text zoom
 * from the saved font size.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.webview.CmsWebView;

/**
 * 新闻详情顶部栏：持有新闻实体和正文的 CmsWebView
 */
public class FiveNewsDetailTopView extends LinearLayout {
    /**
     * 字体大小 0 到 3 对应的正文缩放比例（百分比）
     */
    private static final int[] TEXT_ZOOMS = {85, 100, 115, 130};
    private NewsDetailEntity newsDetailEntity;
    private CmsWebView webView;

    public FiveNewsDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(NewsDetailEntity newsDetailEntity, CmsWebView webView) {
        this.newsDetailEntity = newsDetailEntity;
        this.webView = webView;
    }

    public NewsDetailEntity getNewsDetailEntity() {
        return newsDetailEntity;
    }

    public CmsWebView getWebView() {
        return webView;
    }

    /**
     * 按保存的字体大小设置正文字号
     */
    public void onFontSizeChanged() {
        if (webView != null) {
            // The saved size indexes TEXT_ZOOMS; for example, size 2 gives 115 percent, and any
            // value outside 0 to 3 would throw. Before bindData the web view is null, and the call
            // does nothing.
            webView.getSettings().setTextZoom(TEXT_ZOOMS[SharePreferenceHelper.getNewsDetailFontSize(getContext())]);
        }
    }
}
