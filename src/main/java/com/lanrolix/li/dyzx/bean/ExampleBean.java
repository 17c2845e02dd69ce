/*
 * Holds one decoration case for a multi-type list. getItemType gives the adapter the value stored
 * in itemType, and only setItemType changes it. An advert row is the same class with
 * setItemType(2) and setAdvertBean called; its case fields stay null because no other setters
 * exist.
 */
package com.lanrolix.li.dyzx.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A decoration case in lists; itemType 2 marks an advert row built in code around advertBean.
 */
public class ExampleBean implements MultiItemEntity {
    private String id;
    /**
     * View type for the adapter; it stays 0 unless setItemType is called.
     */
    private int itemType;
    /**
     * Used only on advert rows; ordinary cases leave it null.
     */
    private AdvertBean advertBean;
    private String title;
    private String cover;
    private String style_name;
    private String apartment_name;
    private String area;
    private String name;
    private String logo;
    private String view_num;

    public String getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public void setAdvertBean(AdvertBean advertBean) {
        this.advertBean = advertBean;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getStyle_name() {
        return style_name;
    }

    public String getApartment_name() {
        return apartment_name;
    }

    public String getArea() {
        return area;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getView_num() {
        return view_num;
    }
}
