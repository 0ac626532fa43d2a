package com.u1city.androidframe.common;

import android.view.View;

/**
 * Stand-in for the maker's view finder: the view of the id under a view.
 */
public class ViewFinder {
    public static View find(View view, int id) {
        return view.findViewById(id);
    }
}
