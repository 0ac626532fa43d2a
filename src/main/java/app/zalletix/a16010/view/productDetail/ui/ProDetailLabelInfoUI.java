/*
 * Shows the product's labels in one titled row, joined by two spaces; the row hides when there are
 * none.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The product's labels.
 */
public class ProDetailLabelInfoUI extends LinearLayout {
    private final TextView mContentView;

    public ProDetailLabelInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_pro_detail_row, this);
        ((TextView) findViewById(R.id.tv_row_title)).setText("标签");
        mContentView = (TextView) findViewById(R.id.tv_row_content);
        setVisibility(GONE);
    }

    public void setProLabelInfo(List<String> labels) {
        // A null list is swapped for an empty one so that show can call isEmpty on it; show then
        // hides the row and sets empty text. Labels X and Y show "X  Y".
        show(labels == null ? new ArrayList<String>() : labels, "  ");
    }

    /**
     * Shows the texts joined by the separator, or hides the row when there are none.
     */
    private void show(List<String> texts, String separator) {
        setVisibility(texts.isEmpty() ? GONE : VISIBLE);
        mContentView.setText(TextUtils.join(separator, texts));
    }
}
