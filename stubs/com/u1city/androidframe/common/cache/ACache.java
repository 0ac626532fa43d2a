package com.u1city.androidframe.common.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Stand-in for the maker's disk cache: each value a serialized file, by key, in the app's cache
 * folder "ACache".
 */
public class ACache {
    private final File mFolder;

    private ACache(File folder) {
        mFolder = folder;
    }

    public static ACache get(Context context) {
        File folder = new File(context.getCacheDir(), "ACache");
        folder.mkdirs();
        return new ACache(folder);
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mFolder, String.valueOf(key.hashCode()))))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value kept under the key; null when there is none or it cannot be read.
     */
    public Object getAsObject(String key) {
        File file = new File(mFolder, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
