package app.zalletix.a16010.center;

import android.content.Context;
import android.content.Intent;

import app.zalletix.a16010.view.customer.addressmanage.citychoose.CityListActivity;

/**
 * Opens the app's screens.
 */
public class BadgeUtils {
    /**
     * The city list, showing the city the customer is located in.
     */
    public static void startCitySelect(Context context, String curCityName) {
        Intent intent = new Intent(context, CityListActivity.class);
        intent.putExtra(CityListActivity.INTENT_KEY_CUR_CITY_NAME, curCityName);
        context.startActivity(intent);
    }
}
