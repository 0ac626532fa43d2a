/*
 * Lists the pick-up stores sent by the server as plain text rows, and gives the tapped store's id
 * and name back to the caller as the activity result. onCreate requests the list, passing the
 * customer's coordinates when they are known. It builds one row per store through addRow, adds a
 * distance and a current-store mark where they apply, and gives each row a listener that ends the
 * screen with RESULT_OK.
 */
package app.zalletix.a16010.view.logistics;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.core.App;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.Locale;

/**
 * The pick-up stores, nearest the customer first, the cart's one (extra storeId) marked; the store
 * tapped goes back to the cart (storeId, storeName).
 */
public class SelfPickupActivity extends LdyBaseActivity {
    @Override
    protected int setLayoutResId() {
        return R.layout.activity_select_list;
    }

    @Override
    protected void onCreate() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "选择自提门店");
        // The shared select-list layout has a header line, which this screen does not use.
        findViewById(R.id.select_list_head_tv).setVisibility(View.GONE);
        final String current = getIntent().getStringExtra("storeId");
        final LinearLayout list = (LinearLayout) findViewById(R.id.select_list_ll);
        // Not located yet: the stores come without their distances.
        boolean located = App.getContext().customerLat != 0;
        // Longitude is passed before latitude.
        ApiClient.getInstance().getSelfPickupStoreList(located ? String.valueOf(App.getContext().customerLng) : "",
                located ? String.valueOf(App.getContext().customerLat) : "",
                new ResponseCallback(this) {
                    @Override
                    public void onResult(ResponseResult result) {
                        // The result must parse as a JSON array whose elements are objects
                        // carrying storeId and storeName as strings; a missing field fails at
                        // get(...).getAsString().
                        for (JsonElement element : JsonHelper.getInstance().fromJson(result.getResult(), JsonArray.class)) {
                            final JsonObject store = element.getAsJsonObject();
                            String id = store.get("storeId").getAsString();
                            // The distance is taken as metres and shown in km with one decimal, so
                            // 1234 becomes "  1.2km". Locale.CHINA keeps the decimal point a dot,
                            // and a store without distance gets no suffix.
                            String text = store.get("storeName").getAsString() + (store.has("distance")
                                    ? String.format(Locale.CHINA, "  %.1fkm", store.get("distance").getAsDouble() / 1000) : "")
                                    + (id.equals(current) ? "  当前门店" : "");
                            addRow(list, text).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both values are read again from the store object this row's
                                    // listener captured, so each row returns its own store.
                                    setResult(RESULT_OK, new Intent().putExtra("storeId", store.get("storeId").getAsString())
                                            .putExtra("storeName", store.get("storeName").getAsString()));
                                    finish();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds a white, padded TextView, appends it to the end of the list, and returns it so the
     * caller can attach the click listener.
     */
    private static TextView addRow(LinearLayout list, String text) {
        TextView row = new TextView(list.getContext());
        row.setText(text);
        row.setBackgroundResource(R.color.white);
        // The 14dp padding is converted to pixels for the screen's density and applied on all four
        // sides.
        int padding = DisplayUtils.dpToPx(list.getContext(), 14);
        row.setPadding(padding, padding, padding, padding);
        list.addView(row);
        return row;
    }
}
