/*
 * Holds one booking order in the hall read-only, except status, which can be changed in place.
 */
package com.lanrolix.li.dyzx.bean;

/**
 * A booking order in the order hall: customer, house, package, status and grab price.
 */
public class ReservationOrderBean {
    private String id;
    private String name;
    private String mobile;
    private String portrait_img;
    private String area_info;
    private String community;
    private String address;
    private String package_type;
    /**
     * Grab price as text; parse it before any arithmetic.
     */
    private String price;
    /**
     * Status is a String with a setter, so a list can update the row in place.
     */
    private String status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPortrait_img() {
        return portrait_img;
    }

    public String getArea_info() {
        return area_info;
    }

    public String getCommunity() {
        return community;
    }

    public String getAddress() {
        return address;
    }

    public String getPackage_type() {
        return package_type;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
