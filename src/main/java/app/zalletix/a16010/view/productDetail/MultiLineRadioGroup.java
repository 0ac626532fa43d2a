/*
 * Lays out text check boxes one under another and makes them act as a single choice: checking one
 * unchecks the rest, and every change is reported with the option's position. Positions follow the
 * order of addItem calls, which fill mValues in step with mViewList.
 */
package app.zalletix.a16010.view.productDetail;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Options as check boxes, a line each, of which at most one is checked; an option can be greyed
 * out (it cannot be chosen) and made normal again.
 */
public class MultiLineRadioGroup extends LinearLayout {
    private final List<CheckBox> mViewList = new ArrayList<>();
    private final List<String> mValues = new ArrayList<>();
    private OnCheckedChangeListener mListener;

    public MultiLineRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public interface OnCheckedChangeListener {
        /**
         * index is the option that changed; checked whether it is now checked.
         */
        void onCheckedChanged(int index, boolean checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public void addItem(String value) {
        final CheckBox checkBox = new CheckBox(getContext());
        checkBox.setText(value);
        // The position is fixed when the box is added, so it equals the box's place in mViewList
        // and mValues.
        final int index = mViewList.size();
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    // Unchecking the others fires their own listeners first. If option 0 is
                    // checked and then option 2, the listener hears (0, false) and then (2, true).
                    for (CheckBox other : mViewList) {
                        if (other != checkBox && other.isChecked()) {
                            other.setChecked(false);
                        }
                    }
                }
                if (mListener != null) {
                    mListener.onCheckedChanged(index, checked);
                }
            }
        });
        mViewList.add(checkBox);
        mValues.add(value);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the field itself; changing it breaks its match with the boxes.
     */
    public List<String> getChildValues() {
        return mValues;
    }

    public List<? extends View> getViewList() {
        return mViewList;
    }

    /**
     * The checked option, or -1.
     */
    public int getCheckedIndex() {
        for (int i = 0; i < mViewList.size(); i++) {
            if (mViewList.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Goes through the same check listener, so other boxes are unchecked and the listener is told;
     * a position outside the list throws.
     */
    public void setItemChecked(int index) {
        mViewList.get(index).setChecked(true);
    }

    public void setCbenable(CheckBox checkBox) {
        checkBox.setEnabled(false);
        checkBox.setTextColor(Color.parseColor("#cccccc"));
    }

    public void setCbNormal(CheckBox checkBox) {
        checkBox.setEnabled(true);
        checkBox.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (CheckBox checkBox : mViewList) {
            checkBox.setEnabled(enabled);
        }
    }
}
