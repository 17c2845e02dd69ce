/*
 * Read-only record of a merchant's check-in data as parsed from the server: name, logo, phone,
 * remark, category, tag, services, region names, street address, coordinates and package type.
 * There are no setters, so it only carries data from the reply to the edit screen.
 */
package com.lanrolix.li.dyzx.bean;

import java.util.List;

/**
 * A merchant's check-in record as shown on the edit screen (category, contact, address, tags, services).
 */
public class BusinessDetailBean {
    private String name;
    private String logo;
    private String telephone;
    private String remark;
    private String parent_cat_name;
    private String tag;
    private String tag_id;
    /**
     * service_id is a single string held next to the service list below. Both are read as given,
     * with no link kept between them.
     */
    private String service_id;
    private String province_name;
    private String city_name;
    private String area_name;
    private String address;
    /**
     * Latitude and longitude are kept as strings and must be parsed before being used as
     * coordinates.
     */
    private String lat;
    private String lng;
    private String package_type;
    private List<ServiceTypeBean> service;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getRemark() {
        return remark;
    }

    public String getParent_cat_name() {
        return parent_cat_name;
    }

    public String getTag() {
        return tag;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getService_id() {
        return service_id;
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

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPackage_type() {
        return package_type;
    }

    public List<ServiceTypeBean> getService() {
        return service;
    }
}
