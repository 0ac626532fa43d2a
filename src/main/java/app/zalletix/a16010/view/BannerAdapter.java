/*
 * Supplies a ViewPager with one ImageView per banner model, loaded through ImageLoader with a
 * placeholder, and uses the view itself as each page's key. Two forms share the code. The first
 * constructor takes the caller's list and sizes each page width × heightRatio, with no tap
 * handling. The second starts empty, is filled through setBanners and, with a positive height,
 * sizes pages to that height and turns taps into a BannerFactory click. mHeight, read in
 * instantiateItem, decides which form a page gets.
 */
package app.zalletix.a16010.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.homepage.BannerAdBean;
import app.zalletix.a16010.view.customizedView.BannerFactory;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.customView.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a banner, a page each, as wide as given and heightRatio times as high.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context mContext;
    /**
     * In the first form this is the caller's list itself, so setBanners clears and refills that
     * list too.
     */
    private final ArrayList<BaseModel> mBanners;
    private final int mWidth;
    private final ImageView.ScaleType mScaleType;
    private final int mHeightRatio;
    private final int mPlaceholderResId;

    public BannerAdapter(Context context, ArrayList<BaseModel> banners, int width, ImageView.ScaleType scaleType, int heightRatio, int placeholderResId) {
        mContext = context;
        mBanners = banners;
        mWidth = width;
        mScaleType = scaleType;
        mHeightRatio = heightRatio;
        mPlaceholderResId = placeholderResId;
    }

    @Override
    public int getCount() {
        return mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's view as its key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // With mHeight 0 (the first form), a width of 720 and heightRatio 1 give 720 px.
        // heightRatio is an int, so only whole multiples of the width are possible.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(mWidth, mHeight > 0 ? mHeight : mWidth * mHeightRatio));
        imageView.setScaleType(mScaleType);
        ImageLoader.getInstance().displayImage(mBanners.get(position).getPicUrl(), mPlaceholderResId, imageView);
        // Only the second form reacts to taps. The model is captured now, so the link opened is
        // that of the banner at instantiation time, even if setBanners later replaces the list.
        if (mHeight > 0) {
            final BaseModel banner = mBanners.get(position);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the model's type, link id and link value into the bean that
                    // BannerFactory.onBannerClick reads.
                    BannerAdBean link = new BannerAdBean();
                    link.setAdvertisementType(banner.getType());
                    link.setLinkId(banner.getLinkId());
                    link.setLinkValue(banner.getLinkValue());
                    BannerFactory.onBannerClick(mContext, link);
                }
            });
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    // The campaign pages' form: pictures as wide as the pager and height high, set later; a tap
    // opens the picture's link.
    private int mHeight;

    public BannerAdapter(Context context, int height, BannerViewPager pager) {
        // Width MATCH_PARENT with heightRatio 1 makes the fallback height MATCH_PARENT too (-1 ×
        // 1). That fallback applies when height is not positive.
        this(context, new ArrayList<BaseModel>(), ViewGroup.LayoutParams.MATCH_PARENT, ImageView.ScaleType.CENTER_CROP, 1,
                R.drawable.ic_default_pro_bg);
        // Set after this(...), because the delegated constructor does not take it; every page
        // instantiated later reads it.
        mHeight = height;
    }

    public void setBanners(List<BaseModel> banners) {
        // Clears before adding and notifies afterwards, so the pager rebuilds its pages from the
        // new list.
        mBanners.clear();
        mBanners.addAll(banners);
        notifyDataSetChanged();
    }
}
