package com.lanrolix.li.dyzx.bean;

/**
 * A case in detail (title, cover, content) and its merchant: the merchant's user id, and the logo,
 * name and facilitator id a booking dialog is about.
 */
public class ExampleDetailBean {
    private String facilitator_id;
    private String name;
    private String logo;
    private String user_id;
    private String title;
    private String cover;
    private String content;

    public String getFacilitator_id() {
        return facilitator_id;
    }

    public void setFacilitator_id(String facilitator_id) {
        this.facilitator_id = facilitator_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }
}
