/*
 * Describes one participant of an activity or group and links them to an order, a join record and
 * a group through three string ids. Only the claim state and the called state have setters, so
 * only those two can change after the object is filled. Every other field stays as received.
 */
package com.lanrolix.li.dyzx.bean;

/**
 * A person who joined an activity or group: contact, region, claim state and ids.
 */
public class GroupMembersBean {
    private String id;
    private String nickname;
    private String portrait_img;
    private String username;
    private String phone;
    private String province_name;
    private String city_name;
    private String area_name;
    private String area_info;
    private String order_id;
    private String join_id;
    private String tuan_id;
    private String renling_price;
    /**
     * Claim state as an int, 0 by default; setIs_renling lets a list update the row in place.
     */
    private int is_renling;
    /**
     * Called state is kept as a String, unlike is_renling, so compare it as text.
     */
    private String is_called;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait_img() {
        return portrait_img;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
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

    public String getArea_info() {
        return area_info;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getJoin_id() {
        return join_id;
    }

    public String getTuan_id() {
        return tuan_id;
    }

    public String getRenling_price() {
        return renling_price;
    }

    public int getIs_renling() {
        return is_renling;
    }

    public void setIs_renling(int is_renling) {
        this.is_renling = is_renling;
    }

    public String getIs_called() {
        return is_called;
    }

    public void setIs_called(String is_called) {
        this.is_called = is_called;
    }
}
