/*
 * An AppCompatImageView with only the two-argument constructor, so it can be inflated from layout
 * XML with its attributes.
 */
package app.zalletix.a16010.view.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The picture of a card product.
 */
public class CustomScaleImageView extends AppCompatImageView {
    public CustomScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
