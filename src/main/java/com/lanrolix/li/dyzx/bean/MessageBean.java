/*
 * Holds one row of the message list read-only. The time is kept as the server's text rather than
 * as a date.
 */
package com.lanrolix.li.dyzx.bean;

/**
 * A system message in the message list.
 */
public class MessageBean {
    private String id;
    private String title;
    private String img;
    private String created_at;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getCreated_at() {
        return created_at;
    }
}
