package com.lanrolix.li.dyzx.bean;

/**
 * Answer to claiming an order: status (1 = must pay) and the claim id.
 */
public class RenLingOrderBean {
    private int status;
    private String rengling_id;

    public int getStatus() {
        return status;
    }

    public String getRengling_id() {
        return rengling_id;
    }
}
