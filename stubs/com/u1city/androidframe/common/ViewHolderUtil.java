package com.u1city.androidframe.common;

import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for the maker's row helper: finds a view of a list row once and keeps it on the row.
 */
public class ViewHolderUtil {
    @SuppressWarnings("unchecked")
    public static View get(View row, int id) {
        SparseArray<View> views = (SparseArray<View>) row.getTag();
        if (views == null) {
            views = new SparseArray<>();
            row.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = row.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
