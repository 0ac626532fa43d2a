/*
 * Keeps one serialized goods message in preferences as the last viewed product, plus a flag saying
 * whether the user came from a product page.
 */
package app.zalletix.a16010.sdk.IM;

import app.zalletix.a16010.core.App;

import com.u1city.androidframe.common.preferences.PreferencesHelper;
import com.u1city.androidframe.common.text.StringUtils;

public class LastVisitGoodsStore {

    /**
     * 保存最新浏览商品信息
     */
    public static void saveLastVisitGoods(IMMessageModel goodsModel) {
        // Clearing first means a null model or a failed serialization leaves an empty value, so
        // loadLastVisitGoods then returns null instead of stale goods.
        PreferencesHelper.putString(App.getContext(), "LASTEST_VISIT_GOODS", "");
        //重新记录数据
        if (goodsModel != null) {
            try {
                PreferencesHelper.putString(App.getContext(), "LASTEST_VISIT_GOODS", goodsModel.toJson());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取最新浏览商品信息
     */
    public static IMMessageModel loadLastVisitGoods() {
        IMMessageModel goodsModel = null;
        String goodsData = PreferencesHelper.getString(App.getContext(), "LASTEST_VISIT_GOODS");
        if (!StringUtils.isEmpty(goodsData)) {
            IMMessageModel parser = new IMMessageModel();
            try {
                // The result is null when nothing is stored or when the stored text fails to
                // parse.
                goodsModel = parser.fromJson(goodsData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return goodsModel;
    }

    /**
     * 设置是否来源于详情页
     */
    public static void setFromProduct(boolean isFromProduct){
        PreferencesHelper.putBoolean(App.getContext(), "IS_FROM_PRODUCT", isFromProduct);
    }
    public static boolean isFromProduct(){
        return PreferencesHelper.getBoolean(App.getContext(), "IS_FROM_PRODUCT");
    }
}
