/*
 * Holds an order's detail. Only tid and taobaoTradeId have setters; every other field keeps what
 * filled it. Status comes as both an int code (orderStatus) and a String (status). Times are
 * Strings, so comparing them means parsing them with the stated pattern.
 */
package app.zalletix.a16010.model.javabean.order;

import java.util.ArrayList;

/**
 * An order of the customer, as the backend's order detail gives it. Times are "yyyy-MM-dd HH:mm:ss".
 */
public class OrderBean {
    /**
     * Nothing in this class ties orderStatus and status together, so each must be read on its own
     * terms.
     */
    private int orderStatus;
    private String status;
    private String tid;
    private String taobaoTradeId;
    /**
     * This is a long here, but groupDetailId is a String in the group-buy beans, so convert one
     * side when matching them.
     */
    private long groupDetailId;
    private int groupStatus;
    /**
     * Parse this together with serverTime to measure what is left. For example, an end of 12:00:00
     * and a server time of 10:00:00 on the same day leave 7200 seconds.
     */
    private String groupEndTime;
    /**
     * This is an int, so 0 is both a real count and the value when missing.
     */
    private int surplusNum;
    private int cityDeliveryStatus;
    private int orderPlatformType;
    /**
     * These are primitive booleans, so any flag that was not filled reads as false.
     */
    private boolean eatOrPack;
    private boolean enableModifyDeliveryTime;
    private boolean excessPayment;
    private boolean storePicked;
    private boolean preSaleOrder;
    private boolean cityOnDelivery;
    private boolean integralOrder;
    private String cancleRemark;
    private String takeFoodNumber;
    private String orderExplain;
    private String expectReciveOrderTimeTips;
    private String pickedUpTimeTips;
    private String expectDeliverGoodsTime;
    /**
     * The backend's time, in the same pattern as the other times. Intervals such as the one to
     * endPayTime can be measured against it without the device clock.
     */
    private String serverTime;
    private String endPayTime;
    private String createDate;
    private String sendTime;
    private String tradeStoreName;
    private String guiderId;
    private String guiderName;
    private String reciveOrderTime;
    private String invoiceInfo;
    /**
     * This is null when absent, so check it before iterating.
     */
    private ArrayList<String> labelList;

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getTid() {
        return tid;
    }

    /**
     * One of only two setters, which lets a caller replace the order id after the fields are
     * filled.
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTaobaoTradeId() {
        return taobaoTradeId;
    }

    public void setTaobaoTradeId(String taobaoTradeId) {
        this.taobaoTradeId = taobaoTradeId;
    }

    public long getGroupDetailId() {
        return groupDetailId;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public String getGroupEndTime() {
        return groupEndTime;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public int getCityDeliveryStatus() {
        return cityDeliveryStatus;
    }

    public int getOrderPlatformType() {
        return orderPlatformType;
    }

    public boolean isEatOrPack() {
        return eatOrPack;
    }

    public boolean isEnableModifyDeliveryTime() {
        return enableModifyDeliveryTime;
    }

    public boolean isExcessPayment() {
        return excessPayment;
    }

    public boolean isStorePicked() {
        return storePicked;
    }

    public boolean isPreSaleOrder() {
        return preSaleOrder;
    }

    public boolean isCityOnDelivery() {
        return cityOnDelivery;
    }

    public boolean isIntegralOrder() {
        return integralOrder;
    }

    public String getCancleRemark() {
        return cancleRemark;
    }

    public String getTakeFoodNumber() {
        return takeFoodNumber;
    }

    public String getOrderExplain() {
        return orderExplain;
    }

    public String getExpectReciveOrderTimeTips() {
        return expectReciveOrderTimeTips;
    }

    public String getPickedUpTimeTips() {
        return pickedUpTimeTips;
    }

    public String getExpectDeliverGoodsTime() {
        return expectDeliverGoodsTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getEndPayTime() {
        return endPayTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTradeStoreName() {
        return tradeStoreName;
    }

    public String getGuiderId() {
        return guiderId;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public String getReciveOrderTime() {
        return reciveOrderTime;
    }

    public String getInvoiceInfo() {
        return invoiceInfo;
    }

    public ArrayList<String> getLabelList() {
        return labelList;
    }
}
