/*
 * Carries one red packet between screens. It is Serializable, so the whole object can be passed as
 * one extra. All amounts stay strings and must be parsed before comparing.
 */
package com.lanrolix.li.dyzx.bean;

import java.io.Serializable;

/**
 * A red packet (coupon): title, value, threshold, price and owning store; travels as "hong_bao_data".
 */
public class HongBaoBean implements Serializable {
    /**
     * Pinned explicitly so the serialized form does not depend on a computed class hash; change it
     * if the fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String type;
    /**
     * Spend threshold as text; compare it as a parsed number, never as a string.
     */
    private String canuse_price;
    private String canuse_cat;
    private String paper_price;
    private String pay_price;
    private String dianpu_id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getCanuse_price() {
        return canuse_price;
    }

    public String getCanuse_cat() {
        return canuse_cat;
    }

    public String getPaper_price() {
        return paper_price;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getDianpu_id() {
        return dianpu_id;
    }
}
