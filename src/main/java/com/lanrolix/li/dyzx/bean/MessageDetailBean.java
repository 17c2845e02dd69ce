package com.lanrolix.li.dyzx.bean;

/**
 * A system message's detail: subtitle and HTML content.
 */
public class MessageDetailBean {
    private String sub_title;
    private String content;

    public String getSub_title() {
        return sub_title;
    }

    public String getContent() {
        return content;
    }
}
