/*
 * Sets this text view's text from the bean's title. In mode 0, a non-empty promotion tag is
 * wrapped in brackets and placed before the title, and a null bean clears the text.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;

/**
 * The product's title; on the product screen (mode 0) after its promotion tag.
 */
public class ProDetailTitleInfoUI extends AppCompatTextView {
    public ProDetailTitleInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProDataInfo(ProDetailBean bean, int mode) {
        if (bean == null) {
            setText("");
            return;
        }
        // Any other mode, or an empty tag, shows the title alone.
        setText(mode == 0 && !TextUtils.isEmpty(bean.getPromotionTag()) ? "【" + bean.getPromotionTag() + "】" + bean.getTitle() : bean.getTitle());
    }
}
