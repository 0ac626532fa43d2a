/*
 * Binds three required views of IntegralApplyStoreActivity (toolbar, recycler view and refresh
 * layout) by resource id into the activity's fields, and clears them again on unbind. Each field
 * description string is passed to the finder alongside its id.
 */
package app.zalletix.a16010.view.found;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralApplyStoreActivity$$ViewBinder<T extends IntegralApplyStoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolbar'"), R.id.toolbar_layout, "field 'mToolbar'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
