package cn.sharesdk.wechat.moments;

/** Stand-in for ShareSDK's WechatMoments platform (see cn.sharesdk.framework.ShareSDK): its name only. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
