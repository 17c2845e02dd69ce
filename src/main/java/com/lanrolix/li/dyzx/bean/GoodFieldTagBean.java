package com.lanrolix.li.dyzx.bean;

/**
 * A "good at" (擅长领域) tag a merchant can pick.
 */
public class GoodFieldTagBean {
    private String id;
    private String tag_name;

    public String getId() {
        return id;
    }

    public String getTag_name() {
        return tag_name;
    }
}
