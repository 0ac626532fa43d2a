/*
 * Builds and fills the head of the bargain goods screen in code: a square picture pager with a
 * page counter and a video badge, the price row, the title and a countdown line. The constructor
 * only lays out the empty views, and setUIData fills them from one ProDetailBean each time the
 * goods are loaded. setUIData rebuilds the banner list, picks a video or plain adapter, writes the
 * texts and hands over to startCountDown. The page listener and the getters read mBanners at call
 * time, so they always see the list from the latest setUIData.
 */
package app.zalletix.a16010.view.bargain.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a16010.utils.CountDownUtil;
import app.zalletix.a16010.view.BannerAdapter;
import app.zalletix.a16010.view.BannerVideoImageAdapter;
import app.zalletix.a16010.view.video.VideoLayout;

import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.text.StringUtils;

import java.util.ArrayList;

/**
 * The head of the bargain goods screen: the pictures (the video first when the goods have one),
 * the bargain's lowest price beside the price, the title and the time the bargain has left.
 */
public class BarginProHeadUI extends LinearLayout {
    /**
     * Package-private so the host screen can reach the badge and the counter directly; the badge
     * stays hidden until a bean with a video URL arrives.
     */
    View proDetailVideoView;
    TextView barginImgPageTv;
    private final ViewPager mImgVp;
    private final TextView mPriceTv;
    private final TextView mOriginalPriceTv;
    private final TextView mTitleTv;
    private final TextView mCountDownTv;
    private final CountDownUtil mCountDownUtil = new CountDownUtil();
    /**
     * Replaced by a fresh list on each setUIData rather than cleared, so a list already handed to
     * an adapter is never changed under it.
     */
    private ArrayList<BaseModel> mBanners = new ArrayList<>();
    /**
     * Kept so the next setUIData can release the previous player before building a new one; it
     * stays null for goods without a video.
     */
    private VideoLayout mVideoLayout;
    private BannerVideoImageAdapter mBannerVideoAdapter;

    public BarginProHeadUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int width = DisplayUtils.getScreenWidth(context);
        FrameLayout pictures = new FrameLayout(context);
        mImgVp = new ViewPager(context);
        // A view needs an id for Android to save and restore its state, and a pager made in code
        // has none until given one here.
        mImgVp.setId(View.generateViewId());
        // Width is used for both sides, so the pictures always fill a square as wide as the
        // screen.
        pictures.addView(mImgVp, new FrameLayout.LayoutParams(width, width));
        barginImgPageTv = new TextView(context);
        barginImgPageTv.setTextColor(Color.WHITE);
        barginImgPageTv.setBackgroundColor(Color.parseColor("#5D5D5D"));
        // -2 is WRAP_CONTENT, so the counter hugs its text in the bottom-right corner of the
        // pictures.
        pictures.addView(barginImgPageTv, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.RIGHT));
        ImageView video = new ImageView(context);
        video.setImageResource(R.drawable.ic_goods_video_default);
        video.setVisibility(GONE);
        proDetailVideoView = video;
        pictures.addView(video, new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 48), DisplayUtils.dpToPx(context, 48), Gravity.CENTER));
        addView(pictures);
        LinearLayout prices = new LinearLayout(context);
        mPriceTv = text(prices, "#F86A5C", 20);
        mOriginalPriceTv = text(prices, "#999999", 13);
        mOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        addView(prices);
        mTitleTv = text(this, "#333333", 16);
        mCountDownTv = text(this, "#F86A5C", 13);
        mImgVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the second page reads "2/3" for three banners.
                barginImgPageTv.setText((position + 1) + "/" + mBanners.size());
            }
        });
    }

    /**
     * Makes one styled line, adds it to parent and returns it. The padding is 8dp on the sides and
     * half that, 4dp, above and below.
     */
    private TextView text(LinearLayout parent, String color, int sp) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(sp);
        int padding = DisplayUtils.dpToPx(getContext(), 8);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        parent.addView(view);
        return view;
    }

    /**
     * The main picture always comes first, so the list has at least one entry and the counter
     * never shows "1/0".
     */
    public void setUIData(ProDetailBean bean) {
        mBanners = new ArrayList<>();
        BaseModel main = new BaseModel();
        main.setPicUrl(bean.getPicUrl());
        mBanners.add(main);
        if (bean.getPicsPathList() != null) {
            for (String path : bean.getPicsPathList()) {
                // Skips any gallery path equal to the main picture: with picUrl A and paths [A, B,
                // C] the banners are [A, B, C], not [A, A, B, C].
                if (!StringUtils.isEqual(path, bean.getPicUrl())) {
                    BaseModel model = new BaseModel();
                    model.setPicUrl(path);
                    mBanners.add(model);
                }
            }
        }
        int width = DisplayUtils.getScreenWidth(getContext());
        if (StringUtils.isNotEmpty(bean.getVideoUrl())) {
            if (mVideoLayout != null) {
                // Releases the player from an earlier load before it is replaced, so two players
                // never live at once.
                mVideoLayout.onActivityDestroy();
            }
            mVideoLayout = new VideoLayout(getContext());
            mBannerVideoAdapter = new BannerVideoImageAdapter(getContext(), mBanners, width, android.widget.ImageView.ScaleType.FIT_CENTER, 1,
                    R.drawable.ic_default_pro_bg, bean.getVideoUrl(), mVideoLayout);
            mImgVp.setAdapter(mBannerVideoAdapter);
            proDetailVideoView.setVisibility(VISIBLE);
        } else {
            mImgVp.setAdapter(new BannerAdapter(getContext(), mBanners, width, android.widget.ImageView.ScaleType.FIT_CENTER, 1,
                    R.drawable.ic_default_pro_bg));
        }
        // The pager starts on page one after a new adapter, and the page listener only fires on a
        // change, so the counter is set by hand here.
        barginImgPageTv.setText("1/" + mBanners.size());
        mPriceTv.setText("砍价底价 ¥" + bean.getBargainPrice());
        mOriginalPriceTv.setText("¥" + bean.getPrice());
        mTitleTv.setText(bean.getTitle());
        startCountDown(bean);
    }

    /**
     * The time left is worked out from the bean's server time and the bargain's end time. When
     * nothing is left the line is hidden and the timer is never started.
     */
    private void startCountDown(ProDetailBean bean) {
        long left = mCountDownUtil.computeMillis(bean.getServerTime(), bean.getBargainEndTime());
        mCountDownTv.setVisibility(left > 0 ? VISIBLE : GONE);
        // The listener is set before start so that no tick is missed. Only the CharSequence onTick
        // writes the text, and the split-field form is left empty.
        mCountDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
            @Override
            public void onTick(CharSequence time) {
                mCountDownTv.setText("距砍价结束 " + time);
            }

            @Override
            public void onTick(String day, String hour, String minute, String second, String tenMs) {
            }

            @Override
            public void onFinish() {
                mCountDownTv.setText("砍价已结束");
            }
        });
        if (left > 0) {
            mCountDownUtil.start(left, 1000, 1);
        }
    }

    public VideoLayout getVideoLayout() {
        return mVideoLayout;
    }

    public ArrayList<BaseModel> getBanners() {
        return mBanners;
    }

    public ViewPager getBarginDetailImgVp() {
        return mImgVp;
    }

    public BannerVideoImageAdapter getBannerVideoAdapter() {
        return mBannerVideoAdapter;
    }

    /**
     * Stops the ticks started by startCountDown; the host calls it when the head goes away.
     */
    public void cancelCountDown() {
        mCountDownUtil.cancel();
    }
}
