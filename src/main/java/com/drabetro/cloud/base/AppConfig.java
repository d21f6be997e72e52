/*
 * Holds the type strings sent with statistics, read by index; TJs[1] is share.
 */
package com.drabetro.cloud.base;

public class AppConfig {
    /**
     * 后台统计的类型：0 阅读，1 分享
     */
    public static final String[] TJs = {"read", "share"};
}
