/*
 * Runs two requests in turn: the cart list, then, only if the cart has items, its delivery answer,
 * after which the block reports back through the callback methods. Across requests it keeps the
 * cart items, the quick-delivery address id and next-day area returned from other screens, the
 * quick-delivery store id and the one-time starting mode. A request's result is dropped when the
 * fragment has no view. The goods rows are rebuilt on each delivery answer and each mode tap,
 * counting the lines the current mode delivers.
 */
package app.zalletix.a16010.view.shopcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseFragment;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryTypeBean;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryTypeItemBean;
import app.zalletix.a16010.view.shopcart.delivery.DeliverySelfStoreCache;
import app.zalletix.a16010.view.shopcart.delivery.ShopCartDeliveryCallBack;
import app.zalletix.a16010.view.shopcart.delivery.ShopCartDeliveryLayout;
import app.zalletix.a16010.view.shopcart.event.CartCountEvent;
import app.zalletix.a16010.view.shopcart.event.ShopCartEvent;
import app.zalletix.a16010.view.shopcart.event.ShopCartRefreshEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * The cart (the cart screen's and the 购物车 tab's): the delivery block, with the modes of the
 * cart's delivery answer and the address or store of the chosen one, above the goods in the cart,
 * those the chosen mode does not deliver marked. The arguments name the business and store (none:
 * the customer's), and may name the mode to start with (deliveryTypeId: 2 quick, 3 pick-up, 4 next
 * day) and the store that delivers quickly. The cart loads again when its goods or the customer's store change, and its
 * delivery answer when an address or store comes back from the block's screens.
 */
public class ShopCartFragment extends LdyBaseFragment implements ShopCartDeliveryCallBack {
    /**
     * Request code of every screen started through toDeliveryAddressAct; onActivityResult ignores
     * any other code.
     */
    private static final int REQUEST_ADDRESS = 1;

    private ShopCartDeliveryLayout mDeliveryLayout;
    private LinearLayout mList;
    private TextView mAmountTv;
    /**
     * Starts empty so showGoods can run before the first answer; each cart answer replaces it
     * whole.
     */
    private JsonArray mCartItems = new JsonArray();
    /**
     * Empty until an address screen returns result 111; sent with every delivery request after
     * that.
     */
    private String mDeliveryId = "";
    /**
     * Empty until a screen returns a regionCode; sent with every delivery request after that.
     */
    private String mNextDayRegionCode = "";
    private String mDefQuicklyDeliveryStoreId;
    /**
     * Used by the first delivery answer only, then cleared.
     */
    private String mFirstMode;

    public static ShopCartFragment newInstance(Bundle arguments) {
        ShopCartFragment fragment = new ShopCartFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_shop_cart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events also arrive while there is no
        // view; the handlers that reload check getView first.
        EventBus.getDefault().register(this);
        mDefQuicklyDeliveryStoreId = argument("defQuicklyDeliveryStoreId", "");
        mFirstMode = argument("deliveryTypeId", "");
    }

    @Override
    protected void onViewCreated() {
        mDeliveryLayout = (ShopCartDeliveryLayout) getView().findViewById(R.id.shop_cart_delivery_layout);
        mList = (LinearLayout) getView().findViewById(R.id.shop_cart_list_ll);
        mAmountTv = (TextView) getView().findViewById(R.id.shop_cart_amount_tv);
        mDeliveryLayout.setCallBack(this);
        // The first cart load waits until the views exist, because its result writes to them.
        loadCart();
    }

    /**
     * Falls back when there are no arguments, the key is absent or its value is null.
     */
    private String argument(String key, String otherwise) {
        String value = getArguments() == null ? null : getArguments().getString(key);
        return value == null ? otherwise : value;
    }

    private void loadCart() {
        // A missing businessId or storeId argument falls back to the session's, read again on each
        // load.
        ApiClient.getInstance().getShopCartList(argument("businessId", AppSession.userInfo.getBusinessId()),
                argument("storeId", AppSession.userInfo.getStoreId()), new ResponseCallback(mContext) {
                    @Override
                    public void onResult(ResponseResult result) {
                        if (getView() == null) {
                            return;
                        }
                        mCartItems = JsonHelper.getInstance().fromJson(result.getResult(), JsonObject.class).getAsJsonArray("cartItemList");
                        // An empty cart skips the delivery request: the block is hidden and
                        // showGoods(null) leaves only the empty row.
                        if (mCartItems.size() == 0) {
                            mDeliveryLayout.setVisibility(View.GONE);
                            showGoods(null);
                        } else {
                            mDeliveryLayout.setVisibility(View.VISIBLE);
                            loadDelivery();
                        }
                    }
                });
    }

    /**
     * The cart's delivery answer for the quick-delivery address and next-day area chosen here.
     */
    private void loadDelivery() {
        // The block is marked unfinished until showGoodsForMode marks it finished after the answer
        // is drawn.
        mDeliveryLayout.setRequestFinish(false);
        ApiClient.getInstance().getShopCartDeliveryType(argument("businessId", AppSession.userInfo.getBusinessId()),
                argument("storeId", AppSession.userInfo.getStoreId()), mDeliveryId, mNextDayRegionCode, new ResponseCallback(mContext) {
                    @Override
                    public void onResult(ResponseResult result) {
                        if (getView() == null) {
                            return;
                        }
                        DeliveryTypeBean bean = JsonHelper.getInstance().fromJson(result.getResult(), DeliveryTypeBean.class);
                        // The starting mode turns into three flags: "4" next day, "2" quick, "3"
                        // pick-up; for example "3" passes false, false, true, and any other
                        // nonempty value passes three false flags.
                        if (!mFirstMode.isEmpty()) {
                            mDeliveryLayout.requestBeanFinish(bean, "4".equals(mFirstMode), "2".equals(mFirstMode), "3".equals(mFirstMode),
                                    getArguments().getBoolean("isDefaultAddress"), mDefQuicklyDeliveryStoreId);
                            // Cleared so that later answers, after an address or store comes back,
                            // do not force the starting mode again.
                            mFirstMode = "";
                        } else {
                            mDeliveryLayout.requestBeanFinish(bean, mDefQuicklyDeliveryStoreId);
                        }
                        showGoodsForMode();
                    }
                });
    }

    /**
     * Null when there is no answer yet or it lists no modes, which makes showGoods count every
     * line as delivered.
     */
    private DeliveryTypeItemBean currentMode() {
        DeliveryTypeBean bean = mDeliveryLayout.getRequestBean();
        return bean == null || CollectionUtils.isEmpty(bean.getDeliveryTypeList()) ? null : mDeliveryLayout.getNowDeliveryTypeItemBean();
    }

    private void showGoodsForMode() {
        DeliveryTypeItemBean mode = currentMode();
        int effective = showGoods(mode);
        // With no mode the empty-state check is skipped; the block is still marked finished below.
        if (mode != null) {
            mDeliveryLayout.showEmptyUi(effective > 0);
        }
        mDeliveryLayout.setRequestFinish(true);
    }

    /**
     * A row a cart line, marked when the mode (null: any) does not deliver it; the number of lines
     * it delivers.
     */
    private int showGoods(DeliveryTypeItemBean mode) {
        // Rebuilds all rows each call and hides the amount line, which showEmptyUiFinish may show
        // again.
        mList.removeAllViews();
        mList.setVisibility(View.VISIBLE);
        mAmountTv.setVisibility(View.GONE);
        int effective = 0;
        for (JsonElement element : mCartItems) {
            JsonObject goods = element.getAsJsonObject();
            // For title "Tea", num 2 and memberPrice "9.90" the row reads "Tea  ×2  ¥9.90".
            String row = goods.get("title").getAsString() + "  ×" + goods.get("num").getAsInt() + "  ¥" + goods.get("memberPrice").getAsString();
            if (mode == null || delivers(goods, mode)) {
                effective++;
            } else {
                // An undelivered line stays in the list with the mode's name added, but is not
                // counted.
                row += "  暂不支持" + mode.getDeliveryTypeName();
            }
            addRow(row);
        }
        // The empty row appears only for an empty cart, not when no line suits the mode.
        if (mCartItems.size() == 0) {
            addRow("购物车还是空的");
        }
        return effective;
    }

    /**
     * A line is delivered when any entry of its own deliveryTypeList has the mode's id, compared
     * as strings; a line without that list never is.
     */
    private static boolean delivers(JsonObject goods, DeliveryTypeItemBean mode) {
        if (goods.has("deliveryTypeList")) {
            for (JsonElement type : goods.getAsJsonArray("deliveryTypeList")) {
                if (type.getAsJsonObject().get("deliveryTypeId").getAsString().equals(mode.getDeliveryTypeId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void addRow(String text) {
        TextView row = new TextView(mContext);
        row.setText(text);
        row.setBackgroundColor(getResources().getColor(R.color.white));
        // 12dp in pixels for the screen's density.
        int padding = DisplayUtils.dpToPx(mContext, 12);
        row.setPadding(padding, padding, padding, padding);
        mList.addView(row);
    }

    @Override
    public void onDeliveryItemClick(DeliveryTypeBean bean) {
        // Redraws the goods against whatever mode the block now reports as current.
        showGoodsForMode();
    }

    @Override
    public void deliveryError(String message) {
        showToast(message);
    }

    @Override
    public void changeQuicklyDeliveryStore(String storeName) {
        showToast("该地址由" + storeName + "配送");
    }

    @Override
    public void onlyExpress() {
    }

    @Override
    public void toDeliveryAddressAct(Intent intent) {
        // Results come back to onActivityResult under REQUEST_ADDRESS.
        if (intent.getComponent() != null) {
            startActivityForResult(intent, REQUEST_ADDRESS);
        }
    }

    /**
     * The goods are hidden while next day has no address; quick and next-day delivery show their
     * least order and the order from which delivery is free.
     */
    @Override
    public void showEmptyUiFinish(boolean nextDayNoAddress, boolean hasEffectiveGoods) {
        // Next day without an address hides the whole goods list; otherwise it is shown again.
        mList.setVisibility(nextDayNoAddress ? View.GONE : View.VISIBLE);
        int type = NumberUtils.toInt(mDeliveryLayout.getNowDeliveryTypeItemBean().getDeliveryTypeId());
        // Pick-up (3) and any other id return early, leaving the amount line hidden as showGoods
        // left it.
        if (nextDayNoAddress || (type != 2 && type != 4)) {
            return;
        }
        mAmountTv.setVisibility(View.VISIBLE);
        if (type == 2) {
            mAmountTv.setText(amounts(mDeliveryLayout.getQuicklyDeliveryMinDeliveryAmount(),
                    mDeliveryLayout.getQuicklyDeliveryMaxFreeDeliveryAmount(), mDeliveryLayout.getQuicklyDeliveryFeeTips()));
        } else {
            mAmountTv.setText(amounts(mDeliveryLayout.getNextDayMinDeliveryAmount(),
                    mDeliveryLayout.getNextDayMaxFreeDeliveryAmount(), mDeliveryLayout.getNextDayMaxFreeDeliveryAmountTips()));
        }
    }

    private static String amounts(double min, double free, String tips) {
        // Locale.CHINA keeps a dot as the decimal sign; with min 20, free 99 and no tips the text
        // is "起送¥20.00，满¥99.00免配送费", the trailing spaces trimmed.
        return String.format(Locale.CHINA, "起送¥%.2f，满¥%.2f免配送费  %s", min, free, tips == null ? "" : tips).trim();
    }

    /**
     * The quick-delivery address (result 111), the pick-up store or the next-day area chosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, and screens closed without data, change nothing.
        if (requestCode != REQUEST_ADDRESS || data == null) {
            return;
        }
        if (resultCode == 111) {
            // A missing DeliveryId extra gives "0".
            mDeliveryId = String.valueOf(data.getIntExtra("DeliveryId", 0));
        } else if (resultCode == Activity.RESULT_OK && data.hasExtra("regionCode")) {
            mNextDayRegionCode = data.getStringExtra("regionCode");
        } else if (resultCode == Activity.RESULT_OK && data.hasExtra("storeId")) {
            // The store is handed to the block; the delivery request below does not send it.
            mDeliveryLayout.setSelfStoreCache(new DeliverySelfStoreCache(data.getStringExtra("storeName"), data.getStringExtra("storeId")));
        } else {
            // Any other result returns without reloading.
            return;
        }
        // Each of the three kept results reloads the delivery answer, which then redraws the
        // goods.
        loadDelivery();
    }

    /**
     * An address screen names the store that delivers to the address it chose (eventType 9).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartEvent event) {
        // Integer.valueOf(9).equals gives false for a missing eventType instead of unboxing null;
        // the id is only used by the next delivery answer.
        if (Integer.valueOf(9).equals(event.getKv().get("eventType"))) {
            mDefQuicklyDeliveryStoreId = (String) event.getKv().get("defQuicklyDeliveryStoreId");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartCountEvent event) {
        // Only type 0 reloads; the view check skips events that come while the fragment has no
        // view.
        if (event.getType() == 0 && getView() != null) {
            loadCart();
        }
    }

    /**
     * The customer's store changed: loaded after the session has it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(ShopCartRefreshEvent event) {
        // MAIN_ORDERED queues the event on the main thread even when posted from it, so the reload
        // runs after the poster's current work.
        if (getView() != null) {
            loadCart();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
