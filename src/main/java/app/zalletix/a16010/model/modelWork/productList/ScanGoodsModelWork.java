package app.zalletix.a16010.model.modelWork.productList;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.center.BadgeUtils;

import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * Reads a scanned link through the backend (analysisScanUrl) for a store: the listener learns what
 * it points at (resultType 1 a goods, 2 a goods by its bar code, 3 a table; the goods as
 * localItemId), or that it was not read (resultType 0; the backend's reason is shown). A table's
 * code opens the store's menu for that table.
 */
public class ScanGoodsModelWork {
    private final Context mContext;
    private final int mScanType;
    private final OnScanResultListener mListener;
    /**
     * The store id and number start as empty text, so an unset store is sent as "" rather than
     * null.
     */
    private String mStoreId = "";
    private boolean mShowSku;
    private String mStoreNo = "";

    public ScanGoodsModelWork(Context context, int scanType, OnScanResultListener listener) {
        mContext = context;
        mScanType = scanType;
        mListener = listener;
    }

    public void setStoreId(String storeId) {
        mStoreId = storeId;
    }

    public void setShowSku(boolean showSku) {
        mShowSku = showSku;
    }

    public void setStoreNo(String storeNo) {
        mStoreNo = storeNo;
    }

    public void handleScanResult(String scanUrl) {
        ApiClient.getInstance().analysisScanUrl(scanUrl, mScanType, mStoreId, mStoreNo, mShowSku, new ResponseCallback(mContext, true) {
            @Override
            public void onResult(ResponseResult result) throws Exception {
                // A table code opens the store's menu for that table before the listener hears of
                // it; the listener still gets type 3.
                if (result.getInt("resultType") == 3) {
                    BadgeUtils.startProductsList(mContext, mStoreId, "", mStoreNo, "1", result.getString("tableNo"), "", "", "", "", "", mShowSku);
                }
                mListener.onCateringSuccess(result, result.getInt("resultType"));
            }

            @Override
            public void onFailure(ResponseResult result) {
                super.onFailure(result);
                // Failures always report type 0, whatever the reply held; super shows the
                // backend's reason first.
                mListener.onCateringFail(result, 0);
            }

            @Override
            public void onError(int statusCode) {
                // An error has no reply, so the listener gets null here and must allow for it.
                mListener.onCateringFail(null, 0);
            }
        });
    }

    public interface OnScanResultListener {
        void onCateringSuccess(ResponseResult result, int resultType);

        void onCateringFail(ResponseResult result, int resultType);
    }
}
