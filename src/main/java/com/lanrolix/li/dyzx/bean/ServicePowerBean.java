package com.lanrolix.li.dyzx.bean;

/**
 * A feature of a store package: name, flag (0 = not included) and its two icons.
 */
public class ServicePowerBean {
    private String name;
    private int flag;
    private String img1;
    private String img2;

    public String getName() {
        return name;
    }

    public int getFlag() {
        return flag;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }
}
