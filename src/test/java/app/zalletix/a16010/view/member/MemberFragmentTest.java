/*
 * Opens the launcher, selects tab 4 and idles the main looper so that the member fragment is
 * attached. It then clicks each child of member_rows_ll in order and checks that the started
 * activity matches the class at the same index of screens. The number of texts under the rows must
 * equal the length of that array. Two screens also have their extras checked, and GroupOnActivity
 * is built from its intent to confirm that it starts with two tabs before it is torn down.
 */
package app.zalletix.a16010.view.member;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.view.MainActivity;
import app.zalletix.a16010.view.bargain.BusinessBargainListActivity;
import app.zalletix.a16010.view.bargain.productlist.MyBargainListActivity;
import app.zalletix.a16010.view.customer.addressmanage.profileaddressmanage.ProfileAddressManageActivity;
import app.zalletix.a16010.view.customer.scanbuy.ScanEatActivity;
import app.zalletix.a16010.view.distribution.downloaddgapp.DownloadDgActivity;
import app.zalletix.a16010.view.distribution.inviteguider.InviteGuiderActivity;
import app.zalletix.a16010.view.distribution.shopkeeperhome.ShopKeeperHomeActivity;
import app.zalletix.a16010.view.evaluate.EvaluateCenterActivity;
import app.zalletix.a16010.view.groupOn.GroupOnActivity;
import app.zalletix.a16010.view.groupOn.GroupOnListActivity;
import app.zalletix.a16010.view.integral.IntegralParadiseActivity;
import app.zalletix.a16010.view.member.accountdetail.NewAccountDetailActivity;
import app.zalletix.a16010.view.message.MessageCenterActivity;
import app.zalletix.a16010.view.product.productArea.speediness.SpeedinessPrefectureActivity;
import app.zalletix.a16010.view.product.productSearch.TakeAwayGoodsSearchActivity;
import app.zalletix.a16010.view.storeService.myCard.myoncecard.UsageRecordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The "我的" tab of the launcher: each row opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class MemberFragmentTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Test
    public void eachRowOpensItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.main_tab_layout)).getTabAt(4).select();
        // Runs the fragment transaction the tab selection posted, so the rows exist before they
        // are looked up.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.member_rows_ll);
        // Order follows the rows' order, so adding or moving a row means updating this array.
        Class<?>[] screens = {NewAccountDetailActivity.class, MessageCenterActivity.class, IntegralParadiseActivity.class, UsageRecordActivity.class,
                ShopKeeperHomeActivity.class, InviteGuiderActivity.class, DownloadDgActivity.class,
                ProfileAddressManageActivity.class, EvaluateCenterActivity.class, GroupOnActivity.class, GroupOnListActivity.class,
                ScanEatActivity.class, SpeedinessPrefectureActivity.class, BusinessBargainListActivity.class, MyBargainListActivity.class,
                TakeAwayGoodsSearchActivity.class};
        // Compares the array length with the number of texts under the rows, so a row with more or
        // fewer texts changes the count.
        assertEquals(screens.length, ViewTexts.of(rows).size());
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).performClick();
            // Each click's intent is taken in turn, leaving none behind for the next row.
            Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            if (screens[i] == TakeAwayGoodsSearchActivity.class) {
                // No keyword: the hot words and history show; it searches AppSession's store.
                assertEquals(null, opened.getStringExtra("keyWord"));
            }
            if (screens[i] == GroupOnActivity.class) {
                // The campaign as GroupOnActivity reads it (a String), which starts it with its tabs.
                assertEquals(GroupOnActivity.GROUP_TYPE_NORMAL, opened.getStringExtra("advertisementType"));
                ActivityController<GroupOnActivity> groupOn = Robolectric.buildActivity(GroupOnActivity.class, opened).setup();
                assertEquals(2, ((TabLayout) groupOn.get().findViewById(R.id.tab_layout)).getTabCount());
                // Tears down the extra activity so that it does not stay alive while the loop goes
                // on.
                groupOn.pause().stop().destroy();
            }
        }
    }
}
