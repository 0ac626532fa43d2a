package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for PLDroidPlayer (no registry serves it): the player's options by name. The stand-in
 * player renders nothing, so it reads none of them.
 */
public class AVOptions {
    private final Map<String, Integer> mOptions = new HashMap<>();

    public void setInteger(String name, int value) {
        mOptions.put(name, value);
    }
}
