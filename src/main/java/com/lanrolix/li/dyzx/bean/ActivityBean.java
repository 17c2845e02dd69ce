/*
 * Serializable data for an activity or group-buy entry: ids, images, place names, join count, end
 * time, group size, prices and two int flags. Only is_renling has a setter, so it is the one field
 * callers can change after parsing.
 */
package com.lanrolix.li.dyzx.bean;

import java.io.Serializable;

/**
 * An activity or group-buy (团装) item in lists and orders; travels between screens as "activity_data".
 */
public class ActivityBean implements Serializable {
    /**
     * A fixed serialization id, so adding fields does not by itself break reading instances
     * written earlier.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String activity_id;
    private String type;
    private String title;
    private String banner;
    private String rmd_img;
    private String portrait_img;
    private String joined_num;
    private String end_time;
    private String province_name;
    private String city_name;
    private String area_name;
    private String address;
    private String tuan_num;
    /**
     * Counts and prices are stored as strings; callers must parse them before comparing or adding.
     */
    private String claim_price;
    /**
     * has_joined and is_renling are ints, unlike ActivityDetailBean where has_joined is a String.
     * The two classes therefore test the join state differently.
     */
    private int has_joined;
    private int is_renling;
    private String renling_price;

    public String getId() {
        return id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public String getRmd_img() {
        return rmd_img;
    }

    public String getPortrait_img() {
        return portrait_img;
    }

    public String getJoined_num() {
        return joined_num;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getAddress() {
        return address;
    }

    public String getTuan_num() {
        return tuan_num;
    }

    public String getClaim_price() {
        return claim_price;
    }

    public int getHas_joined() {
        return has_joined;
    }

    public int getIs_renling() {
        return is_renling;
    }

    /**
     * Lets callers change is_renling in place on this object.
     */
    public void setIs_renling(int is_renling) {
        this.is_renling = is_renling;
    }

    public String getRenling_price() {
        return renling_price;
    }
}
