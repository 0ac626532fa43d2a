/*
 * Shows a store's quick-delivery goods in a RecyclerView and lets the user add or remove items
 * from the cart in each row. The list is held in goodsList, shown by SpeedinessAdapter, and
 * wrapped by WrapAdapter, which adds an optional header and a fixed footer. A tap on a row's cart
 * controls records clickedPosition and goodsBean, then calls ProSkuPresenter. Items with SKUs go
 * through a SKU request and the SKU dialog, and items without SKUs are updated in the cart
 * directly. The presenter reports back through the contract callbacks, which write the new count
 * into the tapped GoodsBean, refresh both adapters and, when a cart icon was supplied, fly the
 * item's picture toward that icon.
 */
package app.zalletix.a16010.view.product.productArea.speedinesss;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.center.CartManager;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.model.javabean.productDetail.DeliveryTypeBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.presenter.productDetail.ProSkuContract;
import app.zalletix.a16010.presenter.productDetail.ProSkuDialogContract;
import app.zalletix.a16010.presenter.productDetail.ProSkuPresenter;
import app.zalletix.a16010.view.productDetail.NewProdetailSkuDialog;
import app.zalletix.a16010.view.productList.WrapAdapter;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.ResponseResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as both presenter contracts and as the SKU dialog's listener, so presenter results and
 * dialog choices all come back to this one object.
 */
public class SpeedinessGoodsView implements ProSkuContract, ProSkuDialogContract, NewProdetailSkuDialog.SkuOperationListener {

    private Activity activity;
    private final LayoutInflater inflater;
    private List<GoodsBean> goodsList = new ArrayList<>();
    private SpeedinessAdapter speedinessAdapter;
    private WrapAdapter wrapAdapter;

    /**
     * Stays -1 until the first tap on a row control; itemClickListener sets it, addCart checks it,
     * and itemSkuInfo reads it without a check, so a SKU result is expected only after such a tap.
     */
    private int clickedPosition = -1;
    /**
     * The row last sent to the presenter; addToCart, removeFromCart and requestSkuInfo set it, and
     * updateItemNum writes the returned count into it, so the callbacks update whichever row was
     * acted on most recently.
     */
    private GoodsBean goodsBean;
    private ProSkuPresenter skuPresenter;
    private NewProdetailSkuDialog skuDialog;
    private View footerView;

    private RelativeLayout footerCommentLayout;
    private CityDeliveryBean cityDelivery;


    /**
     * Starts empty and is passed unchanged to every SKU and cart request, and to the detail page
     * when serviceType is 2.
     */
    private String deliveryTime = "";
    private String storeId;
    private String serviceType;
    /**
     * 商品展示的详情
     */
    private ProDetailBean productDetail;


    /**
     * 抛物线动画
     */
    private ImageView cartIcon;
    /**
     * 在原商品列表中的位置
     */
    private int[] cartLocation = new int[2];
    /**
     * 抛物线实现
     */
    private ViewGroup animationContainer;
    /**
     * A fresh image of the tapped item is made on each add tap, but only when a cart icon exists;
     * remove taps set it to null so that takeAwayCartResult animates only after adds.
     */
    private ImageView flyImageView;

    /**
     * Leaves cartIcon null, so flyToCart does nothing and no fly animation is ever shown for lists
     * built this way.
     */
    public SpeedinessGoodsView(Activity activity, View headView, RecyclerView recyclerView, String serviceType) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Read from the session at construction time; setStoreId can replace it later, and it is
        // used only when opening a product detail page.
        storeId = AppSession.userInfo.getStoreId();
        this.serviceType = serviceType;
        setupList(recyclerView, headView);
    }

    /**
     * Same as the first constructor, but also stores the cart icon, which is both the target of
     * the fly animation and the switch that makes itemClickListener create fly images.
     */
    public SpeedinessGoodsView(Activity activity, View headView, RecyclerView recyclerView, String serviceType, ImageView cartIcon) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        storeId = AppSession.userInfo.getStoreId();
        this.serviceType = serviceType;
        this.cartIcon = cartIcon;
        setupList(recyclerView, headView);
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setCityDelivery(CityDeliveryBean cityDelivery) {
        this.cityDelivery = cityDelivery;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Wires the presenter and dialog callbacks to this object before any request can be made, then
     * builds the adapter chain; the null checks mean a second call would keep the existing
     * adapters.
     */
    private void setupList(RecyclerView recyclerView, View headView) {
        skuPresenter = new ProSkuPresenter(activity);
        skuPresenter.setSkuContract(this);
        skuPresenter.setSkuDialogContract(this);

        skuDialog = new NewProdetailSkuDialog(activity);
        skuDialog.setSkuOperationListener(this);

        // Inflated with no parent, so the footer gets its layout params only when WrapAdapter
        // attaches it.
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_goods_layout, null);

        footerCommentLayout = (RelativeLayout) footerView.findViewById(R.id.goods_footer_comment);

        // Fixes the footer area at 105dp, scaled to the screen density by dpToPx.
        footerCommentLayout.getLayoutParams().height = DisplayUtils.dpToPx(activity, 105);

        if (speedinessAdapter == null) {
            speedinessAdapter = new SpeedinessAdapter();
        }
        if (wrapAdapter == null) {
            wrapAdapter = new WrapAdapter(speedinessAdapter);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The header must be registered before setAdapter, while the footer is added afterwards;
        // both go into the same WrapAdapter.
        if (headView != null) {
            wrapAdapter.addHeaderView(headView);
        }
        recyclerView.setAdapter(wrapAdapter);
        wrapAdapter.addFooterView(footerView);
    }


    /**
     * With isClearList true, the list is replaced by beanList; otherwise beanList is appended as
     * the next page.
     */
    public void refreshGoodsList(List<GoodsBean> beanList, boolean isClearList, int pageSize) {

        footerCommentLayout.setVisibility(View.GONE);

        if (isClearList) {
            goodsList.clear();
            goodsList.addAll(beanList);
        } else {
            goodsList.addAll(beanList);
        }
        // The footer appears only once the total list reaches pageSize. For example, with pageSize
        // 20, a first page of 15 goods keeps it hidden, and a first page of 20 shows it.
        if (goodsList.size() >= pageSize)
            footerCommentLayout.setVisibility(View.VISIBLE);

        LogUtil.d("GetQuickDeliveryItemList", "GetQuickDeliveryItemList beanList=" + goodsList.size());

        // Both adapters are notified, the inner one for its own rows and WrapAdapter so that
        // header and footer positions are rebuilt.
        speedinessAdapter.notifyDataSetChanged();
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the returned quantity to the tapped row's current count. For example, a count of 2 and
     * number 3 store "5" through updateItemNum.
     */
    @Override
    public void addCartSuccess(int number) {
        updateItemNum(activity, (goodsBean.getItemNum() + number) + "");
    }

    /**
     * Refreshes the shared cart state first, then stores the count in goodsBean, the row last
     * acted on, and redraws the list; the activity parameter is not read.
     */
    private void updateItemNum(Activity activity, String itemNum) {

        CartManager.getInstance().refresh();

        goodsBean.setItemNum(itemNum);

        speedinessAdapter.notifyDataSetChanged();
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Uses itemNum as the row's new absolute count rather than adding it, then runs the fly
     * animation only if the last tap was an add with a cart icon present.
     */
    @Override
    public void takeAwayCartResult(String msg, int itemNum, int dirty) {
        updateItemNum(activity, itemNum + "");
        if (flyImageView != null) flyToCart(flyImageView, cartLocation);
        CartManager.getInstance().refresh();
    }

    @Override
    public void buyResult(String msg) {

    }

    /**
     * Only errorType 0 is handled, by showing the server message; any other type is ignored
     * without feedback.
     */
    @Override
    public void contractError(int errorType, ResponseResult baseError, String errorNo) {
        switch (errorType) {
            case 0:
                ToastUtil.show(activity, baseError.getMessage() + "");
                break;
        }
    }

    /**
     * Runs after requestSkuInfo, checking first stock and then delivery type before the dialog may
     * open.
     */
    @Override
    public void itemSkuInfo(ProSkuInfoBean skuInfo) {
        if (skuInfo.getStoreCount() == 0) {
            ToastUtil.show(activity, activity.getString(R.string.under_stock));
            return;
        }

        List<DeliveryTypeBean> deliveryTypeBeans = skuInfo.getDeliveryTypeList();
        // The check applies only when there is exactly one delivery type and its business type is
        // "6"; with several types, or an empty list, the dialog opens as usual.
        if (!CollectionUtils.isEmpty(deliveryTypeBeans) && deliveryTypeBeans.size() == 1) {
            DeliveryTypeBean type = deliveryTypeBeans.get(0);
            if ("6".equals(type.getDeliveryBusinessType())) {
                ToastUtil.show(activity, activity.getString(R.string.please_go_to_special_meal_place_orders));
                return;
            }
        }


        // Gives the SKU data the clicked row's item id and the numeric serviceType as its stock
        // type, then reuses the same dialog in add-cart mode and shows it only if it is not
        // already open.
        skuInfo.setLocalItemId(goodsList.get(clickedPosition).getLocalItemId());
        skuInfo.setStockType(NumberUtils.toInt(serviceType));
        skuDialog.setDataAndOperationType(skuInfo, NewProdetailSkuDialog.OPERATION_TYPE_ADD_CART);
        if (!skuDialog.isShowing()) {
            skuDialog.show();
        }
    }

    @Override
    public void getAreaListSuccess(String addressList) {

    }

    @Override
    public void getAreaListError() {

    }

    @Override
    public void buyNow(Map<String, Object> params, Button button) {

    }

    /**
     * Called by the SKU dialog on confirm; params must contain ItemCount, SkuId and ProcessingId,
     * because calling toString on a missing key throws NullPointerException.
     */
    @Override
    public void addCart(Map<String, Object> params, Button button) {
        if (clickedPosition != -1) {
            // Sends the dialog's chosen count, SKU and processing id for the row at
            // clickedPosition, with the same delivery time as every other request; the result
            // returns through takeAwayCartResult or contractError.
            skuPresenter.updateCart(AppSession.getCustomerId() + "", goodsList.get(clickedPosition).getLocalItemId(), params.get("ItemCount").toString(),
                    params.get("SkuId").toString(), 1, params.get("ProcessingId").toString(),
                    NumberUtils.toInt(serviceType), deliveryTime, button);
        }
    }


    /**
     * @param goodsBean 请求商品详情
     */
    private void requestSkuInfo(View view, GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
        // The empty fourth argument and the passed view go to the presenter unchanged; the result
        // arrives later in itemSkuInfo.
        skuPresenter.getSkuInfo(goodsBean.getLocalItemId(), serviceType, deliveryTime, "", view);
    }

    /**
     * @param goodsBean 可以直接加入购物车的商品
     */
    private void addToCart(View view, GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
        // Adds one unit with SKU id "0" for goods without SKUs.
        skuPresenter.updateCart(AppSession.getCustomerId() + "", goodsBean.getLocalItemId(), "1", "0",
                1, "", NumberUtils.toInt(serviceType), deliveryTime, view);
    }

    private void removeFromCart(View view, GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
        // The same request as addToCart except for the fifth argument, which is 0 instead of 1.
        skuPresenter.updateCart(AppSession.getCustomerId() + "", goodsBean.getLocalItemId(), "1", "0",
                0, "", NumberUtils.toInt(serviceType), deliveryTime, view);
    }


    /**
     * Binds rows from goodsList, so its positions index goodsList directly and exclude the header
     * that WrapAdapter adds.
     */
    private class SpeedinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SpeedinessViewHolder(inflater.inflate(R.layout.item_take_away_speediness, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SpeedinessViewHolder viewHolder = (SpeedinessViewHolder) holder;

            GoodsBean goodsBean = goodsList.get(position);
            ImageLoader.getInstance().displayImage(goodsBean.getPicUrl(), R.drawable.ic_goods_default, viewHolder.goodsIv);

            // Status 0 hides the badge and status 2 shows the sold-out image; every other value
            // shows the delisted image.
            if (goodsBean.getItemStatus() == 0) {//上架
                viewHolder.saleOutIv.setVisibility(View.GONE);
            } else if (goodsBean.getItemStatus() == 2) {//售罄
                viewHolder.saleOutIv.setVisibility(View.VISIBLE);
                viewHolder.saleOutIv.setImageResource(R.drawable.ic_sale_out);
            } else {//下架
                viewHolder.saleOutIv.setVisibility(View.VISIBLE);
                viewHolder.saleOutIv.setImageResource(R.drawable.ic_yixiajia);
            }

            StringUtils.setText(viewHolder.nameTv, goodsBean.getTitle());

            String priceStr;

            // With a member price, the main price shows the member price text, and the list price
            // is struck through in rawPriceTv; otherwise the main price is the list price with the
            // currency sign.
            if (goodsBean.getMemberPrice() > 0) {
                priceStr = goodsBean.getMemberPriceText();
                String rawPriceStr = "¥" + goodsBean.getPriceText();
                viewHolder.rawPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                viewHolder.rawPriceTv.setText(rawPriceStr);
            } else {
                priceStr = "¥" + goodsBean.getPriceText();
            }
            // Shrinks the last two characters of the price to 12dp. For example, "¥12.50" has
            // length 6, so the span covers indices 4 to 6, which is "50".
            SpannableStringBuilder priceSb = SpanUtils.sizeSpan(new SpannableStringBuilder(priceStr), DisplayUtils.dpToPx(activity, 12), priceStr.length() - 2, priceStr.length());
            viewHolder.priceTv.setText(priceSb);

            // Each control carries its row position as a tag, because one shared itemClickListener
            // serves every row and must find out which item was tapped.
            viewHolder.toShopCartIv.setTag(R.id.tag_position, position);
            viewHolder.toShopCartIv.setOnClickListener(itemClickListener);

            viewHolder.addNumIv.setTag(R.id.tag_position, position);
            viewHolder.addNumIv.setOnClickListener(itemClickListener);

            viewHolder.removeNumIv.setTag(R.id.tag_position, position);
            viewHolder.removeNumIv.setOnClickListener(itemClickListener);

            viewHolder.numTv.setText(goodsBean.getItemNum() + "");

            // The empty listener makes this layout consume its taps, so a tap there does not reach
            // convertView's listener and does not open the detail page.
            viewHolder.noClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    return;
                }
            });

            // Without a price label, the row shows its normal controls; which ones depends first
            // on status 2, then status 1, then pre-sale, and last on the normal selling case.
            if (StringUtils.isEmpty(goodsBean.getMemberPriceLabel())) {//价格标签不存在,为空
                viewHolder.rawPriceTv.setVisibility(View.VISIBLE);
                viewHolder.rmbTv.setVisibility(View.VISIBLE);

                if (goodsBean.getItemStatus() == 2) {//售罄
                    viewHolder.numEditLl.setVisibility(View.GONE);
                    viewHolder.toShopCartIv.setVisibility(View.GONE);
                    viewHolder.descriptionTv.setVisibility(View.VISIBLE);

                    viewHolder.descriptionTv.setTextColor(activity.getResources().getColor(R.color.light_text_color));

                    viewHolder.descriptionTv.setText("卖光啦");
                } else if (goodsBean.getItemStatus() == 1) {//下架
                    viewHolder.numEditLl.setVisibility(View.GONE);
                    viewHolder.toShopCartIv.setVisibility(View.GONE);
                    viewHolder.descriptionTv.setVisibility(View.VISIBLE);

                    viewHolder.descriptionTv.setTextColor(activity.getResources().getColor(R.color.light_text_color));

                    viewHolder.descriptionTv.setText("已下架");
                } else if (goodsBean.isPreSale()) {//预售
                    viewHolder.numEditLl.setVisibility(View.GONE);
                    viewHolder.toShopCartIv.setVisibility(View.GONE);
                    viewHolder.descriptionTv.setVisibility(View.VISIBLE);

                    viewHolder.descriptionTv.setTextColor(activity.getResources().getColor(R.color.main_color));

                    viewHolder.descriptionTv.setText("预售中");
                } else {//商品进行中

                    viewHolder.descriptionTv.setVisibility(View.GONE);

                    // A count of 0 shows only the add-to-cart button; any other count shows the
                    // plus and minus editor with the count.
                    if (goodsBean.getItemNum() == 0) {
                        viewHolder.numEditLl.setVisibility(View.GONE);
                        viewHolder.toShopCartIv.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.numEditLl.setVisibility(View.VISIBLE);
                        viewHolder.toShopCartIv.setVisibility(View.GONE);

                        if (goodsBean.getItemNum() <= 0) {
                            viewHolder.removeNumIv.setImageResource(R.drawable.ic_num_remove_gray);
                        } else {
                            viewHolder.removeNumIv.setImageResource(R.drawable.ic_num_remove_red);
                        }
                    }

                    // The plus icon turns gray once the count reaches stock. For example, 3 in the
                    // cart with a stock of 3 gives gray, and itemClickListener refuses the add
                    // with a toast.
                    if (goodsBean.getItemNum() >= goodsBean.getStoreCount()) {
                        viewHolder.addNumIv.setImageResource(R.drawable.ic_num_add_gray);
                    } else {
                        viewHolder.addNumIv.setImageResource(R.drawable.ic_num_add_red);
                    }
                }

                // Compares the member and list prices with ==; if they are floating-point values,
                // two equal-looking prices may not match. Without a member price nothing is struck.
                if (goodsBean.getMemberPrice() <= 0 || goodsBean.getMemberPrice() == goodsBean.getPrice()) {//会员价等于原价
                    viewHolder.rawPriceTv.setVisibility(View.GONE);
                } else {
                    viewHolder.rawPriceTv.setVisibility(View.VISIBLE);
                }

            } else {//价格标签指示语
                viewHolder.priceTv.setText(goodsBean.getMemberPriceLabel());
                viewHolder.rmbTv.setVisibility(View.INVISIBLE);
                viewHolder.rawPriceTv.setVisibility(View.GONE);
                viewHolder.numEditLl.setVisibility(View.GONE);
                viewHolder.toShopCartIv.setVisibility(View.GONE);
                viewHolder.descriptionTv.setVisibility(View.GONE);
            }

            // The whole row opens the detail page through convertClickListener, using the position
            // stored as a tag.
            viewHolder.convertView.setTag(R.id.tag_position, position);
            viewHolder.convertView.setOnClickListener(convertClickListener);
        }


        @Override
        public int getItemCount() {
            return goodsList.size();
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Records the row for the callbacks that follow, and measures the tapped control's
            // window position into cartLocation, from which the fly animation starts.
            clickedPosition = (int) v.getTag(R.id.tag_position);
            GoodsBean goodsBean = goodsList.get(clickedPosition);
            //获取那个两菜单图标的位置
            v.getLocationInWindow(cartLocation);
            if (cartIcon != null) {
                flyImageView = new ImageView(activity);
                ImageLoader.getInstance().displayImage(goodsBean.getPicUrl(), flyImageView);
            } else {
                flyImageView = null;
            }
            switch (v.getId()) {
                case R.id.item_take_away_goods_num_add_iv:
                    // Repeats the bind-time stock check, so a tap on a gray plus icon gives a
                    // toast and no request.
                    if (goodsBean.getItemNum() >= goodsBean.getStoreCount()) {
                        ToastUtil.show(activity, activity.getString(R.string.out_of_range));
                    } else {
                        if (goodsBean.isHasSku()) {
                            requestSkuInfo(v, goodsBean);
                        } else {
                            addToCart(v, goodsBean);
                        }
                    }

                    break;

                // Adds without a stock check: goods with SKUs ask for SKU data first, and others
                // are added directly.
                case R.id.item_take_away_goods_to_shopcart_iv:
                    if (goodsBean.isHasSku()) {
                        requestSkuInfo(v, goodsBean);
                    } else {
                        addToCart(v, goodsBean);
                    }
                    break;

                case R.id.item_take_away_goods_num_remove_iv:

                    // Clears the fly image so that a remove result never runs the animation.
                    flyImageView = null;

                    // Goods with SKUs cannot be decremented from the list, only a count above zero
                    // can be reduced, and only goods without SKUs are removed here.
                    if (goodsBean.getItemNum() <= 0) {
                        ToastUtil.show(activity, activity.getString(R.string.cannot_reduce_more));
                    } else if (goodsBean.isHasSku()) {
                        ToastUtil.show(activity, activity.getString(R.string.mul_commodity_can_only_be_removed_from_cart_tip));
                    } else {
                        removeFromCart(v, goodsBean);
                    }
                    break;
            }
        }
    };

    private View.OnClickListener convertClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);


            // serviceType is parsed as a number; value 1 passes the city delivery data, value 2
            // passes the delivery time, and any other value opens the plain detail page with an
            // empty type.
            if (NumberUtils.toInt(serviceType) == 1) {
                BadgeUtils.openDetailWithCityDelivery(activity, goodsList.get(position).getLocalItemId(), storeId, "1", cityDelivery);
            } else if (NumberUtils.toInt(serviceType) == 2) {
                BadgeUtils.openDetailWithDeliveryTime(activity, goodsList.get(position).getLocalItemId(), storeId, "2", deliveryTime);
            } else {
                BadgeUtils.openDetail(activity, goodsList.get(position).getLocalItemId(), storeId, "");
            }
        }
    };

    /**
     * Looks up every child view once when the holder is created, so binding only sets values on
     * stored references.
     */
    private class SpeedinessViewHolder extends RecyclerView.ViewHolder {

        private final View convertView;
        private final ImageView goodsIv;
        private final ImageView saleOutIv;
        private final TextView nameTv;
        private final TextView priceTv;
        private final TextView rmbTv;
        private final TextView rawPriceTv;
        private final ImageView toShopCartIv;
        private final LinearLayout numEditLl;
        private final ImageView addNumIv;
        private final ImageView removeNumIv;
        private final TextView numTv;
        private final TextView descriptionTv;
        private final RelativeLayout noClickLayout;


        public SpeedinessViewHolder(View itemView) {
            super(itemView);
            convertView = itemView;
            goodsIv = (ImageView) ViewFinder.find(convertView, R.id.item_take_away_goods_iv);
            saleOutIv = (ImageView) ViewFinder.find(convertView, R.id.item_take_away_goods_sale_status_iv);
            nameTv = (TextView) ViewFinder.find(convertView, R.id.item_take_away_goods_name_tv);
            priceTv = (TextView) ViewFinder.find(convertView, R.id.item_take_away_goods_price_tv);
            rmbTv = (TextView) ViewFinder.find(convertView, R.id.item_take_away_goods_rmb_tv);
            rawPriceTv = (TextView) ViewFinder.find(convertView, R.id.item_take_away_goods_raw_price_tv);
            toShopCartIv = (ImageView) ViewFinder.find(convertView, R.id.item_take_away_goods_to_shopcart_iv);
            numEditLl = (LinearLayout) ViewFinder.find(convertView, R.id.item_take_away_goods_num_edit_ll);
            addNumIv = (ImageView) ViewFinder.find(convertView, R.id.item_take_away_goods_num_add_iv);
            removeNumIv = (ImageView) ViewFinder.find(convertView, R.id.item_take_away_goods_num_remove_iv);
            numTv = (TextView) ViewFinder.find(convertView, R.id.item_take_away_goods_num_tv);
            descriptionTv = (TextView) ViewFinder.find(convertView, R.id.item_take_away_goods_description_tv);
            noClickLayout = (RelativeLayout) ViewFinder.find(convertView, R.id.rlyt_no_click);
        }
    }

    /**
     * 抛物线 添加购物车
     */
    public void flyToCart(View view, int[] fromLocation) {
        if (cartIcon != null) {
            animationContainer = null;
            // A new full-window transparent layer is added to the decor view on every call; each
            // layer is detached again when its fly animation ends.
            animationContainer = createAnimationLayer();
            final ViewGroup layer = animationContainer;

            animationContainer.addView(view);
            View v = placeFlyView(animationContainer, view, fromLocation);
            int[] mEndLocation = new int[2];// 用来存储菜单图标 最后运动的X、Y坐标
            cartIcon.getLocationInWindow(mEndLocation);
            // 计算位移
            int endX = mEndLocation[0] - DisplayUtils.dpToPx(activity, 35);// 动画位移的X坐标
            // The vertical move is the icon's y minus the start y. For example, a tap at y 900 and
            // the icon at y 1700 move the view 800px down.
            int endY = 0 - fromLocation[1] + mEndLocation[1];// 动画位移的y坐标
            TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
            translateAnimationX.setInterpolator(new LinearInterpolator());
            translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
            translateAnimationX.setFillAfter(true);

            // Horizontal motion is linear and vertical motion accelerates, so together they trace
            // a curved path over the 800ms set.
            TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
            translateAnimationY.setInterpolator(new AccelerateInterpolator());
            translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
            translateAnimationY.setFillAfter(true);

            // Passing false lets each child keep its own interpolator instead of sharing one from
            // the set.
            AnimationSet set = new AnimationSet(false);
            set.setFillAfter(false);
            set.addAnimation(translateAnimationY);
            set.addAnimation(translateAnimationX);
            set.setDuration(800);// 动画的执行时间
            v.startAnimation(set);
            // 动画监听事件
            set.setAnimationListener(new Animation.AnimationListener() {
                // 动画的开始
                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                // 动画的结束
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    ((ViewGroup) activity.getWindow().getDecorView()).removeView(layer);
                }
            });
        }
    }

    /**
     * Adds a transparent layer that fills the whole window to the decor view, so the flying view
     * can be drawn over every other view in the activity.
     */
    private ViewGroup createAnimationLayer() {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Sizes the view to 30dp square and places it by margins inside the layer, 35dp from the left
     * and 90px above the tapped control's y; it returns the same view.
     */
    private View placeFlyView(ViewGroup viewGroup, View dot, int[] loc) {

        int x = DisplayUtils.dpToPx(activity, 35);
        int y = loc[1] - 90;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(activity, 30), DisplayUtils.dpToPx(activity, 30));
        lp.leftMargin = x;
        lp.topMargin = y;
        dot.setLayoutParams(lp);
        return dot;
    }


}
