package com.lanrolix.li.dyzx.bean;

/**
 * The merchant a booking dialog is about: logo, name and facilitator id.
 */
public class ExampleDetailBean {
    private String facilitator_id;
    private String name;
    private String logo;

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
}
