/*
 * Sends GET requests to the CMS server and delivers the parsed reply to a subscriber. Each public
 * method builds its URL with url; request then runs get on a single worker thread and hands the
 * result or error to the subscriber on the main thread. baseUrl is shared state that init sets
 * once from the Application, and it must be set before any request is built.
 */
package com.drabetro.ctmediacloud;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.xjmty.hmrmtzx.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * CMS 服务器的请求：在后台线程上做 HTTP GET，把 JSON 转成给定的实体类（String 类得到原文），
 * 在主线程上交给订阅者
 */
public class CTMediaCloudRequest {
    private static CTMediaCloudRequest instance;
    /**
     * Each task is posted to the main looper, so subscriber callbacks can safely touch views.
     */
    private static final Scheduler MAIN = Schedulers.from(
            command -> new Handler(Looper.getMainLooper()).post(command));

    /**
     * A single thread runs requests one at a time, in the order they were subscribed.
     */
    private final Scheduler worker = Schedulers.from(Executors.newSingleThreadExecutor());
    private final Gson gson = new Gson();
    private String baseUrl;

    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            instance = new CTMediaCloudRequest();
        }
        return instance;
    }

    /**
     * 由 Application 调用：服务器地址取自资源 cms_base_url
     */
    public static void init(Context context) {
        getInstance().baseUrl = context.getString(R.string.cms_base_url);
    }

    /**
     * 电视、广播频道列表
     */
    public <T> void requestTvBroadcast(int pageNo, int pageSize, String keyword, int listType, String areaId,
                                       Class<T> cls, Subscriber<T> subscriber) {
        request(url("tv/broadcast", "pageNo", pageNo, "pageSize", pageSize, "keyword", keyword,
                "listType", listType, "areaId", areaId), cls, subscriber);
    }

    /**
     * 点播频道列表，从 trsUrl 加载
     */
    public <T> void requestDemand(int siteId, String trsUrl, Class<T> cls, Subscriber<T> subscriber) {
        // trsUrl is used as the full address, with no baseUrl and no extra parameters.
        request(trsUrl, cls, subscriber);
    }

    /**
     * 后台统计（阅读、分享等），不关心结果
     */
    public void requestTj(String contentid, int appId, String type) {
        requestStat("stat/tj", "contentid", contentid, "appid", appId, "type", type);
    }

    /**
     * 打开APP的统计
     */
    public <T> void requestAppStartTj(String type, Class<T> cls, Subscriber<T> subscriber) {
        request(url("stat/appstart", "type", type), cls, subscriber);
    }

    /**
     * 其余统计接口：path 加上成对的参数名和值，不关心结果
     */
    public void requestStat(String path, Object... params) {
        // The subscriber ignores every callback, so a failed statistics call goes unnoticed.
        request(url(path, params), String.class, new Subscriber<String>() {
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

    private String url(String path, Object... params) {
        // path is appended straight onto baseUrl, so together they must form a full URL.
        Uri.Builder builder = Uri.parse(baseUrl + path).buildUpon();
        // params alternate name and value, and a null value drops its pair; for example, ("a", 1,
        // "b", null) yields ?a=1.
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                builder.appendQueryParameter((String) params[i], String.valueOf(params[i + 1]));
            }
        }
        return builder.build().toString();
    }

    private <T> void request(String url, Class<T> cls, Subscriber<T> subscriber) {
        Observable.fromCallable(() -> get(url, cls))
                .subscribeOn(worker)
                .observeOn(MAIN)
                .subscribe(subscriber);
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String url, Class<T> cls) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            // Any status other than 200 becomes an IOException carrying the code and URL, which
            // reaches the subscriber's onError.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // String.class returns the raw body; any other class is parsed by Gson.
            return cls == String.class ? (T) body : gson.fromJson(body, cls);
        } finally {
            // The connection is released whether reading succeeds or throws.
            connection.disconnect();
        }
    }
}
