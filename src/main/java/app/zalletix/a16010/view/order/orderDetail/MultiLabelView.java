/*
 * Flow layout of text labels. setLabels turns each string into a styled TextView child. onMeasure
 * walks the children left to right and starts a new row when the next one would pass the view's
 * width, and onLayout repeats the same walk to position them. Style values come from the
 * MultipleStyle attributes read in the constructor.
 */
package app.zalletix.a16010.view.order.orderDetail;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a16010.R;

import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.common.util.CollectionUtils;

import java.util.ArrayList;

/**
 * 多标签布局，超出宽度时自动换行
 */
public class MultiLabelView extends ViewGroup {
    //字体颜色
    private int textColor;

    //字体大小
    private float textSize;

    //字体背景
    private int textBg;

    //间距
    private int wordMargin;

    //行间距
    private int lineMargin;

    private int textPaddingLeft;
    private int textPaddingRight;
    private int textPaddingTop;
    private int textPaddingBottom;

    private Context mContext;
    /**
     * Set by setLabels so that the next onLayout places the children even when the view's own
     * bounds did not change.
     */
    private boolean mForceLayout;

    public MultiLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.MultipleStyle);
        // Indexes 0 to 8 are positions in the MultipleStyle attribute array; each default applies
        // when its attribute is absent.
        textColor = t.getColor(0, 0xffff5252);
        // The size is read in pixels and converted back to sp because TextView.setTextSize(float)
        // takes sp. E.g. the 10 sp default becomes 30 px at density 3, then 10 sp again.
        textSize = t.getDimensionPixelSize(1, SizeUtils.sp2px(10f));
        textSize = SizeUtils.px2sp(textSize);
        textBg = t.getResourceId(4, R.drawable.bg_frame_main_color);
        wordMargin = t.getDimensionPixelSize(2, 0);
        lineMargin = t.getDimensionPixelSize(3, 0);
        textPaddingLeft = t.getDimensionPixelSize(5, 0);
        textPaddingRight = t.getDimensionPixelSize(6, 0);
        textPaddingTop = t.getDimensionPixelSize(7, 0);
        textPaddingBottom = t.getDimensionPixelSize(8, 0);
        t.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed || mForceLayout) {
            mForceLayout = false;
            int count = getChildCount();
            if (count > 0) {
                int preRight = 0;
                int preBottom = 0;
                for (int i = 0; i < count; i++) {
                    View view = getChildAt(i);
                    int childL = preRight;
                    // Same test as in onMeasure, against getWidth, so each child lands where its
                    // height was counted.
                    if (view.getMeasuredWidth() + preRight + wordMargin > getWidth()) {
                        childL = 0;
                        preBottom += view.getMeasuredHeight() + lineMargin;
                    }
                    int childT = preBottom;
                    view.layout(childL, childT, childL + view.getMeasuredWidth(), childT + view.getMeasuredHeight());
                    preRight = childL + view.getMeasuredWidth() + wordMargin;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int realHeight = 0;
        if (count > 0) {
            int preRight = 0;
            int preBottom = 0;
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
                // The wrap test counts the gap after the child. E.g. width 300, gap 10, three
                // labels 120 wide: the first fits, the second fits at 130, and the third gives 120
                // + 260 + 10 = 390 > 300, so it moves to a new row.
                if (view.getMeasuredWidth() + preRight + wordMargin > getMeasuredWidth()) {
                    // The new row starts lower by the wrapping child's own height plus lineMargin.
                    preBottom += view.getMeasuredHeight() + lineMargin;
                    preRight = 0;
                }
                preRight += view.getMeasuredWidth() + wordMargin;
                if (i == count - 1) {
                    // Height is the last row's top plus the last child's height. E.g. children 40
                    // px tall with lineMargin 8 give 48 + 40 = 88 for two rows; with no children
                    // it stays 0.
                    realHeight = preBottom + view.getMeasuredHeight();
                }
            }
        }

        // Width keeps the value super.onMeasure chose; only the height comes from the children.
        setMeasuredDimension(getMeasuredWidth(), realHeight);
    }

    public void setLabels(ArrayList<String> labels) {
        removeAllViews();
        // Null or empty leaves the view with no children.
        if (CollectionUtils.isEmpty(labels)) {
            return;
        }
        for (String s : labels) {
            TextView tv = new TextView(mContext);
            tv.setText(s);
            tv.setTextSize(textSize);
            tv.setTextColor(textColor);
            tv.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
            tv.setBackgroundResource(textBg);
            addView(tv);
        }
        mForceLayout = true;
        postInvalidate();
    }
}
