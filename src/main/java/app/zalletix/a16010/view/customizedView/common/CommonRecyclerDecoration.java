/*
 * Reserves one pixel after each child in getItemOffsets and paints that pixel in onDraw, so both
 * overrides must agree on orientation: a vertical list gets a line under each row, and any other
 * orientation gets a line to the right of each column.
 */
package app.zalletix.a16010.view.customizedView.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel divider of the given colour between the rows (or columns) of a list.
 */
public class CommonRecyclerDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final Paint mPaint = new Paint();

    public CommonRecyclerDecoration(int orientation, int color) {
        mOrientation = orientation;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than LinearLayoutManager.VERTICAL is treated as horizontal,
        // here and in onDraw.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Fills exactly the strip reserved below the child, from its bottom edge to bottom
                // + 1. For example, a row spanning y 0..100 gets its line at y 100..101.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), mPaint);
            }
        }
    }
}
