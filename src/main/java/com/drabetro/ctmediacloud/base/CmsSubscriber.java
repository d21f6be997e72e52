/*
 * Adapts an Rx Subscriber to two callbacks: each value goes to onSuccess, and an error's message
 * goes to onFailure.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

import rx.Subscriber;

/**
 * CMS 请求的回调，CTMediaCloudRequest 在主线程上调用 onSuccess 或 onFailure
 */
public abstract class CmsSubscriber<T> extends Subscriber<T> {
    /**
     * @param context 调用方的上下文；回调不需要它
     */
    public CmsSubscriber(Context context) {
    }

    public abstract void onSuccess(T t);

    /**
     * @param errStr 错误信息
     */
    public abstract void onFailure(String errStr);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The message may be null for exceptions built without one; HTTP errors from
        // CTMediaCloudRequest carry the status code and URL.
        onFailure(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
