/*
 * A BaseViewHolder that also keeps the data position a caller assigns to it, read back through
 * getmPosition.
 */
package app.zalletix.a16010.view.bargain.productlist;

import android.support.annotation.IntRange;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class MyBargainViewHolder extends BaseViewHolder{
    private int mPosition;
    public MyBargainViewHolder(View view) {
        super(view);
    }

    /**
     * The range annotation is checked only by lint.
     */
    public void setDataPosition(@IntRange(from = 0) int position) {
        mPosition = position;
    }

    public int getmPosition() {
        return mPosition;
    }
}
