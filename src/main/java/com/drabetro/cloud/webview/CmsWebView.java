/*
 * WebView that only stores whether share and copy-link should use the page's current address; the
 * flag starts false, and nothing here acts on it.
 */
package com.drabetro.cloud.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 新闻正文 WebView；页面可选择让分享和复制链接使用当前地址
 */
public class CmsWebView extends WebView {
    private boolean shareCurrentUrl;

    public CmsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isShareCurrentUrl() {
        return shareCurrentUrl;
    }

    public void setShareCurrentUrl(boolean shareCurrentUrl) {
        this.shareCurrentUrl = shareCurrentUrl;
    }
}
