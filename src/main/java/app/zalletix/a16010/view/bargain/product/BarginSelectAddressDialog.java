/*
 * Bottom dialog in which the user picks a delivery method (express, speed delivery or store
 * pickup) and sees the matching list of addresses or stores. setData is called after construction:
 * it stores the delivery details, lets showDeliveryView set up tabs, title and tip texts, then
 * flags and sorts the address list and passes it to expressDeliveryView, or passes the store list
 * to storeDeliveryView. viewClick later switches tabs, re-flagging and re-sorting that same list
 * in place and telling the adapter to redraw. Range checks for speed delivery use either the city
 * delivery areas or, when multi-store delivery is on, each store's own areas.
 */
package app.zalletix.a16010.view.bargain.product;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.model.javabean.customer.DeliveryDetailListBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.utils.AddressRangeUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BarginSelectAddressDialog extends BaseDialog {


    @Bind(R.id.tv_bargin_dialog_title)
    TextView tvBarginDialogTitle;
    @Bind(R.id.express_view)
    DeliveryTypeView expressView;
    @Bind(R.id.store_view)
    DeliveryTypeView storeView;
    @Bind(R.id.tv_bargin_store_hint)
    TextView tvBarginStoreHint;
    @Bind(R.id.speed_view)
    DeliveryTypeView speedView;
    @Bind(R.id.ll_bargin_dialog_delivery)
    LinearLayout llBarginDialogDelivery;
    @Bind(R.id.expressDeliveryView)
    ExpressDeliveryView expressDeliveryView;
    @Bind(R.id.storeDeliveryView)
    StoreDeliveryView storeDeliveryView;
    private List<AddressBean> addressBeanList;
    private List<CityDeliveryBean> cityDeliveryBeanList;
    //单门店或多门店的配送门店
    private List<DeliveryDetailListBean.DeliveryStoreBean> deliveryStoreBeanList;
    //是否开启多门店配送
    private int isOpenReplaceDelivery;
    private String pickSelfTip;
    private String speedExpressTip;
    private String pickSelfTipHint;
    private String speedExpressTipHint;
    public static final int NEW_STATE = 0;//类型为新增
    public static final int EDIT_STATE = 1;//类型为修改

    /**
     * The window is pinned to the bottom at full screen width and two thirds of screen height; on
     * a 1080 by 1920 screen that is 1080 by 1280 pixels (1920 * 2 / 3, integer division).
     */
    public BarginSelectAddressDialog(Activity context) {
        super(context, R.layout.layout_bargin_address_dialog, R.style.dialog_bottom);
        this.context = context;
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            int width = com.u1city.androidframe.common.display.DisplayUtils.getScreenWidth(context);
            int height = com.u1city.androidframe.common.display.DisplayUtils.getScreenHeight(context) * 2 / 3;
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = width;
            layoutParams.height = height;
            window.setAttributes(layoutParams);
        }
        init();
    }

    @Override
    public void initView() {
        super.initView();
        // Binding with the dialog as both target and source fills the @Bind fields from the
        // dialog's own view; every later method reads these fields, so they are null until this
        // has run.
        ButterKnife.bind(this, this);
    }

    /**
     * Precondition: deliveryDetailListBean is not null and, if express or speed delivery is shown,
     * its address list is not null, since the sort helpers loop over it without a check. The
     * helpers reorder addressBeanList in place, and that same list object is what
     * expressDeliveryView receives.
     */
    public void setData(String storeHint, DeliveryDetailListBean deliveryDetailListBean) {
        isOpenReplaceDelivery = deliveryDetailListBean.getIsOpenReplaceDelivery();
        addressBeanList = deliveryDetailListBean.getDeliveryDetailList();
        // With a cross-border business flag of 1 each address is marked "1" as well; a null list
        // is skipped here.
        if(deliveryDetailListBean.getIsCrossBorderBusiness()==1 && addressBeanList != null){
            for(int i=0;i<addressBeanList.size();i++){
                addressBeanList.get(i).setIsCrossBorderBusiness("1");
            }
        }
        cityDeliveryBeanList = deliveryDetailListBean.getCityDeliveryList();
        deliveryStoreBeanList = deliveryDetailListBean.getDeliveryStoreBeanList();
        // Must run before the store branch below, because it is what assigns pickSelfTip, which
        // storeDeliveryView.setData receives.
        showDeliveryView(deliveryDetailListBean);
        if (deliveryDetailListBean.isShowExpress()) {
            sotrAddress(addressBeanList);
            expressDeliveryView.setData(context, deliveryDetailListBean.getIsCrossBorderBusiness(),addressBeanList, this);
        }
        // Express wins when both are offered: the speed ordering is only prepared when express is
        // hidden, matching the tab showDeliveryView checks. Example: express and speed both shown
        // gives the express ordering; speed alone gives the range ordering.
        if (deliveryDetailListBean.isShowSeedExpress() && !deliveryDetailListBean.isShowExpress()) {
            if (isOpenReplaceDelivery == 1) {
                sortMultiStoreSpeedAddress(addressBeanList, deliveryStoreBeanList);
            } else {
                sortSpeedAddress(addressBeanList, deliveryDetailListBean.getCityDeliveryList());
            }
            expressDeliveryView.setData(context, deliveryDetailListBean.getIsCrossBorderBusiness(),addressBeanList, this);
        }
        if (deliveryDetailListBean.isShowStore()) {
            storeDeliveryView.setData(context, pickSelfTip, storeHint, deliveryDetailListBean.isShowExpress(), deliveryDetailListBean.getStoreBeanList(), this);
        }
    }


    /**
     * Derives every visibility, label and check state from the three show flags. With express off,
     * speed on and store on, the tab row shows (two methods), speed is checked, the address list
     * shows, the store list stays hidden, and the title asks for a delivery method rather than an
     * address.
     */
    private void showDeliveryView(DeliveryDetailListBean deliveryDetailListBean) {
        pickSelfTip = deliveryDetailListBean.getPickSelfTip();
        speedExpressTip = deliveryDetailListBean.getSpeedExpressTip();
        pickSelfTipHint = pickSelfTip + "(砍价成功即可到店提货)";
        speedExpressTipHint = speedExpressTip + "(砍价成功即可修改配送时间)";
        expressView.setVisibility(deliveryDetailListBean.isShowExpress() ? View.VISIBLE : View.GONE);
        speedView.setVisibility(deliveryDetailListBean.isShowSeedExpress() ? View.VISIBLE : View.GONE);
        storeView.setVisibility(deliveryDetailListBean.isShowStore() ? View.VISIBLE : View.GONE);
        expressDeliveryView.setVisibility(deliveryDetailListBean.isShowExpress() || deliveryDetailListBean.isShowSeedExpress() ? View.VISIBLE : View.GONE);
        // The store list only opens by default when neither address-based method is offered.
        storeDeliveryView.setVisibility((deliveryDetailListBean.isShowExpress() || deliveryDetailListBean.isShowSeedExpress()) ? View.GONE : deliveryDetailListBean.isShowStore() ? View.VISIBLE : View.GONE);
        llBarginDialogDelivery.setVisibility(checkShowMultiView(deliveryDetailListBean.isShowExpress(), deliveryDetailListBean.isShowSeedExpress(), deliveryDetailListBean.isShowStore()) ? View.VISIBLE : View.GONE);
        expressView.setText("快递配送");
        speedView.setText(deliveryDetailListBean.getSpeedExpressName());
        storeView.setText("门店自提");
        expressView.setCheck(deliveryDetailListBean.isShowExpress());
        speedView.setCheck(deliveryDetailListBean.isShowSeedExpress()&&!deliveryDetailListBean.isShowExpress());
        storeView.setCheck(false);
        // The 10 dp top gap is added only when the tab row above is shown.
        expressDeliveryView.setPadding(0, checkShowMultiView(deliveryDetailListBean.isShowExpress(), deliveryDetailListBean.isShowSeedExpress(), deliveryDetailListBean.isShowStore()) ? com.u1city.androidframe.common.display.DisplayUtils.dpToPx(context, 10.0F) : 0, 0, 0);
        tvBarginDialogTitle.setText(checkShowMultiView(deliveryDetailListBean.isShowExpress(), deliveryDetailListBean.isShowSeedExpress(), deliveryDetailListBean.isShowStore()) ? "选择配送方式" : "选择收货地址");
        tvBarginStoreHint.setVisibility(deliveryDetailListBean.isShowSeedExpress()&&!deliveryDetailListBean.isShowExpress() ? View.VISIBLE : View.GONE);
        if (deliveryDetailListBean.isShowSeedExpress()) {
            // Only the first speedExpressTip.length() characters, the tip itself, are greyed; the
            // appended bracketed suffix keeps the view's colour. For a three-character tip that is
            // range 0 to 3.
            tvBarginStoreHint.setText(SpanUtils.setForegroundColor(new SpannableStringBuilder(speedExpressTipHint), "#999999", 0, speedExpressTip.length()));
        }
    }

    /**
     * 检查快递配送，极速配送，门店自提是否有两种或以上展示
     */
    private boolean checkShowMultiView(boolean expressView, boolean speedView, boolean storeView) {
        // Counts the true flags and returns true for two or more; express plus store gives 2, so
        // true, while store alone gives 1, so false.
        List<Boolean> mulplayerItems = new ArrayList<>();
        mulplayerItems.clear();
        if (expressView) {
            mulplayerItems.add(expressView);
        }
        if (speedView) {
            mulplayerItems.add(speedView);
        }
        if (storeView) {
            mulplayerItems.add(storeView);
        }
        return mulplayerItems.size() > 1;
    }

    /**
     * Left empty: tab and close clicks come through viewClick via the listeners the binder
     * attaches.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * Each tab case checks its own tab and unchecks the other two, so exactly one stays checked
     * after any tab click.
     */
    @OnClick({R.id.iv_address_close, R.id.express_view, R.id.speed_view, R.id.store_view})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_address_close:
                dismiss();
                break;
            case R.id.express_view:
                expressView.setCheck(true);
                storeView.setCheck(false);
                speedView.setCheck(false);
                tvBarginStoreHint.setVisibility(View.GONE);
                expressDeliveryView.setVisibility(View.VISIBLE);
                storeDeliveryView.setVisibility(View.GONE);
                // The list is re-flagged and re-sorted in place for the chosen method, then the
                // adapter is told to redraw it; the redraw is skipped while expressDeliveryView
                // has no adapter.
                sotrAddress(addressBeanList);
                if (expressDeliveryView.getmAdapter() != null) {
                    expressDeliveryView.getmAdapter().notifyDataSetChanged();
                }
                break;
            case R.id.speed_view:
                expressView.setCheck(false);
                speedView.setCheck(true);
                storeView.setCheck(false);
                tvBarginStoreHint.setVisibility(View.VISIBLE);
                tvBarginStoreHint.setText(SpanUtils.setForegroundColor(new SpannableStringBuilder(speedExpressTipHint), "#999999", 0, speedExpressTip.length()));
                expressDeliveryView.setVisibility(View.VISIBLE);
                storeDeliveryView.setVisibility(View.GONE);
                // Same choice as in setData: a multi-store flag of 1 uses the per-store areas, any
                // other value uses the city areas.
                if (isOpenReplaceDelivery == 1) {
                    sortMultiStoreSpeedAddress(addressBeanList, deliveryStoreBeanList);
                } else {
                    sortSpeedAddress(addressBeanList, cityDeliveryBeanList);
                }
                if (expressDeliveryView.getmAdapter() != null) {
                    expressDeliveryView.getmAdapter().notifyDataSetChanged();
                }
                break;
            // Store pickup leaves the address list and its order as they were; only the visible
            // list and the hint change.
            case R.id.store_view:
                expressView.setCheck(false);
                speedView.setCheck(false);
                storeView.setCheck(true);
                tvBarginStoreHint.setVisibility(View.VISIBLE);
                tvBarginStoreHint.setText(SpanUtils.setForegroundColor(new SpannableStringBuilder(pickSelfTipHint), "#999999", 0, pickSelfTip.length()));
                expressDeliveryView.setVisibility(View.GONE);
                storeDeliveryView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Every address is set to "1" before sorting, so under express delivery none is treated as out
     * of range.
     */
    private void sotrAddress(List<AddressBean> addressBeanList) {
        for (int i = 0; i < addressBeanList.size(); i++) {
            addressBeanList.get(i).setInRange("1");
        }
        Collections.sort(addressBeanList, new Comparator<AddressBean>() {
            @Override
            public int compare(AddressBean addressBean, AddressBean t1) {
                return NumberUtils.toInt(addressBean.getInRange()) > NumberUtils.toInt(t1.getInRange()) ? -1 : addressBean.getInRange() == t1.getInRange() ? 0 : 1;

            }
        });
    }

    /**
     * 按地址是否在配送范围内排序，范围内的在前
     */
    private void sortSpeedAddress(List<AddressBean> addressBeanList, List<CityDeliveryBean> cityDeliveryBeanList) {
        for (int i = 0; i < addressBeanList.size(); i++) {
            LatLng addressBeanLatLng = new LatLng(NumberUtils.toDouble(addressBeanList.get(i).getLatitude()), NumberUtils.toDouble(addressBeanList.get(i).getLongitude()));
            addressBeanList.get(i).setInRange(AddressRangeUtils.isInDeliveryArea(addressBeanLatLng, cityDeliveryBeanList) ? "1" : "0");
        }
        Collections.sort(addressBeanList, new Comparator<AddressBean>() {
            @Override
            public int compare(AddressBean addressBean, AddressBean t1) {
                // Descending by flag: comparing a "0" address with a "1" address returns 1, so the
                // "1" comes first. Collections.sort is stable, so addresses with equal flags keep
                // their earlier relative order.
                return (NumberUtils.toInt(t1.getInRange()) - NumberUtils.toInt(addressBean.getInRange()));
            }
        });
    }

    /**
     * 多门店配送时按地址是否在门店配送范围内排序
     */
    private void sortMultiStoreSpeedAddress(List<AddressBean> addressBeanList, List<DeliveryDetailListBean.DeliveryStoreBean> deliveryStoreBeanList) {
        // An address is flagged "1" when any store in deliveryStoreBeanList covers it. The inner
        // k loop repeats the same check once per area. An empty store list leaves the flags as
        // they were.
        for (int i = 0; i < addressBeanList.size(); i++) {
            LatLng addressBeanLatLng = new LatLng(NumberUtils.toDouble(addressBeanList.get(i).getLatitude()), NumberUtils.toDouble(addressBeanList.get(i).getLongitude()));
            // Stays null when no area was tested, which also happens when every store has an empty
            // area list.
            String inRange = null;
            for (int j = 0; j < deliveryStoreBeanList.size(); j++) {
                for (int k = 0; k < deliveryStoreBeanList.get(j).getCityDeliveryBeanList().size(); k++) {
                    // Once some store returns "1" later tests are skipped, so a later store cannot
                    // reset it to "0".
                    if (!"1".equals(inRange)) {
                        inRange = AddressRangeUtils.isInDeliveryArea(addressBeanLatLng, deliveryStoreBeanList.get(j).getCityDeliveryBeanList()) ? "1" : "0";
                    }
                }
            }
            if (inRange != null) {
                addressBeanList.get(i).setInRange(inRange);
            }
        }
        // Same descending comparator as sortSpeedAddress, so in-range addresses lead.
        Collections.sort(addressBeanList, new Comparator<AddressBean>() {
            @Override
            public int compare(AddressBean addressBean, AddressBean t1) {
                return (NumberUtils.toInt(t1.getInRange()) - NumberUtils.toInt(addressBean.getInRange()));
            }
        });
    }

}
