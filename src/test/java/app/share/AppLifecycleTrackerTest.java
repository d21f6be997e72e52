/*
 * Checks what AppLifecycleTracker does when the only activity leaves and returns: which EventBus
 * codes are posted, which toast is shown, and whether a start statistic reaches the stub CMS
 * server. Events are collected through this test's own EventBus subscription, and server records
 * are read only after pending requests are drained.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cmsserver.CmsStubServer;

import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.activities.ReportActivity;
import com.zt.player.EBFloatVideoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * AppLifecycleTracker as the Application registers it, with activities started and stopped.
 * The tracker is instrumented so that its System.currentTimeMillis follows the looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.share.AppLifecycleTracker")
public class AppLifecycleTrackerTest {
    /**
     * Path and query recorded by the stub server for a start report to stat/appstart with type
     * start.
     */
    private static final String APP_START = "/stat/appstart?type=start";
    private final List<Integer> events = new ArrayList<>();
    private CmsStubServer server;
    private ActivityController<ReportActivity> controller;

    /** EventBus 2 subscriber method. */
    public void onEvent(EBFloatVideoEntity event) {
        events.add(event.type);
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        EventBus.getDefault().register(this);
        // setup runs create, start and resume, so the tracker sees one started activity before
        // each test.
        controller = Robolectric.buildActivity(ReportActivity.class).setup();
        // Cleared after launch, so each test compares only the events its own steps cause.
        events.clear();
    }

    @After
    public void tearDown() throws Exception {
        controller.close();
        // Unregistering keeps this instance from receiving events posted by later tests.
        EventBus.getDefault().unregister(this);
        TestSupport.stop(server);
    }

    /** The statistics calls so far, once every request sent before has had its reply. */
    private List<String> records() throws InterruptedException {
        TestSupport.drain();
        return server.records();
    }

    @Test
    public void lastStopGoesToBackground() {
        controller.pause().stop();
        assertEquals("融媒体已切换到后台运行", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(1391), events);
    }

    @Test
    public void returnAfterThirtySecondsReportsStart() throws Exception {
        controller.pause().stop();
        // Advancing the looper clock also moves the tracker's time. Exactly 30 seconds away is
        // enough for a start report, while the 29 seconds in the next test is not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.restart().resume();
        assertEquals(Arrays.asList(1391, 1392), events);
        assertEquals(Arrays.asList(APP_START), records());
    }

    @Test
    public void returnWithinThirtySecondsReportsNoStart() throws Exception {
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        controller.restart().resume();
        assertEquals(Arrays.asList(1391, 1392), events);
        assertFalse(records().contains(APP_START));
    }

    @Test
    public void lastActivityDestroyedReportsExitOnly() throws Exception {
        // Destroying the last activity after it has stopped adds the exit code 1389 after 1391 and
        // sends no start report.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList(1391, 1389), events);
        assertFalse(records().contains(APP_START));
    }
}
