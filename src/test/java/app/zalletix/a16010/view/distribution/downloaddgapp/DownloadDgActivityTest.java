/*
 * Opens the guider app's download page for a given tip type and checks three things: the tip text
 * each tip type shows, a download that reports progress and ends by starting the installer, and a
 * download that fails because the server is stopped. Each test first waits until the page's data
 * has loaded. Every check after a click goes through waitFor, because the download and its toasts
 * finish on other threads.
 */
package app.zalletix.a16010.view.distribution.downloaddgapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.view.distribution.DownloadDgFloatingLayerTypeAnn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guider app's download page, started as the shopkeeper home's tiles start it (with the tip
 * type), against the backend stand-in that serves the app's file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDgActivityTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Builds and sets up the activity with the tip type as its only extra. It returns only once
     * the page title has text, which marks the page's data as shown; asserting earlier would read
     * empty views.
     */
    private static DownloadDgActivity startLoaded(int tipType) throws Exception {
        Intent intent = new Intent(App.getContext(), DownloadDgActivity.class);
        intent.putExtra(DownloadDgActivity.INTENT_KEY_FLOATING_LAYER_TYPE, tipType);
        final DownloadDgActivity activity = Robolectric.buildActivity(DownloadDgActivity.class, intent).setup().get();
        waitFor(() -> activity.mTvPageTitle.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheAppAndTheTipOfTheTileThatOpenedIt() throws Exception {
        DownloadDgActivity sale = startLoaded(DownloadDgFloatingLayerTypeAnn.SALE);
        assertEquals("下载导购助手", sale.mTvPageTitle.getText().toString());
        assertEquals("导购助手", sale.mTvAppName.getText().toString());
        assertEquals(View.VISIBLE, sale.mTvFloatingLayerTip.getVisibility());
        assertEquals("请下载导购助手APP查看销售明细！", sale.mTvFloatingLayerTip.getText().toString());
        assertEquals("请下载导购助手APP查看邀请导购明细！",
                startLoaded(DownloadDgFloatingLayerTypeAnn.ACCUMULATE_INVITED_GUIDER_AMOUNT).mTvFloatingLayerTip.getText().toString());
        // Of the tip types checked, BOTTOM_DOWNLOAD_BAR is the one whose tip stays hidden.
        assertEquals(View.GONE, startLoaded(DownloadDgFloatingLayerTypeAnn.BOTTOM_DOWNLOAD_BAR).mTvFloatingLayerTip.getVisibility());
    }

    @Test
    public void downloadsTheAppWithProgressThenStartsTheInstaller() throws Exception {
        final DownloadDgActivity activity = startLoaded(DownloadDgFloatingLayerTypeAnn.BOTTOM_DOWNLOAD_BAR);
        activity.mTbDownload.performClick();
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // A second click while the progress dialog is up must not start another download; it only
        // toasts that one is running.
        activity.mTbDownload.performClick();
        assertEquals("正在下载中...", ShadowToast.getTextOfLatestToast());
        // A progress of 65536 matches the saved file's length asserted below, so the whole file
        // has been read.
        waitFor(() -> progress.getProgress() == 65536);
        final Intent[] started = new Intent[1];
        // getNextStartedActivity hands out each started intent once, so the one found is kept in
        // the array for the asserts; the lambda can only write into an effectively final holder.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent install = started[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's provider for the file under the cache's
        // download folder, not a file path.
        assertEquals(Uri.parse("content://app.zalletix.a16010.updateProvider/download/guider-assistant.apk"), install.getData());
        assertEquals(65536, new File(activity.getCacheDir(), "download/guider-assistant.apk").length());
        // After the installer starts, the dialog closes and no second activity is started.
        waitFor(() -> !progress.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedDownloadIsToldAndCanBeTriedAgain() throws Exception {
        DownloadDgActivity activity = startLoaded(DownloadDgFloatingLayerTypeAnn.WITH_DRAW);
        // With the server stopped before the click, the download request fails.
        server.stop();
        activity.mTbDownload.performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> "下载APP失败".equals(ShadowToast.getTextOfLatestToast()) && !progress.isShowing());
        // Clearing the toasts lets the checks below tell a new toast from the old one.
        ShadowToast.reset();
        activity.mTbDownload.performClick();
        // After a failure, a click starts a new try rather than being refused as a running
        // download.
        assertFalse("正在下载中...".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "下载APP失败".equals(ShadowToast.getTextOfLatestToast()));
        // Waits until no live thread's class is nested in the activity, so no download thread
        // outlives the test.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getEnclosingClass() == DownloadDgActivity.class));
    }
}
