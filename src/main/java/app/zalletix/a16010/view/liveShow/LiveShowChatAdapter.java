/*
 * Binds live-show chat messages to list rows. Each row shows one CustomMsgBean as a single line of
 * text in an EmojiconTextView over a tinted background, with the wording and background chosen by
 * the message type. Nicks that pass the mobile-number check are masked before display. Chat text
 * goes through SmilyUtil so emoji codes render as image spans.
 */
package app.zalletix.a16010.view.liveShow;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.zalletix.a16010.R;

import com.u1city.androidframe.Component.emojimaster.EmojiconTextView;
import com.u1city.androidframe.common.ViewHolderUtil;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.base.U1CityAdapter;

import moncity.aliSDK.bean.CustomMsgBean;
import moncity.aliSDK.util.SmilyUtil;


public class LiveShowChatAdapter extends U1CityAdapter<CustomMsgBean> {

    /**
     * Created once per adapter, so every row reuses the same converter for emoji spans.
     */
    private SmilyUtil smilyUtil;

    public LiveShowChatAdapter(Context context) {
        super(context);
        smilyUtil = new SmilyUtil(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_show_real_time_chat, null);
        }

        RelativeLayout layout = (RelativeLayout) ViewHolderUtil.get(convertView, R.id.item_live_show_real_time_chat_ll);
        EmojiconTextView tv = (EmojiconTextView) ViewHolderUtil.get(convertView, R.id.item_user_msg_tv);

        CustomMsgBean customMsgBean = getModels().get(position);

        // A null model skips all binding, so the row keeps whatever the inflated or reused view
        // already showed.
        if (customMsgBean != null) {
            String nick = customMsgBean.getNick();
            if (!StringUtils.isEmpty(nick)) {
                //对昵称进行脱敏处理
                if (StringUtils.isValidMobile(nick)) {
                    // Keeps the first three and last four characters, so for example 12345678901
                    // becomes 123****8901.
                    nick = nick.substring(0, 3) + "****" + nick.substring(nick.length() - 4, nick.length());
                }

            } else {
                nick = "";
            }

            // Types 6, 7 and 8 set no background of their own. Types other than 0, 1, 6, 7 and 8
            // set neither text nor background, so the row keeps what the reused view last had.
            switch (customMsgBean.getMessageType()) {
                case 0://发言
                    layout.setBackgroundResource(R.drawable.shape_msg_content_bg);

                    String contentStr = nick + ": ";
                    // Size 16 is passed to SmilyUtil for the emoji images. A null result means
                    // only the nick prefix is shown.
                    SpannableString sMsg = smilyUtil.getSmilySpan(customMsgBean.getContent(), getContext(), 16);

                    SpannableStringBuilder style = new SpannableStringBuilder(contentStr);
                    // 设置从start开始到end为止的文字颜色
                    style = SpanUtils.setForegroundColor(style, "#FF5252", 0, contentStr.length());
                    // The red nick prefix is set first and the message spans are appended after
                    // it, so only the prefix carries the color.
                    tv.setText(style);
                    if (sMsg != null) {
                        tv.append(sMsg);
                    }
                    break;
                case 1://入场
                    layout.setBackgroundResource(R.drawable.shape_bg_ffd852);
                    if (StringUtils.isEmpty(nick)) {
                        tv.setText(customMsgBean.getContent());
                    } else {
                        // Entry messages whose content mentions the shopping cart or a purchase
                        // are shown verbatim instead of the nick with the arrival phrase.
                        if (customMsgBean.getContent().contains("购物车") ||
                                customMsgBean.getContent().contains("购买")) {
                            tv.setText(customMsgBean.getContent());
                        } else {
                            tv.setText(nick + " 来了");
                        }
                    }
                    break;
                case 6:
                    //6下单
                    tv.setText(nick + " 迫不及待下单了");
                    break;
                case 7:
                    //7加入购物车
                    tv.setText(nick + " 加入商品至购物车");
                    break;
                case 8:
                    tv.setText(customMsgBean.getContent()
                            );

                    break;

            }
            // Alpha 70 out of 255 makes the background mostly see-through. It is applied whatever
            // the message type was.
            layout.getBackground().setAlpha(70);
        }

        return convertView;
    }
}
