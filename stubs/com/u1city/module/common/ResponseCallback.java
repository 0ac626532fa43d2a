package com.u1city.module.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.u1city.androidframe.framework.v1.BaseActivity;

/**
 * Stand-in for the maker's framework: the callback of one request to the shop's backend, called
 * on the main thread. onResult takes a reply with the success code, onFailure the server's
 * refusal (by default its message is shown as a toast), onError a request that got no reply (the
 * HTTP status, or 0 when the server could not be reached; by default only logged). With
 * showLoading the screen's loading dialog shows while the request runs. Nothing is delivered to a
 * screen that is already destroyed.
 */
public abstract class ResponseCallback {
    private static final String TAG = "ResponseCallback";
    private final Context mContext;
    private final boolean mShowLoading;

    public ResponseCallback(Context context) {
        this(context, false);
    }

    public ResponseCallback(Context context, boolean showLoading) {
        mContext = context;
        mShowLoading = showLoading;
    }

    public abstract void onResult(ResponseResult result) throws Exception;

    public void onFailure(ResponseResult result) {
        if (mContext != null && !TextUtils.isEmpty(result.getMessage())) {
            Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void onError(int statusCode) {
        Log.w(TAG, "request failed, status " + statusCode);
    }

    /**
     * Called where the request is made (a worker thread too); the loading dialog shows on the main
     * thread.
     */
    public void onStart() {
        if (mShowLoading && mContext instanceof BaseActivity) {
            Runnable show = new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) mContext).showRequestLoading();
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                show.run();
            } else {
                new Handler(Looper.getMainLooper()).post(show);
            }
        }
    }

    /**
     * Ends the request with a reply, or with none when result is null.
     */
    public void onFinish(ResponseResult result, int statusCode) {
        if (mShowLoading && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).dismissRequestLoading();
        }
        if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
            return;
        }
        if (result == null) {
            onError(statusCode);
        } else if (!result.isSuccess()) {
            onFailure(result);
        } else {
            try {
                onResult(result);
            } catch (Exception e) {
                Log.e(TAG, "reply not handled", e);
            }
        }
    }
}
