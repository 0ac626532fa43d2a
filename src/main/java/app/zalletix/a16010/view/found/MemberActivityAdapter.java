/*
 * List adapter for member activities. Each row shows an activity's image, its title and its start
 * and end times. Rows reuse convertView and look up their child views through ViewHolderUtil, and
 * each row's data comes from getModels() at that position.
 */
package app.zalletix.a16010.view.found;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.found.FoundActivityBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolderUtil;
import com.u1city.module.base.U1CityAdapter;

/**
 * 会员活动
 */
public class MemberActivityAdapter extends U1CityAdapter<FoundActivityBean> {
    private Context context;

    public MemberActivityAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled view, so recycled rows skip inflation and
            // only rebind their data.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_found_vip_activity, null);
        }

        ImageView iv = (ImageView) ViewHolderUtil.get(convertView, R.id.item_activity_bg_iv); //图片
        TextView title = (TextView) ViewHolderUtil.get(convertView, R.id.found_activity_title_tv); // 标题

        TextView time = (TextView) ViewHolderUtil.get(convertView, R.id.found_activity_time_tv); // 时间区间

        FoundActivityBean mFoundActivity = getModels().get(postion);

        ImageLoader.getInstance().displayImage(mFoundActivity.getItemWikipediaUrl(), R.drawable.list_loading_goods2, iv); // 活动图片
        title.setText(mFoundActivity.getItemWikipediaTitle());
        time.setText(formatTime(mFoundActivity.getStartTime()) + "" + formatTime(mFoundActivity.getEndTime()));

        return convertView;
    }

    /**
     * Keeps the first 10 characters and swaps hyphens for dots, so yyyy-MM-dd HH:mm:ss becomes
     * yyyy.MM.dd. The time must be non-null and at least 10 characters long, or substring throws.
     */
    private String formatTime(String time) {
        return time.substring(0, 10).replace("-", ".");
    }
}
