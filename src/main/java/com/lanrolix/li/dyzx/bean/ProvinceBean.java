package com.lanrolix.li.dyzx.bean;

import java.util.List;

/**
 * A province (first level of the region tree) with its cities.
 */
public class ProvinceBean {
    private String id;
    private String name;
    private List<CityBean> city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    @Override
    public String toString() {
        return name;
    }
}
