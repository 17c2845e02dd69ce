package com.lanrolix.li.dyzx.bean;

/**
 * An advert slot offered to merchants: name, picture and its width/height.
 */
public class AdvertPositionBean {
    private String name;
    private int wide;
    private int high;
    private String img;

    public String getName() {
        return name;
    }

    public int getWide() {
        return wide;
    }

    public int getHigh() {
        return high;
    }

    public String getImg() {
        return img;
    }
}
