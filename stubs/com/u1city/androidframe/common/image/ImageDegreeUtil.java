package com.u1city.androidframe.common.image;

import android.media.ExifInterface;

/**
 * Stand-in for the maker's image helper: the rotation a picture file records in its EXIF data.
 */
public class ImageDegreeUtil {
    public static int readPictureDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
