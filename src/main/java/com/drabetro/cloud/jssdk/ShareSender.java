/*
 * Each public method names one ShareSDK platform and passes the same four values to share, which
 * fills a ShareParams and hands it to that platform. The constructor keeps no state, so one
 * instance can share to any platform.
 */
package com.drabetro.cloud.jssdk;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 通过 ShareSDK 把链接、图片、标题和摘要分享到各平台
 */
public class ShareSender {
    /**
     * @param context 调用方的上下文；各平台分享不需要它
     */
    public ShareSender(Context context) {
    }

    public void shareToSinaWeibo(String url, String image, String title, String summary) {
        share(SinaWeibo.NAME, url, image, title, summary);
    }

    public void shareToQZone(String url, String image, String title, String summary) {
        share(QZone.NAME, url, image, title, summary);
    }

    public void shareToQQ(String url, String image, String title, String summary) {
        share(QQ.NAME, url, image, title, summary);
    }

    public void shareToWechat(String url, String image, String title, String summary) {
        share(Wechat.NAME, url, image, title, summary);
    }

    public void shareToWechatMoments(String url, String image, String title, String summary) {
        share(WechatMoments.NAME, url, image, title, summary);
    }

    private void share(String platformName, String url, String image, String title, String summary) {
        // When ShareSDK returns no platform for the name, the call returns without sharing and
        // without reporting anything to the caller.
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setUrl(url);
        params.setImageUrl(image);
        params.setTitle(title);
        // The summary goes in as the share text; url and image are passed on exactly as given.
        params.setText(summary);
        platform.share(params);
    }
}
