/*
 * Binds each template module to a row by its item type. A banner gets a pager, and all pagers
 * advance together on one main-thread timer. A title gets its text. Goods, entries and coupons are
 * rebuilt as child views inside one list layout each time their row is bound. The constructor maps
 * the five kinds to layouts, convert() dispatches on the kind, and the row builders send taps to
 * BannerFactory or to the coupon request. Every bound banner joins mBanners, and one Runnable
 * turns them all, re-posting itself until clearTimer() removes it and forgets the pagers.
 */
package app.zalletix.a16010.view.homepage.customadapter.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.homepage.BannerAdBean;
import app.zalletix.a16010.view.customizedView.AdPagerAdapter;
import app.zalletix.a16010.view.customizedView.BannerFactory;
import app.zalletix.a16010.view.homepage.customadapter.bean.BaseDataBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the modules of a template page, a row each by kind (see BaseDataBean): banners turn
 * every few seconds until clearTimer(); links go through BannerFactory, goods open their product,
 * a coupon is taken from the backend.
 */
public class BaseRecyclerAdapter extends BaseMultiItemQuickAdapter<BaseDataBean, BaseViewHolder> {
    /**
     * Delay between turns of every banner, and also the delay before the first turn after a banner
     * is bound.
     */
    private static final long BANNER_TURN_MILLIS = 3000;
    /**
     * Banner height used when the module gives none (modularHeight 0 or less); showBanner converts
     * it to pixels.
     */
    private static final int BANNER_DEFAULT_HEIGHT_DP = 150;
    /**
     * Entry cells per row; showEntries pads the last row up to this many.
     */
    private static final int ENTRIES_A_ROW = 4;
    /**
     * Posts to the main thread so the timer can move the pagers; one handler serves all banners.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Pagers that the timer turns, each listed at most once, kept until clearTimer().
     */
    private final List<ViewPager> mBanners = new ArrayList<>();
    /**
     * The page the modules are on: 0 home, 1 found, 2 custom page.
     */
    private int mPageType;

    /**
     * One runnable shared by all banners. Each pass moves every pager that has more than one page
     * forward, wrapping from the last page to the first (with 3 pages, page 2 becomes (2+1)%3 =
     * 0). It then posts itself again, so once started it keeps running.
     */
    private final Runnable mTurnBanners = new Runnable() {
        @Override
        public void run() {
            for (ViewPager banner : mBanners) {
                int count = banner.getAdapter().getCount();
                if (count > 1) {
                    banner.setCurrentItem((banner.getCurrentItem() + 1) % count);
                }
            }
            mHandler.postDelayed(this, BANNER_TURN_MILLIS);
        }
    };

    /**
     * Hands the data to the base adapter and registers a layout per module kind. Goods, entries
     * and coupons share item_modular_list, whose inner list convert() fills. The cast is unchecked
     * because a list of a subtype is passed on as a list of BaseDataBean.
     */
    @SuppressWarnings("unchecked")
    public BaseRecyclerAdapter(List<? extends BaseDataBean> data, Context context) {
        super((List<BaseDataBean>) data);
        mContext = context;
        addItemType(BaseDataBean.TYPE_BANNER, R.layout.item_modular_banner);
        addItemType(BaseDataBean.TYPE_TITLE, R.layout.item_modular_title);
        addItemType(BaseDataBean.TYPE_GOODS, R.layout.item_modular_list);
        addItemType(BaseDataBean.TYPE_ENTRY, R.layout.item_modular_list);
        addItemType(BaseDataBean.TYPE_COUPON, R.layout.item_modular_list);
    }

    public void setPageType(int pageType) {
        mPageType = pageType;
    }

    @SuppressWarnings("unchecked")
    public void setData(List<? extends BaseDataBean> data) {
        // Replaces all modules at once through the base adapter's setNewData.
        setNewData((List<BaseDataBean>) data);
    }

    /**
     * Stops the banners turning.
     */
    public void clearTimer() {
        // Removing the pending post breaks the runnable's self-posting chain. Clearing the list
        // means the next banner that is bound starts the timer over with only itself.
        mHandler.removeCallbacks(mTurnBanners);
        mBanners.clear();
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseDataBean item) {
        // Rows are reused, so each case rebuilds its row: list kinds empty their layout through
        // clear() before adding views, and a null list in the module draws nothing through safe().
        // Other kinds bind nothing.
        switch (item.getItemType()) {
            case BaseDataBean.TYPE_BANNER:
                showBanner((ViewPager) helper.getView(R.id.modular_banner_vp), item);
                break;
            case BaseDataBean.TYPE_TITLE:
                helper.setText(R.id.modular_title_tv, item.getTitle());
                break;
            case BaseDataBean.TYPE_GOODS:
                LinearLayout goodsList = clear(helper);
                for (BaseDataBean.Goods goods : safe(item.getItemList())) {
                    goodsList.addView(goodsRow(goodsList, goods));
                }
                break;
            case BaseDataBean.TYPE_ENTRY:
                showEntries(clear(helper), safe(item.getAdList()));
                break;
            case BaseDataBean.TYPE_COUPON:
                LinearLayout couponList = clear(helper);
                for (BaseDataBean.Coupon coupon : safe(item.getCouponList())) {
                    couponList.addView(couponRow(couponList, coupon));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sizes the pager, gives it a fresh AdPagerAdapter on every bind, registers it with the timer
     * and restarts the countdown. Example: modularHeight 0 gives 150 dp, which is passed to the
     * pages in pixels together with the screen width.
     */
    private void showBanner(ViewPager banner, BaseDataBean item) {
        int height = DisplayUtils.dpToPx(mContext, item.getModularHeight() > 0 ? item.getModularHeight() : BANNER_DEFAULT_HEIGHT_DP);
        banner.getLayoutParams().height = height;
        AdPagerAdapter pages = new AdPagerAdapter();
        pages.setData(item.getAdList(), DisplayUtils.getScreenWidth(mContext), height, mContext);
        banner.setAdapter(pages);
        // A recycled pager is bound again; this check keeps it from being listed, and so turned,
        // twice in one pass.
        if (!mBanners.contains(banner)) {
            mBanners.add(banner);
        }
        // Removing before posting keeps a single pending turn however many banners bind, and each
        // bind puts the next turn a full period away.
        mHandler.removeCallbacks(mTurnBanners);
        mHandler.postDelayed(mTurnBanners, BANNER_TURN_MILLIS);
    }

    /**
     * Lays entries out in horizontal rows of ENTRIES_A_ROW, each cell 0 wide with weight 1, so
     * cells share a row equally. Example: 6 entries make row one at i=0 with 4 cells and row two
     * at i=4 with 2 cells. The padding loop then adds 2 blank cells (i=6, 7), so the two real
     * cells keep a quarter width each. With no entries, row stays null and nothing is added.
     */
    private void showEntries(LinearLayout list, List<BannerAdBean> entries) {
        LinearLayout row = null;
        for (int i = 0; i < entries.size(); i++) {
            // A new row starts at index 0, 4, 8 and so on. Row is non-null at every later index
            // because index 0 always creates one.
            if (i % ENTRIES_A_ROW == 0) {
                row = new LinearLayout(mContext);
                list.addView(row);
            }
            // Final so the click listener can read this entry rather than the loop's last one.
            final BannerAdBean entry = entries.get(i);
            View cell = LayoutInflater.from(mContext).inflate(R.layout.item_modular_entry, row, false);
            cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageLoader.getInstance().displayImage(entry.getBannerUrl(), R.drawable.ic_img_default, (ImageView) cell.findViewById(R.id.modular_entry_iv));
            ((TextView) cell.findViewById(R.id.modular_entry_tv)).setText(entry.getTitle());
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerFactory.onBannerClick(mContext, entry);
                }
            });
            row.addView(cell);
        }
        // The last row keeps the cells' width by filling up with empty ones.
        for (int i = entries.size(); row != null && i % ENTRIES_A_ROW != 0; i++) {
            row.addView(new View(mContext), new LinearLayout.LayoutParams(0, 0, 1));
        }
    }

    /**
     * Inflates one goods row against the list so it gets the list's layout params. It shows the
     * picture (with the default drawable), the title, and the member price after the yuan sign,
     * and opens the product by item id on tap.
     */
    private View goodsRow(ViewGroup list, final BaseDataBean.Goods goods) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.item_modular_goods, list, false);
        ImageLoader.getInstance().displayImage(goods.getPicUrl(), R.drawable.ic_img_default, (ImageView) row.findViewById(R.id.modular_goods_iv));
        ((TextView) row.findViewById(R.id.modular_goods_title_tv)).setText(goods.getTitle());
        ((TextView) row.findViewById(R.id.modular_goods_price_tv)).setText("¥" + goods.getMemberPrice());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerFactory.openProduct(mContext, goods.getItemId());
            }
        });
        return row;
    }

    private View couponRow(ViewGroup list, final BaseDataBean.Coupon coupon) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.item_modular_coupon, list, false);
        ((TextView) row.findViewById(R.id.modular_coupon_name_tv)).setText(coupon.getCouponName());
        ((TextView) row.findViewById(R.id.modular_coupon_summary_tv)).setText(coupon.getCouponSummary());
        // Only the take button reacts. Each tap sends receiveCoupon with this coupon's code, and
        // the success toast shows only when the callback reaches onResult; other outcomes are left
        // to ResponseCallback.
        row.findViewById(R.id.modular_coupon_take_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiClient.getInstance().receiveCoupon(coupon.getCouponCode(), new ResponseCallback(mContext, true) {
                    @Override
                    public void onResult(ResponseResult result) {
                        ToastUtil.show(mContext, "领取成功");
                    }
                });
            }
        });
        return row;
    }

    /**
     * Empties the list layout of a reused row so a rebind never stacks old views under the new
     * ones.
     */
    private static LinearLayout clear(BaseViewHolder helper) {
        LinearLayout list = helper.getView(R.id.modular_list_ll);
        list.removeAllViews();
        return list;
    }

    /**
     * Turns a missing list into an empty one so the loops and showEntries need no null checks; a
     * list that is present is returned as it is.
     */
    private static <T> List<T> safe(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }
}
