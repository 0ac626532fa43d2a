/*
 * Compound view that shows a bargain's remaining time in hour, minute, second and ms fields.
 * setTime parses the bean's end time and server time as yyyy-MM-dd HH:mm:ss and subtracts them. It
 * then starts a CountDownUtil whose ticks rewrite the four fields. When the countdown finishes, a
 * CountdownFinishEvent is posted on the default EventBus. cancelTime stops the counter and
 * releases it.
 */
package app.zalletix.a16010.view.bargain;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.event.CountdownFinishEvent;
import app.zalletix.a16010.model.javabean.bargain.BargainDetailBean;
import app.zalletix.a16010.utils.CountDownUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class BargainDetailTimeCountView extends FrameLayout {

    @Bind(R.id.tv_hour)
    TextView tvHour;
    @Bind(R.id.tv_minute)
    TextView tvMinute;
    @Bind(R.id.tv_second)
    TextView tvSecond;
    @Bind(R.id.tv_ms)
    TextView tvMs;

    /**
     * Total hours from the latest tick, with whole days folded in.
     */
    private int mHour;
    private CountDownUtil countDownUtil = new CountDownUtil();

    public BargainDetailTimeCountView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BargainDetailTimeCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BargainDetailTimeCountView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout first, which the following bind
        // needs in order to find the four text views.
        inflate(context, R.layout.layout_bargin_detail_time_count, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Stops the running countdown and drops the utility so no further ticks write to the text
     * views.
     */
    public void cancelTime() {
        if (countDownUtil != null) {
            countDownUtil.cancel();
            countDownUtil = null;
        }

    }

    public void setTime(BargainDetailBean groupBuyDetailBean) {
        // A missing bean or an empty end time returns early, leaving visibility unchanged and no
        // countdown started.
        if (groupBuyDetailBean == null || StringUtils.isEmpty(groupBuyDetailBean.getBargainEndTime())) {
            return;
        }
        setVisibility(VISIBLE);
        // Stops a countdown left from an earlier call before the listener is replaced and a new
        // run starts.
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        countDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
            @Override
            public void onTick(CharSequence time) {
            }

            @Override
            public void onTick(String day, String hour, String minute, String second, String tenMs) {
                // Days are folded into hours, so 1 day and 3 hours shows as 27; a value under 10
                // gets a leading zero, so 5 becomes 05.
                mHour = NumberUtils.toInt(hour) + NumberUtils.toInt(day) * 24;
                StringUtils.setText(tvHour, mHour < 10 ? "0" + mHour : "" + mHour);
                StringUtils.setText(tvMinute, minute);
                StringUtils.setText(tvSecond, second);
                StringUtils.setText(tvMs, tenMs);
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new CountdownFinishEvent().setFinished(true));
            }
        });
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endDate = formatter.parse(groupBuyDetailBean.getBargainEndTime());
            Date serverDate = formatter.parse(groupBuyDetailBean.getServerTime());
            // The difference is taken against the server's time, not the device clock. For
            // example, an end time of 12:00:00 with a server time of 11:58:30 leaves 90000 ms.
            long leftTime = endDate.getTime() - serverDate.getTime();
            countDownUtil.start(leftTime, 1L, 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
