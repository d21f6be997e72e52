package com.drabetro.cloud;

import static com.drabetro.cloud.TestSupport.BASE_URL;
import static com.drabetro.cloud.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cmsserver.CmsStubServer;

import com.drabetro.cloud.activities.DemandNewsActivity;
import com.drabetro.cloud.activities.MainActivity;
import com.drabetro.cloud.fragments.OnDemandFragment;
import com.drabetro.cloud.fragments.x0;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TabMagicIndicator;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xjmty.hmrmtzx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1 to 5: the TV and radio screens, the channel list and the on-demand list, against the CMS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String DEMAND_URL = BASE_URL + "files/demand.json";
    private CmsStubServer server;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        if (server != null) {
            server.stop();
        }
    }

    private MainActivity launch(boolean radio, String trsUrl) {
        Intent intent = new Intent().putExtra("isRadio", radio).putExtra("trsUrl", trsUrl);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> tabs(MainActivity activity) {
        TabMagicIndicator indicator = activity.findViewById(R.id.tabMagicIndicator);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            titles.add(((TextView) indicator.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The text of the given view id in each row of the list, laid out. */
    private static List<String> rows(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static String state(LoadingView loadingView) {
        return loadingView.getVisibility() == View.GONE ? "done"
                : ((TextView) loadingView.getChildAt(0)).getText().toString();
    }

    private static final List<String> CHANNELS = Arrays.asList("新闻综合频道", "经济生活频道", "交通文艺广播");

    @Test
    public void tvScreenShowsChannelAndOnDemandTabs() throws Exception {
        server = TestSupport.startServer();
        MainActivity activity = launch(false, DEMAND_URL);
        assertEquals(Arrays.asList("观看电视", "点播"), tabs(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabMagicIndicator).getVisibility());
        x0 channels = fragment(activity, x0.class);
        waitFor(() -> channels.getRecyclerView().getAdapter().getItemCount() == 3);
        assertEquals(CHANNELS, rows(channels.getRecyclerView(), R.id.tv_item_title));
    }

    @Test
    public void radioScreenTabSwitchesPager() throws Exception {
        server = TestSupport.startServer();
        MainActivity activity = launch(true, DEMAND_URL);
        assertEquals(Arrays.asList("收听广播", "点播"), tabs(activity));
        TabMagicIndicator indicator = activity.findViewById(R.id.tabMagicIndicator);
        indicator.getChildAt(1).performClick();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(indicator.getChildAt(1).isSelected());
        pager.setCurrentItem(0);
        assertTrue(indicator.getChildAt(0).isSelected());
    }

    @Test
    public void oneTabHidesIndicatorOnBothScreens() throws Exception {
        for (boolean radio : new boolean[]{false, true}) {
            MainActivity activity = launch(radio, null);
            assertEquals(1, tabs(activity).size());
            assertEquals(View.GONE, activity.findViewById(R.id.tabMagicIndicator).getVisibility());
            assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
            controller.close();
        }
        controller = null;
    }

    @Test
    public void channelListShowsRowsWithBillLabel() throws Exception {
        server = TestSupport.startServer();
        x0 channels = fragment(launch(true, null), x0.class);
        waitFor(() -> "done".equals(state(channels.getLoadingView())));
        assertEquals(CHANNELS, rows(channels.getRecyclerView(), R.id.tv_item_title));
        assertEquals("精彩节目单", rows(channels.getRecyclerView(), R.id.tv_live_bill).get(0));
    }

    @Test
    public void listsFailThenRetryOnTap() throws Exception {
        MainActivity activity = launch(false, DEMAND_URL);
        x0 channels = fragment(activity, x0.class);
        OnDemandFragment demand = fragment(activity, OnDemandFragment.class);
        waitFor(() -> "加载失败，点击重试".equals(state(channels.getLoadingView()))
                && "加载失败，点击重试".equals(state(demand.getLoadingView())));
        server = TestSupport.startServer();
        channels.getLoadingView().performClick();
        demand.getLoadingView().performClick();
        waitFor(() -> "done".equals(state(channels.getLoadingView())) && "done".equals(state(demand.getLoadingView())));
        assertEquals(CHANNELS, rows(channels.getRecyclerView(), R.id.tv_item_title));
        assertEquals(3, demand.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloadsReplacingRows() throws Exception {
        server = TestSupport.startServer();
        MainActivity activity = launch(false, DEMAND_URL);
        x0 channels = fragment(activity, x0.class);
        OnDemandFragment demand = fragment(activity, OnDemandFragment.class);
        waitFor(() -> channels.getRecyclerView().getAdapter().getItemCount() == 3
                && demand.getRecyclerView().getAdapter().getItemCount() == 3);
        // a pull comes well after the load's own finishRefresh
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        channels.setPageNo(2);
        assertTrue(channels.getSmartRefreshLayout().autoRefresh());
        assertTrue(demand.getSmartRefreshLayout().autoRefresh());
        waitFor(() -> channels.getSmartRefreshLayout().getState() == RefreshState.None
                && demand.getSmartRefreshLayout().getState() == RefreshState.None);
        assertEquals(1, channels.getPageNo());
        assertEquals(CHANNELS, rows(channels.getRecyclerView(), R.id.tv_item_title));
        assertEquals(3, demand.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void emptyListsShowEmptyState() throws Exception {
        Path data = Files.createTempDirectory("cms");
        Files.createDirectories(data.resolve("files"));
        Files.writeString(data.resolve("broadcasts.json"), "{\"10126002\": []}");
        Files.writeString(data.resolve("files/empty.json"), "{}");
        server = TestSupport.startServer(data);
        MainActivity activity = launch(false, BASE_URL + "files/empty.json");
        x0 channels = fragment(activity, x0.class);
        OnDemandFragment demand = fragment(activity, OnDemandFragment.class);
        waitFor(() -> "暂无内容".equals(state(channels.getLoadingView())) && "暂无内容".equals(state(demand.getLoadingView())));
    }

    @Test
    public void onDemandListIsTwoColumnGrid() throws Exception {
        server = TestSupport.startServer();
        OnDemandFragment demand = fragment(launch(false, DEMAND_URL), OnDemandFragment.class);
        waitFor(() -> "done".equals(state(demand.getLoadingView())));
        assertEquals(2, ((GridLayoutManager) demand.getRecyclerView().getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("新闻联播", "经济半小时", "文艺晚会"), rows(demand.getRecyclerView(), R.id.tvTitle));
    }

    @Test
    public void onDemandImageHeightAndFirstRowMargin() throws Exception {
        server = TestSupport.startServer();
        OnDemandFragment demand = fragment(launch(true, DEMAND_URL), OnDemandFragment.class);
        waitFor(() -> "done".equals(state(demand.getLoadingView())));
        rows(demand.getRecyclerView(), R.id.tvTitle);
        int[] topMargins = new int[3];
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    demand.getRecyclerView().getChildAt(i).findViewById(R.id.roundIV).getLayoutParams();
            // 320 px wide at mdpi: (320 - 2 * 15 - 7) / 2 * 96 / 169
            assertEquals(80, params.height);
            topMargins[i] = params.topMargin;
        }
        assertEquals("[15, 15, 0]", Arrays.toString(topMargins));
    }

    @Test
    public void tappingOnDemandChannelOpensItsPage() throws Exception {
        server = TestSupport.startServer();
        MainActivity activity = launch(false, DEMAND_URL);
        OnDemandFragment demand = fragment(activity, OnDemandFragment.class);
        waitFor(() -> "done".equals(state(demand.getLoadingView())));
        rows(demand.getRecyclerView(), R.id.tvTitle);
        demand.getRecyclerView().getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DemandNewsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(BASE_URL + "files/economy.json", intent.getStringExtra("trsUrl"));
        assertEquals("经济半小时", intent.getStringExtra("title"));
        assertTrue(intent.getBooleanExtra("isVoice", false));
        try (ActivityController<DemandNewsActivity> page = Robolectric.buildActivity(DemandNewsActivity.class, intent).setup()) {
            ViewGroup content = page.get().findViewById(android.R.id.content);
            assertEquals("经济半小时", ((TextView) content.getChildAt(0)).getText().toString());
        }
    }
}
