package app.zalletix.a16010.view.productDetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * The product page in two parts, one above the other in a scrolling view: the product's
 * sections, then its web detail (the last view of the content). Reports each scroll, and OPEN once
 * the detail fills the upper half of the view, CLOSE when scrolled back.
 */
public class SlideDetailsLayout extends ScrollView {
    public enum Status {
        OPEN, CLOSE
    }

    private OnSlideDetailsListener mListener;
    private Status mStatus = Status.CLOSE;

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener or no child, nothing is reported and the status is not updated.
        if (mListener == null || getChildCount() == 0) {
            return;
        }
        // Every scroll is reported, before any status change.
        mListener.onScrollChanged(t);
        // The only child must be a ViewGroup whose last child is the detail.
        ViewGroup content = (ViewGroup) getChildAt(0);
        View detail = content.getChildAt(content.getChildCount() - 1);
        // Example: a view height of 1000 and a detail top of 2400 give OPEN once t reaches 1900.
        Status status = t >= detail.getTop() - getHeight() / 2 ? Status.OPEN : Status.CLOSE;
        // The listener hears only changes, not every scroll.
        if (status != mStatus) {
            mStatus = status;
            mListener.onStatucChanged(status);
        }
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);

        void onScrollChanged(int t);
    }
}
