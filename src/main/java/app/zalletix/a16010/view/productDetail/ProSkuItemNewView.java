package app.zalletix.a16010.view.productDetail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.model.javabean.productDetail.ProSkuPropsBean;

/**
 * One SKU property of the SKU sheet: its name and its values to choose from. The listener learns
 * each change with the number of the rows beside it (this one too) that have no value chosen.
 */
public class ProSkuItemNewView extends LinearLayout {
    private final TextView mNameView;
    private final MultiLineRadioGroup mRadioGroup;
    private ProSkuPropsBean mModel;
    private ISkuSelectListener mListener;
    private int mOperationType;

    public ProSkuItemNewView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mNameView = new TextView(context);
        addView(mNameView);
        mRadioGroup = new MultiLineRadioGroup(context);
        addView(mRadioGroup);
    }

    public interface ISkuSelectListener {
        void skuSelectListener(int unselectedRows, String categoryId, int position);

        void selectSkuListener(int position);
    }

    public void setSkuSelectListener(ISkuSelectListener listener) {
        mListener = listener;
    }

    /**
     * The sheet's operation (0 add to cart, 1 buy, 3 group buy).
     */
    public void setOperatottpeType(int operationType) {
        mOperationType = operationType;
    }

    public void setData(ProSkuPropsBean model) {
        mModel = model;
        mNameView.setText(model.getPropName());
        // Values are appended to the group in getValues order, which is what lets a checked index
        // be used as an index into getValues. Calling setData again appends them a second time.
        for (ProSkuPropsBean.Value value : model.getValues()) {
            mRadioGroup.addItem(value.getName());
        }
        mRadioGroup.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int index, boolean checked) {
                // A check is always reported. An uncheck is reported only when it leaves the row
                // with nothing chosen, so while another value is still checked only that value's
                // check is reported.
                if (mListener != null && (checked || mRadioGroup.getCheckedIndex() < 0)) {
                    mListener.skuSelectListener(unselectedRows(), getSkuCategoryId(), index);
                }
            }
        });
    }

    /**
     * Counts the sibling rows of this type whose group has nothing checked, and gives 0 while the
     * row has no parent. For example, three rows with one chosen give 2.
     */
    private int unselectedRows() {
        ViewGroup parent = (ViewGroup) getParent();
        int count = 0;
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ProSkuItemNewView && ((ProSkuItemNewView) parent.getChildAt(i)).mRadioGroup.getCheckedIndex() < 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * setData must come first: before it mModel is null and this throws.
     */
    public String getSkuCategoryId() {
        return mModel.getPropId();
    }

    public String getSkuCategoryName() {
        return mModel.getPropName();
    }

    public ProSkuPropsBean getModel() {
        return mModel;
    }

    /**
     * A value without stock is greyed out (unless it is the chosen one).
     */
    public void updateGroupItem(int position, int storeCount) {
        // position is an index into the group's views, which follow the order of getValues.
        CheckBox checkBox = (CheckBox) mRadioGroup.getViewList().get(position);
        // The checked value keeps its normal look even at zero stock.
        if (storeCount > 0 || checkBox.isChecked()) {
            mRadioGroup.setCbNormal(checkBox);
        } else {
            mRadioGroup.setCbenable(checkBox);
        }
    }

    /**
     * "propId:valueId" of the chosen value, or "".
     */
    public String getSelectSkuIdGroup() {
        int index = mRadioGroup.getCheckedIndex();
        // For example, propId "12" with a chosen value whose id is "34" gives "12:34".
        return index < 0 ? "" : mModel.getPropId() + ":" + mModel.getValues()[index].getValueId();
    }

    /**
     * "propName:valueName" of the chosen value, or "".
     */
    public String getSelectSkuNameGroup() {
        int index = mRadioGroup.getCheckedIndex();
        return index < 0 ? "" : mModel.getPropName() + ":" + mModel.getValues()[index].getName();
    }

    /**
     * index is a position in getValues.
     */
    public void setSelectSkuIdGroup(int index) {
        mRadioGroup.setItemChecked(index);
    }

    /**
     * Whether the chosen value is new to the product (the SKU data marks it), which a group buy
     * does not take yet.
     */
    public boolean isHasNewSku() {
        int index = mRadioGroup.getCheckedIndex();
        // Only an isNewSku of exactly 1 counts. With nothing chosen this is false.
        return index >= 0 && mModel.getValues()[index].getIsNewSku() == 1;
    }

    public MultiLineRadioGroup getSkuRadioGroup() {
        return mRadioGroup;
    }
}
