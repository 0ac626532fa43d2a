package app.zalletix.a16010.model.javabean.productList;

import app.zalletix.a16010.model.javabean.customer.ProvinceBean;

import java.util.List;

/**
 * The cities next-day delivery serves, each with its districts.
 */
public class NextDayServiceAddressBean {
    /**
     * Entries are ProvinceBean even though each one is a city here.
     */
    private List<ProvinceBean> cityList;

    public List<ProvinceBean> getCityList() {
        return cityList;
    }
}
