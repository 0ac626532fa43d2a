package app.zalletix.a16010.view.product.productArea.nextDayService;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.model.javabean.productList.NextDayServiceBean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * The next-day address (plain form; the next-day part completes it): the address the cart hands
 * on (addressData, by addreessType: 1 the one chosen, 0 the default one, -1 none) and the districts
 * next-day delivery serves (the next-day regions); the one tapped goes back to the cart (regionCode).
 */
public class NextDaySerAddressSelectActivity extends LdyBaseActivity {
    @Override
    protected int setLayoutResId() {
        return R.layout.activity_select_list;
    }

    @Override
    protected void onCreate() {
        NextDayServiceBean address = (NextDayServiceBean) getIntent().getSerializableExtra("addressData");
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), address.getNextDayServiceAlias() + "地址");
        int type = getIntent().getIntExtra("addreessType", -1);
        TextView head = (TextView) findViewById(R.id.select_list_head_tv);
        if (type == 1) {
            head.setText(address.getNextDayCustomerProvinceName() + " " + address.getNextDayCustomerCityName() + " " + address.getNextDayCustomerRegionName());
        } else if (type == 0) {
            head.setText(address.getNextDayProvinceName() + " " + address.getNextDayCityName() + " " + address.getNextDayRegionName());
        } else {
            head.setVisibility(View.GONE);
        }
        final LinearLayout list = (LinearLayout) findViewById(R.id.select_list_ll);
        ApiClient.getInstance().getAreaList(new ResponseCallback(this) {
            @Override
            public void onResult(ResponseResult result) {
                for (JsonElement province : JsonHelper.getInstance().fromJson(result.getResult(), JsonArray.class)) {
                    for (JsonElement city : province.getAsJsonObject().getAsJsonArray("childList")) {
                        for (JsonElement district : city.getAsJsonObject().getAsJsonArray("childList")) {
                            addRow(list, name(province) + " " + name(city) + " " + name(district), district.getAsJsonObject().get("code").getAsString());
                        }
                    }
                }
            }
        });
    }

    private static String name(JsonElement area) {
        return area.getAsJsonObject().get("name").getAsString();
    }

    private void addRow(LinearLayout list, String text, final String regionCode) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setBackgroundResource(R.color.white);
        int padding = DisplayUtils.dpToPx(this, 14);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("regionCode", regionCode));
                finish();
            }
        });
        list.addView(row);
    }
}
