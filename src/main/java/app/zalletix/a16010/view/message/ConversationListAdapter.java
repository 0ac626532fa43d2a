/*
 * Fills each conversation row from a GuideBean with the latest message, unread count, logo,
 * nickname and store details. Row position controls three decorations. The divider is hidden on
 * the last row, the footer divider appears only on the last row, and the label appears only on the
 * first row.
 */
package app.zalletix.a16010.view.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.login.GuideBean;
import app.zalletix.a16010.sdk.IM.IMUnReadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.emojimaster.EmojiconTextView;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.NumberUtils;

public class ConversationListAdapter extends BaseQuickAdapter<GuideBean, BaseViewHolder> {

    public ConversationListAdapter(Context context) {
        super(R.layout.item_message_center_guider);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideBean item) {
        EmojiconTextView messageTxt = helper.getView(R.id.tv_item_message_center_message);
        ImageView guiderImg = helper.getView(R.id.iv_item_message_center);
        TextView nameTxt = helper.getView(R.id.tv_item_message_center_name);
        TextView storNameTxt = helper.getView(R.id.tv_item_message_center_address);
        TextView telephoneTxt = helper.getView(R.id.tv_item_message_center_mobile);
        TextView distanceTxt = helper.getView(R.id.tv_item_message_center_distance);
        TextView shopperGid = helper.getView(R.id.tv_item_message_center_store_id);
        TextView businessNameTxt = helper.getView(R.id.tv_item_message_center_businessname);
        TextView guiderAliasTxt = helper.getView(R.id.tv_item_message_center_guiderAlias);
        View view = helper.getView(R.id.view_divider);
        View view_foot = helper.getView(R.id.view_foot);
        TextView label = helper.getView(R.id.tv_item_message_center_label);
        IMUnReadView unReadView = helper.getView(R.id.unReadView);
        messageTxt.setUseSystemDefault(false);
        // An empty latest message shows the placeholder 暂无消息 ("no messages yet") instead.
        StringUtils.setText(messageTxt, StringUtils.isEmpty(item.getLatestContent()) ? "暂无消息" : item.getLatestContent());
        // Both checks compare against the data size, so with 3 rows the row at position 2 hides
        // its divider and shows the footer.
        if (helper.getAdapterPosition() == getData().size() - 1)
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);
        if (helper.getAdapterPosition() == getData().size() - 1)
            view_foot.setVisibility(View.VISIBLE);//底部加多一个分割线
        else
            view_foot.setVisibility(View.GONE);
        // Every row sets the label's visibility explicitly, because a recycled first row would
        // otherwise carry its label elsewhere.
        if (helper.getAdapterPosition() == 0)
            label.setVisibility(View.VISIBLE);
        else
            label.setVisibility(View.GONE);

        // The unread count arrives as text and is converted with NumberUtils.toInt before being
        // handed to the badge view.
        unReadView.setGuiderCount(NumberUtils.toInt(item.getUnreadCount()), false);

        // A default guider drawable is passed together with the logo URL.
        ImageLoader.getInstance().displayImage(item.getGuiderLogo(), R.drawable.img_default_guider, guiderImg);
        // Nicknames longer than five characters are cut to five plus "...", so a 7-character nick
        // shows its first 5 characters; shorter or empty nicks are set unchanged.
        StringUtils.setText(nameTxt, !StringUtils.isEmpty(item.getGuiderNick()) && item.getGuiderNick().length() > 5 ? item.getGuiderNick().substring(0, 5) + "..." : item.getGuiderNick());
        StringUtils.setText(storNameTxt, item.getStoreName());
        StringUtils.setText(telephoneTxt, item.getMobile());
        StringUtils.setText(distanceTxt, item.getDistance());
        StringUtils.setText(shopperGid, item.getGuiderStoreId());
        StringUtils.setText(businessNameTxt, item.getBusinessName());
        StringUtils.setText(guiderAliasTxt, item.getGuiderAlias());
    }
}
