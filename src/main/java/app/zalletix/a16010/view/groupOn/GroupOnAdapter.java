/*
 * Renders one group-buy campaign row. The picture, title and struck-through original price come
 * from the first goods entry. The group price is drawn with the integer and decimal parts at
 * different font sizes, next to the group size. The status area depends on whether the list is the
 * upcoming tab or the ongoing one. That mode is fixed by the status passed to the constructor and
 * applies to every row.
 */
package app.zalletix.a16010.view.groupOn;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.groupOn.GroupOnBean;
import app.zalletix.a16010.model.javabean.groupOn.GroupOnGoodBean;
import app.zalletix.a16010.utils.LocationUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.CollectionUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class GroupOnAdapter extends BaseQuickAdapter<GroupOnBean, BaseViewHolder> {
    /**
     * Compared with GROUP_STATUS_TO_START; any other value, including the ongoing code, gives the
     * ongoing layout.
     */
    private String mGroupStatus;
    /**
     * US symbols force a dot as the decimal separator, and the pattern always prints two decimals,
     * which the split of the group price on the dot relies on. For example, 12.5 prints as
     * "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数
    /**
     * The picture size in pixels is computed once when the class loads and is used to request a
     * resized image URL.
     */
    private static final int PIC_SIZE = SizeUtils.dp2px(126.0F);

    public GroupOnAdapter(String groupStatus) {
        super(R.layout.item_group_on, new ArrayList<GroupOnBean>());
        mGroupStatus = groupStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupOnBean item) {
        // Picture, title and original price are set only when the first goods entry exists and is
        // non-null; otherwise these views are not touched for this row.
        if(CollectionUtils.isNotEmpty(item.getItemList()) && item.getItemList().get(0)!=null){
            String url = ImageUrlUtils.getResizedUrl(mContext,item.getItemList().get(0).getPicUrl(), PIC_SIZE);
            ImageLoader.getInstance().displayImage(url, R.drawable.ic_default_pro_bg, (ImageView) helper.getView(R.id.pic_img_iv));
            helper.setText(R.id.title_tv,item.getItemList().get(0).getTitle());

            TextView original_price_tv = (TextView) helper.getView(R.id.original_price_tv);
            StringUtils.setText(original_price_tv, "¥" + df.format(item.getItemList().get(0).getPrice()));
            // Setting the flags replaces the paint's existing flags with strike-through plus
            // anti-aliasing, so the original price is drawn crossed out.
            original_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  //中间划线
        }

        // Worked example: a group price of 12.5 formats to "12.50" and is split into "12" and
        // "50". The row shows "¥" at size 12, "12" at 16, "." at 10 and "50" at 12.
        String groupPrice = df.format(item.getGroupPrice());
        helper.setText(R.id.groupon_price_tv
                , new SpanUtils().append((CharSequence) "¥").setFontSize(12,true).append((CharSequence) groupPrice.split("\\.")[0]).setFontSize(16,true)
                        .append((CharSequence) ".").setFontSize(10,true).append((CharSequence) groupPrice.split("\\.")[1]).setFontSize(12,true).create());

        helper.setText(R.id.groupon_peopleNum_tv,item.getGroupNum()+"人团");

        TextView customer_num_tv = (TextView) helper.getView(R.id.customer_num_tv);
        ImageView sale_staute_iv = (ImageView) helper.getView(R.id.sale_staute_iv);
        TextView tv_group_on = (TextView) helper.getView(R.id.tv_group_on);

        // Reads the first goods entry when there is one; rows with no goods show the normal state.
        GroupOnGoodBean firstGood = CollectionUtils.isNotEmpty(item.getItemList()) ? item.getItemList().get(0) : null;
        int status = firstGood != null ? firstGood.getItemStatus() : 0;
        // Upcoming tab: the join label is hidden and the count text turns orange to show the start
        // time; the item status is not consulted.
        if (GroupOnActivity.GROUP_STATUS_TO_START.equals(mGroupStatus)) {
            tv_group_on.setVisibility(View.GONE);
            customer_num_tv.setTextColor(Color.parseColor("#FF8C47"));
            // When the start time is empty, the text is not set here, so the view keeps whatever
            // it held before.
            if(StringUtils.isNotEmpty(item.getStartTime())) {
                helper.setText(R.id.customer_num_tv, item.getStartTime() + "开始");
            }
        }else {
            // Ongoing tab: the count label is shown. Status 2 shows the sale-status image and the
            // grey label background; any other value, including the 0 used for rows without goods,
            // hides the image and uses the normal background.
            tv_group_on.setVisibility(View.VISIBLE);
            customer_num_tv.setTextColor(mContext.getResources().getColor(R.color.light_text_color));
            helper.setText(R.id.customer_num_tv,item.getCustomerNumLabel());
            if(!StringUtils.isEmpty(status+"")) {
                if (status == 2) {
                    sale_staute_iv.setVisibility(View.VISIBLE);
                    tv_group_on.setBackgroundResource(R.drawable.bg_bargain_price_label_gray);
                } else {
                    sale_staute_iv.setVisibility(View.GONE);
                    tv_group_on.setBackgroundResource(R.drawable.bg_bargain_price_label);
                }
            }
        }

        // The video icon appears only when the feature switch is on and the first goods entry has
        // a non-empty icon URL; every other row hides it.
        if(LocationUtils.isVideoIconEnabled() && firstGood != null && !StringUtils.isEmpty(firstGood.getVideoIconUrl())){
            helper.setVisible(R.id.group_on_goods_video_iv,true);
            ImageLoader.getInstance().displayImage(item.getItemList().get(0).getVideoIconUrl(),R.drawable.ic_goods_video_default, (ImageView) helper.getView(R.id.group_on_goods_video_iv));
        }else {
            helper.setVisible(R.id.group_on_goods_video_iv,false);
        }
    }


}
