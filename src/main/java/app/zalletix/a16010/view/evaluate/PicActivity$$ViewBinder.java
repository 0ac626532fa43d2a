/*
 * Binds the views of a PicActivity to its fields and wires its click handling. bind looks up each
 * view by id, casts four of them into the target's fields, and gives three views debouncing click
 * listeners that all call the target's single onClick. unbind clears those four fields, so the
 * activity holds no view after it is torn down.
 */
package app.zalletix.a16010.view.evaluate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PicActivity$$ViewBinder<T extends PicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and the quoted text names the field
   * or method in that error, so a layout that lacks any of these ids fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.rcv_pic, "field 'rcvPic'");
    target.rcvPic = finder.castView(view, R.id.rcv_pic, "field 'rcvPic'");
    // The bt view is both stored in a field and given a listener, so its description names both
    // uses.
    view = finder.findRequiredView(source, R.id.bt, "field 'bt' and method 'onClick'");
    target.bt = finder.castView(view, R.id.bt, "field 'bt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.id_bottom_ly, "field 'idBottomLy'");
    target.idBottomLy = finder.castView(view, R.id.id_bottom_ly, "field 'idBottomLy'");
    // tv_back and id_choose_dir get only a click listener and no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.id_choose_dir, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    target.rlTop = null;
    target.rcvPic = null;
    target.bt = null;
    target.idBottomLy = null;
  }
}
