/*
 * Binds and clears the two view fields BrandsFragment uses, the refresh layout and the list, found
 * by id in the source view.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrandsFragment$$ViewBinder<T extends app.zalletix.a16010.view.classification.classificationandbrands.BrandsFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the field name in its message when the id is missing, so a
        // layout without these ids cannot bind.
        view = finder.findRequiredView(source, R.id.brands_srl, "field 'mSmartRefreshLayout'");
        target.mSmartRefreshLayout = finder.castView(view, R.id.brands_srl, "field 'mSmartRefreshLayout'");
        view = finder.findRequiredView(source, R.id.brands_rv, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.brands_rv, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the fragment's hold on the views after unbind.
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
