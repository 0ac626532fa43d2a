package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer (no registry serves it): the player's options by name. The stand-in
 * player renders nothing, so it reads none of them.
 */
public class AVOptions {
    public void setInteger(String name, int value) {
    }
}
