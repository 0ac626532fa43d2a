package com.u1city.androidframe.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Stand-in for the maker's dialog helper: a Material Dialogs builder.
 */
public class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    public MaterialDialog.Builder createBuilder(Context context) {
        return new MaterialDialog.Builder(context);
    }
}
