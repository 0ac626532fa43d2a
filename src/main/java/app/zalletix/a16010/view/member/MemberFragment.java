/*
 * Routes taps on the rows of the member tab to other screens. onViewCreated makes the fragment the
 * click listener of each direct child of member_rows_ll, and onClick picks the destination by view
 * id. Most rows go through open, which starts an activity with no extras. Some rows go through
 * BadgeUtils helpers instead, and the group-on row adds an extra. A row whose id matches no case
 * does nothing.
 */
package app.zalletix.a16010.view.member;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseFragment;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.view.bargain.productlist.MyBargainListActivity;
import app.zalletix.a16010.view.customer.addressmanage.profileaddressmanage.ProfileAddressManageActivity;
import app.zalletix.a16010.view.customer.scanbuy.ScanEatActivity;
import app.zalletix.a16010.view.distribution.DownloadDgFloatingLayerTypeAnn;
import app.zalletix.a16010.view.distribution.shopkeeperhome.ShopKeeperHomeActivity;
import app.zalletix.a16010.view.evaluate.EvaluateCenterActivity;
import app.zalletix.a16010.view.groupOn.GroupOnActivity;
import app.zalletix.a16010.view.groupOn.GroupOnListActivity;
import app.zalletix.a16010.view.integral.IntegralParadiseActivity;
import app.zalletix.a16010.view.member.accountdetail.NewAccountDetailActivity;
import app.zalletix.a16010.view.product.productArea.speediness.SpeedinessPrefectureActivity;
import app.zalletix.a16010.view.product.productSearch.TakeAwayGoodsSearchActivity;
import app.zalletix.a16010.view.storeService.myCard.myoncecard.UsageRecordActivity;

/**
 * The "我的" tab: a row for each of the customer's screens, opening it as the app's other callers
 * do.
 */
public class MemberFragment extends LdyBaseFragment implements View.OnClickListener {
    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_member;
    }

    @Override
    protected void onViewCreated() {
        // Only the container's direct children are wired. A new row needs to be a direct child
        // here and to have a case in onClick; a view nested deeper gets no listener.
        ViewGroup rows = (ViewGroup) getView().findViewById(R.id.member_rows_ll);
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below fall to default and are ignored.
        switch (v.getId()) {
            case R.id.member_account_detail_tv:
                open(NewAccountDetailActivity.class);
                break;
            case R.id.member_message_tv:
                // The messages, invite and download rows open through BadgeUtils helpers rather
                // than open, with the host activity passed in.
                BadgeUtils.openMessagePage(getActivity());
                break;
            case R.id.member_integral_tv:
                open(IntegralParadiseActivity.class);
                break;
            case R.id.member_usage_record_tv:
                open(UsageRecordActivity.class);
                break;
            case R.id.member_shopkeeper_home_tv:
                open(ShopKeeperHomeActivity.class);
                break;
            case R.id.member_invite_guider_tv:
                BadgeUtils.startInviteFriendPage(getActivity());
                break;
            case R.id.member_download_dg_tv:
                // The distribution page is given the BOTTOM_DOWNLOAD_BAR type from
                // DownloadDgFloatingLayerTypeAnn.
                BadgeUtils.startDistributionPage(getActivity(), DownloadDgFloatingLayerTypeAnn.BOTTOM_DOWNLOAD_BAR);
                break;
            case R.id.member_address_tv:
                open(ProfileAddressManageActivity.class);
                break;
            case R.id.member_evaluate_tv:
                open(EvaluateCenterActivity.class);
                break;
            case R.id.member_group_on_tv:
                // The only row that passes an extra: the group-on screen gets advertisementType
                // set to GROUP_TYPE_NORMAL.
                startActivity(new Intent(getActivity(), GroupOnActivity.class).putExtra("advertisementType", GroupOnActivity.GROUP_TYPE_NORMAL));
                break;
            case R.id.member_group_on_list_tv:
                open(GroupOnListActivity.class);
                break;
            case R.id.member_scan_eat_tv:
                open(ScanEatActivity.class);
                break;
            case R.id.member_speediness_tv:
                open(SpeedinessPrefectureActivity.class);
                break;
            case R.id.member_bargain_tv:
                // The bargain row opens through BadgeUtils with the fixed arguments "42" and an
                // empty string, while the bargain-list row below uses open.
                BadgeUtils.openBargainSpecial(getActivity(), "42", "");
                break;
            case R.id.member_bargain_list_tv:
                open(MyBargainListActivity.class);
                break;
            case R.id.member_take_away_search_tv:
                open(TakeAwayGoodsSearchActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the hosting activity as the Intent's context, so it relies on the fragment being
     * attached when a row is tapped.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
    }
}
