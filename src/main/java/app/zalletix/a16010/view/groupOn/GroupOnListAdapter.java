/*
 * Binds each group-buy order into one row of the list: the shop name, the status label, the first
 * goods entry's picture, title and count, and a spanned group price line. Tapping the header, the
 * goods area or the footer opens the group detail, and the order button opens the order detail. An
 * invite button, shown only for open groups, opens the detail in invite mode. All navigation goes
 * through BadgeUtils.
 */
package app.zalletix.a16010.view.groupOn;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.model.javabean.groupOn.GroupOnGoodBean;
import app.zalletix.a16010.model.javabean.groupOn.GroupOnItemBean;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.utils.ResUtils;

import java.util.List;

/**
 * 我的拼团
 */
public class GroupOnListAdapter extends BaseQuickAdapter<GroupOnItemBean,BaseViewHolder> {

    /**
     * Context used to start the group detail and order detail screens.
     */
    private Context mContext;

    public GroupOnListAdapter(Context context,int layoutId) {
        super(layoutId);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, final GroupOnItemBean item) {
        /**title**/
        String storeName = item.getStoreName();
        // When the store name is empty, the row falls back to the item's getTmallShopName value.
        holder.setText(R.id.tv_shop_name,StringUtils.isEmpty(storeName) ? item.getTmallShopName() : storeName);
        /**数据**/
        final List<GroupOnGoodBean> goodBeans = item.getItemList();
        /**拼团状态**/
        holder.setText(R.id.tv_group_status,item.getGroupStautsLabel());

        holder.getView(R.id.layout_group_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupOnDetailActivity(item.getGroupDetailId(),false);
            }
        });


        // Only the first goods entry appears in the row, with list_loading_goods2 shown while the
        // picture loads.
        ImageLoader.getInstance().displayImage(goodBeans.get(0).getPicUrl(), R.drawable.list_loading_goods2, (ImageView) holder.getView(R.id.iv_goods));
        holder.setText(R.id.tv_goods_msg,goodBeans.get(0).getTitle());

        /**设置sku**/
        holder.setText(R.id.tv_sku,new SpanUtils()
                .append(item.getGroupNum() + "人成团价：")
                .append("¥" + item.getGroupPrice()).setBold().setForegroundColor(ResUtils.getColor(R.color.main_color))
                .create()
        );

        holder.getView(R.id.layout_group_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupOnDetailActivity(item.getGroupDetailId(),false);
            }
        });

        // The count gets a multiplication-sign prefix, e.g. a num of 2 shows as ×2.
        holder.setText(R.id.tv_num,String.format("×%s",goodBeans.get(0).getNum()));

        View inviteView = holder.getView(R.id.tv_invite_friend);
        /**拼团中的新增按钮判断**/
        if ("1".equals(item.getGroupStatus())) {
            if ("1".equals(item.getGroupDetailStatus())) {
                inviteView.setVisibility(View.VISIBLE);
                inviteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGroupOnDetailActivity(item.getGroupDetailId(), true);
                    }
                });
            }else {
                inviteView.setVisibility(View.GONE);
            }
        }else {
            inviteView.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind so they capture the current item rather than the
        // one a reused row showed before.
        holder.getView(R.id.tv_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**查看订单**/
                BadgeUtils.startOrderDetail(mContext,item.getOrderId());
            }
        });

        holder.getView(R.id.layout_group_footer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupOnDetailActivity(item.getGroupDetailId(),false);
            }
        });

    }

    /**
     * The flag tells the detail screen whether to open in invite-friend mode; only the invite
     * button passes true.
     */
    private void openGroupOnDetailActivity(String groupDetailId, boolean isInviteFriend) {
        BadgeUtils.startGroupOnDetail(mContext,groupDetailId,isInviteFriend);
    }
}
