package app.zalletix.a16010.base;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;

/**
 * A base fragment with a presenter, made and given this fragment as its view when the fragment is
 * created; onViewCreatedMvp() runs once the views are bound.
 */
public abstract class LdyBaseMvpFragment<V extends MvpView, P extends BasePresenter<V>> extends LdyBaseFragment {
    private P mPresenter;

    @NonNull
    public abstract P createPresenter();

    protected abstract void onViewCreatedMvp();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance, before any view exists, so it is there when
        // onViewCreatedMvp() runs and stays across view recreation.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    protected final void onViewCreated() {
        onViewCreatedMvp();
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroy() {
        // Runs after onDestroyView, so the views are already unbound.
        mPresenter.destroy();
        mPresenter.detachView();
        super.onDestroy();
    }
}
