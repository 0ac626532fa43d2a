package com.u1city.androidframe.common.file;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the maker's file storage: the file of a FileConfig in the app's files folder, under
 * a folder per type (the file itself is not created).
 */
public class FileStorage {
    public static File getFile(Context context, FileConfig config) {
        return new File(getDirectory(context, config), config.getFileName());
    }

    /**
     * The folder of a FileConfig's type, made if missing.
     */
    public static File getDirectory(Context context, FileConfig config) {
        File folder = new File(context.getFilesDir(), "type" + config.getType());
        folder.mkdirs();
        return folder;
    }
}
