/*
 * Holds one reply read-only. comment_id ties it to its parent comment and user_id to its author,
 * while nickname and avatar come along for display.
 */
package com.lanrolix.li.dyzx.bean;

/**
 * A reply to a comment (shown by the comment adapter).
 */
public class ReplyDetailBean {
    private String id;
    private String comment_id;
    private String user_id;
    private String nickname;
    private String portrait_img;
    private String content;
    /**
     * The time stays as text, not a date.
     */
    private String created_at;

    public String getId() {
        return id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait_img() {
        return portrait_img;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
