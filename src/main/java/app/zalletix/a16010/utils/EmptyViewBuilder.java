package app.zalletix.a16010.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u1city.androidframe.common.display.DisplayUtils;

/**
 * Builds a list's empty view: a picture and a text, centred one under the other.
 */
public class EmptyViewBuilder {
    private final Context mContext;
    private int mImageRes;
    private String mTitle;

    public EmptyViewBuilder(Context context) {
        mContext = context;
    }

    public EmptyViewBuilder setImage(int imageRes) {
        mImageRes = imageRes;
        return this;
    }

    public EmptyViewBuilder setTitle(String title) {
        mTitle = title;
        return this;
    }

    public View build() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DisplayUtils.dpToPx(mContext, 40);
        layout.setPadding(0, padding, 0, padding);
        ImageView image = new ImageView(mContext);
        image.setImageResource(mImageRes);
        layout.addView(image);
        TextView title = new TextView(mContext);
        title.setGravity(Gravity.CENTER);
        title.setText(mTitle);
        title.setPadding(0, padding / 4, 0, padding / 4);
        layout.addView(title);
        return layout;
    }
}
