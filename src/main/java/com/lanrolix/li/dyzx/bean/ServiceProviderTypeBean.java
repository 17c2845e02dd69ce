package com.lanrolix.li.dyzx.bean;

/**
 * A merchant category one can check in as: id, name, type and its picture.
 */
public class ServiceProviderTypeBean {
    private String id;
    private String cat_name;
    private String type;
    private String settled_img;

    public String getId() {
        return id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getType() {
        return type;
    }

    public String getSettled_img() {
        return settled_img;
    }
}
