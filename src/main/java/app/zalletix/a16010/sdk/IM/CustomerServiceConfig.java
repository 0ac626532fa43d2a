/*
 * Copies customer-service settings from a server response into app preferences and reads them back
 * through static getters, so every caller shares one stored copy. saveCustomerServiceConfig must
 * run before the getters return anything meaningful. The two type checks also depend on the stored
 * open flag, so saving a response with the service closed makes both of them return false.
 */
package app.zalletix.a16010.sdk.IM;

import app.zalletix.a16010.core.App;

import com.u1city.androidframe.common.preferences.PreferencesHelper;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.module.common.ResponseResult;

/**
 * 客服联系方式设置
 */

public class CustomerServiceConfig {

    //保存客服配置
    public static void saveCustomerServiceConfig(ResponseResult jsonObject) throws Exception{
        // All six fields are read before anything is written, so a read that throws stops the
        // method with no preference changed.
        String businessMobile = jsonObject.getString("businessMobile");//客服手机号码
        String customerServiceNick = jsonObject.getString("customerServiceNick");//客服昵称
        int isOpenCustomerService = jsonObject.getInt("isOpenCustomerService");//是否开通客服, 1表示已开通
        int isNewHome = jsonObject.getInt("isNewHome");//是否新版首页
        String customerServiceType = jsonObject.getString("customerServiceType");//是否使用平台客服，2是

        int contactType = jsonObject.getInt("contactType");//默认客服联系方式

        // Each write is skipped when its raw field is empty, which leaves the previously saved
        // value in place rather than clearing it.
        if(!StringUtils.isEmpty(customerServiceType)) {
            PreferencesHelper.putString(App.getContext(),"GUIDER_USE_UNION_SERVICE_ONLY", customerServiceType);
        }

        if(!StringUtils.isEmpty(businessMobile)) {
            PreferencesHelper.putString(App.getContext(),"CUSTOMER_SERVICE_PHONE", businessMobile);
        }

        if(!StringUtils.isEmpty(customerServiceNick)) {
            PreferencesHelper.putString(App.getContext(),"CUSTOMER_SERVICE_NICK", customerServiceNick);
        }

        // The empty check uses the raw string, not the parsed int, so only a present value
        // overwrites the stored flag; only 1 counts as open.
        if(!StringUtils.isEmpty(jsonObject.getString("isOpenCustomerService"))) {
            PreferencesHelper.putBoolean(App.getContext(),"IS_OPEN_CUSTOMER_SERVICE",isOpenCustomerService == 1);
        }

        if(!StringUtils.isEmpty(jsonObject.getString("contactType"))) {
            PreferencesHelper.putInt(App.getContext(),"DEFAULT_CONTACT_TYPE",contactType);
        }
    }
    /**
     * 是否只使用平台客服
     */
    public static boolean isUnionServiceOnly(){
        String isUnionServiceOnly = PreferencesHelper.getString(App.getContext(), "GUIDER_USE_UNION_SERVICE_ONLY");
        // Example: a saved type of "2" with the service open gives true; the same type with the
        // service closed gives false.
        return isCustomerServiceOpen()&&NumberUtils.toInt(isUnionServiceOnly)==2;
    }
    /**
     * 是否使用客服咨询
     */
    public static boolean isCustomerServiceOpen(){
        return PreferencesHelper.getBoolean(App.getContext(), "IS_OPEN_CUSTOMER_SERVICE");
    }
    /**
     * 电话
     */
    public static String getCustomerServicePhone(){
        return PreferencesHelper.getString(App.getContext(), "CUSTOMER_SERVICE_PHONE");
    }
    /**
     * 昵称
     */
    public static String getCustomerServiceNick(){
        return PreferencesHelper.getString(App.getContext(), "CUSTOMER_SERVICE_NICK");
    }

    //客服已开通且默认联系方式类型为2
    public static boolean isContactTypeTwo(){
        return isCustomerServiceOpen()&&PreferencesHelper.getInt(App.getContext(),"DEFAULT_CONTACT_TYPE")==2;
    }
}
