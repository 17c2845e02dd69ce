package com.lanrolix.li.dyzx.bean;

/**
 * An unpaid order: what it is for, term, order number, amount and creation time.
 */
public class WaitPaidBean {
    private String orderid;
    private String remark;
    private String term;
    private String term_type;
    private String payment;
    private String create_time;

    public String getOrderid() {
        return orderid;
    }

    public String getRemark() {
        return remark;
    }

    public String getTerm() {
        return term;
    }

    public String getTerm_type() {
        return term_type;
    }

    public String getPayment() {
        return payment;
    }

    public String getCreate_time() {
        return create_time;
    }
}
