/*
 * Lists live shows from the shared list layout, each line giving the show title and whether it is
 * live (status 1) or a replay. setLiveInfo clears old items, hides the block for a null or empty
 * list, and moves the line whose id matches the given liveId to the top. A tap on a line opens
 * LiveShowActivity with that show's id.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a16010.view.liveShow.LiveShowActivity;

import java.util.List;

/**
 * The live shows that present the product (the one the customer came from first); a tap opens its live room.
 */
public class ProDetailLiveInfoUI extends LinearLayout {
    private final TextView mTitleView;
    private final LinearLayout mItemsView;

    public ProDetailLiveInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_pro_detail_list, this);
        mTitleView = (TextView) findViewById(R.id.tv_list_title);
        mItemsView = (LinearLayout) findViewById(R.id.ll_list_items);
        setVisibility(GONE);
    }

    public void setLiveInfo(String liveId, List<LiveInfoBean> lives) {
        mItemsView.removeAllViews();
        setVisibility(lives == null || lives.isEmpty() ? GONE : VISIBLE);
        if (lives == null) {
            return;
        }
        mTitleView.setText("相关直播");
        for (final LiveInfoBean live : lives) {
            TextView item = addItem(live.getTitle() + "  " + (live.getLiveStatus() == 1 ? "直播中" : "回放"));
            // The matching line was already appended by addItem, so it is removed and re-added at
            // index 0. With shows A, B and C and the liveId of C, the order becomes C, A, B.
            // Several matches each move to the top in turn, so the last match ends up first.
            if (TextUtils.equals(live.getLiveId(), liveId)) {
                mItemsView.removeView(item);
                mItemsView.addView(item, 0);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), LiveShowActivity.class);
                    intent.putExtra("liveId", live.getLiveId());
                    getContext().startActivity(intent);
                }
            });
        }
    }

    private TextView addItem(String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setPadding(0, 12, 0, 0);
        mItemsView.addView(item);
        return item;
    }
}
