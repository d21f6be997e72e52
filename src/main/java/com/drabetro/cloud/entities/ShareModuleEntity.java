/*
 * The fields stay mutable so ShareGridAdapter can change titleRes after construction; type holds
 * that adapter's cell codes.
 */
package com.drabetro.cloud.entities;

/**
 * 分享面板中的一项
 */
public class ShareModuleEntity {
    public int type;
    public int titleRes;
    public int iconRes;

    public ShareModuleEntity(int type, int titleRes, int iconRes) {
        this.type = type;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
