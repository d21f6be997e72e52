/*
 * Runs rather than checks: one test starts CmsStubServer, launches MainActivity with extras taken
 * from system properties, gives replies time to arrive, and prints the visible text tree to
 * standard output. The server is stopped in finally, after the controller has closed, so a failed
 * launch still releases the port.
 */
package com.drabetro.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmsserver.CmsStubServer;

import com.drabetro.cloud.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start (README): runs the launcher activity under Robolectric against the CMS stand-in and
 * prints what the screen shows. -DisRadio=true for the radio screen, -DtrsUrl=... for the
 * on-demand tab (an empty value leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CmsStubServer server = TestSupport.startServer();
        // Boolean.getBoolean reads the isRadio system property and gives false when it is unset;
        // trsUrl defaults to the demand file.
        Intent intent = new Intent().putExtra("isRadio", Boolean.getBoolean("isRadio"))
                .putExtra("trsUrl", System.getProperty("trsUrl", TestSupport.BASE_URL + "files/demand.json"));
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup()) {
            // Twenty rounds of a 50 ms real sleep plus 100 ms of looper time give the worker
            // thread time to answer and the main thread time to bind the replies.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            print(controller.get().getWindow().getDecorView(), "");
        } finally {
            TestSupport.stop(server);
        }
    }

    /**
     * Hidden views are skipped with their children. Groups are matched by simple class name, so
     * only views named TabMagicIndicator or RecyclerView get a header and indented children; other
     * groups pass the indent through unchanged.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            String name = view.getClass().getSimpleName();
            boolean shown = name.equals("TabMagicIndicator") || name.equals("RecyclerView");
            if (shown) {
                System.out.println(indent + (name.equals("RecyclerView") ? "list:" : "tabs:"));
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), shown ? indent + "  " : indent);
            }
        }
    }
}
