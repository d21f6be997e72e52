package com.drabetro.cloud;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cmsserver.CmsStubServer;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: the CMS stand-in server at the app's cms_base_url, and waiting for HTTP replies. */
public final class TestSupport {
    public static final String BASE_URL = "http://localhost:18080/";

    private TestSupport() {
    }

    public static CmsStubServer startServer(Path dataDir) throws Exception {
        return new CmsStubServer(18080, dataDir);
    }

    public static CmsStubServer startServer() throws Exception {
        return startServer(Path.of("stubs/cmsserver"));
    }

    /**
     * Runs the main looper, 10 ms of its clock at a time, until the condition holds, as replies
     * arrive from the worker thread.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 5 s");
    }
}
