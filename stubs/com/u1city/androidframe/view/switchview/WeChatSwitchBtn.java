package com.u1city.androidframe.view.switchview;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's switch view: an on/off switch (greyed when disabled) that tells its
 * listener of each change.
 */
public class WeChatSwitchBtn extends SwitchCompat {
    public WeChatSwitchBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getSwitchState() {
        return isChecked();
    }

    public void setOnToggleListener(final OnToggleListener listener) {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
                listener.onSwitchChangeListener(isChecked);
            }
        });
    }
}
