/*
 * Drives the next-day address screen the way the cart opens it when no address is set, which is
 * address type -1. It checks the area rows, a submit with nothing chosen, a place search that
 * falls outside the served districts and one that falls inside, and a save that fails and is then
 * retried. After the screen finishes, the rule's JSON data is read back to see what the save
 * stored. The search helper clears the place list before each search, so the wait counts only the
 * new results.
 */
package app.zalletix.a16010.view.product.productArea.nextDayService;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.productList.NextDayServiceBean;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The next-day address as the cart opens it without an address, against the backend stand-in:
 * next-day delivery serves 杭州市 西湖区 and 滨江区 and 上海市 浦东新区; 浙江大学玉泉校区 lies in
 * 西湖区, 武林广场 in 下城区.
 */
@RunWith(RobolectricTestRunner.class)
public class NextDaySerAddressSelectActivityTest {
    /**
     * Each test can edit, read back and repoint, through this rule, the JSON data that answers the
     * screen's requests.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Clears the result rows, types the keyword and fires the editor action as the search key
     * would, then waits until exactly found rows show. Without the clear, rows left from the
     * previous search could already match the count, and the wait would end before the new reply
     * arrives.
     */
    private static void search(Activity activity, String keyword, final int found) throws Exception {
        final ViewGroup places = (ViewGroup) activity.findViewById(R.id.next_day_poi_ll);
        places.removeAllViews();
        ((TextView) activity.findViewById(R.id.next_day_search_et)).setText(keyword);
        ((TextView) activity.findViewById(R.id.next_day_search_et)).onEditorAction(0);
        // The count must match exactly, so a search that lists more rows than expected keeps the
        // wait going.
        waitFor(() -> places.getChildCount() == found);
    }

    /**
     * Empty until a place inside the served districts has been taken.
     */
    private static String chosen(Activity activity) {
        return ((TextView) activity.findViewById(R.id.next_day_poi_tv)).getText().toString();
    }

    @Test
    public void areasPlaceCheckAndSavedAddress() throws Exception {
        // Only the alias is set; it comes back inside the out-of-range toast below.
        NextDayServiceBean bean = new NextDayServiceBean();
        bean.setNextDayServiceAlias("次日达");
        // The cart passes -1 under this key, spelled as the screen reads it, when it has no
        // address; the test reproduces that launch.
        final NextDaySerAddressSelectActivity activity = Robolectric.buildActivity(NextDaySerAddressSelectActivity.class,
                new Intent(App.getContext(), NextDaySerAddressSelectActivity.class).putExtra("addressData", bean).putExtra("addreessType", -1))
                .setup().get();
        final ViewGroup areas = (ViewGroup) activity.findViewById(R.id.select_list_ll);
        // One row per city, each naming its districts after a colon.
        waitFor(() -> areas.getChildCount() == 2);
        assertEquals(Arrays.asList("杭州市：西湖区 滨江区", "上海市：浦东新区"), ViewTexts.of(areas));

        // With no place chosen, the submit is refused with a toast before anything is saved.
        activity.findViewById(R.id.next_day_submit_btn).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        // Places are searched in the city tapped.
        areas.getChildAt(0).performClick();
        // Row 0 of the areas is the first city, so "广场" is searched there and finds two places;
        // the first lies in a district that is not served.
        search(activity, "广场", 2);
        ((ViewGroup) activity.findViewById(R.id.next_day_poi_ll)).getChildAt(0).performClick();
        // The refusal comes from the reply to the range check, so the test waits for the toast
        // rather than asserting at once.
        waitFor(() -> "该地址不在次日达配送范围内".equals(ShadowToast.getTextOfLatestToast()));
        // An out-of-range place is not taken: the chosen text stays empty.
        assertEquals("", chosen(activity));

        search(activity, "浙江大学", 1);
        ((ViewGroup) activity.findViewById(R.id.next_day_poi_ll)).getChildAt(0).performClick();
        // The chosen text joins the district and the place name with one space.
        waitFor(() -> chosen(activity).equals("西湖区 浙江大学玉泉校区"));
        ((TextView) activity.findViewById(R.id.next_day_name_et)).setText("赵敏");
        ((TextView) activity.findViewById(R.id.next_day_mobile_et)).setText("13900001111");
        ((TextView) activity.findViewById(R.id.next_day_house_et)).setText("3号楼");
        // A submit that gets no reply is told, and the screen stays.
        server.pointAt("http://127.0.0.1:1");
        activity.findViewById(R.id.next_day_submit_btn).performClick();
        waitFor(() -> "地址保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed save leaves the screen open with the typed fields, so the same submit can be
        // tried again.
        assertFalse(activity.isFinishing());
        // Points the rule back at its own URL so the retry reaches the data again.
        server.pointAt(server.getUrl());
        activity.findViewById(R.id.next_day_submit_btn).performClick();
        waitFor(activity::isFinishing);
        // A success returns RESULT_OK with the region code of the chosen district.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("330106", shadowOf(activity).getResultIntent().getStringExtra("regionCode"));
        // New addresses are appended, so the last entry is the one this submit saved.
        JsonArray addresses = server.data().getAsJsonArray("deliveryAddresses");
        JsonObject saved = addresses.get(addresses.size() - 1).getAsJsonObject();
        assertEquals("赵敏", saved.get("receiverName").getAsString());
        assertEquals("西湖区", saved.get("regionName").getAsString());
        assertEquals("浙江大学玉泉校区", saved.get("locationAdress").getAsString());
        // Only the end of the detail field is checked, which is where the house field must land.
        assertTrue(saved.get("detailAdress").getAsString().endsWith("3号楼"));
        // The saved address is not made the default; the flag is compared as the string "1".
        assertFalse(saved.get("isDefault").getAsString().equals("1"));
    }
}
