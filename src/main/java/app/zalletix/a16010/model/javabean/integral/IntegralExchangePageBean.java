/*
 * A read-only holder for the points page. Balances and point rewards arrive as Strings, while most
 * on/off flags are ints and isSigned is a String. Each field must therefore be parsed or compared
 * according to its own type.
 */
package app.zalletix.a16010.model.javabean.integral;

import java.util.List;

/**
 * The points paradise: the customer's points, the points each way of earning gives (and whether
 * it is open), and one page of the goods to exchange.
 */
public class IntegralExchangePageBean {
    private List<IntegralExchangeBean> availableExchageList;
    /**
     * This count is an int, unlike the point fields, so it can be used directly against the size
     * of availableExchageList.
     */
    private int total;
    private String availablePoint;
    private String signPointNum;
    private String evaluatePointNum;
    private String downLoadPointNum;
    /**
     * This is an int flag, so an unset value reads as 0. By contrast, isSigned is a String and is
     * null when unset.
     */
    private int isMaxDownLoad;
    private String isSigned;
    private String bannerUrl;
    /**
     * The int flags isOpenEvaluateItem and isDownLoadPointNum each pair with a String reward count
     * above, evaluatePointNum and downLoadPointNum.
     */
    private int isOpenEvaluateItem;
    private int isDownLoadPointNum;

    public List<IntegralExchangeBean> getAvailableExchageList() {
        return availableExchageList;
    }

    public int getTotal() {
        return total;
    }

    public String getAvailablePoint() {
        return availablePoint;
    }

    public String getSignPointNum() {
        return signPointNum;
    }

    public String getEvaluatePointNum() {
        return evaluatePointNum;
    }

    public String getDownLoadPointNum() {
        return downLoadPointNum;
    }

    public int getIsMaxDownLoad() {
        return isMaxDownLoad;
    }

    public String getIsSigned() {
        return isSigned;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getIsOpenEvaluateItem() {
        return isOpenEvaluateItem;
    }

    public int getIsDownLoadPointNum() {
        return isDownLoadPointNum;
    }
}
