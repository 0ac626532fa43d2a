package com.u1city.androidframe.common.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the maker's crop helper: asks the system's crop screen to crop the picture at
 * source into output, for the request code.
 */
public class CropHelper {
    public static void startCrop(Activity activity, Uri source, Uri output, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("output", output);
        activity.startActivityForResult(intent, requestCode);
    }
}
