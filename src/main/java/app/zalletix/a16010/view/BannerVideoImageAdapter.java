/*
 * Extends the picture banner so that page 0 holds one shared VideoLayout, given the video path and
 * the first banner's picture as its cover. Every later page is a picture page of the base adapter.
 * The page count stays the number of banners, so banner 0 appears only as the cover and pages 1 to
 * n−1 show banners 1 to n−1.
 */
package app.zalletix.a16010.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a16010.view.video.VideoLayout;

import com.u1city.androidframe.common.javabean.BaseModel;

import java.util.ArrayList;

/**
 * A banner whose first page is the video (its box, with the first picture as the cover) and the
 * others the rest of the pictures.
 */
public class BannerVideoImageAdapter extends BannerAdapter {
    private final VideoLayout mVideoLayout;
    private int mCurrentPosition;

    public BannerVideoImageAdapter(Context context, ArrayList<BaseModel> banners, int width, ImageView.ScaleType scaleType, int heightRatio,
                                   int placeholderResId, String videoUrl, VideoLayout videoLayout) {
        super(context, banners, width, scaleType, heightRatio, placeholderResId);
        mVideoLayout = videoLayout;
        videoLayout.setVideoPath(videoUrl);
        // The list must hold at least one banner; an empty list throws here.
        videoLayout.setCoverViewUrl(banners.get(0).getPicUrl());
    }

    /**
     * The page shown now.
     */
    public void setCurrentposition(int position) {
        mCurrentPosition = position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions other than 0 fall through to the base adapter, which loads
        // mBanners.get(position).
        if (position != 0) {
            return super.instantiateItem(container, position);
        }
        // The same VideoLayout is reused each time page 0 is created, so it is first detached from
        // any previous parent; adding a view that already has a parent throws.
        if (mVideoLayout.getParent() != null) {
            ((ViewGroup) mVideoLayout.getParent()).removeView(mVideoLayout);
        }
        container.addView(mVideoLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mVideoLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Also removes the VideoLayout when page 0 is destroyed, leaving it without a parent for
        // the next instantiation.
        container.removeView((View) object);
    }
}
