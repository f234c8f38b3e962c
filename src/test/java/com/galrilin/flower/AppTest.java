package com.galrilin.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/**
 * Base of the app's tests: a fresh shop server stand-in for every test (always on the same loopback port, which
 * ApiUrls read once), and helpers that let the main looper run until the server's answers have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by all tests in the JVM: zero until the first test has started a server, after which
     * every server must bind this same port.
     */
    private static int port;
    protected ShopServer server;

    @Before
    public void startServer() {
        // The first test lets the server choose a port and publishes its URLs as system
        // properties. ApiUrls reads them only once, so later tests restart on that port instead.
        if (port == 0) {
            server = ShopServer.start();
            port = Integer.parseInt(server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1));
            System.setProperty("flower.apiBaseUrl", server.baseUrl());
            System.setProperty("flower.flowerBaseUrl", server.webBaseUrl());
            System.setProperty("flower.fallbackBaseUrl", server.baseUrl());
        } else {
            server = ShopServer.start(port);
        }
    }

    @After
    public void stopServer() {
        // Frees the port so the next test's server can bind it again.
        server.stop();
    }

    /** Runs the main looper (and lets background replies arrive) until the condition holds, for up to 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline uses wall-clock time, because idle() does not move the looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs whatever background threads have posted by now, then checks the condition, so a
            // condition that already holds returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // A real sleep gives the server and the app's worker threads time to answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Moves the app's clock on, running what was posted for that time. */
    public static void later(long millis) {
        // Unlike waitFor, this advances the looper's clock and waits for nothing outside it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the app to start an activity and starts it as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it here
        // instead of asking twice.
        Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " to start", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return start(expected, started[0]);
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent);
        return controller.setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
