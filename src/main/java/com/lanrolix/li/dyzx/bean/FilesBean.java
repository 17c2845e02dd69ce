package com.lanrolix.li.dyzx.bean;

/**
 * An image attached to an article.
 */
public class FilesBean {
    private String img;

    public String getImg() {
        return img;
    }
}
