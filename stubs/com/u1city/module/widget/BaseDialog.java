package com.u1city.module.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Stand-in for the maker's base dialog: shows its layout (set at construction); init() runs
 * initView, initData and setListener in that order; clicks of the views it listens to go to
 * onClick.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    protected Activity context;

    public BaseDialog(Activity activity, int layoutResId) {
        this(activity, layoutResId, 0);
    }

    public BaseDialog(Activity activity, int layoutResId, int themeResId) {
        super(activity, themeResId);
        context = activity;
        setContentView(layoutResId);
    }

    public void init() {
        initView();
        initData();
        setListener();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void setListener() {
    }
}
