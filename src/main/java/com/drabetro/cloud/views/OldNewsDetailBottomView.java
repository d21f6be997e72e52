/*
 * Adds nothing to FiveNewsDetailBottomView and shares its web view holder and added flag.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旧版新闻详情底部工具栏：与新版一样持有正文的 CmsWebView 和添加状态
 */
public class OldNewsDetailBottomView extends FiveNewsDetailBottomView {

    public OldNewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
