/*
 * Shared test helpers. startServer runs CmsStubServer on the port that BASE_URL names. waitFor
 * pumps the main looper while replies arrive. stop first drains the app's pending CMS requests and
 * only then shuts the server, so no later request is left waiting.
 */
package com.drabetro.cloud;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cmsserver.CmsStubServer;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import rx.Subscriber;

/** Test helpers: the CMS stand-in server at the app's cms_base_url, and waiting for HTTP replies. */
public final class TestSupport {
    /**
     * The port must match the one startServer passes, or requests go nowhere.
     */
    public static final String BASE_URL = "http://localhost:18080/";

    private TestSupport() {
    }

    public static CmsStubServer startServer(Path dataDir) throws Exception {
        return new CmsStubServer(18080, dataDir);
    }

    public static CmsStubServer startServer() throws Exception {
        // The path is relative, so it resolves against the working directory of the test run.
        return startServer(Path.of("stubs/cmsserver"));
    }

    /**
     * Waits until the app's earlier CMS requests have had their replies: they go out in order on
     * one worker thread, so a channel-list request sent now is answered after them, and it leaves
     * no statistics record.
     */
    public static void drain() throws InterruptedException {
        // A one-element array lets the anonymous subscriber set the flag. Both completion and
        // error count as answered, so drain returns even when no server is running.
        boolean[] answered = {false};
        CTMediaCloudRequest.getInstance().requestTvBroadcast(1, 1, null, 0, null, String.class, new Subscriber<String>() {
            @Override
            public void onCompleted() {
                answered[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                answered[0] = true;
            }

            @Override
            public void onNext(String body) {
            }
        });
        waitFor(() -> answered[0]);
    }

    /**
     * Stops the server once drained: a request still in flight when the JDK's server stops may
     * never be answered, which would hold up every later request.
     */
    public static void stop(CmsStubServer server) throws InterruptedException {
        drain();
        server.stop();
    }

    /**
     * Runs the main looper, 10 ms of its clock at a time, until the condition holds, as replies
     * arrive from the worker thread.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs 1000 rounds of 10 ms looper time plus a 10 ms sleep, about 10 s before failing. The
        // condition is checked after each idle, so one that already holds returns after the first
        // 10 ms.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 10 s");
    }
}
