package com.u1city.androidframe.customView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Stand-in for the maker's banner pager: a pager whose page turns take the duration given.
 */
public class BannerViewPager extends ViewPager {
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollDuration(Context context, final int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(context) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // The pager keeps its own duration.
        }
    }
}
