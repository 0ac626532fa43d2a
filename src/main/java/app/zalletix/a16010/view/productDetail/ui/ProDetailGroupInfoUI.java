/*
 * Lists the open groups of a group buy from the shared list layout. setGroupInfoData clears old
 * items and shows the block only for a non-empty list. It titles the block with the group count
 * and adds one line per group with its nick and how many people it still needs.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a16010.model.javabean.productDetail.ProGroupBean;

import java.util.List;

/**
 * The open groups of a group-buy product that the customer can join.
 */
public class ProDetailGroupInfoUI extends LinearLayout {
    private final TextView mTitleView;
    private final LinearLayout mItemsView;

    public ProDetailGroupInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_pro_detail_list, this);
        mTitleView = (TextView) findViewById(R.id.tv_list_title);
        mItemsView = (LinearLayout) findViewById(R.id.ll_list_items);
        setVisibility(GONE);
    }

    public void setGroupInfoData(ProDetailBean bean, List<ProGroupBean> groups, int type) {
        mItemsView.removeAllViews();
        // Items are cleared before this check, so a null or empty list leaves an empty, hidden
        // block. An empty list still passes the null check below and sets the title with a count
        // of zero.
        setVisibility(groups == null || groups.isEmpty() ? GONE : VISIBLE);
        if (groups == null) {
            return;
        }
        mTitleView.setText(groups.size() + "人在拼团，可直接参与");
        for (ProGroupBean group : groups) {
            addItem(group.getNick() + "  还差" + group.getSurplusNum() + "人成团");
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
