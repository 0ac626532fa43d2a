/*
 * Holds a refund account read-only. accountType is an int code, so an unset type reads as 0.
 */
package app.zalletix.a16010.model.javabean.order;

/**
 * The account the customer's refunds go to.
 */
public class RefundAccountBean {
    private int accountType;
    private String accountNo;
    private String userName;

    public int getAccountType() {
        return accountType;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getUserName() {
        return userName;
    }
}
