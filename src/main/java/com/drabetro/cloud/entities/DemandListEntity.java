/*
 * Gson fills these fields from JSON keys of the same names, so renaming a field breaks parsing;
 * absent keys, including list, leave the field null.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * 点播频道列表
 */
public class DemandListEntity {
    private List<DemandEntity> list;

    public List<DemandEntity> getList() {
        return list;
    }

    /**
     * One on-demand channel: its title, icon and address, each null when its key is missing.
     */
    public static class DemandEntity {
        private String channelTitle;
        private String channelIcon;
        private String channelUrl;

        public String getChannelTitle() {
            return channelTitle;
        }

        public String getChannelIcon() {
            return channelIcon;
        }

        public String getChannelUrl() {
            return channelUrl;
        }
    }
}
