package app.zalletix.a16010.base;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;

/**
 * A base screen with a presenter: the presenter is made and given this screen as its view before
 * the layout is set, and onCreateMvp() runs once the views are bound.
 */
public abstract class LdyBaseMvpActivity<V extends MvpView, P extends BasePresenter<V>> extends LdyBaseActivity {
    private P mPresenter;

    @NonNull
    public abstract P createPresenter();

    protected abstract void onCreateMvp();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screens make their presenter with mContext.
        mContext = this;
        // Made and attached before super.onCreate(), so the presenter already has its view when
        // onCreateMvp() runs from the base.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void onCreate() {
        onCreateMvp();
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        // destroy() runs before detachView(), while the presenter still has its view.
        mPresenter.destroy();
        mPresenter.detachView();
        super.onDestroy();
    }
}
