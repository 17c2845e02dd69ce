package com.lanrolix.li.dyzx.bean;

/**
 * Answer to an order creation: the order number to pay.
 */
public class CreateOrderBean {
    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
