/*
 * One comment with its author, text, time, reply count and the loaded replies. reply_list is the
 * only settable field, so a screen can replace the shown replies without touching the rest.
 */
package com.lanrolix.li.dyzx.bean;

import java.util.List;

/**
 * A comment on an article or activity, with its replies (oldest first).
 */
public class CommentDetailBean {
    private String id;
    private String user_id;
    private String nickname;
    private String portrait_img;
    private String content;
    private String created_at;
    /**
     * reply_num is a separate string count and need not match reply_list's size; replacing the
     * list does not change it.
     */
    private String reply_num;
    private List<ReplyDetailBean> reply_list;

    public String getId() {
        return id;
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

    public String getReply_num() {
        return reply_num;
    }

    public List<ReplyDetailBean> getReply_list() {
        return reply_list;
    }

    /**
     * Stores the given list itself, so later changes to that list show here.
     */
    public void setReply_list(List<ReplyDetailBean> reply_list) {
        this.reply_list = reply_list;
    }
}
