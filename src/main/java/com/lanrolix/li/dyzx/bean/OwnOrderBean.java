/*
 * Holds one of the merchant's own booking orders. Every field is read-only except sign, which can
 * be changed locally.
 */
package com.lanrolix.li.dyzx.bean;

/**
 * A booking order the merchant owns: customer, house, style and the sign state.
 */
public class OwnOrderBean {
    private String id;
    private String name;
    private String mobile;
    private String portrait_img;
    private String area_info;
    private String decorate_style;
    private String address;
    /**
     * Sign state as text; setSign lets the row be updated in place after the merchant changes it.
     */
    private String sign;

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

    public String getDecorate_style() {
        return decorate_style;
    }

    public String getAddress() {
        return address;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
