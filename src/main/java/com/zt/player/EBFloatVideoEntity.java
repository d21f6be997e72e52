/*
 * Event object carrying one int type code, fixed at construction.
 */
package com.zt.player;

/**
 * 悬浮视频的 EventBus 事件：1389 APP退出，1391 进入后台，1392 回到前台
 */
public class EBFloatVideoEntity {
    public final int type;

    public EBFloatVideoEntity(int type) {
        this.type = type;
    }
}
