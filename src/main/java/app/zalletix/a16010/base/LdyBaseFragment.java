package app.zalletix.a16010.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.a16010.utils.DialogUtils;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * The app's base fragment: inflates setLayoutResId(), binds ButterKnife, calls the no-argument
 * onViewCreated() hook, and calls lazyLoadData() once, the first time it is resumed while visible.
 */
public abstract class LdyBaseFragment extends RxFragment implements MvpView {
    protected Context mContext;
    private ImmersionBar mImmersionBar;
    /**
     * Never cleared, so lazyLoadData() runs at most once per fragment instance, even when its view
     * is made again.
     */
    private boolean mLazyLoaded;

    protected abstract int setLayoutResId();

    protected void onViewCreated() {
    }

    protected void lazyLoadData() {
    }

    public void setImmersion() {
    }

    public ImmersionBar getImmersion() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(getActivity());
        }
        return mImmersionBar;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host, kept for showToast() and the subclasses.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here: the fragment manager adds the returned view itself.
        View view = inflater.inflate(setLayoutResId(), container, false);
        butterKnifeBind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated();
    }

    protected void butterKnifeBind(View view) {
        ButterKnife.bind(this, view);
    }

    protected void butterKnifeUnBind() {
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both onResume and setUserVisibleHint check, because either can come last and the load
        // needs both conditions.
        lazyLoadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfVisible();
    }

    private void lazyLoadIfVisible() {
        if (!mLazyLoaded && isResumed() && getUserVisibleHint()) {
            mLazyLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        // Views are unbound here, so they must not be touched after onDestroyView.
        butterKnifeUnBind();
        super.onDestroyView();
    }

    /**
     * A fragment is a view of its presenter (even when its contract asks nothing of it).
     */
    @Override
    public void showToast(String message) {
        android.widget.Toast.makeText(mContext, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void showRequestLoading() {
        DialogUtils.showLoadingDialog(getActivity());
    }

    public void dismissRequestLoading() {
        DialogUtils.dismissLoadingDialog();
    }

    /**
     * After a page of the list arrived: loads more while fewer rows than the total are shown, else
     * ends (without saying so when one page held everything).
     */
    protected void checkLoadMore(boolean isRefresh, BaseQuickAdapter adapter, int total, int pageSize) {
        if (adapter.getData().size() >= total) {
            // For example, a refresh whose first page holds all 8 of 8 rows with pageSize 10 ends
            // with the end row hidden.
            adapter.loadMoreEnd(isRefresh && total <= pageSize);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Starts the screen of the intent; with finishSelf the fragment's screen closes.
     */
    public void startActivity(android.content.Intent intent, boolean finishSelf) {
        startActivity(intent);
        if (finishSelf) {
            // getActivity() is null once the fragment is detached, so call this only while
            // attached.
            getActivity().finish();
        }
    }
}
