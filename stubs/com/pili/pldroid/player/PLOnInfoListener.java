package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer (no registry serves it): see PLMediaPlayer.
 */
public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
