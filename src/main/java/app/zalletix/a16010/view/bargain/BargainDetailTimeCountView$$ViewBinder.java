/*
 * Butter Knife binder that finds the hour, minute, second and ms text views in the countdown
 * layout, casts them and assigns them to the view's fields. Unbind clears them again.
 */
package app.zalletix.a16010.view.bargain;

import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class BargainDetailTimeCountView$$ViewBinder<T extends BargainDetailTimeCountView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent from the
        // inflated layout, so each of these ids must exist there.
        target.tvHour = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hour, "field 'tvHour'"), R.id.tv_hour, "field 'tvHour'");
        target.tvMinute = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_minute, "field 'tvMinute'"), R.id.tv_minute, "field 'tvMinute'");
        target.tvSecond = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'"), R.id.tv_second, "field 'tvSecond'");
        target.tvMs = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ms, "field 'tvMs'"), R.id.tv_ms, "field 'tvMs'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the view references so nothing is written to them after
        // unbinding.
        target.tvHour = null;
        target.tvMinute = null;
        target.tvSecond = null;
        target.tvMs = null;
    }
}
