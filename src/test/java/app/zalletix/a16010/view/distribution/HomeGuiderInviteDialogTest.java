/*
 * Builds HomeGuiderInviteDialog on a started main activity, shows it, and taps its go button. The
 * test checks that the tap dismisses the dialog and starts the web view activity on the recruit
 * address. The invite id from the popup bean goes at the end of that address. A null popup gives
 * the same address with an empty id. openedPage pops the next started intent, checks its target
 * and reads the page address from its WebPageBean extra.
 */
package app.zalletix.a16010.view.distribution;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.model.javabean.homepage.HomeInviteGuiderPopup;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;
import app.zalletix.a16010.view.MainActivity;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page's "become a guider" popup, shown over the launcher as the home tab shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGuiderInviteDialogTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    private static String openedPage(Activity host) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The address travels in the serializable WebPageBean under WEB_PAGE_BEAN, not as a plain
        // string extra.
        return ((WebPageBean) next.getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN)).getWebPageUrl();
    }

    @Test
    public void goOpensTheRecruitPageOfTheInvitation() {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeGuiderInviteDialog dialog = new HomeGuiderInviteDialog(host,
                new Gson().fromJson("{guideRecruitInviteId:'88'}", HomeInviteGuiderPopup.class));
        dialog.show();
        assertEquals("成为导购分享赚钱、自购省钱", ((TextView) dialog.findViewById(R.id.tv_title_hint)).getText().toString());
        dialog.findViewById(R.id.tv_go_invite).performClick();
        assertFalse(dialog.isShowing());
        // The shop and store ids are fixed in the expected address; only the trailing invite id
        // differs between the two cases.
        String recruit = server.getUrl() + "/shoppingGuideRecruit?tmallShopId=8&storeId=11&guideRecruitInviteId=";
        assertEquals(recruit + "88", openedPage(host));

        HomeGuiderInviteDialog withoutPopup = new HomeGuiderInviteDialog(host, null);
        withoutPopup.show();
        withoutPopup.findViewById(R.id.tv_go_invite).performClick();
        assertEquals(recruit, openedPage(host));
    }
}
