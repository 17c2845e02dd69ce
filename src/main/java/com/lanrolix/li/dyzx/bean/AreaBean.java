package com.lanrolix.li.dyzx.bean;

/**
 * A district (third level of the region tree).
 */
public class AreaBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
