/*
 * Holds one style tag. Both fields have setters, so a tag can also be built in code.
 */
package com.lanrolix.li.dyzx.bean;

/**
 * A decoration style tag for the case filter.
 */
public class StyleTagBean {
    private String id;
    private String cat_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}
