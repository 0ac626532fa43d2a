/*
 * A horizontal row built in code, with no layout file: a 20 dp square head picture, then a single
 * line of dark 12 sp text, centred vertically. The content and the head picture are set from
 * outside.
 */
package app.zalletix.a16010.view.customizedView;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;

import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;

/**
 * One line of a success feed: a person's head picture and what they did.
 */
public class BargainSuccessView extends LinearLayout {
    private final ImageView mHeadIv;
    private final TextView mContentTv;

    public BargainSuccessView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        mHeadIv = new ImageView(context);
        mHeadIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The head picture is a fixed 20 dp square, center-cropped to fill it.
        addView(mHeadIv, new LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
        mContentTv = new TextView(context);
        // The 6 dp left padding is the gap between the picture and the text.
        mContentTv.setPadding(SizeUtils.dp2px(6), 0, 0, 0);
        mContentTv.setSingleLine();
        mContentTv.setTextSize(12);
        mContentTv.setTextColor(getResources().getColor(R.color.dark_text_color));
        addView(mContentTv);
    }

    public void setContent(String content) {
        mContentTv.setText(content);
    }

    public void setHead(String picUrl) {
        ImageLoader.getInstance().displayImage(picUrl, R.drawable.img_default_guider, mHeadIv);
    }

    /**
     * Caps the text width in ems, so a long line stays within that width on its one line.
     */
    public void setMaxEms(int maxEms) {
        mContentTv.setMaxEms(maxEms);
    }
}
