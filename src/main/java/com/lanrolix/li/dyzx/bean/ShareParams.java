/*
 * Gathers share content into one Serializable object built through setters. A caller can fill it
 * and pass it to the share dialog in one piece.
 */
package com.lanrolix.li.dyzx.bean;

import java.io.Serializable;

/**
 * What the share dialog shares: data type, title, text, link and image.
 */
public class ShareParams implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kind of shared data as an int, 0 until setDataType is called; this class does not define its
     * values.
     */
    private int dataType;
    private String title;
    private String content;
    private String url;
    /**
     * Image address; stays null unless setImageUrl is called.
     */
    private String imageUrl;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
