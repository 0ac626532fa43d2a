package app.zalletix.a16010.sdk.IM;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The badge with the count of unread IM messages.
 */
public class IMUnReadView extends AppCompatTextView {
    public IMUnReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the badge while a guider's conversation has unread messages, with their count when
     * showNumber ("99+" above 99), else as a dot.
     */
    public void setGuiderCount(int count, boolean showNumber) {
        setVisibility(count > 0 ? VISIBLE : GONE);
        setText(showNumber ? (count > 99 ? "99+" : String.valueOf(count)) : "");
    }
}
