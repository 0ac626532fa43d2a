package com.u1city.androidframe.framework.v1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * Stand-in for the maker's framework: the base screen, an RxAppCompatActivity with toasts, a
 * request loading dialog and the animated finish.
 */
public class BaseActivity extends RxAppCompatActivity implements MvpView {
    private ProgressDialog mLoadingDialog;
    private int mLoadingCount;

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading dialog; it stays until every request that asked for it has ended.
     */
    public void showRequestLoading() {
        if (mLoadingCount++ == 0 && !isFinishing()) {
            mLoadingDialog = ProgressDialog.show(this, null, null, true, true);
        }
    }

    public void dismissRequestLoading() {
        if (mLoadingCount > 0 && --mLoadingCount == 0 && mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public void finishAnimation() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Starts the screen of the intent; with finishSelf this screen closes.
     */
    public void startActivity(Intent intent, boolean finishSelf) {
        startActivity(intent);
        if (finishSelf) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public void showToast(int messageResId) {
        showToast(getString(messageResId));
    }

    /**
     * Starts the screen of the intent for a result; with finishSelf this screen closes.
     */
    public void startActivityForResult(Intent intent, int requestCode, boolean finishSelf) {
        startActivityForResult(intent, requestCode);
        if (finishSelf) {
            finish();
        }
    }
}
