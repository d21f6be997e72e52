/*
 * Tracks whether the app is in the foreground by counting activity lifecycle callbacks, and posts
 * EventBus events when the app goes to the background, comes back, or loses its last activity. All
 * state comes from the callbacks object that getLifecycleCallbacks returns, and it changes only
 * after that object is registered with the Application. When a stop drops the started count to
 * zero, the background time is recorded. A later start compares the current time against it to
 * decide whether to report an app open to the server.
 */
package app.share;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.xjmty.hmrmtzx.R;
import com.zt.player.EBFloatVideoEntity;

import de.greenrobot.event.EventBus;

/**
 * APP前后台状态跟踪
 */
public class AppLifecycleTracker {

    /**
     * Lazily created process-wide instance, so every caller shares one set of counters.
     */
    private static AppLifecycleTracker instance;
    // 已启动的 Activity 数量（计数为 0 时视作 APP 切换到后台）
    private int startedCount = 0;
    /**
     * Counts activities created but not yet destroyed; reaching zero in onActivityDestroyed is
     * treated as the app being fully closed.
     */
    private int createdCount = 0;
    private boolean inBackground = false;
    /**
     * Written only together with inBackground = true, so it is read only after a real switch to
     * the background.
     */
    private long backgroundTimeMillis;

    public static AppLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (AppLifecycleTracker.class) {
                if (instance == null) {
                    instance = new AppLifecycleTracker();
                }
            }
        }
        return instance;
    }

    public int getCreatedCount() {
        return createdCount;
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            createdCount++;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            createdCount--;
            if (createdCount == 0) {
                onAppExit();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // inBackground starts false, so the very first activity start neither reports nor
            // posts the foreground event. Example: stopped at time t and started again 20 s later
            // gives 20000 ms, below 30000, so only the foreground event is posted.
            if (inBackground) {
                //inBackground = true 时视作从后台切换到前台
                if (System.currentTimeMillis() - backgroundTimeMillis >= 30000L) {
                    //APP回到前台时间间隔不小于0.5分钟，需要上报打开APP的事件
                    reportAppStart();
                }
                onReturnToForeground();
            }
            inBackground = false;
            startedCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            // Moving from one activity to another does not reach zero, because the new activity
            // starts before the old one stops. Only when the last visible activity stops does the
            // count hit zero.
            if (startedCount == 0) {
                //当计数为 0 时视作切换到后台
                inBackground = true;
                backgroundTimeMillis = System.currentTimeMillis();
                onEnterBackground();
                // The toast text is a format string filled with the app name taken from a
                // library's resources.
                ToastUtils.show(activity, String.format(activity.getString(R.string.app_switch_background),
                        activity.getString(com.trs.ta.R.string.app_name)));
            }
        }
    };

    /**
     * APP从后台切换回前台
     */
    private void onReturnToForeground() {
        EventBus.getDefault().post(new EBFloatVideoEntity(1392));
    }

    /**
     * APP进入后台
     */
    private void onEnterBackground() {
        EventBus.getDefault().post(new EBFloatVideoEntity(1391));
    }

    /**
     * APP被完全关闭退出
     */
    private void onAppExit() {
        EventBus.getDefault().post(new EBFloatVideoEntity(1389));
    }

    /**
     * 上报打开APP事件
     */
    private void reportAppStart() {
        // The subscriber ignores both the result and any error, so a failed report is dropped
        // without notice.
        CTMediaCloudRequest.getInstance().requestAppStartTj("start", String.class, new rx.Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
            }
        });
    }
}
