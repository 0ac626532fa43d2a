/*
 * Full-screen popup that lists stores the user can switch to, above a header showing the current
 * service store. show fills the header from the first service store. It then moves stores whose
 * delivery area covers the given coordinates to the front, loads the list into a RecyclerView
 * adapter, and drops the popup below an anchor. Tapping a row hands its SwitchStoreBean to the
 * ISelectStoreListener and dismisses the popup. Tapping the content root also dismisses it.
 * destroy unbinds the ButterKnife views.
 */
package app.zalletix.a16010.view.homepage.custompage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.ViewStyler;
import app.zalletix.a16010.model.javabean.homepage.SwitchStoreBean;
import app.zalletix.a16010.model.javabean.homepage.SwitchStoreListBean;
import app.zalletix.a16010.utils.AddressRangeUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.NumberUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SwitchStorePop extends PopupWindow {
    @Bind(R.id.store_rv)
    RecyclerView storeRv;
    private Context mContext;
    private StoreAdapter storeAdapter;
    private View headerView;
    private ISelectStoreListener mListener;
    /**
     * Always gives two decimals, e.g. 1500 formats as "1500.00" and 1.5 as "1.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public SwitchStorePop(Context context, ISelectStoreListener listener) {
        this.mContext = context;
        mListener = listener;
        // Inflated without a parent, because the popup sets its own width and height below.
        final View view = LayoutInflater.from(context).inflate(R.layout.popwin_switch_store, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A background drawable lets PopupWindow handle dismissal by back key and outside touch on
        // older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        // The root covers the whole screen, so taps outside the list area reach this listener and
        // close the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        storeAdapter = new StoreAdapter(R.layout.item_switch_store);
        // The RecyclerView's parent only provides layout params here; the header is attached
        // through the adapter instead.
        headerView = LayoutInflater.from(context).inflate(R.layout.head_switch_store_currentstore, (ViewGroup) storeRv.getParent(), false);
        storeAdapter.addHeaderView(headerView);
        storeRv.setAdapter(storeAdapter);
        storeRv.setLayoutManager(new LinearLayoutManager(mContext));
        storeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SwitchStoreBean storeBean = ((SwitchStoreBean) adapter.getItem(position));
                // A missing listener or item still dismisses the popup.
                if (mListener != null && storeBean != null) mListener.result(storeBean);
                dismiss();
            }
        });
    }

    public void destroy() {
        ButterKnife.unbind(this);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, the height is set to the space below the anchor. For example, a 1920 px
        // screen with the anchor bottom at 300 gives 1620, so the popup sits under the anchor
        // instead of filling the screen.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    public void show(View anchor, SwitchStoreListBean listBean, String longitude, String latitude) {
        // With no stores to offer, nothing is shown.
        if (listBean == null || listBean.getStoreList() == null || listBean.getStoreList().size() == 0)
            return;
        // Only the first service store is shown, and the header is hidden when there is none.
        if (listBean.getServiceStoreList() == null || listBean.getServiceStoreList().size() == 0) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            SwitchStoreBean storeBean = listBean.getServiceStoreList().get(0);
            ImageView picIv = (ImageView) headerView.findViewById(R.id.pic_iv);
            ImageLoader.getInstance().displayImage(storeBean.getPicUrl(), R.drawable.ic_img_default, picIv);
            ((TextView) headerView.findViewById(R.id.name_tv)).setText(storeBean.getStoreName());
            TextView distanceTv = ((TextView) headerView.findViewById(R.id.distance_tv));
            if (StringUtils.isEmpty(storeBean.getDistance())) {
                // INVISIBLE keeps the header layout steady, while list rows use GONE for the same
                // case.
                distanceTv.setVisibility(View.INVISIBLE);
            } else {
                distanceTv.setVisibility(View.VISIBLE);
                distanceTv.setText("" + formatDistance(storeBean.getDistance()));
            }
            LinearLayout labelLl = ((LinearLayout) headerView.findViewById(R.id.label_llyt));
            showLabel(labelLl, storeBean.getStoreLabelList());
        }

        ((TextView) headerView.findViewById(R.id.tips_tv)).setText(listBean.getEnableSwitchStoreTips());

        if (storeAdapter != null) {
            ArrayList<SwitchStoreBean> storeList = listBean.getStoreList();
            // Sorting needs both coordinates; otherwise the server's order is kept.
            if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
                sortStoreList(storeList, longitude, latitude);
            }
            // The list is the one inside listBean, so the sort has already reordered the bean's
            // own list.
            storeAdapter.setNewData(storeList);
        }
        showAsDropDown(anchor);
    }

    private class StoreAdapter extends BaseQuickAdapter<SwitchStoreBean, BaseViewHolder> {

        public StoreAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final SwitchStoreBean item) {

            ImageView picIv = helper.getView(R.id.pic_iv);
            ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.ic_img_default, picIv);
            helper.setText(R.id.name_tv, item.getStoreName());
            if (StringUtils.isEmpty(item.getDistance())) {
                // setGone's flag means visible, so false hides the distance view and true shows
                // it.
                helper.setGone(R.id.distance_tv, false);
            } else {
                helper.setGone(R.id.distance_tv, true);
                helper.setText(R.id.distance_tv, "" + formatDistance(item.getDistance()));
            }
            final LinearLayout labelLl = helper.getView(R.id.label_llyt);
            showLabel(labelLl, item.getStoreLabelList());
            // getAdapterPosition and getItemCount both count the header, so this test hides the
            // divider on the last row.
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                helper.setGone(R.id.divide_v, false);
            } else {
                helper.setGone(R.id.divide_v, true);
            }
        }
    }

    /**
     * Labels are rebuilt on every call because header and row views are reused.
     */
    private void showLabel(LinearLayout labelLl, ArrayList<SwitchStoreBean.LabelBean> labels) {
        labelLl.removeAllViews();
        if (labels == null || labels.size() == 0) return;
        int dp = DisplayUtils.dpToPx(mContext, 1);
        // One params object is shared by every label; its left margin is 5 dp and the text padding
        // is 2 dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5 * dp, 0, 0, 0);
        for (SwitchStoreBean.LabelBean labelBean : labels) {
            TextView textView = new TextView(mContext);
            ViewStyler.getInstance().applyStyle(textView, 2);
            textView.setText(labelBean.getLabelName());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(12);
            textView.setPadding(2 * dp, 0, 2 * dp, 0);
            textView.setLayoutParams(params);
            labelLl.addView(textView);
        }
    }

    /**
     * Marks each store 1 if the coordinates fall inside its city delivery areas and 0 otherwise,
     * then sorts by that flag. Collections.sort is stable, so with flags [0,1,0,1] the two in-area
     * stores come first and each group keeps its original order.
     */
    private void sortStoreList(ArrayList<SwitchStoreBean> storeList, String longitude, String latitude) {
        if (storeList == null || storeList.size() < 2) return;
        // LatLng takes latitude first, the reverse of this method's parameter order.
        LatLng latLng = new LatLng(NumberUtils.toDouble(latitude), NumberUtils.toDouble(longitude));
        for (SwitchStoreBean store : storeList) {
            // Each flag is reset first, so a flag set by an earlier show with other coordinates
            // does not carry over.
            store.setIsInDeliveryArea(0);
            if (AddressRangeUtils.isInDeliveryArea(latLng, store.getCityDeliveryList())) {
                store.setIsInDeliveryArea(1);
            }
        }

        Collections.sort(storeList, new Comparator<SwitchStoreBean>() {
            @Override
            public int compare(SwitchStoreBean o1, SwitchStoreBean o2) {
                return compareByDelivery(o1, o2);
            }

            //是否配送范围内  配送范围内优先
            public int compareByDelivery(SwitchStoreBean o1, SwitchStoreBean o2) {
                // Subtracting o1 from o2 sorts flag 1 ahead of flag 0.
                return o2.getIsInDeliveryArea() - o1.getIsInDeliveryArea();
            }
        });
    }

    private String formatDistance(String distance) {
        double doubleDis = NumberUtils.toDouble(distance);
        // Values above 1000 are divided by 1000, e.g. "2500" becomes "2.50" and "800" becomes
        // "800.00". No unit is added here.
        return doubleDis > 1000 ? df.format(doubleDis / 1000) + "" : df.format(doubleDis) + "";
    }

    public interface ISelectStoreListener {
        void result(SwitchStoreBean store);
    }
}
