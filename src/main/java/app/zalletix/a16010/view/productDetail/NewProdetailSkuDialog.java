/*
 * Runs a bottom-sheet dialog where the shopper picks SKU property values, an optional processing
 * option and a quantity for one product, then passes the selection to a SkuOperationListener as
 * add-to-cart or buy-now. setDataAndOperationType is the entry point: it copies product-level
 * numbers into fields, fills the header, builds one ProSkuItemNewView per property plus a separate
 * processing row, and sets up the footer. Each value tap recomputes the stock behind every option
 * and, once all properties are chosen, swaps in that SKU's price, stock and limits. The
 * selectValue map gathers the chosen ids and count and is the object the listener receives.
 * Picking a delivery region refetches SKU info through the presenter, which calls
 * setDataAndOperationType again.
 */
package app.zalletix.a16010.view.productDetail;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.customer.ProvinceBean;
import app.zalletix.a16010.model.javabean.productDetail.NextDayAddressBean;
import app.zalletix.a16010.model.javabean.productDetail.ProPpathIdMapBean;
import app.zalletix.a16010.model.javabean.productDetail.ProProcessingBean;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuIdInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuItemInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuPropsBean;
import app.zalletix.a16010.model.javabean.productDetail.SkuViewStoreCountBean;
import app.zalletix.a16010.model.modelWork.productList.GoodsTagModelWork;
import app.zalletix.a16010.presenter.productDetail.ProSkuContract;
import app.zalletix.a16010.presenter.productDetail.ProSkuPresenter2;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.view.customView.CustomScaleImageView;
import app.zalletix.a16010.view.productDetail.widget.AddressDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;

import rx.functions.Action1;

/**
 * setListener registers a contract on proSkuPresenter, and initData is the only place that creates
 * that field, so the presenter must exist before setListener runs. Most fields below are
 * per-selection state that updateData overwrites each time the SKU choice changes.
 */
public class NewProdetailSkuDialog extends BaseDialog {
    //商品id
    public static final String KET_SELECT_PRO_ID = "KEY_SELECT_PRO_ID";
    /**
     * Holds either the chosen SKU's property-group id string (from updateData) or the "name;name"
     * text built by sumbmitValidate, whichever ran last.
     */
    public static final String KEY_SELECT_SKU = "KEY_SELECT_SKU";
    public static final String KEY_SELECT_IMG = "KEY_SELECT_IMG";
    public static final String KEY_SELECT_PRICE = "KEY_SELECT_PRICE";
    /**
     * setScanAnimInfo stores an int[2] screen position under this key, and an int[] {width,
     * height} under the size key, just before addCart.
     */
    public static final String KEY_SELECT_SCAN_ANIM_LOCATION = "KEY_SELECT_SCAN_ANIM";
    public static final String KEY_SELECT_SCAN_ANIM_SIZE = "KEY_SELECT_SCAN_SIZE";
    public static final String KEY_SELECT_SCAN_ANIM_GOODS_NAME = "KEY_SELECT_SCAN_GOODS_NAME";
    @Bind(R.id.ll_dialog)
    LinearLayout llDialog;
    @Bind(R.id.sv_dialog)
    ScrollView svDialog;
    @Bind(R.id.iv_dialog_img)
    ImageView ivDialogImg;
    @Bind(R.id.iv_dialog_close)
    ImageView ivDialogClose;
    @Bind(R.id.tv_dialog_price)
    TextView tvDialogPrice;
    @Bind(R.id.tv_dialog_stock)
    TextView tvDialogStock;
    @Bind(R.id.ll_dialog_pro_sku)
    LinearLayout llDialogProSku;
    @Bind(R.id.ll_dialog_member_price)
    LinearLayout llDialogMemberPrice;
    @Bind(R.id.iv_dialog_reduce)
    ImageView ivDialogReduce;
    @Bind(R.id.et_dialog_num)
    EditText etDialogNum;
    @Bind(R.id.iv_dialog_add)
    ImageView ivDialogAdd;
    @Bind(R.id.btn_dialog_bugnow)
    Button btnDialogBugnow;
    @Bind(R.id.btn_dialog_addcart)
    Button btnDialogAddcart;
    @Bind(R.id.tv_dialog_pro_limit)
    TextView tvDialogProLimit;
    @Bind(R.id.tv_dialog_member_price)
    TextView tvDialogMemberPrice;
    @Bind(R.id.ll_dialog_svip_label)
    LinearLayout llDialogSvipLabel;
    @Bind(R.id.tv_dialog_level)
    TextView tvDialogLevel;
    @Bind(R.id.tv_dialog_svip_label)
    TextView tvDialogSvipLabel;
    @Bind(R.id.iv_dialog_svip_label)
    ImageView ivDialogSvipLabel;
    @Bind(R.id.tv_dialog_cross_border_limit)
    TextView tvDialogCrossBorderLimit;

    /**
     * 购物车 0，立即购买 1
     */
    public static final int OPERATION_TYPE_ADD_CART = 0;
    /**
     * Operation types are stored in mOperationType; changeFootBtnState handles 0, 1 and 3, and any
     * other value leaves both buttons as they are.
     */
    public static final int OPERATION_TYPE_TO_BUY = 1;
    public static final int OPERATION_TYPE_OPEN_GROUP = 3;

    private List<ProvinceBean> addressData;
    /**
     * 业务信息
     */
    private ProSkuInfoBean mProSkuInfoBean;
    /**
     * One view per entry of getSkuProps, in that order; the list index is the view index used by
     * getSkuItemsCountInfo and updateSkuState. The processing row is never added here.
     */
    private List<ProSkuItemNewView> proSkuItemViewList = new ArrayList<>();
    private ProSkuPresenter2 proSkuPresenter;
    private AddressDialog addressDialog;
    /**
     * sku组合对象
     */
    private List<ProSkuIdInfoBean> proSkuIdInfoList;
    /**
     * Processing options from the bean; when non-empty, sumbmitValidate requires a ProcessingId to
     * be chosen.
     */
    private List<ProProcessingBean> processingBeanList;
    /**
     * 当前选择数据
     */
    private Map<String, Object> selectValue = new HashMap<>();
    /**
     * 支持口味
     */
    @Bind(R.id.ll_dialog_taste_sku)
    LinearLayout llDialogTasteSku;
    @Bind(R.id.tv_dialog_taste_hint)
    TextView tvDialogTasteHint;

    /**
     * One of the OPERATION_TYPE_* values, set by setDataAndOperationType; it picks group or member
     * prices, the footer button and which limit formula applies.
     */
    private int mOperationType;      //购物类型标记，
    /**
     * Stock of the chosen SKU or, with no complete selection, of the whole product; zero forces
     * both buttons off in setBtnEnable.
     */
    private int stockNum;

    private SkuOperationListener skuOperationListener;
    private String currentImgUrl;

    //默认区域送货
    @Bind(R.id.iv_dialog_card)
    CustomScaleImageView ivCard;
    @Bind(R.id.rl_dialog_address)
    RelativeLayout rlDialogAddress;
    @Bind(R.id.tv_dialog_address)
    TextView tvDialogAddress;
    @Bind(R.id.tv_dialog_address_tip)
    TextView tvDialogAddressTip;

    /**
     * Rows cached in the local database for this product, loaded by calculateSkuData; the first
     * row's address becomes the bean's next-day address.
     */
    private List<NextDayAddressBean> nextDayAddressBean;
    /**
     * Set only after a region is picked in AddressDialog; holds the keys province, city, region
     * and regionCode read by itemSkuInfo.
     */
    private Map<String, String> addressMap;
    //当前商品购买数量
    private int shoppingCartNum;
    //限购属性
    private String promotionLimitNum;
    /**
     * Copied from the bean or chosen SKU but not read anywhere in this dialog.
     */
    private String promotionLimitTip;
    private String promotionBuyItemNum;   //当前商品已购买属性
    private String promotionEnableBuyItemNum;   //当前商品限购中可购买属性
    private String vipPrice;        //vip价格属性
    /**
     * Only the value 1 lets showPromotionLimitNum write promotion text.
     */
    private int isPromotion;      //当前商品限购中属性
    /**
     * Already-bought count; subtracted from proLimitNum in showProLimitNum to get availableBuyNum.
     */
    private int buyItemNum;         //当前商品购买总数
    //限购数量
    private int proLimitNum;
    /**
     * Minimum order count; 0 means none. setInputNum and checkNumValid clamp the quantity up to it
     * under their own conditions.
     */
    private int minBuyNum;   //最低购买数量
    /**
     * Promotion limit minus promotion already bought, for example 5 - 2 = 3 discounted items left.
     */
    private int availabelDiscountNum;   //当前商品限购中可购买或添加属性

    /**
     * Quantity last accepted by setInputNum or checkNumValid; the text field, not this value, is
     * what paramsMap and ItemCount carry.
     */
    private int currentNum;      //当前选择数量

    //起售数量
    @Bind(R.id.tv_dialog_mini_buy_num)
    TextView tvDialogMiniBuyNum;
    @Bind(R.id.tv_dialog_promotion_limit)
    TextView tvDialogPromotionLimit;
    @Bind(R.id.tv_Integral_num)
    TextView tvIntegralNum;
    //卡券属性
    @Bind(R.id.card_view)
    CardView cardView;
    @Bind(R.id.tv_card_price)
    TextView tvCardPrice;
    @Bind(R.id.tv_dialog_card_title)
    TextView tvDialogCardTitle;
    @Bind(R.id.tv_dialog_card_price)
    TextView tvDialogCardPrice;
    @Bind(R.id.tv_package_num)
    TextView tvPackageNum;
    //剩余可购买数量
    private int availableBuyNum;
    /**
     * Stays true until updateData runs; false means not every property is chosen, and
     * showPromotionLimitNum then blanks the limit text.
     */
    private boolean isSelectAll = true;
    /**
     * Supplies the icon URL for the SVIP label in showLevelLabel.
     */
    private GoodsTagModelWork goodsTagModelWork;
    @Bind(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @Bind(R.id.ll_dialog_operate)
    LinearLayout llDialogOperate;

    /**
     * The layout and bottom dialog style are passed to BaseDialog; init() then drives the dialog's
     * initView, initData and setListener hooks.
     */
    public NewProdetailSkuDialog(Activity activity) {
        super(activity, R.layout.layout_pro_detail_sku_dialog, R.style.dialog_bottom);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        // Binds the annotated view fields with the dialog as both target and view source; every
        // @Bind field is null until this runs.
        ButterKnife.bind(this, this);
    }

    @Override
    public void setListener() {
        super.setListener();
        // throttleFirst lets only the first tap in each one-second window through, so a double tap
        // cannot send two add-to-cart calls. Nothing happens if no listener is set or validation
        // fails.
        RxView.clicks(btnDialogAddcart).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (skuOperationListener != null) {
                    if (sumbmitValidate()) {
                        // Animation info is added only on the add-to-cart path, before the map is
                        // handed over, so the listener can read the image position and size.
                        setScanAnimInfo(selectValue);
                        skuOperationListener.addCart(selectValue, btnDialogAddcart);
                        dismiss();
                    }
                }
            }
        });
        RxView.clicks(btnDialogBugnow).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (skuOperationListener != null) {
                    if (sumbmitValidate()) {
                        // Buy-now sends the same selectValue map without the animation keys.
                        skuOperationListener.buyNow(selectValue, btnDialogBugnow);
                        dismiss();
                    }
                }
            }
        });
        etDialogNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setInputNum calls setText on this same field, which fires this watcher again.
                // The recursion stops because the second pass sees text that is already
                // normalized. Only business type 0 gets quantity validation while the user types;
                // the others take the count as shown.
                if (null != mProSkuInfoBean)
                    if (mProSkuInfoBean.getBusinessType() == 0)
                        setInputNum(s.toString());
                    else {
                        // Non-zero business types skip setInputNum, so no stock, minimum or limit
                        // clamping happens while the user types.
                        currentNum = NumberUtils.toInt(s.toString());
                        selectValue.put("ItemCount", s.toString());
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The presenter reports back here: itemSkuInfo after getSkuInfo for a chosen region, and
        // the area-list callbacks after initData's getAreaList.
        proSkuPresenter.setProSkuContract(new ProSkuContract() {

            @Override
            public void itemSkuInfo(ProSkuInfoBean bean) {
                // addressMap is non-null only after the user picked a region, so the first data
                // set (from the caller) never touches the cache.
                if (null != addressMap) {
                    // The fetched bean gets the current product's local id so the cache key and
                    // later requests stay tied to the same item.
                    bean.setLocalItemId(mProSkuInfoBean.getLocalItemId());
                    StringUtils.setText(tvDialogAddress, addressMap.get("province") + " " + addressMap.get("city") + " " + addressMap.get("region"));
                    // With no cached row for this product a new one is saved, otherwise every row
                    // with this proId is updated. For business types other than 3,
                    // calculateSkuData reloads the list when setDataAndOperationType runs below,
                    // so the saved address is then copied into the new bean.
                    if (CollectionUtils.isEmpty(nextDayAddressBean)) {
                        NextDayAddressBean nextDayAddressBean = new NextDayAddressBean();
                        nextDayAddressBean.setProId(mProSkuInfoBean.getLocalItemId());
                        nextDayAddressBean.setRegionCode(addressMap.get("regionCode"));
                        nextDayAddressBean.setAddress(bean.getNextDayAddress());
                        nextDayAddressBean.save();
                    } else {
                        ContentValues cv = new ContentValues();
                        cv.put("address", bean.getNextDayAddress());
                        cv.put("regionCode", addressMap.get("regionCode"));
                        DataSupport.updateAll(NextDayAddressBean.class, cv, "proId=?", nextDayAddressBean.get(0).getProId());
                    }
                }
                // Rebuilds the whole dialog from the fetched bean while keeping the operation
                // type; the SKU rows are recreated, so earlier selections are cleared.
                setDataAndOperationType(bean, mOperationType);
            }

            @Override
            public void getAreaListSuccess(String result) {
                try {
                    // If parsing throws, addressData keeps its previous value, and with none
                    // showAddressDialog only shows the empty-data toast.
                    addressData = JsonHelper.getInstance().listFromJson(result, ProvinceBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getAreaListError() {

            }
        });
    }

    /**
     * Normalizes typed quantity text for business type 0. Every setText here fires the watcher
     * again, so the method re-enters with the rewritten text and the outer call finishes
     * afterwards. Example with minBuyNum 3, proLimitNum 10 and stock 20: "2" becomes "3", "50"
     * becomes "20" with a toast, "05" becomes "5".
     */
    private void setInputNum(String num) {
        // An empty field is rewritten to "0"; on re-entry "0" skips the minimum check (which
        // ignores zero) and, with stock of zero or more, reaches no other rewrite.
        if (StringUtils.isEmpty(num)) {
            etDialogNum.setText("0");
            currentNum = 0;
        } else {
            currentNum = NumberUtils.toInt(num);
            // A leading zero is dropped, for example "07" to "7"; the re-entry then validates "7".
            if (num.length() > 1 && num.startsWith("0")) {
                etDialogNum.setText(num.substring(1));
                currentNum = NumberUtils.toInt(num);
            } else {
                // 小于起购数则重置为最小起购数
                if (minBuyNum > 0 && NumberUtils.toInt(num) < minBuyNum && NumberUtils.toInt(num) != 0
                        && minBuyNum < proLimitNum && isCheckMinBuyNum()) {
                    // Applies only when a positive minimum sits below the limit, the input is
                    // non-zero and the business type allows the check, so clearing the field to 0
                    // is left alone.
                    etDialogNum.setText(minBuyNum + "");
                    currentNum = minBuyNum;
                } else if (NumberUtils.toInt(num) > stockNum) {
                    if (stockNum > 0) {
                        ToastUtil.show(context, "超出数量范围~");
                    }
                    StringUtils.setText(etDialogNum, stockNum + "");
                    currentNum = stockNum;
                } else {
                    // Limit checks run only when a purchase limit exists and the business type
                    // allows them.
                    if (proLimitNum > 0 && isCheckMinBuyNum()) {
                        // availableBuyNum below proLimitNum means part of the limit is already
                        // used by cart or past orders. Example: limit 5, cart 3 in cart mode gives
                        // 2 left, so typing 4 is cut to 2.
                        if (availableBuyNum < proLimitNum && NumberUtils.toInt(num) > availableBuyNum) {
                            // The remaining allowance is kept only when it is non-zero and meets
                            // the minimum; otherwise the quantity drops to 0, which disables the
                            // buttons through setBtnEnable.
                            currentNum = availableBuyNum != 0 && availableBuyNum >= minBuyNum ? availableBuyNum : 0;
                            String chinaLimitNum;
                            // In cart mode the message reports the cart count; other modes report
                            // the clamped count still allowed.
                            if (mOperationType == 0) {
                                chinaLimitNum = "亲,该商品限购" + proLimitNum + "件,当前购物车已加入" + shoppingCartNum + "件";
                            } else {
                                chinaLimitNum = "亲,该商品限购" + proLimitNum + "件,还可购买" + currentNum + "件";
                            }
                            ToastUtil.show(context, chinaLimitNum);
                            etDialogNum.setText(currentNum + "");
                        } else {
                            // Here nothing of the limit is used yet, or the input fits within it,
                            // so only a value above proLimitNum itself is cut, for example 8 to 5
                            // with limit 5.
                            if (NumberUtils.toInt(num) > proLimitNum) {
                                currentNum = proLimitNum;
                                ToastUtil.show(context, "商品限购" + proLimitNum + "件");
                                etDialogNum.setText(currentNum + "");
                            }
                        }
                    }
                }
            }
        }
        // Button state, promotion text and the cross-border check are recomputed from the final
        // text; showCrossBorderLimitNun can disable the buttons again after setBtnEnable(true).
        setBtnEnable(true);
        showPromotionLimitNum();
        showCrossBorderLimitNun(currentNum);
        etDialogNum.setSelection(etDialogNum.getText().length());
        // ItemCount stores the field's final text, which after clamping may differ from the
        // original input.
        selectValue.put("ItemCount", etDialogNum.getText().toString());
    }

    /**
     * Width is the full screen width. Height is two thirds of the display plus 50dp when the
     * product has SKU properties, otherwise one third plus 150dp; for a 1920px display at density
     * 3 that is 1280+150 = 1430px or 640+450 = 1090px.
     */
    private void setWindowSize() {
        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            if (mProSkuInfoBean.getSkuProps() != null)
                lp.height = mProSkuInfoBean.getSkuProps().length > 0 ? d.getHeight() * 2 / 3 + DisplayUtils.dpToPx(context, 50)
                        : d.getHeight() * 1 / 3 + DisplayUtils.dpToPx(context, 150);
            else
                lp.height = d.getHeight() * 1 / 3 + DisplayUtils.dpToPx(context, 150);
            window.setAttributes(lp);
        }
    }

    @Override
    public void initData() {
        super.initData();

        // The area list is requested as soon as the dialog initializes; until the response arrives
        // addressData is null and the region picker only shows a toast.
        proSkuPresenter = new ProSkuPresenter2(context);
        proSkuPresenter.getAreaList();
        goodsTagModelWork = new GoodsTagModelWork(context);

    }

    /**
     * Order matters: setGlobalData must fill the limit fields before setGoodsBaseData sets the
     * quantity text, because that setText fires the watcher, which reads them.
     * showNextDayDeliveryArea runs after the footer so its labels and enablement win, and the
     * three business-type methods run last to override visibility.
     */
    public void setDataAndOperationType(ProSkuInfoBean bean, int operationType) {
        this.mProSkuInfoBean = bean;
        this.mOperationType = operationType;
        setWindowSize();
        setGlobalData();
        setGoodsBaseData();
        createSkuMenu();
        changeFootBtnState();
        showNextDayDeliveryArea();
        // 显示积分兑换商品
        showIntegralExchangeInfo();
        // 显示卡券商品
        showCardInfo();
        // 显示砍价商品
        showBargainGoodsInfo();
    }

    /**
     * Copies product-level values into the working fields and resets selectValue to "no SKU
     * chosen": SkuId "0", empty ProcessingId and SKU text, ItemCount "1".
     */
    private void setGlobalData() {
        currentImgUrl = mProSkuInfoBean.getPicUrl();
        stockNum = mProSkuInfoBean.getStoreCount();
        minBuyNum = mProSkuInfoBean.getMinItemBuyNum();
        promotionLimitNum = mProSkuInfoBean.getPromotionLimitQuantity();
        promotionLimitTip = mProSkuInfoBean.getPromotionLimitQuantityTips();
        promotionEnableBuyItemNum = mProSkuInfoBean.getPromotionEnableBuyItemNum();
        isPromotion = mProSkuInfoBean.getIsPromotion();
        buyItemNum = mProSkuInfoBean.getBuyItemNum();
        vipPrice = mProSkuInfoBean.getVipPrice();
        promotionBuyItemNum = mProSkuInfoBean.getPromotionBuyItemNum();
        // NumberUtils.toInt is used so that empty or unparsable server strings count as 0 instead
        // of throwing.
        availabelDiscountNum = NumberUtils.toInt(mProSkuInfoBean.getPromotionLimitQuantity()) - NumberUtils.toInt(mProSkuInfoBean.getPromotionBuyItemNum());
        shoppingCartNum = mProSkuInfoBean.getShoppingCartNum();
        // The product id key is written only here, so it always refers to the bean last passed to
        // setDataAndOperationType.
        selectValue.put(KET_SELECT_PRO_ID, mProSkuInfoBean.getLocalItemId());
        selectValue.put("SkuId", "0");
        selectValue.put("ProcessingId", "");
        selectValue.put("ItemCount", "1");
        selectValue.put("RegionCode", StringUtils.isEmpty(mProSkuInfoBean.getRegionCode()) ? "" : mProSkuInfoBean.getRegionCode());
        selectValue.put(KEY_SELECT_SKU, "");
    }

    /**
     * Fills the header from product-level data; in group-buy mode the group price stands in for
     * the member price both in the label and in the strike-through comparison.
     */
    private void setGoodsBaseData() {
        showProImage(mProSkuInfoBean.getPicUrl());
        StringUtils.setText(tvDialogTitle, mProSkuInfoBean.getTitle());
        showMemberPrice(mOperationType == OPERATION_TYPE_OPEN_GROUP ? mProSkuInfoBean.getGroupPrice() : mProSkuInfoBean.getMemberPrice(), mProSkuInfoBean.getSvipLabel());
        showLevelLabel(mProSkuInfoBean.getLevelName(), mProSkuInfoBean.getSvipLabel());
        checkPrice(mOperationType == OPERATION_TYPE_OPEN_GROUP ? mProSkuInfoBean.getGroupPrice() : mProSkuInfoBean.getMemberPrice(), mProSkuInfoBean.getPrice());
        showStockNum(mProSkuInfoBean.getStockName(), mProSkuInfoBean.getStockTypeName(), String.valueOf(mProSkuInfoBean.getStoreCount()));
        // Product-level limits are computed before showMinBuyNum sets the quantity text, so the
        // watcher validation sees the right proLimitNum and availableBuyNum.
        showProLimitNum(false, null);
        showMinBuyNum(mProSkuInfoBean.getMinItemBuyNum());
        showPromotionLimitNum();
    }

    private void showProImage(String url) {
        // The default drawable shows while the image loads or when the URL is empty.
        ImageLoader.getInstance().displayImage(url, R.drawable.ic_img_default, ivDialogImg);
        // The URL is also kept for the listener, with null stored as an empty string.
        selectValue.put(KEY_SELECT_IMG, TextUtils.isEmpty(url) ? "" : url);
    }

    /**
     * An empty price leaves the old label and KEY_SELECT_PRICE untouched. The label uses the dark
     * color only when SVIP is open, an SVIP label exists, the mode is not group buy and the
     * business type is 0; otherwise it uses the main color.
     */
    private void showMemberPrice(String price, String svipLabel) {
        if (!StringUtils.isEmpty(price)) {
            tvDialogMemberPrice.setTextColor(LocationUtils.isSvipOpen() && !StringUtils.isEmpty(svipLabel) && mOperationType != OPERATION_TYPE_OPEN_GROUP
                    && mProSkuInfoBean.getBusinessType() == 0 ?
                    context.getResources().getColor(R.color.dark_text_color) : context.getResources().getColor(R.color.main_color));
            String str = "¥" + price;
            // Only the first character, the currency sign, is sized at 12dp.
            tvDialogMemberPrice.setText(SpanUtils.sizeSpan(new SpannableStringBuilder(str), DisplayUtils.dpToPx(context, 12), 0, 1));
            selectValue.put(KEY_SELECT_PRICE, price);
        }
    }

    /**
     * Group-buy mode always shows a fixed group label. Otherwise the level tag is hidden when the
     * product's own level name is empty or the business type is not 0, while the text shown comes
     * from the levelName argument.
     */
    private void showLevelLabel(String levelName, String svipLabel) {
        if (mOperationType == OPERATION_TYPE_OPEN_GROUP) {
            tvDialogLevel.setVisibility(View.VISIBLE);
            tvDialogLevel.setText("拼团特惠");
        } else {
            if (StringUtils.isEmpty(mProSkuInfoBean.getLevelName()) || mOperationType == OPERATION_TYPE_OPEN_GROUP || mProSkuInfoBean.getBusinessType() != 0) {
                tvDialogLevel.setVisibility(View.GONE);
            } else {
                // The level tag and the SVIP label are mutually exclusive: with SVIP open and a
                // label present only the SVIP label shows.
                tvDialogLevel.setVisibility(LocationUtils.isSvipOpen() && !StringUtils.isEmpty(svipLabel) ? View.GONE : View.VISIBLE);
                llDialogSvipLabel.setVisibility(LocationUtils.isSvipOpen() && !StringUtils.isEmpty(svipLabel) ? View.VISIBLE : View.GONE);
                StringUtils.setText(tvDialogLevel, levelName);
                StringUtils.setText(tvDialogSvipLabel, svipLabel);
                ImageLoader.getInstance().displayImage(goodsTagModelWork.getVipIconUrl(), R.drawable.ic_vip, ivDialogSvipLabel);
            }
        }
    }

    /**
     * The list price is drawn struck through. It shows only when non-empty and different from the
     * member price, with a 12dp top margin on the member-price row; when the two are equal it is
     * hidden and the margin grows to 22dp. An empty list price hides it without changing the
     * margin.
     */
    private void checkPrice(String memberPrice, String price) {
        tvDialogPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llDialogMemberPrice.getLayoutParams();
        if (StringUtils.isEmpty(price)) {
            tvDialogPrice.setVisibility(View.GONE);
        } else if (!StringUtils.isEqual(memberPrice, price)) {
            tvDialogPrice.setVisibility(View.VISIBLE);
            layoutParams.topMargin = DisplayUtils.dpToPx(context, 12);
            StringUtils.setText(tvDialogPrice, "¥" + price);
            llDialogMemberPrice.setLayoutParams(layoutParams);
        } else {
            layoutParams.topMargin = DisplayUtils.dpToPx(context, 22);
            tvDialogPrice.setVisibility(View.GONE);
            llDialogMemberPrice.setLayoutParams(layoutParams);
        }
    }

    /**
     * Business type 5 is skipped entirely; for any other type getDeliveryTypeList must be
     * non-null. Next-day delivery counts as offered if any delivery type has the flag.
     */
    private void showNextDayDeliveryArea() {
        boolean isNextDayDelivery = false;
        if (mProSkuInfoBean.getBusinessType() != 5) {
            for (int i = 0; i < mProSkuInfoBean.getDeliveryTypeList().size(); i++) {
                if (mProSkuInfoBean.getDeliveryTypeList().get(i).isNextDayDelivery()) {
                    isNextDayDelivery = true;
                    break;
                }
            }
            // The hint text is recolored from character index 4 to its end with a fixed color.
            tvDialogAddressTip.setText(SpanUtils.setForegroundColor(new SpannableStringBuilder(context.getString(R.string.sku_address)), Color.parseColor("#999999"), 4, context.getString(R.string.sku_address).length()));
            // The region row shows only for next-day delivery, business types other than 3 and 4,
            // and stock type 0.
            rlDialogAddress.setVisibility(isNextDayDelivery && mProSkuInfoBean.getBusinessType() != 3 && mProSkuInfoBean.getBusinessType() != 4 && mProSkuInfoBean.getStockType() == 0 ? View.VISIBLE : View.GONE);
            //显示次日达为0，显示区域default
            if (isNextDayDelivery && mProSkuInfoBean.getStockType() == 0) {
                // When next-day is the only delivery type, or no other stock exists, the chosen
                // region alone decides whether the item can be bought.
                if (mProSkuInfoBean.getDeliveryTypeList().size() == 1 || NumberUtils.toInt(mProSkuInfoBean.getOtherStockCount()) == 0) {
                    // With no saved region every control is disabled and the labels ask the user
                    // to choose a delivery region.
                    if (StringUtils.isEmpty(mProSkuInfoBean.getNextDayAddress())) {
                        StringUtils.setText(tvDialogAddress, "请选择配送区域");
                        StringUtils.setText(tvDialogStock, "请选择配送区域");
                        setBtnEnable(false);
                        setDialogOpration(false);
                        // Button text is set after setBtnEnable because setBtnEnable overwrites
                        // both labels with its own.
                        if (mOperationType == OPERATION_TYPE_ADD_CART) {
                            btnDialogAddcart.setText("请选择配送区域");
                        } else {
                            btnDialogBugnow.setText("请选择配送区域");
                        }
                    } else {
                        StringUtils.setText(tvDialogAddress, mProSkuInfoBean.getNextDayAddress());
                        showStockNum(mProSkuInfoBean.getStockName(), mProSkuInfoBean.getStockTypeName(), String.valueOf(mProSkuInfoBean.getStoreCount()));
                        // With a saved region the controls are enabled only when that region's
                        // stock is non-zero; zero shows a "cannot buy in this region" label.
                        setBtnEnable(stockNum != 0);
                        setDialogOpration(stockNum != 0);
                        if (mOperationType == OPERATION_TYPE_ADD_CART) {
                            btnDialogAddcart.setText(stockNum == 0 ? "当前区域无法购买" : "确定");
                        } else {
                            btnDialogBugnow.setText(stockNum == 0 ? "当前区域无法购买" : "确定");
                        }
                    }

                } else {
                    // Other delivery types exist, so the item stays buyable without a region; the
                    // region-specific "cannot buy" label shows only when a region is saved and
                    // stock is zero.
                    StringUtils.setText(tvDialogAddress, StringUtils.isEmpty(mProSkuInfoBean.getNextDayAddress()) ? "请选择配送区域" : mProSkuInfoBean.getNextDayAddress());
                    setBtnEnable(stockNum != 0);
                    if (mOperationType == OPERATION_TYPE_ADD_CART) {
                        btnDialogAddcart.setText(stockNum == 0 && !StringUtils.isEmpty(mProSkuInfoBean.getNextDayAddress()) ? "当前区域无法购买" : "确定");
                    } else {
                        btnDialogBugnow.setText(stockNum == 0 && !StringUtils.isEmpty(mProSkuInfoBean.getNextDayAddress()) ? "当前区域无法购买" : "确定");
                    }

                }
            }
        }
    }

    /**
     * Business type 1 replaces the money prices and the operate row with an exchange-point count.
     */
    private void showIntegralExchangeInfo() {
        if (mProSkuInfoBean.getBusinessType() == 1) {
            llDialogMemberPrice.setVisibility(View.GONE);
            tvIntegralNum.setVisibility(View.VISIBLE);
            tvDialogPrice.setVisibility(View.GONE);
            llDialogOperate.setVisibility(View.GONE);
            String str = mProSkuInfoBean.getExchangePoint() + " 积分";
            // The last two characters, the unit word after the space, are sized at 14dp.
            tvIntegralNum.setText(SpanUtils.sizeSpan(new SpannableStringBuilder(str), DisplayUtils.dpToPx(context, 14), str.length() - 2, str.length()));
        }
    }

    /**
     * Business type 3 swaps the product image and title for a card layout; createSkuMenu also
     * skips this type, so no SKU rows are built.
     */
    private void showCardInfo() {
        if (mProSkuInfoBean.getBusinessType() == 3) {
            tvDialogPrice.setVisibility(View.GONE);
            llDialogMemberPrice.setVisibility(View.GONE);
            ivDialogImg.setVisibility(View.GONE);
            tvDialogTitle.setVisibility(View.GONE);
            tvDialogCardTitle.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
            tvDialogCardPrice.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mProSkuInfoBean.getPicUrl(), R.drawable.ic_default_pro_bg, ivCard);
            StringUtils.setText(tvDialogCardTitle, mProSkuInfoBean.getTitle());
            if (!StringUtils.isEmpty(mProSkuInfoBean.getMemberPrice())) {
                String str = "¥" + mProSkuInfoBean.getMemberPrice();
                tvDialogCardPrice.setText(SpanUtils.sizeSpan(new SpannableStringBuilder(str), DisplayUtils.dpToPx(context, 12), 0, 1));
            }
        }
    }

    /**
     * Business type 4 hides the operate row and shows the bargain price; the empty SVIP label
     * makes showMemberPrice use the main color.
     */
    private void showBargainGoodsInfo() {
        if (mProSkuInfoBean.getBusinessType() == 4) {
            llDialogOperate.setVisibility(View.GONE);
            showMemberPrice(mProSkuInfoBean.getBargainPrice(), "");
        }
    }

    /**
     * A non-empty stockName replaces the whole label; otherwise the count is prefixed with
     * stockTypeName or a default stock word.
     */
    private void showStockNum(String stockName, String stockTypeName, String storeCount) {
        if (StringUtils.isEmpty(stockName)) {
            StringUtils.setText(tvDialogStock, StringUtils.isEmpty(stockTypeName) ? "库存：" + storeCount + "件" : stockTypeName + "：" + storeCount + "件");
        } else {
            StringUtils.setText(tvDialogStock, stockName);
        }
    }

    /**
     * Writing the quantity fires the watcher, so for business type 0 the new value is validated at
     * once. A positive minimum that applies fills the field with it and shows the "sold from N"
     * note; otherwise the field becomes "1".
     */
    private void showMinBuyNum(int buyNum) {
        if (buyNum > 0 && isCheckMinBuyNum()) {
            tvDialogMiniBuyNum.setVisibility(View.VISIBLE);
            StringUtils.setText(tvDialogMiniBuyNum, "(商品" + buyNum + "件起售)");
            etDialogNum.setText(buyNum + "");
        } else {
            tvDialogMiniBuyNum.setVisibility(View.GONE);
            etDialogNum.setText("1");
        }
        // Keeps the cursor after the digits so further typing appends.
        etDialogNum.setSelection(etDialogNum.getText().length());
    }

    /**
     * 是否校验起售及限购数量
     */
    private boolean isCheckMinBuyNum() {
        // Business types 1, 2 and 4 skip minimum-order and purchase-limit checks.
        return mProSkuInfoBean.getBusinessType() != 1 && mProSkuInfoBean.getBusinessType() != 2 && mProSkuInfoBean.getBusinessType() != 4;
    }

    /**
     * Computes proLimitNum and availableBuyNum from the chosen SKU when isSelect is true (bean
     * must then be non-null), otherwise from the product. In group mode the smaller of two
     * positive limits wins, otherwise the group limit: item 3 and group 5 gives 3, item 7 and
     * group 5 gives 5, any group limit 0 gives 0.
     */
    private void showProLimitNum(boolean isSelect, ProSkuItemInfoBean bean) {
        if (isCheckMinBuyNum()) {
            tvDialogProLimit.setText("");
            int limitNum = isSelect ? bean.getLimitQuantity() : mProSkuInfoBean.getLimitQuantity();
            int groupLimieNum = mProSkuInfoBean.getGroupLimitQuantity();
            if (mOperationType == OPERATION_TYPE_OPEN_GROUP) {
                if (groupLimieNum > 0 && limitNum > 0 && limitNum < groupLimieNum) {
                    proLimitNum = limitNum;
                } else {
                    proLimitNum = groupLimieNum;
                }
            } else {
                proLimitNum = limitNum;
            }
            // Group mode subtracts items bought in the group, cart mode subtracts cart and bought
            // counts, buy mode only bought. Example: limit 10, cart 3, bought 4 gives 3 in cart
            // mode and 6 in buy mode.
            availableBuyNum = mOperationType == OPERATION_TYPE_OPEN_GROUP ? proLimitNum - NumberUtils.toInt(mProSkuInfoBean.getGroupBuyItemNum())
                    : (mOperationType == OPERATION_TYPE_ADD_CART ? proLimitNum - shoppingCartNum - buyItemNum : proLimitNum - buyItemNum);
            // Outside group mode, an allowance below the minimum becomes 0, for example 2 left
            // with minimum 3.
            availableBuyNum = availableBuyNum < minBuyNum && mOperationType != OPERATION_TYPE_OPEN_GROUP ? 0 : availableBuyNum;
            if (proLimitNum > 0) {
                String str = mOperationType == OPERATION_TYPE_ADD_CART ? "商品限购" + proLimitNum + "件，还可添加" + availableBuyNum + "件" : "商品限购" + proLimitNum + "件，还可购买" + availableBuyNum + "件";
                StringUtils.setText(tvDialogProLimit, str);
                // Scrolls the dialog to its bottom so the new limit text comes into view.
                svDialog.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }
    }

    /**
     * 跨境商品限制数量
     *
     * @param num
     */
    private void showCrossBorderLimitNun(int num) {
        // Applies only to cross-border products with a positive maximum. The unit price is parsed
        // back from the member-price label with the currency sign removed; for example ¥60 × 3 =
        // 180 above a maximum of 150 disables the buttons and shows the notice, while one item
        // always passes.
        double crossBorderLimitNum = NumberUtils.toDouble(mProSkuInfoBean.getMaxCrossBorderProductAmount());
        if (mProSkuInfoBean.getIsCrossBorderProduct() == 1 && crossBorderLimitNum > 0) {
            if (NumberUtils.toDouble(tvDialogMemberPrice.getText().toString().replace("¥", "")) * num > crossBorderLimitNum && num > 1) {
                setBtnEnable(false);
                tvDialogCrossBorderLimit.setVisibility(View.VISIBLE);
                StringUtils.setText(tvDialogCrossBorderLimit, "海关规定多件的总计不能超¥" + crossBorderLimitNum + ",请分多次购买");
            } else {
                setBtnEnable(true);
                // INVISIBLE rather than GONE keeps the notice's space so the layout does not jump.
                tvDialogCrossBorderLimit.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Only for business types with limit checks, outside group mode, with a full selection, an
     * active promotion and a non-negative promotion stock. The text warns when currentNum exceeds
     * the discounted allowance. Branches that write only when currentNum reaches availableBuyNum
     * otherwise leave the text that showProLimitNum wrote.
     */
    private void showPromotionLimitNum() {
        if (isCheckMinBuyNum() && mOperationType != OPERATION_TYPE_OPEN_GROUP) {
            if (!isSelectAll) {
                tvDialogProLimit.setText("");
            } else {
                if (NumberUtils.toInt(promotionEnableBuyItemNum) >= 0 && isPromotion == 1) {
                    // No per-person promotion limit: the promotion stock is the cap. Example: 2
                    // left at promotion, availableBuyNum 5, quantity 3 shows "only 2 left, the
                    // rest at the VIP price".
                    if (NumberUtils.toInt(promotionLimitNum) <= 0) {
                        if (proLimitNum > 0) {
                            if (NumberUtils.toInt(promotionEnableBuyItemNum) < availableBuyNum) {
                                StringUtils.setText(tvDialogProLimit, currentNum > NumberUtils.toInt(promotionEnableBuyItemNum) ? String.format("仅剩%s件可抢购，超出部分%s购买", promotionEnableBuyItemNum, "¥" + vipPrice) : "");
                            } else {
                                if (currentNum >= availableBuyNum) {
                                    StringUtils.setText(tvDialogProLimit, String.format(mOperationType == OPERATION_TYPE_ADD_CART ? "商品限购%s件，还可添加%s件" : "商品限购%s件，还可购买%s件", "" + proLimitNum, "" + availableBuyNum));
                                }
                            }
                        } else {
                            StringUtils.setText(tvDialogProLimit, currentNum > NumberUtils.toInt(promotionEnableBuyItemNum) ? String.format("仅剩%s件可抢购，超出部分%s购买", promotionEnableBuyItemNum, "¥" + vipPrice) : "");
                        }
                    } else {
                        // With a promotion limit, the smaller of the personal discount allowance
                        // and promotion stock decides. Example: limit 3, 1 already bought gives 2;
                        // promotion stock 5, availableBuyNum 6 and quantity 3 shows the
                        // discount-limit text with 2 remaining.
                        if (proLimitNum > 0) {
                            if (availabelDiscountNum < NumberUtils.toInt(promotionEnableBuyItemNum)) {
                                if (availabelDiscountNum < availableBuyNum) {
                                    StringUtils.setText(tvDialogProLimit, currentNum > availabelDiscountNum ? String.format("折扣限购%s件，超出部分%s购买\n还可购买%s件", promotionLimitNum, "¥" + vipPrice, "" + availabelDiscountNum) : "");
                                } else {
                                    if (currentNum >= availableBuyNum) {
                                        StringUtils.setText(tvDialogProLimit, String.format(mOperationType == OPERATION_TYPE_ADD_CART ? "商品限购%s件，还可添加%s件" : "商品限购%s件，还可购买%s件", "" + proLimitNum, "" + availableBuyNum));
                                    }
                                }
                            } else if (NumberUtils.toInt(promotionEnableBuyItemNum) < availableBuyNum) {
                                StringUtils.setText(tvDialogProLimit, currentNum > NumberUtils.toInt(promotionEnableBuyItemNum) ? String.format("仅剩%s件可抢购，超出部分%s购买", promotionEnableBuyItemNum, "¥" + vipPrice) : "");
                            } else {
                                if (currentNum >= availableBuyNum) {
                                    StringUtils.setText(tvDialogProLimit, String.format(mOperationType == OPERATION_TYPE_ADD_CART ? "商品限购%s件，还可添加%s件" : "商品限购%s件，还可购买%s件", "" + proLimitNum, "" + availableBuyNum));
                                }
                            }
                        } else {
                            if (availabelDiscountNum < NumberUtils.toInt(promotionEnableBuyItemNum)) {
                                StringUtils.setText(tvDialogProLimit, currentNum > availabelDiscountNum ? String.format("折扣限购%s件，超出部分%s购买\n还可购买%s件", promotionLimitNum, "¥" + vipPrice, "" + availabelDiscountNum) : "");
                            } else {

                                StringUtils.setText(tvDialogProLimit, currentNum > NumberUtils.toInt(promotionEnableBuyItemNum) ? String.format("仅剩%s件可抢购，超出部分%s购买", promotionEnableBuyItemNum, "¥" + vipPrice) : "");
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Card items (business type 3) have no SKU rows. The joined SKU list must exist before the
     * rows are built, and updateSkuState("") runs once the rows exist so each option starts with
     * its real stock.
     */
    private void createSkuMenu() {
        if (mProSkuInfoBean.getBusinessType() != 3) {
            calculateSkuData();
            createProSkuMneu();
            createProTasteMenu();
            updateSkuState("");
        }
    }


    /**
     * Rebuilds every property row from scratch on each data set, dropping earlier views and
     * selections.
     */
    private void createProSkuMneu() {
        proSkuItemViewList.clear();
        llDialogProSku.removeAllViews();
        ProSkuPropsBean[] propsBeen = mProSkuInfoBean.getSkuProps();
        if (propsBeen != null && propsBeen.length > 0) {
            for (int i = 0; i < propsBeen.length; i++) {
                ProSkuPropsBean bean = propsBeen[i];
                ProSkuItemNewView skuItemView = new ProSkuItemNewView(context);
                // Each tap gives the number of rows still unselected; the other rows' option stock
                // is recomputed, then the price and stock area is refreshed.
                skuItemView.setSkuSelectListener(new ProSkuItemNewView.ISkuSelectListener() {
                    @Override
                    public void skuSelectListener(int unselectedRows, String categoryId, int position) {
                        updateSkuState(categoryId);
                        updateDataWithSkuChange(unselectedRows);
                    }

                    @Override
                    public void selectSkuListener(int position) {

                    }
                });

                // Clears the limit text so stale limits are not shown while rows are being
                // rebuilt.
                tvDialogProLimit.setText("");
                skuItemView.setOperatottpeType(mOperationType);
                proSkuItemViewList.add(skuItemView);
                skuItemView.setData(bean);
                llDialogProSku.addView(skuItemView);
            }
        }
    }

    /**
     * Turns processing options into one synthetic property row that lives outside
     * proSkuItemViewList, so it never takes part in SKU matching and only fills ProcessingId.
     */
    private void createProTasteMenu() {
        llDialogTasteSku.removeAllViews();
        tvDialogTasteHint.setVisibility(View.GONE);
        if (!CollectionUtils.isEmpty(processingBeanList)) {
            ProSkuPropsBean.Value[] value = new ProSkuPropsBean.Value[processingBeanList.size()];
            ProSkuPropsBean propsBeen = new ProSkuPropsBean();
            for (int j = 0; j < processingBeanList.size(); j++) {
                ProSkuPropsBean.Value propsValue = propsBeen.new Value();
                // A fee of "0.00", an empty fee or one already reading "free" is shown as the free
                // label; any other fee gets a currency sign.
                String price = StringUtils.isEqual("0.00", processingBeanList.get(j).getProcessingFee()) || StringUtils.isEmpty(processingBeanList.get(j).getProcessingFee()) || TextUtils.equals("免费", processingBeanList.get(j).getProcessingFee()) ? "免费" : "¥" + processingBeanList.get(j).getProcessingFee();
                // Names longer than 10 characters are cut to 10 so the two-line option label stays
                // short.
                String itemName = processingBeanList.get(j).getProcessingItemName().length() > 10 ? processingBeanList.get(j).getProcessingItemName().substring(0, 10) : processingBeanList.get(j).getProcessingItemName();
                propsValue.setValueId(processingBeanList.get(j).getProcessingId());
                propsValue.setName(itemName + "\n" + price);
                // Every option gets the same fixed store count, independent of SKU stock.
                propsValue.setStoreCount("100");
                value[j] = propsValue;
                propsBeen.setPropName(StringUtils.isEmpty(mProSkuInfoBean.getProcessingTitle()) ? "口味" : mProSkuInfoBean.getProcessingTitle());
                propsBeen.setValues(value);
            }
            ProSkuItemNewView processingView = new ProSkuItemNewView(context);
            processingView.setSkuSelectListener(new ProSkuItemNewView.ISkuSelectListener() {
                @Override
                public void skuSelectListener(int unselectedRows, String categoryId, int position) {
                    // When unselectedRows is 1 the processing choice is cleared. Otherwise the option at
                    // position is stored and its remark is shown as a hint.
                    if (unselectedRows == 1) {
                        tvDialogTasteHint.setVisibility(View.GONE);
                        selectValue.put("ProcessingId", "");
                    } else {
                        tvDialogTasteHint.setVisibility(StringUtils.isEmpty(processingBeanList.get(position).getRemark()) ? View.GONE : View.VISIBLE);
                        StringUtils.setText(tvDialogTasteHint, processingBeanList.get(position).getRemark());
                        selectValue.put("ProcessingId", processingBeanList.get(position).getProcessingId());
                    }
                }

                @Override
                public void selectSkuListener(int position) {

                }
            });
            processingView.setOperatottpeType(mOperationType);
            processingView.setData(propsBeen);
            // Each option checkbox is fixed at 40dp high with wrapped width to fit the name and
            // price on two lines.
            for (int i = 0; i < processingView.getSkuRadioGroup().getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) processingView.getSkuRadioGroup().getChildAt(i);
                ViewGroup.LayoutParams lp = checkBox.getLayoutParams();
                lp.height = DisplayUtils.dpToPx(context, 40);
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                checkBox.setLayoutParams(lp);
            }
            llDialogTasteSku.addView(processingView);
        }
    }

    /**
     * 重组sku间数据
     */
    private void calculateSkuData() {
        // Pairs every SKU combination with its item info; processing options and the cached region
        // address are then loaded for the same product.
        proSkuIdInfoList = getProSkuIdInfo(mProSkuInfoBean.getPpathIdMap(), mProSkuInfoBean.getItemInfoList());
        processingBeanList = mProSkuInfoBean.getProcessingList();
        // The cached next-day address is copied into the bean so showNextDayDeliveryArea treats
        // the region as already chosen.
        nextDayAddressBean = DataSupport.where("proId = ?", mProSkuInfoBean.getLocalItemId()).find(NextDayAddressBean.class);
        if (!CollectionUtils.isEmpty(nextDayAddressBean)) {
            mProSkuInfoBean.setNextDayAddress(nextDayAddressBean.get(0).getAddress());
        }
    }

    /**
     * 根据skuid组合查找对应的SkuItemInfo
     *
     * @param ppathIdMaps
     * @param infoBeen
     */
    private List<ProSkuIdInfoBean> getProSkuIdInfo(ProPpathIdMapBean[] ppathIdMaps, ProSkuItemInfoBean[] infoBeen) {
        List<ProSkuIdInfoBean> infoBeanList = new ArrayList<>();
        if (ppathIdMaps != null && ppathIdMaps.length > 0) {
            for (ProPpathIdMapBean ppathIdMap : ppathIdMaps) {
                for (ProSkuItemInfoBean infoBean : infoBeen) {
                    if (StringUtils.isEqual(ppathIdMap.getSkuId(), infoBean.getSkuId())) {
                        ProSkuIdInfoBean skuIdInfoBean = new ProSkuIdInfoBean();
                        skuIdInfoBean.setSkuId(ppathIdMap.getSkuId());
                        skuIdInfoBean.setProSkuItemInfo(infoBean);
                        skuIdInfoBean.setProPpathIdMap(ppathIdMap);
                        infoBeanList.add(skuIdInfoBean);
                        break;
                    }
                }
            }
        }
        return infoBeanList;
    }

    /**
     * 根据当前选择的sku组合重新计算每个按钮的选择
     *
     * @param categoryId
     */
    private void updateSkuState(String categoryId) {
        SparseArray<ProSkuPropsBean> array = new SparseArray<>();
        for (int i = 0; i < proSkuItemViewList.size(); i++) {
            ProSkuItemNewView skuItemNewView = proSkuItemViewList.get(i);
            if (!TextUtils.equals(categoryId, skuItemNewView.getSkuCategoryId())) {
                array.put(i, skuItemNewView.getModel());
            }
        }
        ArrayList<SkuViewStoreCountBean> arrayList = getSkuItemsCountInfo(array);
        if (arrayList.size() > 0) {
            for (SkuViewStoreCountBean bean : arrayList) {
                proSkuItemViewList.get(bean.getViewIndex()).updateGroupItem(bean.getPostion(), bean.getStoreCount());
            }
        }

    }

    /**
     * 根据每个按钮的库存量of重新组建skuviewStoreCountBean
     *
     * @param ppathIdMaps
     * @return
     */
    private ArrayList<SkuViewStoreCountBean> getSkuItemsCountInfo(SparseArray<ProSkuPropsBean> ppathIdMaps) {
        ArrayList<SkuViewStoreCountBean> arrayList = new ArrayList<>();
        for (int i = 0; i < ppathIdMaps.size(); i++) {
            int viewIndex = ppathIdMaps.keyAt(i);
            ProSkuPropsBean bean = ppathIdMaps.valueAt(i);
            String skuPropId = bean.getPropId() + "";
            ProSkuPropsBean.Value[] values = bean.getValues();
            for (int j = 0; j < values.length; j++) {
                String skuPropIdGroupValue = skuPropId + ":" + values[j].getValueId();
                String skuPropIdGroup = "";
                for (int k = 0; k < proSkuItemViewList.size(); k++) {
                    if (k == viewIndex) {
                        skuPropIdGroup += skuPropIdGroupValue + ";";
                    } else {
                        skuPropIdGroup += StringUtils.isEmpty(proSkuItemViewList.get(k).getSelectSkuIdGroup()) ? "" : (proSkuItemViewList.get(k).getSelectSkuIdGroup() + ";");
                    }
                }
                // The candidate always holds at least the option's own part, so there is always a
                // trailing ";" to remove.
                skuPropIdGroup = skuPropIdGroup.substring(0, skuPropIdGroup.length() - 1);
                int storeCount = 0;
                for (ProSkuIdInfoBean skuIdInfoBean : proSkuIdInfoList) {
                    storeCount += isSkuPropGroupContains(skuIdInfoBean.getProPpathIdMap().getSkuPropsGroup(), skuPropIdGroup) ? skuIdInfoBean.getProSkuItemInfo().getQuantity() : 0;
                }
                SkuViewStoreCountBean skuViewStoreCountBean = new SkuViewStoreCountBean();
                skuViewStoreCountBean.setPostion(j);
                skuViewStoreCountBean.setStoreCount(storeCount);
                skuViewStoreCountBean.setViewIndex(viewIndex);
                skuViewStoreCountBean.setValue(values[j]);
                arrayList.add(skuViewStoreCountBean);
            }
        }
        return arrayList;
    }

    /**
     * 判断组合的id值是不是包含关系
     *
     * @param str1
     * @param str2
     * @return
     */
    private boolean isSkuPropGroupContains(String str1, String str2) {
        String[] skuIpIndex = str2.split(";");
        boolean isUse = false;
        for (int i = 0; i < skuIpIndex.length; i++) {
            isUse = str1.contains(skuIpIndex[i]);
            if (!isUse) {
                break;
            }
        }

        return isUse;
    }

    /**
     * A size of 0 means every property row has a choice. If that combination is found, its SKU
     * data replaces the product data; if not (index -1) nothing changes. Business types 1, 2 and 4
     * get the lighter update.
     */
    private void updateDataWithSkuChange(int size) {
        if (size == 0) {
            int selectSkuIndex = getAllSelectSkuGroupIndex();
            if (selectSkuIndex != -1) {
                ProSkuItemInfoBean skuItemInfoBean = proSkuIdInfoList.get(selectSkuIndex).getProSkuItemInfo();
                if (mProSkuInfoBean.getBusinessType() == 1 || mProSkuInfoBean.getBusinessType() == 2 || mProSkuInfoBean.getBusinessType() == 4) {
                    updateOtherBusinessData(true, skuItemInfoBean, selectSkuIndex);
                } else {
                    updateData(true, skuItemInfoBean, selectSkuIndex);
                    showProImage(StringUtils.isEmpty(skuItemInfoBean.getPicUrl()) ? mProSkuInfoBean.getPicUrl() : skuItemInfoBean.getPicUrl());
                    showMemberPrice(mOperationType == OPERATION_TYPE_OPEN_GROUP ? skuItemInfoBean.getGroupPrice() : skuItemInfoBean.getMemberPrice(), skuItemInfoBean.getSvipLabel());
                    checkPrice(mOperationType == OPERATION_TYPE_OPEN_GROUP ? skuItemInfoBean.getGroupPrice() : skuItemInfoBean.getMemberPrice(), skuItemInfoBean.getPrice());
                    showLevelLabel(skuItemInfoBean.getLevelName(), skuItemInfoBean.getSvipLabel());
                    showStockNum(skuItemInfoBean.getStockName(), mProSkuInfoBean.getStockTypeName(), String.valueOf(skuItemInfoBean.getQuantity()));
                    showProLimitNum(true, skuItemInfoBean);
                    showPromotionLimitNum();
                    // showMinBuyNum runs last because its setText fires the watcher, which must
                    // see the new stock, minimum and limits.
                    showMinBuyNum(skuItemInfoBean.getMinItemBuyNum());
                }

            }
        } else {
            if (mProSkuInfoBean.getBusinessType() == 1 || mProSkuInfoBean.getBusinessType() == 2 || mProSkuInfoBean.getBusinessType() == 4) {
                // Any row left unselected reverts every field to product-level values.
                updateOtherBusinessData(false, null, 0);
            } else {
                updateData(false, null, 0);
                showProImage(mProSkuInfoBean.getPicUrl());
                showMemberPrice(mOperationType == OPERATION_TYPE_OPEN_GROUP ? mProSkuInfoBean.getGroupPrice() : mProSkuInfoBean.getMemberPrice(), mProSkuInfoBean.getSvipLabel());
                showLevelLabel(mProSkuInfoBean.getLevelName(), mProSkuInfoBean.getSvipLabel());
                checkPrice(mProSkuInfoBean.getMemberPrice(), mProSkuInfoBean.getPrice());
                showStockNum(mProSkuInfoBean.getStockName(), mProSkuInfoBean.getStockTypeName(), String.valueOf(mProSkuInfoBean.getStoreCount()));
                showProLimitNum(false, null);
                showPromotionLimitNum();
                showMinBuyNum(mProSkuInfoBean.getMinItemBuyNum());
            }
        }
    }

    /**
     * The lighter refresh skips labels and limits; only business type 4 re-runs the strike-through
     * check against the bargain price.
     */
    private void updateOtherBusinessData(boolean isSelect, ProSkuItemInfoBean skuItemInfoBean, int selectSkuIndex) {
        if (isSelect) {
            updateData(true, skuItemInfoBean, selectSkuIndex);
            showProImage(StringUtils.isEmpty(skuItemInfoBean.getPicUrl()) ? mProSkuInfoBean.getPicUrl() : skuItemInfoBean.getPicUrl());
            setBtnEnable(stockNum != 0);
            if (mProSkuInfoBean.getBusinessType() == 4) {
                checkPrice(mProSkuInfoBean.getBargainPrice(), skuItemInfoBean.getPrice());
            }

        } else {
            updateData(false, null, selectSkuIndex);
            showProImage(mProSkuInfoBean.getPicUrl());
            if (mProSkuInfoBean.getBusinessType() == 4) {
                checkPrice(mProSkuInfoBean.getBargainPrice(), mProSkuInfoBean.getPrice());
            }

        }
    }

    /**
     * 数据变更
     *
     * @param isSelect
     * @param skuItemInfoBean
     * @param selectSkuIndex
     */
    private void updateData(boolean isSelect, ProSkuItemInfoBean skuItemInfoBean, int selectSkuIndex) {
        isSelectAll = isSelect;
        currentImgUrl = isSelect && !StringUtils.isEmpty(skuItemInfoBean.getPicUrl()) ? skuItemInfoBean.getPicUrl() : mProSkuInfoBean.getPicUrl();
        stockNum = isSelect ? skuItemInfoBean.getQuantity() : mProSkuInfoBean.getStoreCount();
        minBuyNum = isSelect ? skuItemInfoBean.getMinItemBuyNum() : mProSkuInfoBean.getMinItemBuyNum();
        currentNum = minBuyNum > 0 ? minBuyNum : 1;
        promotionLimitNum = isSelect ? skuItemInfoBean.getPromotionLimitQuantity() : mProSkuInfoBean.getPromotionLimitQuantity();
        promotionLimitTip = isSelect ? skuItemInfoBean.getPromotionLimitQuantityTips() : mProSkuInfoBean.getPromotionLimitQuantityTips();
        promotionEnableBuyItemNum = isSelect ? skuItemInfoBean.getPromotionEnableBuyItemNum() : mProSkuInfoBean.getPromotionEnableBuyItemNum();
        isPromotion = isSelect ? skuItemInfoBean.getIsPromotion() : mProSkuInfoBean.getIsPromotion();
        buyItemNum = isSelect ? skuItemInfoBean.getBuyItemNum() : mProSkuInfoBean.getBuyItemNum();
        // Same derivation as in setGlobalData: for example promotion limit 4 with 1 bought leaves
        // 3 discounted items.
        availabelDiscountNum = isSelect ? NumberUtils.toInt(skuItemInfoBean.getPromotionLimitQuantity()) - NumberUtils.toInt(skuItemInfoBean.getPromotionBuyItemNum()) : NumberUtils.toInt(mProSkuInfoBean.getPromotionLimitQuantity()) - NumberUtils.toInt(mProSkuInfoBean.getPromotionBuyItemNum());
        promotionBuyItemNum = isSelect ? skuItemInfoBean.getPromotionBuyItemNum() : mProSkuInfoBean.getPromotionBuyItemNum();
        vipPrice = isSelect ? skuItemInfoBean.getVipPrice() : mProSkuInfoBean.getVipPrice();
        shoppingCartNum = isSelect ? skuItemInfoBean.getShoppingCartNum() : mProSkuInfoBean.getShoppingCartNum();
        selectValue.put("SkuId", isSelect ? proSkuIdInfoList.get(selectSkuIndex).getSkuId() : "0");
        selectValue.put(KEY_SELECT_SKU, isSelect ? proSkuIdInfoList.get(selectSkuIndex).getProPpathIdMap().getSkuPropsGroup() : "");
    }

    /**
     * 获取当前选择的组合
     */
    private int getAllSelectSkuGroupIndex() {
        List<String> skuPropsGroup = new ArrayList<>();
        for (int i = 0; i < proSkuItemViewList.size(); i++) {
            if (!StringUtils.isEmpty(proSkuItemViewList.get(i).getSelectSkuIdGroup())) {
                skuPropsGroup.add(proSkuItemViewList.get(i).getSelectSkuIdGroup());
            }
        }
        boolean isSelect;
        for (int j = 0; j < proSkuIdInfoList.size(); j++) {
            if (skuPropsGroup.size() != 0) {
                isSelect = true;
                for (int i = 0; i < skuPropsGroup.size(); i++) {
                    isSelect = isSelect && proSkuIdInfoList.get(j).getProPpathIdMap().getSkuPropsGroup().contains(skuPropsGroup.get(i));
                    if (!isSelect) {
                        break;
                    }
                }
            } else {
                isSelect = false;
            }
            proSkuIdInfoList.get(j).setSelected(isSelect);
            if (isSelect && skuPropsGroup.size() == mProSkuInfoBean.getSkuProps().length) {
                return j;
            }
        }
        return -1;
    }

    /**
     * 套餐商品信息
     *
     * @param menuContent
     * @param packageNum
     */
    public void setPackageInfo(StringBuffer menuContent, String packageNum) {
        llDialogMemberPrice.setVisibility(View.GONE);
        tvPackageNum.setVisibility(View.VISIBLE);
        tvDialogPrice.setVisibility(View.GONE);
        llDialogOperate.setVisibility(View.GONE);
        String packageNumText = NumberUtils.toInt(packageNum) > stockNum ? String.format("数量：%s (仅剩%s件)", packageNum, stockNum) : String.format("数量：%s ", packageNum);
        StringUtils.setText(tvPackageNum, packageNumText);
        if (menuContent == null || menuContent.length() == 0) {
            return;
        }
        String[] str = menuContent.toString().contains(";") ? menuContent.toString().split(";") : new String[]{menuContent.toString()};
        for (int i = 0; i < proSkuItemViewList.size(); i++) {
            String packageOldContent = str[i].split(":")[1].trim();
            MultiLineRadioGroup multiLineRadioGroup = proSkuItemViewList.get(i).getSkuRadioGroup();
            for (int j = 0; j < multiLineRadioGroup.getChildValues().size(); j++) {
                if (multiLineRadioGroup.getChildValues().get(j).equals(packageOldContent)) {
                    multiLineRadioGroup.setItemChecked(j);
                    proSkuItemViewList.get(i).setSelectSkuIdGroup(j);
                }
            }
        }
    }

    /**
     * 底部按钮的布局
     */
    private void changeFootBtnState() {
        switch (mOperationType) {
            case OPERATION_TYPE_ADD_CART:
                btnDialogAddcart.setVisibility(View.VISIBLE);
                btnDialogBugnow.setVisibility(View.GONE);
                break;
            case OPERATION_TYPE_OPEN_GROUP:
            case OPERATION_TYPE_TO_BUY:
                btnDialogBugnow.setVisibility(View.VISIBLE);
                btnDialogAddcart.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置底部按钮是否可用
     *
     * @param enable
     */
    private void setBtnEnable(boolean enable) {
        enable = stockNum != 0 && NumberUtils.toInt(etDialogNum.getText().toString()) != 0 && enable;
        btnDialogAddcart.setText(stockNum == 0 ? "商品补货中" : "确定");
        btnDialogBugnow.setText(stockNum == 0 ? "商品补货中" : "确定");
        btnDialogBugnow.setEnabled(enable);
        btnDialogBugnow.setBackgroundColor(enable ? context.getResources().getColor(R.color.main_color) : Color.parseColor("#cccccc"));
        btnDialogAddcart.setEnabled(enable);
        btnDialogAddcart.setBackgroundColor(enable ? context.getResources().getColor(R.color.main_color) : Color.parseColor("#cccccc"));
    }

    /**
     * Locks or unlocks the quantity controls and every SKU row together; the processing row is not
     * included.
     */
    public void setDialogOpration(boolean isOpration) {
        ivDialogAdd.setClickable(isOpration);
        ivDialogReduce.setClickable(isOpration);
        etDialogNum.setFocusable(isOpration);
        etDialogNum.setFocusableInTouchMode(isOpration);
        for (int i = 0; i < proSkuItemViewList.size(); i++) {
            proSkuItemViewList.get(i).getSkuRadioGroup().setEnabled(isOpration);
            for (int j = 0; j < proSkuItemViewList.get(i).getSkuRadioGroup().getViewList().size(); j++) {
                if (!isOpration) {
                    proSkuItemViewList.get(i).getSkuRadioGroup().setCbenable((CheckBox) proSkuItemViewList.get(i).getSkuRadioGroup().getViewList().get(j));
                } else {
                    proSkuItemViewList.get(i).getSkuRadioGroup().setCbNormal((CheckBox) proSkuItemViewList.get(i).getSkuRadioGroup().getViewList().get(j));
                }
            }
        }
    }

    @OnClick({R.id.iv_dialog_close, R.id.iv_dialog_reduce, R.id.iv_dialog_add, R.id.iv_dialog_img, R.id.rl_dialog_address})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_close:
                dismiss();
                break;
            case R.id.iv_dialog_img:
                // The preview gets the bean, the image of the chosen SKU and the chosen value
                // names as "Red,M"-style text.
                Intent intent = new Intent(context, ProSkuImagePreviewActivity.class);
                intent.putExtra("proDetailModel", mProSkuInfoBean);
                intent.putExtra("imageUrl", currentImgUrl);
                intent.putExtra("skuGroup", getSkuValueName());
                context.startActivity(intent);
                break;
            case R.id.rl_dialog_address:
                showAddressDialog();
                break;
            case R.id.iv_dialog_reduce:
                checkNumValid(0);
                break;
            case R.id.iv_dialog_add:
                checkNumValid(1);
                break;
            default:
                break;
        }
    }

    /**
     * A new picker is created on each click and the reference cleared on dismiss. A chosen region
     * is stored and a SKU fetch for its regionCode is started; with no area data only a toast
     * shows.
     */
    private void showAddressDialog() {
        addressDialog = new AddressDialog(context);
        addressDialog.setOnAddressSelectListener(new AddressDialog.OnAddressSelectListener() {
            @Override
            public void onAddress(Map<String, String> address) {
                if (address != null) {
                    addressMap = address;
                    getSkuInfo(address.get("regionCode"));
                }
            }
        });
        addressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                addressDialog = null;
            }
        });

        if (CollectionUtils.isEmpty(addressData)) {
            ToastUtil.show(context, "暂无地址数据~");
        } else {
            addressDialog.setAddressData(addressData);
            addressDialog.show();
        }
    }

    /**
     * The reply arrives in the contract's itemSkuInfo, which caches the region and rebuilds the
     * dialog.
     */
    private void getSkuInfo(String regionCode) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("CustomerId", AppSession.getCustomerId());
        parmas.put("ItemId", mProSkuInfoBean.getLocalItemId());
        parmas.put("StockType", mProSkuInfoBean.getStockType());
        parmas.put("RegionCode", regionCode);
        parmas.put("PackageId", "");
        proSkuPresenter.getSkuInfo(parmas);
    }

    /**
     * 获取选择sku的文字组合
     *
     * @return
     */
    private String getSkuValueName() {
        StringBuilder selectSkuPropsValue = new StringBuilder();
        if (proSkuItemViewList != null && proSkuItemViewList.size() > 0) {
            for (int i = 0; i < proSkuItemViewList.size(); i++) {
                String selectSkuNameGroup = StringUtils.isEmpty(proSkuItemViewList.get(i).getSelectSkuNameGroup()) ? "" : (proSkuItemViewList.get(i).getSelectSkuNameGroup());
                if (!StringUtils.isEmpty(selectSkuNameGroup)) {
                    selectSkuPropsValue.append(selectSkuNameGroup.split(":")[1] + ",");
                }
            }
            if (selectSkuPropsValue.length() > 0)
                selectSkuPropsValue.deleteCharAt(selectSkuPropsValue.length() - 1);
        }

        return selectSkuPropsValue.toString();
    }

    /**
     * Type 0 steps the quantity down, type 1 steps it up. Writing the field fires the watcher, so
     * business type 0 runs setInputNum on the new value as well.
     */
    private void checkNumValid(int type) {
        switch (type) {
            case 0:
                currentNum--;
                // The minimum floor applies here only when the minimum exceeds 1 and the limit;
                // for example minimum 3 and limit 2 keep the count at 3.
                if (minBuyNum > 1 && currentNum < minBuyNum && minBuyNum > proLimitNum) {
                    currentNum = minBuyNum;
                    etDialogNum.setText(currentNum + "");
                    etDialogNum.setSelection(etDialogNum.getText().length());
                    ToastUtil.show(context, "商品" + minBuyNum + "件起售~");
                } else {
                    // Below 1 the count snaps back to 1 without rewriting the field.
                    if (currentNum < 1) {
                        currentNum = 1;
                        ToastUtil.show(context, "不能再减少了哦~");
                    } else {
                        etDialogNum.setText(currentNum + "");
                        etDialogNum.setSelection(etDialogNum.getText().length());
                    }
                }

                break;
            case 1:
                // With no stock the method returns before ItemCount is written.
                if (stockNum <= 0) {
                    ToastUtil.show(context, "库存不足");
                    return;
                }
                currentNum++;
                // Above stock currentNum is clamped but the field text is not rewritten in this
                // branch.
                if (currentNum > stockNum) {
                    currentNum = stockNum;
                    ToastUtil.show(context, "数量超出范围~");
                } else {
                    if (proLimitNum > 0) {
                        // Part of the limit is used: the count is cut to what remains, or 1 when
                        // nothing remains, with a toast only when something remains. Example:
                        // limit 5, cart 3 gives 2, so + from 2 stays 2.
                        if (availableBuyNum < proLimitNum && currentNum > availableBuyNum) {
                            currentNum = availableBuyNum != 0 ? availableBuyNum : 1;
                            if (availableBuyNum > 0) {
                                String chinaLimitNum = mOperationType == OPERATION_TYPE_ADD_CART ? "亲,该商品限购" + proLimitNum + "件,当前购物车已加入" + shoppingCartNum + "件" : "亲,该商品限购" + proLimitNum + "件,还可购买" + availableBuyNum + "件";
                                ToastUtil.show(context, chinaLimitNum);
                            }
                        } else {
                            if (currentNum > proLimitNum) {
                                currentNum = proLimitNum;
                                ToastUtil.show(context, "商品限购" + proLimitNum + "件");
                            }
                        }

                    }
                    showCrossBorderLimitNun(currentNum);
                    etDialogNum.setText(currentNum + "");
                    etDialogNum.setSelection(etDialogNum.getText().length());
                }
                break;
            default:
                break;
        }
        // ItemCount is taken from the field text, not from currentNum.
        selectValue.put("ItemCount", etDialogNum.getText().toString());
    }

    /**
     * Group mode rejects rows reporting a new SKU by closing the dialog. Every SKU row must have a
     * choice; the toast names the first missing row. The chosen names, joined by ";", replace
     * KEY_SELECT_SKU. A processing choice is required when options exist. With no SKU rows the
     * result is true.
     */
    private boolean sumbmitValidate() {
        StringBuffer skuGroup = new StringBuffer();
        boolean isSelectAllSku = true;
        boolean hasSelect = false;
        if (mOperationType == OPERATION_TYPE_OPEN_GROUP) {
            if (proSkuItemViewList != null && proSkuItemViewList.size() > 0) {
                for (int k = 0; k < proSkuItemViewList.size(); k++) {
                    hasSelect = hasSelect || proSkuItemViewList.get(k).isHasNewSku();
                }
            }
            if (hasSelect) {
                ToastUtil.show(context, "商品暂不支持拼团~");
                dismiss();
                return false;
            }
        }
        if (proSkuItemViewList != null && proSkuItemViewList.size() > 0) {
            for (int i = 0; i < proSkuItemViewList.size(); i++) {
                if (StringUtils.isEmpty(proSkuItemViewList.get(i).getSelectSkuNameGroup())) {
                    isSelectAllSku = false;
                    ToastUtil.show(context, "请选择" + proSkuItemViewList.get(i).getSkuCategoryName());
                    break;
                } else {
                    isSelectAllSku = true;
                }
                skuGroup.append(proSkuItemViewList.get(i).getSelectSkuNameGroup() + ";");
            }
            if (!isSelectAllSku) {
                return false;
            }
            if (skuGroup.length() > 0) {
                skuGroup.deleteCharAt(skuGroup.length() - 1);
                selectValue.put(KEY_SELECT_SKU, skuGroup.toString());
            }
        }
        // ProcessingId is never null here because setGlobalData stores "" before any submit.
        if (!CollectionUtils.isEmpty(processingBeanList) && StringUtils.isEmpty(selectValue.get("ProcessingId").toString())) {
            ToastUtil.show(context, "请选择口味");
            return false;
        }

        return isSelectAllSku;
    }

    /**
     * Builds the request parameters from the current selection. Promotion ids are sent
     * only when adding to the cart; the group activity id is sent only for group buys.
     */
    public Map<String, String> paramsMap(String itemType, String liveId, String liveType, String promotionId, String promotionType, String isRecruit, String pickStoreId) {
        Map<String, String> params = new HashMap<>();
        params.put("ItemType", itemType);
        params.put("LiveId", liveId);
        params.put("LiveType", liveType);
        params.put("ItemId", mProSkuInfoBean.getLocalItemId());
        params.put("StockType", mProSkuInfoBean.getStockType() + "");
        params.put("CustomerId", AppSession.getCustomerId() + "");
        params.put("ItemCount", etDialogNum.getText().toString());
        params.put("SkuId", (String) selectValue.get("SkuId"));
        params.put("ProcessingId", (String) selectValue.get("ProcessingId"));
        params.put("RegionCode", StringUtils.isEmpty(mProSkuInfoBean.getRegionCode()) ? "" : mProSkuInfoBean.getRegionCode());
        params.put("BargainId", mProSkuInfoBean.getBargainId());
        params.put("IsVerifyExistGroupOrder", mOperationType == OPERATION_TYPE_OPEN_GROUP ? "1" : "0");
        params.put("isRecruit", isRecruit);
        params.put("PickStoreId", pickStoreId);
        if (mOperationType == OPERATION_TYPE_ADD_CART) {
            params.put("PromotionId", promotionId);
            params.put("PromotionType", promotionType);
        }
        if (mOperationType == OPERATION_TYPE_OPEN_GROUP) {
            params.put("GroupActivityId", mOperationType == OPERATION_TYPE_OPEN_GROUP ? mProSkuInfoBean.getGroupActivityId() : "");
        }
        return params;
    }

    /**
     * Records the product image's on-screen position, its layout size and the trimmed title so the
     * listener can animate from the dialog's image.
     */
    private void setScanAnimInfo(Map<String, Object> selectValue) {
        selectValue.put(KEY_SELECT_IMG, selectValue.get(KEY_SELECT_IMG));    //已选中的商品图片
        int[] initLocation = new int[2];
        ivDialogImg.getLocationOnScreen(initLocation);
        selectValue.put(KEY_SELECT_SCAN_ANIM_LOCATION, initLocation);        //图片显示到屏幕位置
        selectValue.put(KEY_SELECT_SCAN_ANIM_SIZE, new int[]{ivDialogImg.getLayoutParams().width, ivDialogImg.getLayoutParams().height});
        selectValue.put(KEY_SELECT_SCAN_ANIM_GOODS_NAME, tvDialogTitle.getText().toString().trim());

    }

    /**
     * @return 0 购物车 1 立即购买 3 拼团
     */
    public int getmOperationType() {
        return mOperationType;
    }

    /**
     * Without a listener both confirm buttons do nothing.
     */
    public void setSkuOperationListener(SkuOperationListener skuOperationListener) {
        this.skuOperationListener = skuOperationListener;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 添加购物车、立即购买操作回调
     */
    public interface SkuOperationListener {

        /**
         * The map passed is the dialog's own selectValue instance, which later selections keep
         * changing.
         */
        void addCart(Map<String, Object> skudetail, Button btnDialogAddcart);

        void buyNow(Map<String, Object> skudetail, Button btnDialogBugnow);

    }
}
