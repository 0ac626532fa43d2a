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
}
