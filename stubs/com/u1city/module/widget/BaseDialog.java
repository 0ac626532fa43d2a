package com.u1city.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the maker's framework: a dialog over a layout. The subclass binds its views, then
 * init() calls initView() and setListener(); taps registered with this dialog go to onClick.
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
        setListener();
    }

    public void initView() {
    }

    public void setListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
