/*
 * Butter Knife binder that assigns the fragment's recycler view from the layout, failing with the
 * field's name if the id is absent, and clears the field on unbind.
 */
package app.zalletix.a16010.view.bargain;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class BusinessBargainFragment$$ViewBinder<T extends BusinessBargainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
