/*
 * Builds one child view per adapter item and forwards a tap on any of them, with that item's
 * position, to a listener. setAdapter first removes all children, so calling it again replaces the
 * tags instead of appending.
 */
package app.zalletix.a16010.view.productList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout of tags made by a TagAdapter; a tapped tag goes to the listener with its position.
 */
public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each click handler keeps its own copy of the position, and it reads the listener at
            // click time, so a listener set after setAdapter still gets taps.
            final int position = i;
            @SuppressWarnings("unchecked") View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
