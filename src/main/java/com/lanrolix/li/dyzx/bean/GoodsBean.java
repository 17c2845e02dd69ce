/*
 * Carries one goods item as read-only data. Every field is private and has only a getter, and
 * price is kept as text rather than a number.
 */
package com.lanrolix.li.dyzx.bean;

import java.util.List;

/**
 * A goods item in lists (its id opens the goods detail).
 */
public class GoodsBean {
    private String id;
    private String name;
    private String price;
    private String cover;
    private String cat_name;
    private String fac_name;
    private String logo;
    private String user_id;
    private String content;
    /**
     * Images of the goods; null when nothing filled it, so check before iterating.
     */
    private List<FilesBean> files;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCover() {
        return cover;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getFac_name() {
        return fac_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getContent() {
        return content;
    }

    public List<FilesBean> getFiles() {
        return files;
    }
}
