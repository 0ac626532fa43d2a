/*
 * Looks up the two views the recharge-detail fragment needs in its inflated layout and assigns
 * them to its fields, then nulls those fields on unbind so the fragment keeps no stale view
 * references.
 */
package app.zalletix.a16010.view.member.accountdetail.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccountDetailRechargeFragment$$ViewBinder<T extends AccountDetailRechargeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from the layout, and the field description
        // given here goes into that error message.
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.account_detail_frag_srl, "field 'mRefreshLayout'"), R.id.account_detail_frag_srl, "field 'mRefreshLayout'");
        target.mRvConsumptionMain = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.account_detail_frag_rv, "field 'mRvConsumptionMain'"), R.id.account_detail_frag_rv, "field 'mRvConsumptionMain'");
    }

    @Override
    public void unbind(T target) {
        target.mRefreshLayout = null;
        target.mRvConsumptionMain = null;
    }
}
