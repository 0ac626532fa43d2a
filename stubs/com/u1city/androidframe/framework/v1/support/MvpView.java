package com.u1city.androidframe.framework.v1.support;

/**
 * Stand-in for the maker's MVP framework: the view side of a presenter. Every contract's View
 * extends it.
 */
public interface MvpView {
    void showToast(String message);
}
