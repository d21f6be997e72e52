package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ShareSDK share service, which can't be had here. The five platforms the app
 * names are registered; a share is kept in {@link #SENT} instead of reaching a platform.
 */
public class ShareSDK {
    private static final List<String> REGISTERED = Arrays.asList(
            "SinaWeibo", "QQ", "QZone", "Wechat", "WechatMoments");
    /** Every share sent, oldest first. */
    public static final List<Platform.ShareParams> SENT = new ArrayList<>();

    /** @return the platform, or null when it is not registered */
    public static Platform getPlatform(String name) {
        return REGISTERED.contains(name) ? new Platform(name) : null;
    }
}
