/*
 * Runs a one-shot fly-to-cart animation over the whole window. start puts a full-screen layer on
 * the activity's decor view and places the goods picture at the place and size the
 * CateringFlyAnimInfo layout params give. It then moves the picture to the centre of the target
 * view while shrinking it to a tenth. mLayer doubles as the busy flag: it is set during a flight
 * and cleared at its end or by release, so a start during a flight is ignored. The listener must
 * be set before start, because onScanAnimReady is called on it unchecked.
 */
package app.zalletix.a16010.view.customer.scanbuy;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils;

/**
 * The fly-to-cart animation of the scan screen: the goods' picture, where the SKU sheet showed it,
 * shrinks and flies into the cart entry. The listener hears it get ready, start and end.
 */
public class ScanAnim {
    /**
     * Flight time in milliseconds.
     */
    private static final long DURATION = 600;

    private Activity mActivity;
    private ScanAnimListener mListener;
    private CateringFlyAnimInfo mFlyAnimInfo;
    private LinearLayout mLayer;

    public ScanAnim(Activity activity) {
        mActivity = activity;
    }

    public ScanAnim setScanAnimListener(ScanAnimListener listener) {
        mListener = listener;
        return this;
    }

    public boolean isIdle() {
        return mLayer == null;
    }

    public void setFlyAnimInfo(CateringFlyAnimInfo flyAnimInfo) {
        mFlyAnimInfo = flyAnimInfo;
    }

    /**
     * Removes a running flight's layer and drops the activity and listener; later start calls
     * return at once, and the end action's null checks skip its callbacks.
     */
    public void release() {
        if (mLayer != null) {
            ((ViewGroup) mLayer.getParent()).removeView(mLayer);
            mLayer = null;
        }
        mActivity = null;
        mListener = null;
    }

    /**
     * Flies the picture into the target view; without a start place there is nothing to fly.
     */
    public void start(View target) {
        final CateringFlyAnimInfo info = mFlyAnimInfo;
        if (mActivity == null || !isIdle()) {
            return;
        }
        mListener.onScanAnimReady();
        // Without layout params there is no start place, so the flight is skipped, but
        // onScanAnimEnd still comes, possibly with a null info.
        if (info == null || info.getLayoutParams() == null) {
            mListener.onScanAnimEnd(info);
            return;
        }
        final ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView();
        mLayer = new LinearLayout(mActivity);
        ImageView image = new ImageView(mActivity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.LTGRAY);
        ImageLoader.getInstance().displayImage(StringUtils.isEmpty(info.getImageUrl()) ? info.getPicUrl() : info.getImageUrl(), image);
        mLayer.addView(image, info.getLayoutParams());
        root.addView(mLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams from = info.getLayoutParams();
        int[] to = new int[2];
        target.getLocationOnScreen(to);
        // The translation moves the picture's centre onto the target's centre. With the target at
        // (900, 1700) sized 100 by 100 and the picture at margins (200, 600) sized 300 by 300, it
        // moves by (600, 1000); scaling about the view's default centre pivot keeps that centre in
        // place.
        image.animate()
                .translationX(to[0] + target.getWidth() / 2f - from.leftMargin - from.width / 2f)
                .translationY(to[1] + target.getHeight() / 2f - from.topMargin - from.height / 2f)
                .scaleX(0.1f).scaleY(0.1f).setDuration(DURATION)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onScanAnimStart();
                        }
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (mLayer != null) {
                            root.removeView(mLayer);
                            mLayer = null;
                        }
                        if (mListener != null) {
                            mListener.onScanAnimEnd(info);
                        }
                    }
                });
    }

    public interface ScanAnimListener {
        void onScanAnimReady();

        void onScanAnimStart();

        void onScanAnimEnd(CateringFlyAnimInfo flyAnimInfo);
    }
}
