package cn.sharesdk.wechat.friends;

/** Stand-in for ShareSDK's Wechat platform (see cn.sharesdk.framework.ShareSDK): its name only. */
public class Wechat {
    public static final String NAME = "Wechat";
}
