package com.lanrolix.li.dyzx.bean;

/**
 * One application a merchant sent for an activity: its text and when it was sent (timestamp).
 */
public class ActivityApplyBean {
    private String content;
    private String created_at;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
