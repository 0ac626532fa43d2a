package app.zalletix.a16010.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.javabean.BaseModel;

import java.util.ArrayList;

/**
 * The pictures of a banner, a page each, as wide as given and heightRatio times as high.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context mContext;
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
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(mWidth, mWidth * mHeightRatio));
        imageView.setScaleType(mScaleType);
        ImageLoader.getInstance().displayImage(mBanners.get(position).getPicUrl(), mPlaceholderResId, imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
