/*
 * Binds the fragment's recycler view and refresh layout fields to views looked up by id in the
 * bound source, and clears both fields again on unbind.
 */
package app.zalletix.a16010.view.integral;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralParadiseFragment$$ViewBinder<T extends IntegralParadiseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is missing, and
        // castView then checks the view's type before it is assigned.
        target.mRecyclerView = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mRefreshLayout = (SmartRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields lets the fragment drop its view references once its view is gone.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
