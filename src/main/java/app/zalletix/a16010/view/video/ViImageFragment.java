/*
 * Shows a list of pictures as a swipeable pager on black, with a white "n/total" label centred at
 * the bottom. newInstance turns the models into picture addresses and stores them, with the start
 * page, both in fields and in the arguments bundle. onCreateView prefers the bundle's values when
 * the address list is there, and falls back to the fields otherwise. Each page turn writes the new
 * page back to mPosition and to the bundle, so getPosition and a recreated view both follow the
 * page last shown.
 */
package app.zalletix.a16010.view.video;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.framework.v1.BaseFragment;

import java.util.ArrayList;

/**
 * The viewer's picture tab: the pictures side by side, starting at the one given, with "n/total"
 * under them.
 */
public class ViImageFragment extends BaseFragment {
    private static final String ARG_PIC_URLS = "pic_urls";
    private static final String ARG_POSITION = "position";
    /**
     * Kept as an empty list when newInstance gets null, so the address loop and the page count
     * never meet null.
     */
    private ArrayList<BaseModel> mBaseModels = new ArrayList<>();
    private ArrayList<String> mPicUrls = new ArrayList<>();
    /**
     * The page to open on, moved by every page selection; getPosition reads it.
     */
    private int mPosition;

    public static ViImageFragment newInstance(ArrayList<BaseModel> baseModels, int position) {
        ViImageFragment fragment = new ViImageFragment();
        // With null models the list stays empty: the pager has no pages and the label reads "1/0"
        // (position 0 plus one, over size 0).
        if (baseModels != null) {
            fragment.mBaseModels = baseModels;
        }
        fragment.mPosition = position;
        for (BaseModel model : fragment.mBaseModels) {
            // One address per model, in model order, so page i shows model i's picture.
            fragment.mPicUrls.add(model.getPicUrl());
        }
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PIC_URLS, fragment.mPicUrls);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Only a bundle that holds the address list replaces the fields; without it, the values
        // newInstance set are used as they are.
        if (args != null && args.getStringArrayList(ARG_PIC_URLS) != null) {
            mPicUrls = args.getStringArrayList(ARG_PIC_URLS);
            // A bundle without the position key keeps the current mPosition as the default.
            mPosition = args.getInt(ARG_POSITION, mPosition);
        }
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(getContext());
        // The framework keys a view's saved state by id, so without an id the pager could not
        // restore its page.
        pager.setId(R.id.vi_image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPicUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, which instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is made on each call and removed again in destroyItem, so pages
                // are not reused.
                ImageView image = new ImageView(container.getContext());
                ImageLoader.getInstance().displayImage(mPicUrls.get(position), R.drawable.ic_goods_default, image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager);
        final TextView indexView = new TextView(getContext());
        indexView.setTextColor(Color.WHITE);
        // 48 pixels of bottom padding lift the label off the lower edge.
        indexView.setPadding(0, 0, 0, 48);
        // -2 is LayoutParams.WRAP_CONTENT, so the label is only as large as its text.
        root.addView(indexView, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                if (getArguments() != null) {
                    // Storing the page in the arguments lets a recreated fragment reopen on the
                    // same page through the bundle read at the top.
                    getArguments().putInt(ARG_POSITION, position);
                }
                // Pages count from zero and the label from one: page 2 of 5 pictures reads "3/5".
                indexView.setText((position + 1) + "/" + mPicUrls.size());
            }
        });
        // For page 0 the pager is already there, so no page selection fires and the line below has
        // to set the label itself.
        pager.setCurrentItem(mPosition);
        indexView.setText((mPosition + 1) + "/" + mPicUrls.size());
        return root;
    }
}
