/*
 * Sets up the app at process start: CTMediaCloudRequest gets its server address before any request
 * can run, and AppLifecycleTracker's callbacks are then registered so they see every activity.
 */
package com.drabetro.cloud;

import android.app.Application;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import app.share.AppLifecycleTracker;

/**
 * 应用入口：设置 CMS 服务器地址，注册前后台状态跟踪
 */
public class CloudApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CTMediaCloudRequest.init(this);
        registerActivityLifecycleCallbacks(AppLifecycleTracker.getInstance().getLifecycleCallbacks());
    }
}
