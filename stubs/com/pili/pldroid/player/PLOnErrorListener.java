package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer (no registry serves it): see PLMediaPlayer.
 */
public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
