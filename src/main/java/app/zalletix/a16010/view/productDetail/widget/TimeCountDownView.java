package app.zalletix.a16010.view.productDetail.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A label and the time left until an end time (server time, "yyyy-MM-dd HH:mm:ss"), ticking each
 * second ("N天HH:mm:ss"); "已结束" once it has passed.
 */
public class TimeCountDownView extends LinearLayout {
    private final TextView mLabelView;
    private final TextView mTimeView;
    /**
     * An end instant on the device clock, shifted by the server's offset in setEndTime.
     */
    private long mEndMillis;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mEndMillis - System.currentTimeMillis();
            if (left <= 0) {
                mTimeView.setText("已结束");
                return;
            }
            long seconds = left / 1000;
            // Hours wrap at 24 because whole days are shown separately. Example: 90061000 ms left
            // gives 90061 s, shown as "1天01:01:01".
            String time = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
            mTimeView.setText(seconds >= 86400 ? seconds / 86400 + "天" + time : time);
            // Waits until the remaining time crosses the next whole second, so the text changes on
            // second boundaries without drift. Example: 2300 ms left waits 300 ms.
            postDelayed(this, 1000 - left % 1000);
        }
    };

    public TimeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_time_count_down, this);
        mLabelView = (TextView) findViewById(R.id.tv_count_down_label);
        mTimeView = (TextView) findViewById(R.id.tv_count_down_time);
    }

    /**
     * The time's background, the label's colour, and whether the time is bold.
     */
    public void setTvStyle(int backgroundResId, int labelColor, boolean bold) {
        mTimeView.setBackgroundResource(backgroundResId);
        mTimeView.setTextColor(Color.WHITE);
        mLabelView.setTextColor(labelColor);
        mTimeView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Counts down to the end of the product's group buy.
     */
    public void setTimeData(ProDetailBean bean) {
        // The bean must not be null.
        setEndTime("距拼团结束", bean.getServerTime(), bean.getGroupEndTime());
    }

    /**
     * Shows this view and starts counting down; an end time missing or not readable hides it.
     */
    public void setEndTime(String label, String serverTime, String endTime) {
        // Cancels first so that two tick chains never run at once.
        cancel();
        if (TextUtils.isEmpty(endTime) || TextUtils.isEmpty(serverTime)) {
            setVisibility(GONE);
            return;
        }
        // A new format on each call. The server sends this pattern for both times.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // End equals now plus (end minus server time), so a wrong device clock does not
            // matter. Example: server 10:00:00 and end 10:05:00 give an end 300000 ms from now.
            mEndMillis = System.currentTimeMillis() + format.parse(endTime).getTime() - format.parse(serverTime).getTime();
        } catch (ParseException e) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mLabelView.setText(label);
        // The first tick runs at once, so the time shows without waiting a second.
        mTick.run();
    }

    public void cancel() {
        removeCallbacks(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops posting ticks once the view leaves the window.
        cancel();
        super.onDetachedFromWindow();
    }
}
