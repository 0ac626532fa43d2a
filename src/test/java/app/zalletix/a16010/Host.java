package app.zalletix.a16010;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the device does that Robolectric, the host here, leaves out: SystemClock.sleep on a worker
 * thread waits (the main thread's clock still only moves when the test moves it; installed for
 * every test in robolectric.properties), and a SurfaceView that is shown gets its surface.
 */
public class Host {
    /**
     * Weak references let views from finished tests be collected. Set membership gives each view
     * its surface only once.
     */
    private static final Set<SurfaceView> SHOWN = Collections.newSetFromMap(new WeakHashMap<SurfaceView, Boolean>());

    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class WorkerSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            // On the main thread the paused clock moves at once, as Robolectric does; only worker
            // threads really wait.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(millis);
                return;
            }
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set so the caller's thread can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Creates the surface of each SurfaceView under the view that is shown and has none yet, with
     * the view's size, telling its holder's callbacks.
     */
    public static void showSurfaces(View view) {
        // A hidden view's children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof SurfaceView && SHOWN.add((SurfaceView) view)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            // Sizes are the view's at this call, so they are 0 x 0 before layout.
            holder.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
