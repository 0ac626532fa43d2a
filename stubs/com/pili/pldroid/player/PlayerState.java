package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer (no registry serves it): the states of a video view.
 */
public enum PlayerState {
    IDLE, PREPARING, PLAYING, PAUSED, COMPLETED, ERROR
}
