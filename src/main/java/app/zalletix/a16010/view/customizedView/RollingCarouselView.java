/*
 * A ViewFlipper that shows one of its views at a time and, when it has more than one, swaps every
 * 3000 ms. The next view slides up from one own height below while the current one slides up and
 * out, each over 500 ms. setViews replaces all the views and wires each one's tap to the listener
 * with its index.
 */
package app.zalletix.a16010.view.customizedView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A one-line carousel: its views roll up in turn, one every three seconds; a tap on one is handed
 * to the listener with its position.
 */
public class RollingCarouselView extends ViewFlipper {
    private OnItemClickListener mOnItemClickListener;

    public RollingCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setViews(List<View> views) {
        // Stops and clears first, so old views neither stay nor keep rolling when the list is
        // replaced.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            final View view = views.get(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, view);
                    }
                }
            });
            addView(view);
        }
        // A single view stays still and an empty list shows nothing; flipping starts only with two
        // or more views.
        if (views.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
