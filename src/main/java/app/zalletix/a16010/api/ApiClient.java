package app.zalletix.a16010.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.zalletix.a16010.core.AppSession;

import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client of the shop's backend. Each call is an HTTP POST to {@code <base url>/api/<method>}
 * with its parameters and the signed-in customer's id as a form; the reply is handed to the
 * callback on the main thread (see stubs/README.md for the protocol).
 */
public class ApiClient {
    private static final String TAG = "ApiClient";
    private static final ApiClient INSTANCE = new ApiClient();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void getRecommWechatNum(ResponseCallback callback) {
        post("getRecommWechatNum", callback);
    }

    public void getGuiderInfo(String inviteCode, ResponseCallback callback) {
        post("getGuiderInfo", callback, "inviteCode", inviteCode);
    }

    public void getCustomerInfo(String customerId, ResponseCallback callback) {
        post("getCustomerInfo", callback, "customerId", customerId);
    }

    public void getLiveInfo(String liveId, ResponseCallback callback) {
        post("getLiveInfo", callback, "liveId", liveId);
    }

    public void getLiveGoods(String liveId, int pageIndex, int pageSize, ResponseCallback callback) {
        post("getLiveGoods", callback, "liveId", liveId, "pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
    }

    public void sendLiveHeartBeat(String customerId, String activeId, ResponseCallback callback) {
        post("sendLiveHeartBeat", callback, "customerId", customerId, "activeId", activeId);
    }

    private void post(String method, final ResponseCallback callback, String... params) {
        final String url = AppSession.getBaseUrl() + "/api/" + method;
        final String form = form(params);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        callback.onStart();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ResponseResult result = null;
                int status = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes("UTF-8"));
                    }
                    status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        result = new ResponseResult(read(connection.getInputStream()));
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    Log.w(TAG, url + " failed", e);
                }
                final ResponseResult reply = result;
                final int replyStatus = status;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(reply, replyStatus);
                    }
                });
            }
        });
    }

    private static String form(String... params) {
        StringBuilder form = new StringBuilder("customerId=").append(AppSession.getCustomerId());
        try {
            for (int i = 0; i + 1 < params.length; i += 2) {
                form.append('&').append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
