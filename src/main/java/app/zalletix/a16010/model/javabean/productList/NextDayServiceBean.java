/*
 * Holds two separate sets of province, city and region names, one set named with Customer and one
 * without, plus the next-day service alias. Every field is a string with a plain getter and setter
 * and no checks; being Serializable, the bean can be passed as one object.
 */
package app.zalletix.a16010.model.javabean.productList;

import java.io.Serializable;

/**
 * The next-day address the cart hands to the address screen: the one the customer chose or the
 * default one, and the business's name for next-day delivery.
 */
public class NextDayServiceBean implements Serializable {
    /**
     * The three nextDayCustomer* fields form one address; nothing keeps them consistent, so a city
     * can be set without its province.
     */
    private String nextDayCustomerProvinceName;
    private String nextDayCustomerCityName;
    private String nextDayCustomerRegionName;
    /**
     * The three nextDay* fields form the second address; either set can be empty while the other
     * is filled.
     */
    private String nextDayProvinceName;
    private String nextDayCityName;
    private String nextDayRegionName;
    /**
     * Independent of both addresses.
     */
    private String nextDayServiceAlias;

    public String getNextDayCustomerProvinceName() {
        return nextDayCustomerProvinceName;
    }

    /**
     * Each setter stores its value as given, with no trimming or null check.
     */
    public void setNextDayCustomerProvinceName(String nextDayCustomerProvinceName) {
        this.nextDayCustomerProvinceName = nextDayCustomerProvinceName;
    }

    public String getNextDayCustomerCityName() {
        return nextDayCustomerCityName;
    }

    public void setNextDayCustomerCityName(String nextDayCustomerCityName) {
        this.nextDayCustomerCityName = nextDayCustomerCityName;
    }

    public String getNextDayCustomerRegionName() {
        return nextDayCustomerRegionName;
    }

    public void setNextDayCustomerRegionName(String nextDayCustomerRegionName) {
        this.nextDayCustomerRegionName = nextDayCustomerRegionName;
    }

    public String getNextDayProvinceName() {
        return nextDayProvinceName;
    }

    public void setNextDayProvinceName(String nextDayProvinceName) {
        this.nextDayProvinceName = nextDayProvinceName;
    }

    public String getNextDayCityName() {
        return nextDayCityName;
    }

    public void setNextDayCityName(String nextDayCityName) {
        this.nextDayCityName = nextDayCityName;
    }

    public String getNextDayRegionName() {
        return nextDayRegionName;
    }

    public void setNextDayRegionName(String nextDayRegionName) {
        this.nextDayRegionName = nextDayRegionName;
    }

    public String getNextDayServiceAlias() {
        return nextDayServiceAlias;
    }

    public void setNextDayServiceAlias(String nextDayServiceAlias) {
        this.nextDayServiceAlias = nextDayServiceAlias;
    }
}
