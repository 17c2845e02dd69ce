/*
 * Bundles what a payment needs into one Serializable object filled through setters. A caller can
 * build it and pass it whole to the pay dialog.
 */
package com.lanrolix.li.dyzx.bean;

import java.io.Serializable;

/**
 * What the pay dialog charges: title, order number and amount.
 */
public class PayParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payName;
    private String orderId;
    /**
     * Amount as a double, which is 0.0 until setOrderPrice is called.
     */
    private double orderPrice;

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }
}
