package app.zalletix.a16010;

import android.os.Looper;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import server.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in over a data file, points the app's server setting at it, and stops
 * it after the test.
 */
public class ShopServerRule extends ExternalResource {
    private final String dataFile;
    private ShopServer server;

    public ShopServerRule() {
        this(ShopServer.DATA_FILE);
    }

    public ShopServerRule(String dataFile) {
        this.dataFile = dataFile;
    }

    @Override
    protected void before() throws Throwable {
        // ButterKnife enables clicks again with a runnable it posts after each click; a test that
        // ended before its looper ran it would leave the next tests' clicks disabled.
        java.lang.reflect.Field enableAgain = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("ENABLE_AGAIN");
        enableAgain.setAccessible(true);
        ((Runnable) enableAgain.get(null)).run();
        // Each test starts with a new default event bus, as a new process would: the screens of
        // the tests before stay registered on the old one.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Port 0 takes any free port, so tests don't clash over one.
        server = ShopServer.start(0, dataFile);
        pointAt(server.getUrl());
    }

    @Override
    protected void after() {
        // Replies still on their way would reach the next test's looper (and its toasts): they,
        // and the requests that they start, are let finish in this test.
        try {
            java.lang.reflect.Field executor = ApiClient.class.getDeclaredField("mExecutor");
            executor.setAccessible(true);
            ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(ApiClient.getInstance());
            // Waits at most five seconds before the server is stopped anyway.
            long end = System.currentTimeMillis() + 5000;
            // Runs at least once, so posted work is run even when no request is active.
            do {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            } while ((requests.getActiveCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
                    && System.currentTimeMillis() < end);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            // So are the timers still running on Rx's schedulers (the home page's delayed refresh).
            rx.schedulers.Schedulers.reset();
            server.stop();
        }
    }

    public String getUrl() {
        return server.getUrl();
    }

    /**
     * Points the app at an address; a stopped server's address makes it unreachable.
     */
    public void pointAt(String url) {
        // commit writes synchronously, so the address is stored when this returns.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit()
                .putString(AppSession.SETTING_SERVER_URL, url).commit();
    }

    /**
     * Lets a test reach a stopped server; after() calls stop again.
     */
    public void stop() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on other threads), or fails
     * after fifteen seconds (a loaded machine is slow).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after each idle, so callbacks posted by the replies have already run.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            // Short sleeps let worker threads deliver their replies.
            Thread.sleep(20);
        }
    }

    /**
     * The started server's data, as the app's calls have changed it.
     */
    public com.google.gson.JsonObject data() {
        return server.getData();
    }
}
