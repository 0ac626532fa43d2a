package app.zalletix.a16010.view.shopcart;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * The cart: the goods in it from the business and store the extras name (businessId, storeId),
 * a row each (the cart part completes the screen).
 */
public class ShopCartActivity extends LdyBaseActivity {
    @Override
    protected int setLayoutResId() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected void onCreate() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "购物车");
        final LinearLayout list = (LinearLayout) findViewById(R.id.shop_cart_list_ll);
        ApiClient.getInstance().getShopCartList(getIntent().getStringExtra("businessId"), getIntent().getStringExtra("storeId"),
                new ResponseCallback(this) {
                    @Override
                    public void onResult(ResponseResult result) {
                        JsonObject cart = JsonHelper.getInstance().fromJson(result.getResult(), JsonObject.class);
                        for (JsonElement element : cart.getAsJsonArray("cartItemList")) {
                            JsonObject goods = element.getAsJsonObject();
                            addRow(list, goods.get("title").getAsString() + "  ×" + goods.get("num").getAsInt() + "  ¥" + goods.get("memberPrice").getAsString());
                        }
                        if (cart.getAsJsonArray("cartItemList").size() == 0) {
                            addRow(list, "购物车还是空的");
                        }
                    }
                });
    }

    private void addRow(LinearLayout list, String text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setBackgroundColor(getResources().getColor(R.color.white));
        int padding = DisplayUtils.dpToPx(this, 12);
        row.setPadding(padding, padding, padding, padding);
        list.addView(row);
    }
}
