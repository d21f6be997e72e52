/*
 * Launches MainActivity with an isRadio flag and a trsUrl extra, then checks the tab bar, the
 * pager, and the channel and on-demand lists that load over HTTP from CmsStubServer. Each test
 * starts the server only when it needs data; launch assigns controller, and tearDown closes it and
 * stops the server only if one was started. Lists fill from a worker thread, so tests wait with
 * TestSupport.waitFor and read rows through texts, which first runs the main looper. state reduces
 * each LoadingView to done or the message it shows.
 */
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
import android.widget.ImageView;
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
import com.drabetro.cloud.fragments.TvBroadcastFragment;
import com.drabetro.cloud.views.LoadingView;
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

/** The TV and radio screens, the channel list and the on-demand list, against the CMS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * An on-demand tab appears only when trsUrl is not null. This URL names the on-demand JSON
     * under the server's files directory.
     */
    private static final String DEMAND_URL = BASE_URL + "files/demand.json";
    /**
     * Channel titles expected from the default broadcasts data, in list order.
     */
    private static final List<String> CHANNELS = Arrays.asList("新闻综合频道", "经济生活频道", "交通文艺广播");
    /**
     * Shown by a loading view after a failed load; tapping the view retries.
     */
    private static final String FAILED = "加载失败，点击重试";
    private CmsStubServer server;
    private ActivityController<MainActivity> controller;

    /**
     * Tests that launch several activities close each one in their loop and launch once more at
     * the end, so controller always holds an open activity here.
     */
    @After
    public void tearDown() throws Exception {
        controller.close();
        if (server != null) {
            TestSupport.stop(server);
        }
    }

    private MainActivity launch(boolean radio, String trsUrl) {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("isRadio", radio).putExtra("trsUrl", trsUrl)).setup();
        return controller.get();
    }

    /** The screen fragment, or with a page type the page that the screen's own fragment manager holds. */
    private <T extends Fragment> T fragment(Class<T> type) {
        // The first fragment of the activity's manager is the screen. A matching type returns it;
        // otherwise the pages in the screen's child manager are searched, and a type found nowhere
        // fails the test.
        Fragment screen = controller.get().getSupportFragmentManager().getFragments().get(0);
        if (type.isInstance(screen)) {
            return type.cast(screen);
        }
        for (Fragment fragment : screen.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The text of view textId in each child of group, once laid out. */
    private static List<String> texts(ViewGroup group, int textId) {
        // Advances the main looper 100 ms so that pending layout and list binding have run before
        // children are read. textId 0 means each child is itself the TextView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            texts.add(((TextView) (textId == 0 ? child : child.findViewById(textId))).getText().toString());
        }
        return texts;
    }

    private static String state(LoadingView loadingView) {
        // A GONE loading view counts as done; otherwise its first child holds the current message,
        // such as FAILED or the empty message.
        return loadingView.getVisibility() == View.GONE ? "done"
                : ((TextView) loadingView.getChildAt(0)).getText().toString();
    }

    @Test
    public void tvScreenShowsChannelAndOnDemandTabs() {
        MainActivity activity = launch(false, DEMAND_URL);
        assertEquals(Arrays.asList("观看电视", "点播"), texts(activity.findViewById(R.id.tabMagicIndicator), 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabMagicIndicator).getVisibility());
    }

    @Test
    public void radioScreenTabSwitchesPager() {
        MainActivity activity = launch(true, DEMAND_URL);
        ViewGroup indicator = activity.findViewById(R.id.tabMagicIndicator);
        assertEquals(Arrays.asList("收听广播", "点播"), texts(indicator, 0));
        // Clicking the second tab moves the pager to page 1, and moving the pager back selects the
        // first tab, so tabs and pager stay linked both ways.
        indicator.getChildAt(1).performClick();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(indicator.getChildAt(0).isSelected());
    }

    @Test
    public void oneTabHidesIndicatorOnBothScreens() {
        // With trsUrl null the pager has one page and the indicator is GONE, on both screen kinds.
        for (boolean radio : new boolean[]{false, true}) {
            MainActivity activity = launch(radio, null);
            assertEquals(View.GONE, activity.findViewById(R.id.tabMagicIndicator).getVisibility());
            assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
            controller.close();
        }
        // A final launch leaves tearDown an open controller to close.
        launch(false, null);
    }

    @Test
    public void screenViewRecreatedShowsSameTabsAndPages() {
        for (boolean radio : new boolean[]{false, true}) {
            MainActivity activity = launch(radio, DEMAND_URL);
            Fragment screen = fragment(Fragment.class);
            // Detaching and reattaching the screen destroys and recreates its view. The same tabs
            // and pages must come back, with the channel page inside the new pager.
            activity.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
            assertEquals(Arrays.asList(radio ? "收听广播" : "观看电视", "点播"),
                    texts(activity.findViewById(R.id.tabMagicIndicator), 0));
            ViewPager pager = activity.findViewById(R.id.viewPager);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(pager, fragment(TvBroadcastFragment.class).getView().getParent());
            controller.close();
        }
        launch(false, null);
    }

    @Test
    public void channelListShowsRowsWithBillLabel() throws Exception {
        server = TestSupport.startServer();
        launch(true, null);
        TvBroadcastFragment channels = fragment(TvBroadcastFragment.class);
        waitFor(() -> "done".equals(state(channels.getLoadingView())));
        assertEquals(CHANNELS, texts(channels.getRecyclerView(), R.id.tv_item_title));
        // Only the first row's bill label is checked. The row image loads asynchronously, so the
        // test waits for its drawable.
        assertEquals("精彩节目单", texts(channels.getRecyclerView(), R.id.tv_live_bill).get(0));
        ImageView image = channels.getRecyclerView().getChildAt(0).findViewById(R.id.tv_item_image);
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void listsFailThenRetryOnTap() throws Exception {
        // No server is running yet, so both lists fail. Once the server starts, a tap on each
        // loading view retries its load.
        launch(false, DEMAND_URL);
        TvBroadcastFragment channels = fragment(TvBroadcastFragment.class);
        OnDemandFragment demand = fragment(OnDemandFragment.class);
        waitFor(() -> FAILED.equals(state(channels.getLoadingView())) && FAILED.equals(state(demand.getLoadingView())));
        server = TestSupport.startServer();
        channels.getLoadingView().performClick();
        demand.getLoadingView().performClick();
        waitFor(() -> "done".equals(state(channels.getLoadingView())) && "done".equals(state(demand.getLoadingView())));
        assertEquals(CHANNELS, texts(channels.getRecyclerView(), R.id.tv_item_title));
    }

    @Test
    public void pullToRefreshReloadsReplacingRows() throws Exception {
        server = TestSupport.startServer();
        launch(false, DEMAND_URL);
        TvBroadcastFragment channels = fragment(TvBroadcastFragment.class);
        OnDemandFragment demand = fragment(OnDemandFragment.class);
        RecyclerView.Adapter<?> channelRows = channels.getRecyclerView().getAdapter();
        RecyclerView.Adapter<?> demandRows = demand.getRecyclerView().getAdapter();
        waitFor(() -> channelRows.getItemCount() == 3 && demandRows.getItemCount() == 3);
        // a pull comes well after the load's own finishRefresh
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Page 2 is set before the pull, which must reset paging to 1 and replace rows rather than
        // append them, leaving both counts at 3.
        channels.setPageNo(2);
        // autoRefresh returns true only when a refresh actually starts.
        assertTrue(channels.getSmartRefreshLayout().autoRefresh());
        assertTrue(demand.getSmartRefreshLayout().autoRefresh());
        waitFor(() -> channels.getSmartRefreshLayout().getState() == RefreshState.None
                && demand.getSmartRefreshLayout().getState() == RefreshState.None);
        assertEquals(1, channels.getPageNo());
        assertEquals(Arrays.asList(3, 3), Arrays.asList(channelRows.getItemCount(), demandRows.getItemCount()));
    }

    @Test
    public void emptyListsShowEmptyState() throws Exception {
        // A data directory holding an empty channel list and an empty on-demand object, so both
        // loads succeed yet return no rows, and both lists must show the empty message.
        Path data = Files.createTempDirectory("cms");
        Files.createDirectories(data.resolve("files"));
        Files.writeString(data.resolve("broadcasts.json"), "{\"10126002\": []}");
        Files.writeString(data.resolve("files/empty.json"), "{}");
        server = TestSupport.startServer(data);
        launch(false, BASE_URL + "files/empty.json");
        TvBroadcastFragment channels = fragment(TvBroadcastFragment.class);
        OnDemandFragment demand = fragment(OnDemandFragment.class);
        waitFor(() -> "暂无内容".equals(state(channels.getLoadingView())) && "暂无内容".equals(state(demand.getLoadingView())));
    }

    @Test
    public void onDemandListIsTwoColumnGridWithSizedImages() throws Exception {
        server = TestSupport.startServer();
        launch(true, DEMAND_URL);
        RecyclerView list = fragment(OnDemandFragment.class).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("新闻联播", "经济半小时", "文艺晚会"), texts(list, R.id.tvTitle));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        List<Integer> heightsAndMargins = new ArrayList<>();
        // Collects the image height and top margin of each of the three rows.
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    list.getChildAt(i).findViewById(R.id.roundIV).getLayoutParams();
            heightsAndMargins.addAll(Arrays.asList(params.height, params.topMargin));
        }
        // 320 px wide at mdpi: (320 - 2 * 15 - 7) / 2 * 96 / 169 = 80; only the first row has the top margin
        assertEquals(Arrays.asList(80, 15, 80, 15, 80, 0), heightsAndMargins);
    }

    @Test
    public void tappingOnDemandChannelOpensItsPage() throws Exception {
        server = TestSupport.startServer();
        MainActivity activity = launch(false, DEMAND_URL);
        RecyclerView list = fragment(OnDemandFragment.class).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Called only to run the looper, so that rows are laid out before the click.
        texts(list, R.id.tvTitle);
        // The second row opens DemandNewsActivity with that row's own trsUrl and isVoice true.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DemandNewsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(BASE_URL + "files/economy.json", intent.getStringExtra("trsUrl"));
        assertTrue(intent.getBooleanExtra("isVoice", false));
        try (ActivityController<DemandNewsActivity> page = Robolectric.buildActivity(DemandNewsActivity.class, intent).setup()) {
            assertEquals(Arrays.asList("经济半小时"), texts(page.get().findViewById(android.R.id.content), 0));
        }
    }
}
