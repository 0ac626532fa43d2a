/*
 * Vertical-by-default linear layout manager whose smooth scrolls finish quickly and whose layout
 * pass does not throw. smoothScrollToPosition builds a one-off LinearSmoothScroller that takes its
 * direction from this manager and times every move as if it were at most 100 px long.
 */
package app.zalletix.a16010.view.homepage.customadapter.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;

public class FastScrollManger extends LinearLayoutManager {

    public FastScrollManger(Context context) {
        this(context, LinearLayoutManager.VERTICAL, false);
    }

    public FastScrollManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any exception from the base layout pass is caught, logged and its stack trace printed,
        // so the layout call returns normally even when it fails.
        try{
            super.onLayoutChildren(recycler, state);
        }catch (Exception e){
            Log.e("bbbbbbb", "onLayoutChildren: " );
            e.printStackTrace();
        }

    }

    /**
     * 开启一个smooth scroll
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Direction comes from the layout manager, so it follows the orientation
                        // and reverseLayout passed to the constructor.
                        return FastScrollManger.this.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return super.calculateSpeedPerPixel(displayMetrics);
                    }

                    // caps the distance used for timing so long scrolls stay short
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // A 2000 px distance is timed as 100 px, so it takes the same time as a
                        // 100 px move; distances of 100 or less keep their own time.
                        if (dx > 100) {
                            dx = 100;
                        }
                        return super.calculateTimeForScrolling(dx);
                    }

                };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
