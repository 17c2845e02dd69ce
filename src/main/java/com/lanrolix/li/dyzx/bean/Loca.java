package com.lanrolix.li.dyzx.bean;

import java.util.List;

/**
 * Geocoding answer of the map web API: status and the geocodes, each with "lng,lat".
 */
public class Loca {
    private String status;
    private List<GeocodesBean> geocodes;

    public String getStatus() {
        return status;
    }

    public List<GeocodesBean> getGeocodes() {
        return geocodes;
    }

    /**
     * One geocode match.
     */
    public static class GeocodesBean {
        private String location;

        public String getLocation() {
            return location;
        }
    }
}
