package com.u1city.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the maker's framework: a dialog over a layout. The subclass binds its views, then
 * init() calls initView(), initData() and setListener(); taps registered with this dialog go to
 * onClick.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {
    protected Context context;

    public BaseDialog(Context context, int layoutResId, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setContentView(layoutResId);
    }

    public void init() {
        initView();
        initData();
        setListener();
    }

    public void initView() {
    }

    public void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    public BaseDialog(Context context, int layoutResId) {
        this(context, layoutResId, 0);
    }

    public void initData() {
    }
}
