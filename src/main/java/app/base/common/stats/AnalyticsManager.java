/*
 * Sends one analytics event as a fire-and-forget GET to the stat/event endpoint through the shared
 * CTMediaCloudRequest, using a single eagerly built instance.
 */
package app.base.common.stats;

import android.content.Context;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import java.util.Map;

/**
 * 数据统计：把事件发送到 CMS 服务器
 */
public class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    /**
     * @param extras 附加参数，可为 null
     */
    public void recordEvent(Context context, String event, String contentId, String siteId, String url,
                            String label, int appId, Map<String, String> extras) {
        // Any parameter whose value is null is left out of the query, extras is flattened with
        // Map.toString, and appId is an int, so it is always sent.
        CTMediaCloudRequest.getInstance().requestStat("stat/event", "event", event, "contentid", contentId,
                "siteid", siteId, "url", url, "label", label, "appid", appId,
                "extras", extras == null ? null : extras.toString());
    }
}
