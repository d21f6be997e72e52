/*
 * Holds a news item's identifiers, text and sharing data, filled by Gson from JSON keys that match
 * the field names exactly.
 */
package com.drabetro.cloud.entities;

/**
 * 新闻详情，由服务器 JSON 解析得到
 */
public class NewsDetailEntity {
    /**
     * This field is an int, so it reads 0 when the key is absent, while the String fields read
     * null.
     */
    public int appId;
    private String contentid;
    private String title;
    private String summary;
    private String url;
    private String share_url;
    private String share_image;
    private String sharesiteId;

    public int getAppId() {
        return appId;
    }

    public String getContentid() {
        return contentid;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public String getSharesiteId() {
        return sharesiteId;
    }
}
