package app.zalletix.a16010.view.video;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Told when the full-screen button of a video's control bar is pressed.
 */
public interface OnFullScreenListener {
    /**
     * The video view is null when no view has been put in the box yet.
     */
    void onFullScreen(PLVideoTextureView videoView, MediaController controller);
}
