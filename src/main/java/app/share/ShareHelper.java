/*
 * Builds the bottom dialogs used to share a news item and routes each choice to a platform share,
 * a clipboard copy, a report screen or an add/remove toggle. Every platform share goes through
 * shareToPlatform, which calls ShareSender, then reportShare for points and server statistics,
 * then sends a tracking event with the share extras. The more-action dialog also offers four font
 * sizes kept in shared preferences and a seek bar that writes the system screen brightness when
 * the app may change system settings. showShareDialog, the bottom-view variants and the callback
 * variant all funnel into showShareDialogInternal with different flags.
 */
package app.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.drabetro.cloud.activities.ReportActivity;
import com.drabetro.cloud.adapters.ShareGridAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.drabetro.cloud.jssdk.ShareSender;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.FiveNewsDetailTopView;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.widget.ThemedDialog;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.trs.ta.entity.TRSExtrasBuilder;
import com.xjmty.hmrmtzx.R;

import app.base.common.stats.AnalyticsManager;

import java.util.Map;

/**
 * 分享辅助类
 */
public class ShareHelper {


    /**
     * 是否拥有修改系统常量权限
     */
    private static boolean hasWriteSettingsPermission(Context context) {
        // Before Android 6.0 there is no runtime check for this permission, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        }
        return true;
    }

    /**
     * 跳转到修改系统常量设置界面
     */
    private static void openWriteSettings(Context context) {
        // Opens the system screen where the user can grant this package the right to modify system
        // settings; nothing waits for the result, so callers check the permission again before
        // each write.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }


    /**
     * 复制分享链接
     *
     * @param webView Nullable
     */
    public static void copyShareLink(Context mContext, NewsDetailEntity detailEntity, CmsWebView webView) {
        // The toast below is shown on every path, even when the entity is null and the web view
        // gives no URL, so nothing was copied.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (webView != null) {
            // The page's current URL is copied only when the web view opts in and the URL is http
            // or https. Any other scheme falls back to the entity's share URL, if there is one.
            if (webView.isShareCurrentUrl() && !TextUtils.isEmpty(webView.getUrl()) &&
                    (webView.getUrl().startsWith("http://") || webView.getUrl().startsWith("https://"))) {
                cmb.setText(webView.getUrl());
            } else if (detailEntity != null) {
                cmb.setText(detailEntity.getShare_url());
            }
        } else if (detailEntity != null) {
            cmb.setText(detailEntity.getShare_url());
        }
        ToastUtils.show(mContext, mContext.getString(R.string.copyto));
    }

    /**
     * 更新字体大小按钮视图
     */
    private static void updateFontSizeButtons(Context context, TextView tvSmall, TextView tvMiddle, TextView tvBig, TextView tvHuge) {
        // Each button is restyled against the stored size, so calling this after every change
        // leaves only the button matching a stored value of 0 to 3 highlighted.
        styleFontSizeButton(context, tvSmall, 0);
        styleFontSizeButton(context, tvMiddle, 1);
        styleFontSizeButton(context, tvBig, 2);
        styleFontSizeButton(context, tvHuge, 3);
    }

    /**
     * 绑定各平台分享按钮点击事件
     *
     * @param entity 新闻实体，为 null 时不做任何处理
     */
    private static void bindShareButtons(View layout, Dialog dialog, Context context, NewsDetailEntity entity) {
        // Without an entity there is nothing to share, so the buttons keep their layout defaults
        // and get no listeners.
        if (entity == null) return;

        View weiboShare = layout.findViewById(R.id.weibo_share);
        if (weiboShare != null) {
            // A platform that ShareSDK cannot provide is hidden rather than left to fail on tap.
            weiboShare.setVisibility(ShareSDK.getPlatform(SinaWeibo.NAME) == null ? View.GONE : View.VISIBLE);
            weiboShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(context, entity, 1);
                    dialog.dismiss();
                }
            });
        }

        View qqShare = layout.findViewById(R.id.qq_share);
        if (qqShare != null) {
            qqShare.setVisibility(ShareSDK.getPlatform(QQ.NAME) == null ? View.GONE : View.VISIBLE);
            qqShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(context, entity, 2);
                    dialog.dismiss();
                }
            });
        }

        View wechatShare = layout.findViewById(R.id.wechat_share);
        if (wechatShare != null) {
            wechatShare.setVisibility(ShareSDK.getPlatform(Wechat.NAME) == null ? View.GONE : View.VISIBLE);
            wechatShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(context, entity, 3);
                    dialog.dismiss();
                }
            });
        }

        View wechatMomentsShare = layout.findViewById(R.id.wechat_moments_share);
        if (wechatMomentsShare != null) {
            wechatMomentsShare.setVisibility(ShareSDK.getPlatform(WechatMoments.NAME) == null ? View.GONE : View.VISIBLE);
            wechatMomentsShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moments is code 5 and QQ Zone below is code 4 in shareToPlatform's switch;
                    // the codes do not follow the button order.
                    shareToPlatform(context, entity, 5);
                    dialog.dismiss();
                }
            });
        }

        View qqZoneShare = layout.findViewById(R.id.qq_zone_share);
        if (qqZoneShare != null) {
            qqZoneShare.setVisibility(ShareSDK.getPlatform(QZone.NAME) == null ? View.GONE : View.VISIBLE);
            qqZoneShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(context, entity, 4);
                    dialog.dismiss();
                }
            });
        }

        View reportPoster = layout.findViewById(R.id.report_poster);
        if (reportPoster != null) {
            // The report button has no platform check, so it stays visible whenever the layout
            // contains it.
            reportPoster.setOnClickListener(v -> {
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("content_title", entity.getTitle());
                intent.putExtra("content_id", entity.getContentid());
                context.startActivity(intent);
                dialog.dismiss();
            });
        }
    }

    /**
     * 设置字体大小按钮选中样式
     */
    private static void styleFontSizeButton(Context context, TextView target, int buttonSize) {
        // Precondition: the button background must be a GradientDrawable or the cast throws. The
        // selected size gets a theme-colour fill with white text, the others a white fill with
        // theme-colour text, and all get the same 1dp theme-colour stroke.
        int colorPrimary = ActivityUtils.getThemeColor(context);
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP);
        int fontSize = SharePreferenceHelper.getNewsDetailFontSize(context);
        GradientDrawable drawable = (GradientDrawable) target.getBackground();
        drawable.setStroke(strokeWidth, colorPrimary);
        drawable.setColor(fontSize == buttonSize ? colorPrimary : Color.WHITE);
        target.setTextColor(fontSize == buttonSize ? Color.WHITE : colorPrimary);
    }

    /**
     *
     * @param context 上下文对象
     * @param detailEntity 新闻详情实体类
     * @param type 分享的类型
     */
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public static void shareToPlatform(Context context, NewsDetailEntity detailEntity, int type) {
        if (detailEntity == null) {//如果实体为空，直接return
            return;
        }
        // When appId is 11 the ID gets an "st" prefix, e.g. content ID 42 becomes st42; for any
        // other app ID the content ID is used as is.
        String selfObjectID = detailEntity.getAppId() == 11 ? ("st" + detailEntity.getContentid()) : detailEntity.getContentid();
        Map<String, Object> extras = new TRSExtrasBuilder()
                .outerUrl(detailEntity.getShare_url())
                .objectName(detailEntity.getTitle())
                .objectID(selfObjectID)
                .selfObjectID(selfObjectID)
                .pageType("文章详情页")
                .build();
        //新建一个ShareSender实例
        ShareSender sender = new ShareSender(context);
        // A type outside 1 to 5 shares nothing, but it still reaches reportShare and the tracking
        // event below.
        switch (type) {//判断分享的平台，调用相应的ShareSender分享的方法
            case 1:
                //调用ShareSender的shareToSinaWeibo()方法分享
                extras.put("se_name", "新浪微博");
                sender.shareToSinaWeibo(detailEntity.getShare_url(), detailEntity.getShare_image(), detailEntity.getTitle(), detailEntity.getSummary());
                break;
            case 4:
                //调用ShareSender的shareToQZone()方法分享
                extras.put("se_name", "QQ空间");
                sender.shareToQZone(detailEntity.getShare_url(), detailEntity.getShare_image(), detailEntity.getTitle(), detailEntity.getSummary());
                break;
            case 2:
                //调用ShareSender的shareToQQ()方法分享
                extras.put("se_name", "QQ");
                sender.shareToQQ(detailEntity.getShare_url(), detailEntity.getShare_image(), detailEntity.getTitle(), detailEntity.getSummary());
                break;
            case 3:
                //调用ShareSender的shareToWechat()方法分享
                extras.put("se_name", "微信朋友");
                sender.shareToWechat(detailEntity.getShare_url(), detailEntity.getShare_image(), detailEntity.getTitle(), detailEntity.getSummary());
                break;
            case 5:
                //调用ShareSender的shareToWechatMoments()方法分享
                extras.put("se_name", "微信朋友圈");
                sender.shareToWechatMoments(detailEntity.getShare_url(), detailEntity.getShare_image(), detailEntity.getTitle(), detailEntity.getSummary());
                break;
        }
        // Sits outside the switch, so it runs for every non-null entity whatever the type.
        reportShare(context, detailEntity);
        //发送一条自定义分享事件的埋点信息
        com.trs.ta.d_2.a().onEvent("A0022",extras);
    }


    /**
     * 显示（非视频或组图新闻的）更多功能弹出框
     */
    public static void showMoreActionDialog(final Context context, final FiveNewsDetailTopView topView) {
        //得到圆角的矩形大小
        int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        //新建一个ThemedDialog
        final Dialog dialog = new ThemedDialog(context, R.style.dialog);
        //视图加载器
        LayoutInflater inflater = LayoutInflater.from(context);
        //加载新闻详情的底部弹出框
        View layout = inflater.inflate(R.layout.five_share_more_action_layout, null);
        //设置进去视图
        dialog.setContentView(layout);
        //可取消
        dialog.setCancelable(true);
        //点击消失
        dialog.setCanceledOnTouchOutside(true);
        //背景颜色
        layout.setBackground(ShapeUtils.createRectangleGradientDrawable(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, Color.WHITE));
        // The params are non-null here only because setContentView has already attached the
        // inflated layout; the layout was inflated without a parent and has none before that.
        ViewGroup.LayoutParams lp = layout.getLayoutParams();//得到布局的参数
        lp.width = DeviceUtils.getScreenWidth(context);//设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置高度
        layout.setLayoutParams(lp);//设置进去参数
        // The share buttons capture the entity once, when the dialog is built; copy_link below
        // reads it again on each click.
        bindShareButtons(layout, dialog, context, topView.getNewsDetailEntity());
        layout.findViewById(R.id.copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                copyShareLink(context, topView.getNewsDetailEntity(), topView.getWebView());//复制分享链接
            }
        });
        int primaryColor = ActivityUtils.getThemeColor(context);
        int grayColor = context.getResources().getColor(R.color.color_dedede);
        SeekBar seekBar = layout.findViewById(R.id.light_seek_bar);
        // The first layer of the progress drawable is tinted grey and the next two take the theme
        // colour.
        LayerDrawable drawable = (LayerDrawable) seekBar.getProgressDrawable();
        drawable.getDrawable(0).setColorFilter(grayColor, PorterDuff.Mode.SRC_ATOP);
        drawable.getDrawable(1).setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        drawable.getDrawable(2).setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        seekBar.invalidate();
        try {
            // The change listener is attached only after this, so setting the starting progress
            // from the current brightness does not write the setting back. If the setting is
            // missing, the bar keeps its layout default.
            seekBar.setProgress(Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS));//以当前屏幕亮度作为进度
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Without permission a drag changes nothing; the permission screen is offered at
                // the start of each touch in onStartTrackingTouch.
                if (hasWriteSettingsPermission(context)){
                    Settings.System.putInt(context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS, progress); //设置当前系统亮度
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!hasWriteSettingsPermission(context)){
                    openWriteSettings(context);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // For these app IDs the font-size row is hidden, but its buttons are still styled and
        // wired below.
        if (topView.getNewsDetailEntity() != null) {
            switch (topView.getNewsDetailEntity().appId) {
                case 2:
                case 308:
                case 700:
                    layout.findViewById(R.id.font_layout).setVisibility(View.GONE);//设置字体大小不可见，即隐藏
                    break;
            }
        }
        //小号字体
        TextView tvSmall = layout.findViewById(R.id.small_font_size);
        //中号字体
        TextView tvMiddle = layout.findViewById(R.id.middle_font_size);
        //大号字体
        TextView tvBig = layout.findViewById(R.id.big_font_size);
        //超大号字体
        TextView tvHuge = layout.findViewById(R.id.huge_font_size);
        updateFontSizeButtons(context, tvSmall, tvMiddle, tvBig, tvHuge);

        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view id not in the switch leaves fontSize equal to prev, so the click returns
                // early without saving.
                int prev = SharePreferenceHelper.getNewsDetailFontSize(context);//得到新闻详情的字体大小
                int fontSize = prev;//字体的大小分为四个标准
                switch (v.getId()) {
                    case R.id.small_font_size://点击是小号字体
                        fontSize = 0;
                        break;
                    case R.id.middle_font_size://点击是中号字体
                        fontSize = 1;
                        break;
                    case R.id.big_font_size://点击是大号字体
                        fontSize = 2;
                        break;
                    case R.id.huge_font_size://点击是超号字体
                        fontSize = 3;
                        break;
                }
                if (prev == fontSize) {//字体的大小没有变化
                    return;
                }
                // The size is saved before the buttons are restyled because styleFontSizeButton
                // reads the stored value back.
                SharePreferenceHelper.setNewsDetailFontSize(context, fontSize);//设置字体的大小
                updateFontSizeButtons(context, tvSmall, tvMiddle, tvBig, tvHuge);
                topView.onFontSizeChanged();//通知新闻详情刷新字体大小
            }
        };

        //各种字体的按钮点击
        tvSmall.setOnClickListener(click);
        tvMiddle.setOnClickListener(click);
        tvBig.setOnClickListener(click);
        tvHuge.setOnClickListener(click);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//设置窗口的位置参数
        window.setBackgroundDrawableResource(R.color.transparent);//设置窗口的背景
        dialog.show();//显示当前的窗口
    }

    /**
     * Reached only from shareToPlatform after its null check, so detailEntity is non-null. Points
     * are requested only for a non-zero appId, while statistics go out for every share. The
     * analytics URL is the entity's url, or share_url when url is empty.
     */
    private static void reportShare(Context context, NewsDetailEntity detailEntity) {
        if (detailEntity.appId != 0) {
            //得到用户登陆后的分享积分
            ActivityUtils.getIntegarl(context, "SYS_SHARE");
        }
        //用于后台统计的接口
        CTMediaCloudRequest.getInstance().requestTj(detailEntity.getContentid(), detailEntity.appId, AppConfig.TJs[1]);
        //用于数据统计
        AnalyticsManager.getInstance().recordEvent(context, "share",
                detailEntity.getContentid() + "",
                detailEntity.getSharesiteId(),
                TextUtils.isEmpty(detailEntity.getUrl()) ? detailEntity.getShare_url() : detailEntity.getUrl(), "", detailEntity.appId, null);
    }

    /**
     * 显示全屏视频的分享弹出框
     *
     * @param activity      上下文对象
     * @param detailEntity
     */
    public static void showFullVideoShareDialog(final Activity activity, final NewsDetailEntity detailEntity) {
        if (detailEntity == null) {//如果实体为空，直接return
            return;
        }
        final Dialog dialog = new ThemedDialog(activity, R.style.dialog);//新建一个ThemedDialog
        LayoutInflater inflater = LayoutInflater.from(activity);//视图加载器
        View layout = inflater.inflate(R.layout.five_fullvideo_share_dialog_layout, null);//加载新闻详情的底部弹出框
        dialog.setContentView(layout);//设置进去视图
        dialog.setCancelable(true);//可取消
        dialog.setCanceledOnTouchOutside(true);//点击消失
        ViewGroup.LayoutParams lp = layout.getLayoutParams();//得到布局的参数
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;//设置高度
        layout.setLayoutParams(lp);//设置进去参数
        // A tap on the full-screen background closes the dialog, while taps on the share buttons
        // go to their own listeners.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();//窗口的点击消失
            }
        });
        bindShareButtons(layout, dialog, activity, detailEntity);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();//获取窗口的参数
        // Window alpha applies to the whole dialog window, its content included, making it half
        // transparent.
        params.alpha = 0.5f;//透明度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//相关参数的设置
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);//设置窗口的参数
        window.setBackgroundDrawableResource(R.color.transparent);//设置窗口的背景
        dialog.show();//显示窗口

    }


    /**
     * 显示分享弹出框
     *
     * @param context
     * @param detailEntity
     */
    public static void showShareDialog(Context context, NewsDetailEntity detailEntity) {
        // No bottom view and showAdded false, so the grid never offers the add/remove entry.
        showShareDialogInternal(context, detailEntity, null, null, false, false, null);
    }

    /**
     * 显示分享弹出框
     *
     * @param context
     * @param detailEntity
     * @param bottomView
     */
    public static void showBottomShareDialog(Context context, NewsDetailEntity detailEntity, FiveNewsDetailBottomView bottomView) {
        showBottomOrOldShareDialog(context, detailEntity, bottomView, null);
    }

    /**
     * 底部工具栏界面时，显示分享弹出框
     *
     * @param context
     * @param detailEntity
     * @param bottomView
     * @param oldBottomView
     */
    public static void showBottomOrOldShareDialog(Context context, NewsDetailEntity detailEntity, FiveNewsDetailBottomView bottomView, OldNewsDetailBottomView oldBottomView) {
        // The add/remove entry is requested whenever either bottom view is given; its starting
        // state comes from bottomView if present, otherwise from oldBottomView.
        boolean showAdded = (bottomView != null || oldBottomView != null);
        boolean isAdded = false;
        if (bottomView != null) {
            isAdded = bottomView.isAdded();
        } else if (oldBottomView != null) {
            isAdded = oldBottomView.isAdded();
        }
        showShareDialogInternal(context, detailEntity, bottomView, oldBottomView, showAdded, isAdded, null);
    }

    public static void showOldShareDialog(Context context, NewsDetailEntity detailEntity, OldNewsDetailBottomView oldBottomView) {
        showBottomOrOldShareDialog(context, detailEntity, null, oldBottomView);
    }

    /**
     * 显示分享弹出框（通用）
     *
     * @param context
     * @param detailEntity
     * @param bottomView
     * @param oldBottomView
     * @param showAdded
     * @param isAdded
     * @param toggleCallback 添加/移除回调，仅在 bottomView/oldBottomView 均为 null 时调用
     */
    public static void showShareDialogInternal(Context context, NewsDetailEntity detailEntity, FiveNewsDetailBottomView bottomView, OldNewsDetailBottomView oldBottomView, boolean showAdded, boolean isAdded, ShareCallback toggleCallback) {
        if (detailEntity == null) {//如果实体为空，直接return
            return;
        }
        // The link-copy web view comes only from a bottom view, so the plain and callback variants
        // copy the entity's share URL.
        CmsWebView webView = null;
        if (bottomView != null) {
            webView = bottomView.getWebView();
        } else if (oldBottomView != null) {
            webView = oldBottomView.getWebView();
        }
        boolean appShowAdd = false;
        // Even when requested, app IDs -3 and 210 never get the add/remove entry.
        if (showAdded) {
            switch (detailEntity.appId) {
                case -3:
                case 210:
                    break;
                default:
                    appShowAdd = true;//其余类型则显示添加
                    break;
            }
        }
        final CmsWebView shareWebView = webView;
        int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        final Dialog dialog = new ThemedDialog(context, R.style.dialog);//新建一个ThemedDialog
        LayoutInflater inflater = LayoutInflater.from(context);//视图加载器
        View layout = inflater.inflate(R.layout.five_share_action_dialog_layout, null);//加载新闻详情的底部弹出框
        layout.setBackground(ShapeUtils.createRectangleGradientDrawable(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, Color.WHITE));
        dialog.setContentView(layout);//设置进去视图
        dialog.setCancelable(true);//可取消
        dialog.setCanceledOnTouchOutside(true);//点击消失
        ViewGroup.LayoutParams lp = layout.getLayoutParams();//得到布局的参数
        lp.width = DeviceUtils.getScreenWidth(context);//设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置高度
        layout.setLayoutParams(lp);//设置进去参数
        GridView gridView = layout.findViewById(R.id.share_gridview);
        // appShowAdd decides whether the adapter includes the add/remove entry, and setAdded gives
        // that entry its starting state.
        ShareGridAdapter adapter = new ShareGridAdapter(context, appShowAdd);
        adapter.setAdded(isAdded);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            dialog.dismiss();
            // Grid entry types use their own numbering, mapped here to shareToPlatform codes: e.g.
            // entry 1 (WeChat friends) becomes code 3 and entry 2 (Moments) becomes code 5.
            switch (((ShareModuleEntity) adapter.getItem(position)).type) {//判断点击的类型，进行相关的设置
                case 1:
                    ShareHelper.shareToPlatform(context, detailEntity, 3);//分享的微信好友
                    break;
                case 2:
                    ShareHelper.shareToPlatform(context, detailEntity, 5);//分享的朋友圈
                    break;
                case 3:
                    ShareHelper.shareToPlatform(context, detailEntity, 1);//分享的新浪微博
                    break;
                case 4:
                    ShareHelper.shareToPlatform(context, detailEntity, 2);//分享的QQ
                    break;
                case 5:
                    ShareHelper.shareToPlatform(context, detailEntity, 4);//分享的QQ空间
                    break;
                case 6:
                    copyShareLink(context, detailEntity, shareWebView);//复制URL
                    break;
                case 7:
                    // isAdded is the state when the dialog opened, so the adapter is set to its
                    // opposite. The toggle itself goes to bottomView first, then oldBottomView,
                    // and only if neither exists to the callback.
                    adapter.setAdded(!isAdded);
                    if (bottomView != null) {
                        bottomView.toggleAdded();
                    } else if (oldBottomView != null) {
                        oldBottomView.toggleAdded();
                    } else if (toggleCallback != null) {
                        toggleCallback.onToggle(isAdded);
                    }
                    break;
                case 10:
                    Intent intent = new Intent(context, ReportActivity.class);
                    intent.putExtra("content_title", detailEntity.getTitle());
                    intent.putExtra("content_id", detailEntity.getContentid());
                    context.startActivity(intent);
                    break;
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//设置窗口的位置参数
        window.setBackgroundDrawableResource(R.color.transparent);//设置窗口的背景
        dialog.show();//显示当前的窗口
    }

    public static void showShareDialogWithCallback(Context context, NewsDetailEntity detailEntity, boolean isAdded, ShareCallback callback) {
        // showAdded is true with no bottom views, so a tap on the add entry reaches the callback,
        // unless the app ID hides that entry.
        showShareDialogInternal(context, detailEntity, null, null, true, isAdded, callback);
    }

    /**
     * 添加/移除回调接口
     */
    public interface ShareCallback {
        /**
         * Receives the added state as it was when the dialog opened, before the toggle.
         */
        void onToggle(boolean isCurrentlyAdded);
    }
}
