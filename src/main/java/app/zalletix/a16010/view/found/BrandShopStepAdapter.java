/*
 * Binds each route step to a row, showing an icon chosen from the step's route type next to the
 * step's description text.
 */
package app.zalletix.a16010.view.found;

import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.found.StepInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BrandShopStepAdapter extends BaseQuickAdapter<StepInfoBean, BaseViewHolder> {

    private int type = 1;

    public BrandShopStepAdapter() {
        super(R.layout.list_brand_shop_step_item);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, StepInfoBean item) {
        ImageView iv_step_pic = (ImageView) helper.getView(R.id.iv_step_pic);
        TextView tv_step_detail = (TextView) helper.getView(R.id.tv_step_detail);
        // Route type 1 gets the bus icon and type 2 the driving icon. Every other value, including
        // 0 or any unknown type, falls back to the walking icon.
        switch (item.getRouteType()) {
            case 1:
                // The icon is set as the view background rather than its image source, so the
                // drawable is stretched to the view's bounds.
                iv_step_pic.setBackgroundResource(R.drawable.map_route_line_bus);
                break;
            case 2:
                iv_step_pic.setBackgroundResource(R.drawable.map_route_line_drive);
                break;
            default:
                iv_step_pic.setBackgroundResource(R.drawable.map_route_line_walk);
                break;
        }
        tv_step_detail.setText(item.getRouteDes());
    }
}
