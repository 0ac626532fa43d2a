package app.zalletix.a16010.presenter.productDetail;

import android.content.ContentValues;

import app.zalletix.a16010.model.javabean.coupon.CashCouponBean;
import app.zalletix.a16010.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailRecommendBean;
import app.zalletix.a16010.model.javabean.productDetail.ProEvaluationInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.PromotionTagListBean;

import com.u1city.module.common.ResponseResult;

import java.util.List;

/**
 * What the product presenter hands back to a product screen: the detail, its modules, the result
 * of joining a group, and a refused or failed detail request.
 */
public interface ProductDetailContract {
    void getProductDetailBean(ProDetailBean proDetailBean);

    void getItemRecommListInfo(List<ProDetailRecommendBean> recommendList);

    void itemLiveInfo(List<LiveInfoBean> liveList);

    void itemEvaluationInfo(ProEvaluationInfoBean evaluationInfoBean);

    void itemCouponList(List<CashCouponBean> couponBeanList, List<CashCouponBean> platformCouponBeanList);

    void itemPromotionTagInfo(PromotionTagListBean promotionTagListBean);

    /**
     * status 0 means the group can be joined. map holds orderParams, proType, orderId and orderNo,
     * each an empty string when the reply lacks it.
     */
    void joinGroupImmediately(int status, ContentValues map);

    /**
     * This is also used when a detail request got no reply. Then error holds only a code, which is
     * the HTTP status.
     */
    void error(ResponseResult error);
}
