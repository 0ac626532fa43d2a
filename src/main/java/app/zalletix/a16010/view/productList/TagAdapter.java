package app.zalletix.a16010.view.productList;

import android.view.View;

import java.util.List;

/**
 * Makes the tag views of a TagFlowLayout, one an item.
 */
public abstract class TagAdapter<T> {
    private final List<T> mData;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    /**
     * No data counts as zero tags, so setAdapter never calls getItem for it.
     */
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        // position runs from 0 to getCount() - 1.
        return mData.get(position);
    }

    public abstract View getView(TagFlowLayout parent, int position, T t);
}
