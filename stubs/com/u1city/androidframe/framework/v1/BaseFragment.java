package com.u1city.androidframe.framework.v1;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the maker's base fragment.
 */
public class BaseFragment extends Fragment {
}
