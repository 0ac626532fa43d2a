/*
 * Starts the privilege screen and the upgrade screen, each with the same ShopkeeperHomeBean parsed
 * from BEAN under the screen's own intent key. The tests then read the texts of the toolbar,
 * header and list rows. start idles the main looper after setup, so posted work such as the
 * RecyclerView layout has run before any assertion. The upgrade tests also check how values are
 * formatted for each condition type, which rows show a divider, and that a condition title opens a
 * dialog only when the condition has a summary. text casts to TextView, so each id it reads must
 * be a TextView.
 */
package app.zalletix.a16010.view.distribution;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.view.distribution.myprivilege.PrivilegeIntroActivity;
import app.zalletix.a16010.view.distribution.shopkeeperhome.ShopkeeperHomeBean;
import app.zalletix.a16010.view.distribution.upgradeintro.UpgradeIntroActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two screens that show the ShopkeeperHomeBean they are started with (by the shopkeeper home,
 * under "privilege_data" and "upgrade_data").
 */
@RunWith(RobolectricTestRunner.class)
public class ShopkeeperBeanScreensTest {
    /**
     * Holds two privileges and two upgrade conditions. The first condition is type '1', with a
     * numeric percent and a summary. The second is type '2', with a non-numeric percent and an
     * empty summary, and still yields a row, as the count of 2 shows.
     */
    private static final String BEAN = "{levelName:'金牌店主', upgradeTips:'完成以下任一条件即可升级',"
            + "privilegeList:[{name:'专属佣金', summary:'每单多得5%'}, {name:'优先发货', summary:'订单优先处理'}],"
            + "upgradeList:["
            + "{upgradeType:'1', nextUpgradeList:[{percent:'60', title:'邀请店主', completionValue:'3', targetValueLabel:'5人', summary:'邀请5位好友成为店主'}]},"
            + "{upgradeType:'2', nextUpgradeList:[{percent:'x', title:'累计销售', completionValue:'120', targetValueLabel:'¥500', summary:''}]}]}";

    private static <T extends Activity> T start(Class<T> screen, String key) {
        Intent intent = new Intent(App.getContext(), screen);
        // The bean is parsed once per start; both screens read the same data, each under its own
        // key.
        intent.putExtra(key, new Gson().fromJson(BEAN, ShopkeeperHomeBean.class));
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Without this idle, the list could still have no laid-out rows when the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the view's text as a String; a missing id gives a NullPointerException and a
     * non-TextView a ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void privilegeScreenShowsLevelAndEachPrivilege() {
        PrivilegeIntroActivity activity = start(PrivilegeIntroActivity.class, PrivilegeIntroActivity.INTENT_KEY_PRIVILEGE_DATA);
        View root = activity.getWindow().getDecorView();
        assertEquals("我的权益", text(root, R.id.toolbar_title));
        assertEquals("金牌店主", text(root, R.id.my_privilege_intro_level_name_tv));
        // The title is the level name with the fixed suffix appended, built from levelName rather
        // than from a separate field.
        assertEquals("金牌店主权益", text(root, R.id.my_privilege_intro_title_tv));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_privilege_intro_rv);
        // Counts laid-out rows, so both rows must fit on the screen for the count to equal the
        // size of privilegeList.
        assertEquals(2, list.getChildCount());
        assertEquals("专属佣金", text(list.getChildAt(0), R.id.item_my_privilege_intro_title_tv));
        // The second row shows the summary of the second privilege, so rows follow the list order.
        assertEquals("订单优先处理", text(list.getChildAt(1), R.id.item_my_privilege_intro_intro_tv));
    }

    @Test
    public void upgradeScreenNumbersConditionsAndFormatsValuesByType() {
        UpgradeIntroActivity activity = start(UpgradeIntroActivity.class, UpgradeIntroActivity.INTENT_KEY_UPGRADE_DATA);
        assertEquals("升级说明", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("完成以下任一条件即可升级", text(activity.getWindow().getDecorView(), R.id.keeper_upgrade_intro_tip_tv));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.keeper_upgrade_intro_rv);
        assertEquals(2, list.getChildCount());
        View invite = list.getChildAt(0);
        View sale = list.getChildAt(1);
        // Condition labels come from row position, not from upgradeType: the first row gets the
        // first ordinal and the second row the next.
        assertEquals("条件一", text(invite, R.id.item_upgrade_intro_tip_condition_tv));
        assertEquals("条件二", text(sale, R.id.item_upgrade_intro_tip_condition_tv));
        // An invite count is shown bare, a sales value with ¥; the target label in brackets.
        assertEquals("3", text(invite, R.id.item_upgrade_intro_child_cur_value_tv));
        // The target label 5人 from targetValueLabel is wrapped in brackets.
        assertEquals("(5人)", text(invite, R.id.item_upgrade_intro_target_tip_tv));
        assertEquals("¥120", text(sale, R.id.item_upgrade_intro_child_cur_value_tv));
        // Every row but the last has its divider.
        assertEquals(View.VISIBLE, invite.findViewById(R.id.item_upgrade_intro_tip_item_decoration).getVisibility());
        assertEquals(View.GONE, sale.findViewById(R.id.item_upgrade_intro_tip_item_decoration).getVisibility());
    }

    @Test
    public void upgradeConditionTitleOpensItsSummaryOnlyWhenThereIsOne() {
        UpgradeIntroActivity activity = start(UpgradeIntroActivity.class, UpgradeIntroActivity.INTENT_KEY_UPGRADE_DATA);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.keeper_upgrade_intro_rv);
        // The second condition's summary is empty, so tapping its title must leave getLatestDialog
        // null.
        list.getChildAt(1).findViewById(R.id.item_upgrade_intro_child_title_tv).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // The first condition has a summary, so its title opens a dialog holding that summary and
        // a dismiss button.
        list.getChildAt(0).findViewById(R.id.item_upgrade_intro_child_title_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertEquals(true, dialog.isShowing());
        assertEquals(true, ViewTexts.of(content).contains("邀请5位好友成为店主"));
        assertEquals(true, ViewTexts.of(content).contains("我知道了"));
    }
}
