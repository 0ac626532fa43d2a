package app.zalletix.a16010.utils;

import android.os.CountDownTimer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A countdown on the main thread. Each tick gives the time left both as text in the format given
 * to start() (1 "dd:HH:mm:ss", 2 "mm:ss", 3 "HH:mm:ss"; minutes and hours are not capped) and as
 * days, hours, minutes, seconds and hundredths.
 */
public class CountDownUtil {
    private CountDownTimer mTimer;
    private CountdownListener mListener;

    /**
     * Milliseconds from the server time to the end time ("yyyy-MM-dd HH:mm:ss"); 0 if either
     * cannot be read.
     */
    public long computeMillis(String serverTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            return format.parse(endTime).getTime() - format.parse(serverTime).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public void setCountdownListener(CountdownListener listener) {
        mListener = listener;
    }

    /**
     * Starts counting down from millis, ticking every intervalMs; a running countdown is
     * replaced.
     */
    public void start(long millis, long intervalMs, final int format) {
        cancel();
        mTimer = new CountDownTimer(millis, intervalMs) {
            @Override
            public void onTick(long left) {
                if (mListener == null) {
                    return;
                }
                long seconds = left / 1000;
                String day = two(seconds / 86400);
                String hour = two(seconds / 3600 % 24);
                String minute = two(seconds / 60 % 60);
                String second = two(seconds % 60);
                String text = format == 2 ? two(seconds / 60) + ":" + second
                        : format == 3 ? two(seconds / 3600) + ":" + minute + ":" + second
                        : day + ":" + hour + ":" + minute + ":" + second;
                mListener.onTick(text);
                mListener.onTick(day, hour, minute, second, two(left % 1000 / 10));
            }

            @Override
            public void onFinish() {
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        }.start();
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private static String two(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public interface CountdownListener {
        void onTick(CharSequence time);

        void onTick(String day, String hour, String minute, String second, String hundredth);

        void onFinish();
    }
}
