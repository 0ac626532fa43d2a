package com.u1city.androidframe.framework.v1.support;

/**
 * Stand-in for the maker's MVP framework: the model side of a presenter.
 */
public interface MvpModel {
    void onDestroy();
}
