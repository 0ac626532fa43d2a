package app.zalletix.a16010.view.customer.scanbuy;

import android.widget.LinearLayout;

/**
 * What flies into the cart: the goods' picture, where it starts on the screen and its size, and
 * the goods the cart took.
 */
public class CateringFlyAnimInfo {
    private String picUrl;
    private String title;
    private String memberPrice;
    private int[] location;
    private LinearLayout.LayoutParams layoutParams;
    private String imageUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public void setLocation(int[] location) {
        this.location = location;
    }

    public LinearLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams(LinearLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
