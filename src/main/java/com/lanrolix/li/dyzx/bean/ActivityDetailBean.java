/*
 * Holds the detail of one activity as parsed from the server. Every field is a String, flags
 * included. Only has_focusoned and has_joined have setters, so a screen can update follow and join
 * state on the same object; the rest are read-only.
 */
package com.lanrolix.li.dyzx.bean;

/**
 * Details of one activity: creator, banner, HTML content, counters and the user's follow/join state.
 */
public class ActivityDetailBean {
    private String id;
    private String creater;
    private String nickname;
    private String portrait_img;
    private String banner;
    private String title;
    private String comment_num;
    private String content;
    private String share_url;
    /**
     * The follow and join flags are strings, so checks on them must be string comparisons, not int
     * tests.
     */
    private String has_focusoned;
    private String has_joined;

    public String getId() {
        return id;
    }

    public String getCreater() {
        return creater;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait_img() {
        return portrait_img;
    }

    public String getBanner() {
        return banner;
    }

    public String getTitle() {
        return title;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getContent() {
        return content;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getHas_focusoned() {
        return has_focusoned;
    }

    public void setHas_focusoned(String has_focusoned) {
        this.has_focusoned = has_focusoned;
    }

    public String getHas_joined() {
        return has_joined;
    }

    public void setHas_joined(String has_joined) {
        this.has_joined = has_joined;
    }
}
