/*
 * One page of channels parsed by Gson; list is null when the JSON has no list key.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * 频道列表的一页
 */
public class MenuListEntity {
    private List<NewItem> list;

    public List<NewItem> getList() {
        return list;
    }
}
