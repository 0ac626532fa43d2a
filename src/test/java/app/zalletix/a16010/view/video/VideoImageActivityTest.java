/*
 * Robolectric tests of VideoImageActivity. Before each test a real PLVideoTextureView is started
 * on its own. open() then posts the sticky VideoPlayEvent with that view, three pictures and the
 * address, and starts the viewer. BackEvents collects the VideoBackEvent the viewer posts on
 * leaving, and leave() destroys the viewer through the controller that only open() sets, so every
 * test must call open(). The tests drive tabs, rotation, back and the lifecycle, and check where
 * the view sits and its PlayerState.
 */
package app.zalletix.a16010.view.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.event.VideoBackEvent;
import app.zalletix.a16010.model.event.VideoPlayEvent;

import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.u1city.androidframe.common.javabean.BaseModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen video and picture viewer, started as the product screens start it: after they
 * post the sticky VideoPlayEvent with their playing video view, pictures and video address.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoImageActivityTest {
    private static final String VIDEO = "http://vod.shop.test/item/7.mp4?duration=30";

    public static class BackEvents {
        final List<VideoBackEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(VideoBackEvent event) {
            events.add(event);
        }
    }

    private final BackEvents back = new BackEvents();
    private PLVideoTextureView videoView;
    private ActivityController<VideoImageActivity> controller;

    /**
     * The collector is registered before any viewer exists so no back event is missed, and ten
     * milliseconds of looper time let the player reach PLAYING.
     */
    @Before
    public void productScreenPlaysItsVideo() {
        EventBus.getDefault().register(back);
        videoView = new PLVideoTextureView(App.getContext());
        videoView.setVideoPath(VIDEO);
        videoView.start();
        idle(10);
    }

    @After
    public void leave() {
        // The viewer is destroyed while the collector is still registered, so an event posted on
        // leaving is still recorded.
        controller.pause().stop().destroy();
        EventBus.getDefault().unregister(back);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The three picture URLs end in 1 to 3, and the first one's URL is passed again on its own.
     * The sticky event is posted before setup() because the viewer is expected to read it on start
     * and then remove it.
     */
    private VideoImageActivity open(PLVideoTextureView view, boolean landscape, int type) {
        ArrayList<BaseModel> pictures = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            BaseModel picture = new BaseModel();
            picture.setPicUrl("http://img.shop.test/item/7-" + i + ".jpg");
            pictures.add(picture);
        }
        EventBus.getDefault().postSticky(new VideoPlayEvent(type, view, landscape, pictures, 0, VIDEO, pictures.get(0).getPicUrl(), 640, 360));
        controller = Robolectric.buildActivity(VideoImageActivity.class, new Intent(App.getContext(), VideoImageActivity.class)).setup();
        idle(10);
        return controller.get();
    }

    /**
     * Copies the running configuration with only the orientation changed and hands it to the
     * controller, as a device turning would, then lets the looper settle.
     */
    private void rotate(int orientation) {
        Configuration configuration = new Configuration(controller.get().getResources().getConfiguration());
        configuration.orientation = orientation;
        controller.configurationChange(configuration);
        idle(10);
    }

    /**
     * Walks up from the view through its View parents and returns true if the layout is any
     * ancestor. The view itself is not counted, and the walk stops at the root, whose parent is
     * not a View.
     */
    private static boolean holds(View layout, View view) {
        for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() == layout) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheHandedVideoPlayingAndThePicturesAndHandsBackWhereTheViewerWas() {
        // Type 0 in portrait opens on the video tab with the handed view inside portrait_layout,
        // still playing, and the sticky event consumed.
        VideoImageActivity activity = open(videoView, false, 0);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.vi_tab_layout);
        assertEquals("视频", tabs.getTabAt(0).getText());
        assertEquals("图片", tabs.getTabAt(1).getText());
        assertTrue(holds(activity.findViewById(R.id.portrait_layout), videoView));
        assertEquals(PlayerState.PLAYING, videoView.getPlayerState());
        assertNull(EventBus.getDefault().getStickyEvent(VideoPlayEvent.class));
        // 5.2 s of looper time is expected to show as 00:05 in the progress text.
        idle(5200);
        assertTrue(ViewTexts.of(activity.findViewById(R.id.portrait_layout)).contains("00:05"));

        // Selecting the picture tab pauses the video, and the third of the three pages reads 3/3.
        tabs.getTabAt(1).select();
        idle(10);
        assertEquals(PlayerState.PAUSED, videoView.getPlayerState());
        ViewPager pictures = (ViewPager) activity.findViewById(R.id.vi_image_pager);
        pictures.setCurrentItem(2);
        assertTrue(ViewTexts.of(activity.findViewById(R.id.portrait_layout)).contains("3/3"));

        activity.findViewById(R.id.vi_back_iv).performClick();
        // The back button's debounced listener takes taps again once the main looper runs.
        idle(10);
        // The back event reports type 1, the picture page the viewer was on and the same view, now
        // detached so the product screen can add it again.
        assertTrue(activity.isFinishing());
        VideoBackEvent event = back.events.get(0);
        assertEquals(1, event.getType());
        assertEquals(2, event.getPosition());
        assertSame(videoView, event.getVideoView());
        assertNull(videoView.getParent());
    }

    @Test
    public void fullScreenButtonTurnsToLandscapeWhereTheBackKeyTurnsBack() {
        // If no 全屏 touchable is found, the click below fails the test with a null pointer.
        VideoImageActivity activity = open(videoView, false, 0);
        TextView fullScreen = null;
        for (View view : activity.findViewById(R.id.portrait_layout).getTouchables()) {
            if (view instanceof TextView && "全屏".equals(((TextView) view).getText().toString())) {
                fullScreen = (TextView) view;
            }
        }
        fullScreen.performClick();
        // The button only requests landscape, and rotate() plays the device's turn that follows.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.landscape_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.portrait_layout).getVisibility());
        assertTrue(holds(activity.findViewById(R.id.video_max_layout), videoView));
        ViewGroup.LayoutParams group = activity.findViewById(R.id.video_max_layout).findViewById(R.id.full_screen_group).getLayoutParams();
        // The full-screen group keeps 16:9 within a delta of 16 on the products; a 1600 by 900
        // group gives 14400 on both sides.
        assertEquals(16 * group.height, 9 * group.width, 16);

        // In landscape, back does not close the viewer but requests portrait again; after the turn
        // the view is back in portrait_layout and still playing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertTrue(holds(activity.findViewById(R.id.portrait_layout), videoView));
        assertEquals(PlayerState.PLAYING, videoView.getPlayerState());
    }

    @Test
    public void withoutAHandedVideoViewTheTabsSwitchBackAndForth() {
        // With a null view, switching to the pictures and back must not fail, and the pager ends
        // on page 0.
        VideoImageActivity activity = open(null, false, 0);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.vi_tab_layout);
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        idle(10);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vi_view_pager)).getCurrentItem());
    }

    @Test
    public void aPausedVideoPlaysOnInTheViewerUntilTheViewerIsLeft() {
        // A video paused before it is handed over plays on in the viewer, and pausing the viewer's
        // lifecycle pauses it again.
        videoView.pause();
        open(videoView, false, 0);
        assertEquals(PlayerState.PLAYING, videoView.getPlayerState());
        controller.pause();
        assertEquals(PlayerState.PAUSED, videoView.getPlayerState());
    }
}
