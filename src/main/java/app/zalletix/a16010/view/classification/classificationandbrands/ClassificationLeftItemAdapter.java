/*
 * Renders first-level category names for the left list and highlights one row. The selected row
 * gets white text on a rounded colored background, and the others get the default text and
 * background colors. The selection lives in mCurSelectedPosition, and updateClickItem redraws only
 * the old and new rows.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import android.graphics.Color;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.ViewStyler;
import app.zalletix.a16010.model.javabean.productList.GoodsClassBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

class ClassificationLeftItemAdapter extends BaseQuickAdapter<GoodsClassBean.FirstLevelList, BaseViewHolder> {


    private int mCurSelectedPosition = 0;

    ClassificationLeftItemAdapter( @LayoutRes int layoutId){
        super(layoutId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsClassBean.FirstLevelList item) {

        TextView textView = helper.getView(R.id.item_classification_brand_left_title);
        textView.setText(item.getFirstLevelName());

        // Compared with the layout position; the fragment adds no header to this adapter, so the
        // layout position matches the data index.
        if (mCurSelectedPosition == helper.getLayoutPosition()){

            textView.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            ViewStyler.getInstance().setRoundBackground(textView,100,Color.parseColor("#f25d56"));

        }else {
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.dark_text_color));
            // A plain background is needed here because rows are recycled: a view that was
            // highlighted would otherwise keep the rounded background.
            textView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.background_color));
        }
    }


    void updateClickItem(@IntRange(from = 0) int clickPosition){
        // Example: with 0 selected, a click on 2 redraws row 0 as plain, sets the index to 2, then
        // redraws row 2 as highlighted. A click on the current row does nothing.
        if (mCurSelectedPosition != clickPosition){
            //先切换到默认状态
            notifyItemChanged(mCurSelectedPosition);

            //选中的Position 更新,然后更新到新的Position
            mCurSelectedPosition = clickPosition;
            notifyItemChanged(mCurSelectedPosition);
        }
    }



}
