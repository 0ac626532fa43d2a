package com.u1city.androidframe.common.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Stand-in for the maker's bitmap helper.
 */
public class BitmapUtils {
    /**
     * The view drawn into a picture of the size; null when the size is empty (a view not laid out).
     */
    public static Bitmap createFromView(View view, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
