/*
 * Shows one list of region names at a time. setAddressData clears the picks and shows the
 * provinces. Each tap stores the picked name under the next level key, then either shows the
 * picked region's children or, at the last level or a leaf, stores its code, closes the dialog and
 * hands a copy of the picks to the listener.
 */
package app.zalletix.a16010.view.productDetail.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.zalletix.a16010.model.javabean.customer.ProvinceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a delivery region: a province, then its city, then its district. The listener gets
 * province, city, region (names) and regionCode (the district's code).
 */
public class AddressDialog extends Dialog {
    private final ListView mListView;
    private final Map<String, String> mAddress = new HashMap<>();
    private final String[] mLevels = {"province", "city", "region"};
    private OnAddressSelectListener mListener;
    /**
     * The list now on screen; taps index into it by position, so it must match the adapter's
     * names.
     */
    private List<ProvinceBean> mShown;

    public AddressDialog(Context context) {
        super(context);
        mListView = new ListView(context);
        setContentView(mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProvinceBean picked = mShown.get(position);
                // The number of stored picks is the index of the next level. Picking a province,
                // then a city, fills the keys province and city, and the third pick goes under
                // region.
                mAddress.put(mLevels[mAddress.size()], picked.getName());
                // A region with no children ends the walk early, so a city without districts sends
                // its own code under regionCode, with no region key.
                if (mAddress.size() < mLevels.length && picked.getChildList() != null && !picked.getChildList().isEmpty()) {
                    show(picked.getChildList());
                    return;
                }
                mAddress.put("regionCode", picked.getCode());
                dismiss();
                if (mListener != null) {
                    mListener.onAddress(new HashMap<>(mAddress));
                }
            }
        });
    }

    public interface OnAddressSelectListener {
        void onAddress(Map<String, String> address);
    }

    public void setOnAddressSelectListener(OnAddressSelectListener listener) {
        mListener = listener;
    }

    public void setAddressData(List<ProvinceBean> provinces) {
        mAddress.clear();
        show(provinces);
    }

    private void show(List<ProvinceBean> regions) {
        mShown = regions;
        List<String> names = new ArrayList<>();
        for (ProvinceBean region : regions) {
            names.add(region.getName());
        }
        mListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }
}
