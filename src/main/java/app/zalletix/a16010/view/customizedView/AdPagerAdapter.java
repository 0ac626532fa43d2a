/*
 * Binds banner ads to ViewPager pages: setData stores the list and sizes, instantiateItem builds
 * or reuses a page and loads its rounded image, and destroyItem keeps the removed page for reuse.
 * Each page carries a BannerHolder as its default tag and its position under a second tag, which
 * getItemPosition reads so that only the page at currentposition is rebuilt on refresh.
 */
package app.zalletix.a16010.view.customizedView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.homepage.BannerAdBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;
import com.u1city.androidframe.common.display.DisplayUtils;

import java.util.LinkedList;
import java.util.List;

public class AdPagerAdapter extends PagerAdapter {

    private LayoutInflater mLayoutInflater;
    private List<BannerAdBean> list;
    private int bannerHeight;
    private int modularWidth;
    private Context context;
    ViewGroup.LayoutParams lp;
    //加载是缓存ViewHolder
    LinkedList<View> mCaches = new LinkedList<View>();

    /**
     * Sets which page getItemPosition reports as changed; takes effect on the next
     * notifyDataSetChanged.
     */
    public void setCurrentposition(int currentposition) {
        this.currentposition = currentposition;
    }

    private int currentposition;

    /**
     * Must run before pages are shown, since getCount returns 0 while list is null; width and
     * height apply to pages built after this call.
     */
    public void setData(List<BannerAdBean> list, int modularWidth, int bannerHeight, Context context) {
        this.list = list;
        this.context = context;
        this.bannerHeight = bannerHeight;
        this.modularWidth = modularWidth;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clearing before adding keeps at most one cached page, the one destroyed last.
        if (mCaches.size() > 0)
            mCaches.clear();
        container.removeView((View) object);
        mCaches.add((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup group, int pos) {
        // A cached page is reused if present, otherwise the layout is inflated and its holder is
        // attached as the tag.
        final BannerAdBean bannerAd = list.get(pos);
        BannerHolder bannerHolder;
        final View view;
        if (mCaches.size() == 0) {
            view = LayoutInflater.from(group.getContext()).inflate(R.layout.pager, group, false);
            bannerHolder = new BannerHolder(view);
            view.setTag(bannerHolder);
        } else {
            view = mCaches.removeFirst();
            bannerHolder = (BannerHolder) view.getTag();
        }
        lp = bannerHolder.imageView.getLayoutParams();
        // The height before resizing decides below whether the image loads now or after layout.
        final int hei = lp.height;
        lp.height = bannerHeight;
        // The width is the screen width less 80 pixels; for a 1080-pixel screen, 1000.
        lp.width = DisplayUtils.getScreenWidth(context) - 80;
        bannerHolder.imageView.setLayoutParams(lp);
        final BannerHolder finalBannerHolder = bannerHolder;
        // The listener from an earlier binding is removed first, so a reused view only loads
        // the banner it is bound to now.
        if (bannerHolder.layoutListener != null) {
            bannerHolder.imageView.removeOnLayoutChangeListener(bannerHolder.layoutListener);
        }
        bannerHolder.layoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ImageLoader.getInstance().displayRoundedImage(bannerAd.getBannerUrl(), 6, R.drawable.ic_img_default, RoundedCornersTransformation.CornerType.ALL, finalBannerHolder.imageView);
            }

        };
        bannerHolder.imageView.addOnLayoutChangeListener(bannerHolder.layoutListener);
        // If the height already equalled bannerHeight, for example on a reused page, the image is
        // loaded at once; otherwise the layout listener loads it once the resized view is laid
        // out.
        if (hei == lp.height) {
            ImageLoader.getInstance().displayRoundedImage(bannerAd.getBannerUrl(), 6, R.drawable.ic_img_default, RoundedCornersTransformation.CornerType.ALL, bannerHolder.imageView);
        }

        group.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerFactory.onBannerClick(context, bannerAd);
            }
        });
        // getItemPosition reads this position tag.
        view.setTag(R.id.tag_position, pos);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        int position = (Integer) ((View) object).getTag(R.id.tag_position);
        // With currentposition 2, the page at 2 returns POSITION_NONE, so ViewPager destroys and
        // re-creates it on notifyDataSetChanged while the other pages stay.
        if (currentposition == position) {
            return POSITION_NONE;//强制刷新它
        } else {
            return POSITION_UNCHANGED;//不刷新
        }
    }

    /**
     * Holds the page's image view and its current layout listener, so that listener can be removed
     * when the page is bound again.
     */
    private class BannerHolder {
        ImageView imageView;
        View.OnLayoutChangeListener layoutListener;

        public BannerHolder(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.vp_banner_iv);
        }
    }
}
