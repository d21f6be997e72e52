/*
 * Small helpers: one reads the theme colour from resources, and one sends a fire-and-forget
 * request to stat/integarl for the points earned by an action type.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.xjmty.hmrmtzx.R;

public class ActivityUtils {

    public static int getThemeColor(Context context) {
        return context.getResources().getColor(R.color.theme_color);
    }

    /**
     * 向服务器请求某个操作（如 SYS_SHARE）的积分
     */
    public static void getIntegarl(Context context, String type) {
        CTMediaCloudRequest.getInstance().requestStat("stat/integarl", "type", type);
    }
}
