package com.lanrolix.li.dyzx.bean;

/**
 * A goods category offered when publishing goods.
 */
public class GoodsCategoryBean {
    private String id;
    private String cat_name;

    public String getId() {
        return id;
    }

    public String getCat_name() {
        return cat_name;
    }

    @Override
    public String toString() {
        return cat_name;
    }
}
