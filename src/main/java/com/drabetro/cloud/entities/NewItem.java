/*
 * One channel's title and thumbnail, filled by Gson from keys of the same names.
 */
package com.drabetro.cloud.entities;

/**
 * 频道列表中的一个频道
 */
public class NewItem {
    private String title;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
