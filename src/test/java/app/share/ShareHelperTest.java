/*
 * Drives ShareHelper's dialogs and share calls on a bare Robolectric activity. Results are read
 * only from outside: the grid adapter of the latest dialog, the clipboard, the latest toast,
 * started intents, ShareSDK.SENT, the events list reached through d_2.a(), and the statistics
 * paths that CmsStubServer records. setUp starts the server and clears SENT and the events, so
 * reads such as SENT.get(0) and events.get(0) see only the current test's calls. tearDown closes
 * the activity, then stops the server through TestSupport.stop, which first waits for pending
 * requests. The grid helpers find items by type field, not by position.
 */
package app.share;

import static com.drabetro.cloud.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import cmsserver.CmsStubServer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.activities.ReportActivity;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.FiveNewsDetailTopView;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.cloud.webview.CmsWebView;
import com.google.gson.Gson;
import com.trs.ta.d_2;
import com.xjmty.hmrmtzx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** ShareHelper's dialogs, sharing, copy link, more actions and report, on an activity. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    /**
     * Serves as the entity's share_url and as the value expected in sent params and on the
     * clipboard whenever copy link falls back from the web view's URL.
     */
    private static final String SHARE_URL = "https://cms.example/share/123";
    private CmsStubServer server;
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // SENT is a static list, so entries from earlier tests in the same JVM would remain. The
        // events list is cleared for the same reason, since both are read by index from 0.
        ShareSDK.SENT.clear();
        d_2.a().events.clear();
    }

    @After
    public void tearDown() throws Exception {
        controller.close();
        TestSupport.stop(server);
    }

    /**
     * Gson reads this lenient literal (unquoted keys, single quotes) into fields by their JSON
     * names. url is empty, share_url and share_image are fixed, and only appId varies, because the
     * tests show the dialogs and statistics branching on it.
     */
    private static NewsDetailEntity news(int appId) {
        return new Gson().fromJson("{appId: " + appId + ", contentid: '123', title: '标题', summary: '摘要', url: '',"
                + " share_url: '" + SHARE_URL + "', share_image: 'https://cms.example/123.png', sharesiteId: '9'}",
                NewsDetailEntity.class);
    }

    /**
     * Reads the grid from whichever dialog opened last, so call it again after each show call; a
     * held reference would still point at the earlier dialog.
     */
    private static GridView grid() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
    }

    /**
     * Lists each adapter item's type in adapter order. word and tap look positions up in this
     * list, so a type absent from the grid gives position -1.
     */
    private static List<Integer> types(GridView grid) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            types.add(((ShareModuleEntity) grid.getAdapter().getItem(i)).type);
        }
        return types;
    }

    /**
     * Asks the adapter for a fresh item view at the type's position and reads its text, which
     * works only while the item view itself is a TextView.
     */
    private static String word(GridView grid, int type) {
        return ((TextView) grid.getAdapter().getView(types(grid).indexOf(type), null, grid)).getText().toString();
    }

    private static void tap(GridView grid, int type) {
        int position = types(grid).indexOf(type);
        // performItemClick calls the grid's item-click listener with the position as both position
        // and id, as a user tap would, without needing a laid-out child.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private String clip() {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    private List<String> platformsSent() {
        List<String> platforms = new ArrayList<>();
        for (Platform.ShareParams params : ShareSDK.SENT) {
            platforms.add(params.platform);
        }
        return platforms;
    }

    @Test
    public void shareDialogGridHasEachItemWithItsWord() {
        // With appId 5 the plain share dialog holds types 1 to 6 and 10 and no 7; the bottom-view
        // variant below adds type 7.
        ShareHelper.showShareDialog(activity, news(5));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 10), types(grid()));
        assertEquals("新浪微博", word(grid(), 3));
        assertEquals("举报", word(grid(), 10));

        FiveNewsDetailBottomView bottomView = new FiveNewsDetailBottomView(activity, null);
        ShareHelper.showBottomShareDialog(activity, news(5), bottomView);
        GridView grid = grid();
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 10), types(grid));
        assertEquals("添加", word(grid, 7));
        // Tapping type 7 passes the add action to the bottom view given to the dialog and
        // dismisses the dialog.
        tap(grid, 7);
        assertTrue(bottomView.isAdded());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gridTypesMapToPlatforms() {
        // Each tap dismisses its dialog after one share, so a new dialog is opened for every type.
        // SENT then lists platforms in tap order: grid type 1 gives Wechat, and so on up to 5,
        // which gives QZone.
        for (int type = 1; type <= 5; type++) {
            ShareHelper.showShareDialog(activity, news(5));
            tap(grid(), type);
        }
        assertEquals(Arrays.asList("Wechat", "WechatMoments", "SinaWeibo", "QQ", "QZone"), platformsSent());
    }

    @Test
    public void addItemTogglesTheOfferingViewOrCallback() {
        OldNewsDetailBottomView oldView = new OldNewsDetailBottomView(activity, null);
        ShareHelper.showOldShareDialog(activity, news(5), oldView);
        tap(grid(), 7);
        assertTrue(oldView.isAdded());

        List<Boolean> toggled = new ArrayList<>();
        // With added true, item 7 shows its remove word. The tap hands the callback a single true,
        // collected into toggled.
        ShareHelper.showShareDialogWithCallback(activity, news(5), true, toggled::add);
        assertEquals("移除", word(grid(), 7));
        tap(grid(), 7);
        assertEquals(Arrays.asList(true), toggled);

        // For appIds -3 and 210, item 7 is left out even though a callback is given.
        for (int appId : new int[]{-3, 210}) {
            ShareHelper.showShareDialogWithCallback(activity, news(appId), false, toggled::add);
            assertFalse(types(grid()).contains(7));
        }
    }

    @Test
    public void shareToPlatformSendsShareThenStatisticsAndEvent() throws Exception {
        // Here 2 is a shareToPlatform type, and it gives QQ, whereas grid type 2 gives
        // WechatMoments, so the two numberings differ.
        ShareHelper.shareToPlatform(activity, news(5), 2);
        Platform.ShareParams sent = ShareSDK.SENT.get(0);
        assertEquals(Arrays.asList("QQ", SHARE_URL, "https://cms.example/123.png", "标题", "摘要"),
                Arrays.asList(sent.platform, sent.url, sent.imageUrl, sent.title, sent.text));
        // The event is recorded during the call itself, so it can be read at once, while the
        // statistics requests go out over HTTP and are awaited below.
        Map.Entry<String, Map<String, Object>> event = d_2.a().events.get(0);
        assertEquals("A0022", event.getKey());
        assertEquals("QQ", event.getValue().get("se_name"));
        assertEquals("123", event.getValue().get("object_id"));
        // The three statistics calls reach the server from a worker thread, so the test polls
        // until all three are recorded and then checks their order: integral, then counter, then
        // event. Only the event path's prefix is checked.
        waitFor(() -> server.records().size() == 3);
        assertEquals("/stat/integarl?type=SYS_SHARE", server.records().get(0));
        assertEquals("/stat/tj?contentid=123&appid=5&type=share", server.records().get(1));
        assertTrue(server.records().get(2).startsWith("/stat/event?event=share&contentid=123&siteid=9"));
    }

    @Test
    public void shareRulesForAppIdsAndUnknownTypes() throws Exception {
        // With appId 11 and the unknown type 9 nothing is sent, and the event has no platform
        // name. Its object id is the content id with an st prefix.
        ShareHelper.shareToPlatform(activity, news(11), 9);
        assertTrue(ShareSDK.SENT.isEmpty());
        assertEquals("st123", d_2.a().events.get(0).getValue().get("object_id"));
        assertFalse(d_2.a().events.get(0).getValue().containsKey("se_name"));

        // The test waits until both calls together have left five statistics records, then
        // requires that the record at index 3 is not an integral call.
        ShareHelper.shareToPlatform(activity, news(0), 1);
        waitFor(() -> server.records().size() == 5);
        assertFalse(server.records().get(3).startsWith("/stat/integarl"));
    }

    @Test
    public void copyLinkTakesOptedInHttpUrlElseShareUrl() {
        CmsWebView webView = new CmsWebView(activity, null);
        // Until setShareCurrentUrl(true) opts in, the web view's URL is ignored and the entity's
        // share_url is copied, with a toast confirming it.
        webView.loadUrl("https://cms.example/live/page");
        ShareHelper.copyShareLink(activity, news(5), webView);
        assertEquals(SHARE_URL, clip());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        webView.setShareCurrentUrl(true);
        ShareHelper.copyShareLink(activity, news(5), webView);
        assertEquals("https://cms.example/live/page", clip());

        // A file URL is not http, so even with the opt-in the copy falls back to share_url.
        webView.loadUrl("file:///android_asset/page.html");
        ShareHelper.copyShareLink(activity, news(5), webView);
        assertEquals(SHARE_URL, clip());

        // no entity yet: nothing to fall back to, and no crash
        ShareHelper.copyShareLink(activity, null, webView);
        // The clipboard still holds the previous copy, which shows that the call with a null
        // entity wrote nothing.
        assertEquals(SHARE_URL, clip());
    }

    /**
     * showMoreActionDialog receives only the top view, so the entity and the web view reach the
     * dialog through this binding.
     */
    private FiveNewsDetailTopView topView(int appId, CmsWebView webView) {
        FiveNewsDetailTopView topView = new FiveNewsDetailTopView(activity, null);
        topView.bindData(news(appId), webView);
        return topView;
    }

    @Test
    public void moreActionDialogSharesCopiesAndSetsFontSize() {
        CmsWebView webView = new CmsWebView(activity, null);
        ShareHelper.showMoreActionDialog(activity, topView(5, webView));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.font_layout).getVisibility());
        // Choosing big stores font level 2 in preferences and sets the web view's text zoom to
        // 115.
        dialog.findViewById(R.id.big_font_size).performClick();
        assertEquals(2, SharePreferenceHelper.getNewsDetailFontSize(activity));
        assertEquals(115, webView.getSettings().getTextZoom());
        int themeColor = activity.getResources().getColor(R.color.theme_color);
        // Only the chosen button gets the theme colour as its fill with white text; the other
        // three are inverted, with a white fill and theme-coloured text.
        for (int id : new int[]{R.id.small_font_size, R.id.middle_font_size, R.id.big_font_size, R.id.huge_font_size}) {
            TextView button = dialog.findViewById(id);
            boolean chosen = id == R.id.big_font_size;
            assertEquals(chosen ? themeColor : Color.WHITE,
                    ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
            assertEquals(chosen ? Color.WHITE : themeColor, button.getCurrentTextColor());
        }
        // Sharing from the more dialog dismisses it, as the grid taps do.
        dialog.findViewById(R.id.wechat_moments_share).performClick();
        assertEquals(Arrays.asList("WechatMoments"), platformsSent());
        assertFalse(dialog.isShowing());

        // With appId 700 the font row is GONE, while copy link still copies share_url.
        ShareHelper.showMoreActionDialog(activity, topView(700, webView));
        ShadowDialog.getLatestDialog().findViewById(R.id.copy_link).performClick();
        assertEquals(SHARE_URL, clip());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.font_layout).getVisibility());
    }

    private void writeSettings(int mode) {
        // Sets the WRITE_SETTINGS app-op mode for this app's uid and package. The two brightness
        // branches below switch on this mode.
        shadowOf(activity.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), mode);
    }

    @Test
    public void brightnessIsWrittenOnlyWithPermission() throws Exception {
        ShareHelper.showMoreActionDialog(activity, topView(5, null));
        SeekBar seekBar = ShadowDialog.getLatestDialog().findViewById(R.id.light_seek_bar);
        // The seek bar spans the screen-brightness range 0 to 255.
        assertEquals(255, seekBar.getMax());
        writeSettings(AppOpsManager.MODE_ERRORED);
        // Without the permission a progress change writes nothing, so the read with default -1
        // returns -1. Starting a drag instead opens the system screen for granting write-settings
        // access.
        seekBar.setProgress(40);
        assertEquals(-1, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        shadowOf(seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(seekBar);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        writeSettings(AppOpsManager.MODE_ALLOWED);
        // Once allowed, the progress value is written unchanged as the screen brightness.
        seekBar.setProgress(200);
        assertEquals(200, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void fullVideoDialogSharesOrClosesOnTapElsewhere() {
        ShareHelper.showFullVideoShareDialog(activity, news(5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.weibo_share).performClick();
        assertEquals(Arrays.asList("SinaWeibo"), platformsSent());
        assertFalse(dialog.isShowing());

        ShareHelper.showFullVideoShareDialog(activity, news(5));
        dialog = ShadowDialog.getLatestDialog();
        ((View) dialog.findViewById(R.id.qq_share).getParent().getParent()).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, ShareSDK.SENT.size());
    }

    @Test
    public void reportOpensReportPageFromGridAndMoreDialog() {
        ShareHelper.showShareDialog(activity, news(5));
        tap(grid(), 10);
        // The report intent carries the content id, and the title that ReportActivity shows as the
        // first child of its content view.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("123", intent.getStringExtra("content_id"));
        try (ActivityController<ReportActivity> report = Robolectric.buildActivity(ReportActivity.class, intent).setup()) {
            TextView title = (TextView) report.get().<android.view.ViewGroup>findViewById(android.R.id.content).getChildAt(0);
            assertEquals("标题", title.getText().toString());
        }

        ShareHelper.showMoreActionDialog(activity, topView(5, null));
        // The more dialog's report button opens the same page, with the title taken from the top
        // view's entity.
        ShadowDialog.getLatestDialog().findViewById(R.id.report_poster).performClick();
        assertEquals("标题", shadowOf(activity).getNextStartedActivity().getStringExtra("content_title"));
    }

    @Test
    public void nullEntityDoesNothing() {
        // A null entity makes each entry point return before it shows a dialog, sends a share or
        // records an event.
        ShareHelper.showShareDialog(activity, null);
        ShareHelper.showFullVideoShareDialog(activity, null);
        ShareHelper.shareToPlatform(activity, null, 1);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(ShareSDK.SENT.isEmpty() && d_2.a().events.isEmpty());
    }
}
