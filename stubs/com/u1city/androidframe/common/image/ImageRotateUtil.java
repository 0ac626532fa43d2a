package com.u1city.androidframe.common.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Stand-in for the maker's image helper: a bitmap turned by the given degrees.
 */
public class ImageRotateUtil {
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
