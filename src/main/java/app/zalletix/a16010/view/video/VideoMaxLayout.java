/*
 * Adds a landscape entry that sets the address and cover and then places the video view, and a
 * pause hook for the activity.
 */
package app.zalletix.a16010.view.video;

import android.content.Context;
import android.util.AttributeSet;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * The video box of the full-screen viewer in landscape.
 */
public class VideoMaxLayout extends VideoLayout {
    public VideoMaxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onLandscapeChanged(PLVideoTextureView videoView, String videoPath, String coverViewUrl) {
        setVideoPath(videoPath);
        setCoverViewUrl(coverViewUrl);
        // The address is set first, so a start on an idle view uses it.
        onPortraitChanged(videoView);
    }

    public void onActivityPause() {
        pauseCurVideoView();
    }
}
