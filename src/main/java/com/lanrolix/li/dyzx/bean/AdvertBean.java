package com.lanrolix.li.dyzx.bean;

/**
 * An advert: image path and the link it opens.
 */
public class AdvertBean {
    private String file_path;
    private String url;

    public String getFile_path() {
        return file_path;
    }

    public String getUrl() {
        return url;
    }
}
