package com.u1city.androidframe.view.switchview;

/**
 * Stand-in for the maker's switch view: told of each toggle by the user.
 */
public interface OnToggleListener {
    void onSwitchChangeListener(boolean checkState);
}
