package com.lanrolix.li.dyzx.bean;

/**
 * A service a merchant offers: id and name.
 */
public class ServiceTypeBean {
    private String id;
    private String service_name;

    public String getId() {
        return id;
    }

    public String getService_name() {
        return service_name;
    }
}
