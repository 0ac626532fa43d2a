package com.gyf.barlibrary;

/**
 * ImmersionBar's keyboard listener (see ImmersionBar.setOnKeyboardListener).
 */
public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
