/*
 * Sends a product screen's requests through ApiClient on behalf of an Activity and routes each
 * reply to one of four receivers set after construction: the detail contract, the SKU-sheet
 * contract, the package listener and the collect listener. Most callbacks override only onResult
 * and parse the reply with JsonHelper into beans or lists; the detail request and the SKU-sheet
 * actions also report failures. Requests from the SKU sheet go through SkuCallback, which keeps
 * the tapped button disabled until the request finishes.
 */
package app.zalletix.a16010.presenter.productDetail;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.coupon.CashCouponBean;
import app.zalletix.a16010.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailPackageInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailRecommendBean;
import app.zalletix.a16010.model.javabean.productDetail.ProEvaluationInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.PromotionTagListBean;

import com.google.gson.JsonObject;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a product's detail and its modules, collects it, and sends the SKU sheet's add-to-cart,
 * buy and join-group requests; the results go to the screen's contracts and listeners.
 */
public class ProductPresenter {
    private final Activity mActivity;
    /**
     * Used by the detail, live, evaluation, promotion-tag, coupon, recommendation and join-group
     * replies, so set it before any of those requests.
     */
    private ProductDetailContract mContract;
    /**
     * Used by addToCart, submitBuy, submitBargain and submitOrder, and by SkuCallback's failure
     * path.
     */
    private ProSkuDialogContract mSkuDialogContract;
    /**
     * Only getPackageItemInfo's reply uses it.
     */
    private PackageListListener mPackageListListener;
    /**
     * Only a successful collectItem reply calls it; a failure does not reach this listener.
     */
    private CollectCallbackListener mCollectCallbackListener;

    public ProductPresenter(Activity activity) {
        mActivity = activity;
    }

    public void setProductDetailContract(ProductDetailContract contract) {
        mContract = contract;
    }

    public void setProSkuDialogContract(ProSkuDialogContract contract) {
        mSkuDialogContract = contract;
    }

    public void setPackageListListener(PackageListListener listener) {
        mPackageListListener = listener;
    }

    public void setCollectCallbackListener(CollectCallbackListener listener) {
        mCollectCallbackListener = listener;
    }

    /**
     * The detail as the signed-in customer sees it; a refusal goes to the contract's error, and so
     * does a request that got no reply (with the HTTP status as its code).
     */
    public void getProductDetail(String customerId, String itemId, double lng, double lat, String stockType, String regionCode,
                                 String bargainId, String groupActivityId, String businessType) {
        ApiClient.getInstance().getProductDetail(itemId, lng, lat, stockType, regionCode, bargainId, groupActivityId, businessType,
                new ResponseCallback(mActivity) {
                    @Override
                    public void onResult(ResponseResult result) {
                        mContract.getProductDetailBean(JsonHelper.getInstance().fromJson(result.getResult(), ProDetailBean.class));
                    }

                    @Override
                    public void onFailure(ResponseResult result) {
                        mContract.error(result);
                    }

                    @Override
                    public void onError(int statusCode) {
                        // With no reply there is no server body, so the HTTP status is wrapped as
                        // a code: a 404 becomes {"code": "404"}. The contract's error then gets a
                        // ResponseResult whether the server refused the request or no reply came.
                        mContract.error(new ResponseResult("{\"code\": \"" + statusCode + "\"}"));
                    }
                });
    }

    public void getPackageItemInfo(String itemId) {
        ApiClient.getInstance().getPackageItemInfo(itemId, new ResponseCallback(mActivity) {
            @Override
            public void onResult(ResponseResult result) {
                // The package info is parsed into ProDetailPackageInfoBean and handed on, so the
                // listener must be set before the reply arrives.
                mPackageListListener.packageItemInfoCallback(JsonHelper.getInstance().fromJson(result.getResult(), ProDetailPackageInfoBean.class));
            }
        });
    }

    public void getItemLiveInfo(int customerId, String itemId) {
        ApiClient.getInstance().getItemLiveInfo(itemId, new ResponseCallback(mActivity) {
            @Override
            public void onResult(ResponseResult result) {
                // The reply's result is a JSON array, which the list helper below turns into a
                // List<LiveInfoBean>.
                mContract.itemLiveInfo(list(result.getResult(), LiveInfoBean[].class));
            }
        });
    }

    public void getEvaluationInfo(String itemId) {
        ApiClient.getInstance().getEvaluationInfo(itemId, new ResponseCallback(mActivity) {
            @Override
            public void onResult(ResponseResult result) {
                mContract.itemEvaluationInfo(JsonHelper.getInstance().fromJson(result.getResult(), ProEvaluationInfoBean.class));
            }
        });
    }

    public void getPromotionTagInfo(String itemId) {
        ApiClient.getInstance().getPromotionTagInfo(itemId, new ResponseCallback(mActivity) {
            @Override
            public void onResult(ResponseResult result) {
                mContract.itemPromotionTagInfo(JsonHelper.getInstance().fromJson(result.getResult(), PromotionTagListBean.class));
            }
        });
    }

    /**
     * The business's coupons and the platform's coupons for the product.
     */
    public void getCouponList(int customerId, String itemId) {
        ApiClient.getInstance().getCouponList(itemId, new ResponseCallback(mActivity) {
            @Override
            public void onResult(ResponseResult result) {
                // The reply is one object holding two arrays; each array is written back to JSON
                // text with toString and parsed on its own as CashCouponBean[].
                JsonObject lists = JsonHelper.getInstance().fromJson(result.getResult(), JsonObject.class);
                mContract.itemCouponList(list(lists.get("couponList").toString(), CashCouponBean[].class),
                        list(lists.get("platformCouponList").toString(), CashCouponBean[].class));
            }
        });
    }

    public void getRecommendList(String customerId, String itemId) {
        ApiClient.getInstance().getRecommendList(itemId, new ResponseCallback(mActivity) {
            @Override
            public void onResult(ResponseResult result) {
                mContract.getItemRecommListInfo(list(result.getResult(), ProDetailRecommendBean[].class));
            }
        });
    }

    /**
     * collect 1 collects the product, 0 takes it out of the customer's collection.
     */
    public void collectItem(int customerId, int itemType, String itemId, int collect) {
        ApiClient.getInstance().collectItem(itemType, itemId, collect, new ResponseCallback(mActivity, true) {
            @Override
            public void onResult(ResponseResult result) {
                // The reply's content is not read; reaching onResult is itself the success signal.
                mCollectCallbackListener.requestSuccess();
            }
        });
    }

    /**
     * The reply's num is the count of the goods now in the cart.
     */
    public void addToCart(View button, Map<String, String> params) {
        ApiClient.getInstance().addToCart(params, new SkuCallback(button) {
            @Override
            public void onResult(ResponseResult result) {
                // For a reply of {"num": 3}, the contract gets addCartSuccess(3).
                mSkuDialogContract.addCartSuccess(JsonHelper.getInstance().fromJson(result.getResult(), JsonObject.class).get("num").getAsInt());
            }
        });
    }

    /**
     * The reply is the order's parameters for the confirm-order page.
     */
    public void submitBuy(View button, ProDetailBean bean, int operationType, Map<String, ?> params) {
        ApiClient.getInstance().submitBuy(params, new SkuCallback(button) {
            @Override
            public void onResult(ResponseResult result) {
                // The reply's result goes on as a string for the confirm-order page to read.
                mSkuDialogContract.buyResult(result.getResult());
            }
        });
    }

    /**
     * Joins the first open group of the product's group buy with the goods chosen on the SKU sheet.
     * The reply's status says whether the group can be joined (0), with the order to pay.
     */
    public void joinGroup(ProDetailBean bean, Map<String, Object> params) {
        Map<String, Object> request = new HashMap<>();
        // Only these three keys are copied from the sheet's params; a key missing there is put in
        // as a null value.
        for (String key : new String[]{"SkuId", "ItemCount", "RegionCode"}) {
            request.put(key, params.get(key));
        }
        request.put("ItemId", bean.getLocalItemId());
        request.put("GroupActivityId", bean.getGroupActivityId());
        // Takes the first group in the bean's group list, so the list must hold at least one
        // group, or get(0) throws IndexOutOfBoundsException.
        request.put("GroupDetailId", bean.getGroupList().get(0).getGroupDetailId());
        ApiClient.getInstance().joinGroup(request, new ResponseCallback(mActivity, true) {
            @Override
            public void onResult(ResponseResult result) {
                JsonObject reply = JsonHelper.getInstance().fromJson(result.getResult(), JsonObject.class);
                ContentValues values = new ContentValues();
                // A key absent from the reply becomes an empty string, so the ContentValues always
                // hold all four keys.
                for (String key : new String[]{"orderParams", "proType", "orderId", "orderNo"}) {
                    values.put(key, reply.has(key) ? reply.get(key).getAsString() : "");
                }
                // The reply must contain status, which is read as an int and sent along with the
                // values.
                mContract.joinGroupImmediately(reply.get("status").getAsInt(), values);
            }
        });
    }

    /**
     * Starts a free bargain; the reply is the bargain order's parameters for the confirm-order page.
     */
    public void submitBargain(View button, Map<String, Object> params) {
        ApiClient.getInstance().submitBargain(params, new SkuCallback(button) {
            @Override
            public void onResult(ResponseResult result) {
                mSkuDialogContract.buyResult(result.getResult());
            }
        });
    }

    /**
     * Starts a normal bargain; the reply names the bargain (bargainDetailId).
     */
    public void submitOrder(View button, Map<String, Object> params) {
        ApiClient.getInstance().submitBargainOrder(params, new SkuCallback(button) {
            @Override
            public void onResult(ResponseResult result) {
                // Reuses buyResult, so the receiver gets this reply through the same method as a
                // buy.
                mSkuDialogContract.buyResult(result.getResult());
            }
        });
    }

    /**
     * Parses a JSON array into T[] and wraps it with Arrays.asList, giving a fixed-size list
     * backed by that array. For [{},{}] the list holds two beans, and add or remove throws
     * UnsupportedOperationException.
     */
    private static <T> List<T> list(String json, Class<T[]> type) {
        return Arrays.asList(JsonHelper.getInstance().fromJson(json, type));
    }

    /**
     * Keeps the sheet's button disabled while the request runs; a refusal goes to contractError.
     */
    private abstract class SkuCallback extends ResponseCallback {
        /**
         * The tapped button, turned back on when the request finishes.
         */
        private final View mButton;

        SkuCallback(View button) {
            super(mActivity, true);
            mButton = button;
            // Disabled in the constructor, which runs before the ApiClient call sends the request,
            // so the disabled button cannot start a second request in the meantime.
            button.setEnabled(false);
        }

        @Override
        public void onFinish(ResponseResult result, int statusCode) {
            // Re-enabled before the base class's own onFinish handling.
            mButton.setEnabled(true);
            super.onFinish(result, statusCode);
        }

        @Override
        public void onFailure(ResponseResult result) {
            // Reports errorType 1 with the server's message as the info, where ProSkuPresenter
            // reports cart failures as type 0 with the code.
            mSkuDialogContract.contractError(1, result, result.getMessage());
        }
    }

    public interface PackageListListener {
        /**
         * Receives the parsed package info from getPackageItemInfo.
         */
        void packageItemInfoCallback(ProDetailPackageInfoBean data);
    }

    public interface CollectCallbackListener {
        /**
         * Called with no data when a collect or uncollect request succeeds.
         */
        void requestSuccess();
    }
}
