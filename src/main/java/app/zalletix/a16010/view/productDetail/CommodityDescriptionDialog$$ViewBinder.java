/*
 * Connects the dialog to its layout. The required list view is looked up and cast into the
 * dialogContentDescRv field, and taps on the close icon call the no-argument onClick() through a
 * listener that ignores rapid repeat taps.
 */
package app.zalletix.a16010.view.productDetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CommodityDescriptionDialog$$ViewBinder<T extends CommodityDescriptionDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_content_desc_rv, "field 'dialogContentDescRv'");
    target.dialogContentDescRv = finder.castView(view, R.id.dialog_content_desc_rv, "field 'dialogContentDescRv'");
    view = finder.findRequiredView(source, R.id.dialog_close_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the close listener stays on the view.
    target.dialogContentDescRv = null;
  }
}
