package moncity.umengcenter.share.view;

import android.content.Context;

/**
 * Stand-in for the maker's share wrapper: the extra line the share board shows (the points a share
 * earns).
 */
public class ShareBoardConfig {
    private String tip;

    public ShareBoardConfig(Context context) {
    }

    /**
     * type 1 is an item, 2 an article.
     */
    public void setIntegralInfo(int integral, int maxIntegral, int type) {
        tip = "分享" + (type == 2 ? "文章" : "商品") + "可得" + integral + "积分，每日最多" + maxIntegral + "积分";
    }

    public String getTip() {
        return tip;
    }

    /**
     * A hint line for the board (none when empty); the stand-in's board keeps its title "分享至".
     */
    public void setHint(String hint, String title) {
        if (hint != null && !hint.isEmpty()) {
            tip = hint;
        }
    }

    /**
     * The commission a share earns when it leads to a sale.
     */
    public void setCommission(String commission) {
        tip = "分享预计赚¥" + commission;
    }

    /**
     * A tip line for the board, such as the reward of an invitation.
     */
    public void setTipText(CharSequence text) {
        tip = text.toString();
    }
}
