package app.zalletix.a16010.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u1city.androidframe.common.display.DisplayUtils;

/**
 * Builds a list's empty view: a picture, a text and an optional button, centred one under the
 * other.
 */
public class EmptyViewBuilder {
    private final Context mContext;
    private int mImageRes;
    private String mTitle;
    private String mButtonText;
    private int mButtonTextColor;
    private int mButtonBackground;
    private boolean mButtonVisible;
    private View.OnClickListener mButtonClickListener;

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

    public EmptyViewBuilder setButtonText(String buttonText) {
        mButtonText = buttonText;
        return this;
    }

    public EmptyViewBuilder setButtonTextColor(int color) {
        mButtonTextColor = color;
        return this;
    }

    public EmptyViewBuilder setButtonBackground(int drawableRes) {
        mButtonBackground = drawableRes;
        return this;
    }

    public EmptyViewBuilder setButtonVisible(boolean visible) {
        mButtonVisible = visible;
        return this;
    }

    public EmptyViewBuilder setButtonClickListener(View.OnClickListener listener) {
        mButtonClickListener = listener;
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
        if (mButtonVisible) {
            Button button = new Button(mContext);
            button.setText(mButtonText);
            button.setTextColor(mButtonTextColor);
            button.setBackgroundResource(mButtonBackground);
            button.setOnClickListener(mButtonClickListener);
            layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }
}
