/*
 * Wires the consumption page's refresh container and list fields to their views, and clears both
 * references on unbind.
 */
package app.zalletix.a16010.view.member.accountdetail.consumption;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class AccountDetailConsumptionFragment$$ViewBinder<T extends AccountDetailConsumptionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup fails with the quoted field name if the layout lacks the id, so after bind
        // the fragment never sees a null view.
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.account_detail_frag_srl, "field 'mRefreshLayout'"), R.id.account_detail_frag_srl, "field 'mRefreshLayout'");
        target.mRvConsumptionMain = finder.castView(finder.findRequiredView(source, R.id.account_detail_frag_rv, "field 'mRvConsumptionMain'"), R.id.account_detail_frag_rv, "field 'mRvConsumptionMain'");
    }

    @Override
    public void unbind(T target) {
        target.mRefreshLayout = null;
        target.mRvConsumptionMain = null;
    }
}
