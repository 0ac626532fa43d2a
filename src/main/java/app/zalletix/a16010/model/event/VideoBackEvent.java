package app.zalletix.a16010.model.event;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Posted when the full-screen viewer closes: the tab it showed (0 video, 1 pictures), the video
 * view handed back and the picture shown last.
 */
public class VideoBackEvent {
    /**
     * Fixed at construction. The other fields stay null or 0 unless set.
     */
    private final int type;
    private PLVideoTextureView videoView;
    private String videoPath;
    private String coverViewUrl;
    private int position;

    public VideoBackEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public PLVideoTextureView getVideoView() {
        return videoView;
    }

    public void setVideoView(PLVideoTextureView videoView) {
        this.videoView = videoView;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setCoverViewUrl(String coverViewUrl) {
        this.coverViewUrl = coverViewUrl;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The index of the picture shown last, in the list the viewer showed.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
