package app.zalletix.a16010.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.u1city.androidframe.framework.v1.BaseActivity;
import com.u1city.androidframe.permission.PermissionManager;
import com.u1city.androidframe.permission.base.OnPermissionListener;

/**
 * The app's base screen: sets the layout from setLayoutResId(), binds ButterKnife, then calls the
 * no-argument onCreate() hook. The views stay bound after onDestroy(): the screens read them there
 * after the base's, and unbind them themselves.
 */
public abstract class LdyBaseActivity extends BaseActivity {
    protected Context mContext;
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is set and the hook runs, so both can use it.
        mContext = this;
        setContentView(setLayoutResId());
        // Binding needs the layout already set, and it must finish before onCreate(), which reads
        // the bound views.
        ButterKnife.bind(this);
        onCreate();
    }

    protected abstract int setLayoutResId();

    protected void onCreate() {
    }

    public void setImmersion() {
    }

    /**
     * Made on first use and kept for the screen's lifetime, so every caller gets the same
     * instance.
     */
    public ImmersionBar getImmersion() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        return mImmersionBar;
    }

    /**
     * Shows the title (in the toolbar's toolbar_title view when it has one) and a back arrow that
     * closes the screen.
     */
    public void setU1cityBaseToolBar(Toolbar toolbar, String title) {
        // A toolbar without a toolbar_title view shows the title in its own title instead.
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            toolbar.setTitle(title);
        }
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
    }

    /**
     * Asks for the permissions; the listener learns whether the screen holds them all.
     */
    public void requestPermission(OnPermissionListener listener, String[] permissions) {
        // A single String[] picks this overload over the varargs one, and it is sent as one group.
        new PermissionManager.Builder(this).setListener(listener).build().request(new String[][]{permissions});
    }

    /**
     * Started again while open (the screen is single in its task): the new intent replaces the
     * old and newIntentDoSomething() reads it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() would still return the intent the screen was first
        // started with.
        setIntent(intent);
        newIntentDoSomething();
    }

    protected void newIntentDoSomething() {
    }

    /**
     * Asks for the permissions of several groups at once.
     */
    public void requestPermission(OnPermissionListener listener, String[]... permissionGroups) {
        new PermissionManager.Builder(this).setListener(listener).build().request(permissionGroups);
    }

    public void hideSoftKeyBoard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View focus = getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * After a page of the list is shown: more may load while the list holds fewer than total rows;
     * a first page that holds them all shows no end row.
     */
    protected void checkLoadMore(boolean isRefresh, com.chad.library.adapter.base.BaseQuickAdapter adapter, int total, int pageSize) {
        // With total 10 and pageSize 20, a refresh that shows 10 rows ends with the end row
        // hidden. After a second page brings 25 of 25 rows, it ends with the end row shown. A
        // total of 0 with an empty list also ends.
        if (adapter.getData().size() >= total) {
            adapter.loadMoreEnd(isRefresh && total <= pageSize);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
