/*
 * Wraps one TimeCountDownView that is built in code, styled once and added as the only child. The
 * frame stays hidden until setCountDownData gets a bean with a promotion end time. It then hands
 * the label, the server time and the end time to the child, which ticks on its own.
 * cancelCountDown stops that ticking.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a16010.view.productDetail.widget.TimeCountDownView;

/**
 * The time left of the product's promotion, shown while the promotion has an end time.
 */
public class ProDetailCountDownUI extends FrameLayout {
    private final TimeCountDownView mCountDownView;

    public ProDetailCountDownUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCountDownView = new TimeCountDownView(context, null);
        mCountDownView.setTvStyle(R.drawable.bg_solid_corner_5d5d5d, Color.parseColor("#5d5d5d"), true);
        addView(mCountDownView);
        // Hidden until data arrives, so an empty countdown takes no space.
        setVisibility(GONE);
    }

    public void setCountDownData(ProDetailBean bean) {
        boolean shown = bean != null && !TextUtils.isEmpty(bean.getPromotionEndTime());
        setVisibility(shown ? VISIBLE : GONE);
        if (shown) {
            mCountDownView.setEndTime("距活动结束", bean.getServerTime(), bean.getPromotionEndTime());
        }
    }

    public void cancelCountDown() {
        mCountDownView.cancel();
    }
}
