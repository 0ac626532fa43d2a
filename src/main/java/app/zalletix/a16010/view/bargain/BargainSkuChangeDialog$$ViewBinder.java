/*
 * Butter Knife binder for the SKU change dialog. It finds the close icon, title and bargain text
 * views in the dialog's layout and assigns them, failing with the field's name if an id is
 * missing. Unbind sets all three back to null.
 */
package app.zalletix.a16010.view.bargain;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class BargainSkuChangeDialog$$ViewBinder<T extends BargainSkuChangeDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.closeIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.close_iv, "field 'closeIv'"), R.id.close_iv, "field 'closeIv'");
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        target.bargainTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bargain_tv, "field 'bargainTv'"), R.id.bargain_tv, "field 'bargainTv'");
    }

    @Override
    public void unbind(T target) {
        target.closeIv = null;
        target.titleTv = null;
        target.bargainTv = null;
    }
}
