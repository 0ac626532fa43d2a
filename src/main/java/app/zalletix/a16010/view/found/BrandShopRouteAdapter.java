/*
 * Binds one route option per row: a shortened path text, a travel time in whole minutes and a
 * distance in 公里 with two decimals. The mType flag, set in the constructor or through setType,
 * selects the row style. Type 1 rows get a "步行" prefix and a numbered "线路" label. Other types show
 * the bare distance and an empty label.
 */
package app.zalletix.a16010.view.found;

import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.found.RouteInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.text.StringUtils;

import java.text.DecimalFormat;

public class BrandShopRouteAdapter extends BaseQuickAdapter<RouteInfoBean, BaseViewHolder> {
    private int mType = 1;

    public BrandShopRouteAdapter(int type) {
        super(R.layout.list_brand_shop_route_item);
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;

    }

    @Override
    protected void convert(BaseViewHolder helper, RouteInfoBean item) {
        TextView tv_path = (TextView) helper.getView(R.id.tv_path);
        TextView tv_duration = (TextView) helper.getView(R.id.tv_duration);
        TextView tv_distance = (TextView) helper.getView(R.id.tv_distance);
        TextView tv_route_index = (TextView) helper.getView(R.id.tv_route_index);

        String path = item.getPath();
        if (!StringUtils.isEmpty(path)) {
            // A path over 18 characters keeps its first 18 and gains "..."; a 25-character path
            // shows 18 characters plus the ellipsis. An empty path clears the text.
            if (path.length() > 18)
                tv_path.setText(path.substring(0, 18) + "...");
            else
                tv_path.setText(path);
        } else {
            tv_path.setText("");
        }

        float duration = item.getDuration();
        float distance = item.getDistance();
        // The duration is divided by 60 and truncated: 150 becomes 2 and shows "2分钟". Anything
        // under 60 becomes 0 and is shown as "1分钟" rather than zero.
        int durationSec = (int) (duration / 60);
        float distanceKm = distance / 1000;
        if (durationSec == 0) {
            tv_duration.setText("1分钟");
        } else {
            tv_duration.setText(durationSec + "分钟");
        }
        // Two fixed decimals with at least one integer digit: a distance of 1234 becomes 1.234 and
        // prints as "1.23", and 350 prints as "0.35".
        DecimalFormat df = new DecimalFormat("##0.00");
        String distanceStr = df.format(distanceKm);
        if (mType == 1) {
            tv_distance.setText("步行" + distanceStr + "公里");
            // Route numbers are 1-based, taken from the adapter position.
            tv_route_index.setText("线路" + (helper.getAdapterPosition() + 1));
        } else {
            tv_distance.setText(distanceStr + "公里");
            tv_route_index.setText("");
        }
    }
}
