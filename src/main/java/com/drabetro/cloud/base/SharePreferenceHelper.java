/*
 * Stores the news-detail font size in the private cms_settings preferences file.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceHelper {
    private static final String NAME = "cms_settings";
    private static final String NEWS_DETAIL_FONT_SIZE = "news_detail_font_size";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 新闻详情字体大小：0 小，1 中（默认），2 大，3 超大
     */
    public static int getNewsDetailFontSize(Context context) {
        // Returns 1 when nothing was saved. FiveNewsDetailTopView uses the value as an index into
        // four zoom levels, so it must stay within 0 to 3.
        return preferences(context).getInt(NEWS_DETAIL_FONT_SIZE, 1);
    }

    public static void setNewsDetailFontSize(Context context, int fontSize) {
        // apply writes asynchronously, but later reads already see the new value.
        preferences(context).edit().putInt(NEWS_DETAIL_FONT_SIZE, fontSize).apply();
    }
}
