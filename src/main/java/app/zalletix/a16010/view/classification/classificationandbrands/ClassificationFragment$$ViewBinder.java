/*
 * Connects the fragment's two RecyclerView fields to the views with the left and right list ids in
 * the inflated layout, and clears them again on unbind.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class ClassificationFragment$$ViewBinder<T extends app.zalletix.a16010.view.classification.classificationandbrands.ClassificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks the id, so both
    // ids must exist in the fragment layout.
    view = finder.findRequiredView(source, R.id.classification_brand_left_rv, "field 'mRvLeft'");
    target.mRvLeft = finder.castView(view, R.id.classification_brand_left_rv, "field 'mRvLeft'");
    view = finder.findRequiredView(source, R.id.classification_brand_right_rv, "field 'mRvRight'");
    target.mRvRight = finder.castView(view, R.id.classification_brand_right_rv, "field 'mRvRight'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment drop its view references once the view is torn down.
    target.mRvLeft = null;
    target.mRvRight = null;
  }
}
