package com.pili.pldroid.player;

import android.view.View;

/**
 * Stand-in for PLDroidPlayer (no registry serves it): a playback control bar over a video view.
 */
public interface IMediaController {
    void setMediaPlayer(MediaPlayerControl player);

    void setAnchorView(View view);

    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long position);

        boolean isPlaying();
    }
}
