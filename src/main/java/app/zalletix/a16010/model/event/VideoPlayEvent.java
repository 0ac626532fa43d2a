/*
 * Hands everything the full-screen viewer needs in one object. Every field is final and set by the
 * single constructor, and there are only getters, so the bundle cannot change after it is posted.
 * It carries the PLVideoTextureView object itself, not only the video's path. VideoBackEvent
 * carries a view the other way when the viewer closes.
 */
package app.zalletix.a16010.model.event;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.u1city.androidframe.common.javabean.BaseModel;

import java.util.ArrayList;

/**
 * Hands a product's video and pictures to the full-screen viewer (posted sticky before it starts):
 * the tab shown (0 video, 1 pictures), the playing video view, the pictures and the one shown.
 */
public class VideoPlayEvent {
    private final int type;
    private final PLVideoTextureView videoView;
    private final boolean landscapeMode;
    /**
     * The pictures. position is the index of the one shown: 2 means the third entry of this list.
     */
    private final ArrayList<BaseModel> baseModels;
    private final int position;
    private final String videoPath;
    private final String coverViewUrl;
    private final int videoWidth;
    private final int videoHeight;

    /**
     * The three int parameters are type, position, and then width before height. Passing them in
     * the wrong order still compiles, so check the order at each call.
     */
    public VideoPlayEvent(int type, PLVideoTextureView videoView, boolean landscapeMode, ArrayList<BaseModel> baseModels,
                          int position, String videoPath, String coverViewUrl, int videoWidth, int videoHeight) {
        this.type = type;
        this.videoView = videoView;
        this.landscapeMode = landscapeMode;
        this.baseModels = baseModels;
        this.position = position;
        this.videoPath = videoPath;
        this.coverViewUrl = coverViewUrl;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public int getType() {
        return type;
    }

    public PLVideoTextureView getVideoView() {
        return videoView;
    }

    public boolean isLandscapeMode() {
        return landscapeMode;
    }

    public ArrayList<BaseModel> getBaseModels() {
        return baseModels;
    }

    public int getPosition() {
        return position;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCoverViewUrl() {
        return coverViewUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
