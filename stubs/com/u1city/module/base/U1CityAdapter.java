package com.u1city.module.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's list adapter: a BaseAdapter over a list of models that the caller
 * fills; subclasses make the rows.
 */
public abstract class U1CityAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final List<T> mModels = new ArrayList<>();

    public U1CityAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getModels() {
        return mModels;
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
