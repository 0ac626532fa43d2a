package app.zalletix.a16010.view.productDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The product's web detail: a web view that keeps the touches it gets, so that it scrolls itself
 * inside the scrolling page around it.
 */
public class TouchWebView extends WebView {
    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asks the parent, and through it each ancestor, not to take this gesture over, so the
        // page does not scroll instead. A ViewGroup resets this on each new down event, which is
        // why it is asked on every event. The view must be attached, or getParent() is null.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
