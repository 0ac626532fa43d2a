package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer (no registry serves it): see PLMediaPlayer.
 */
public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
