package com.lanrolix.li.dyzx.bean;

/**
 * A comment on an article or activity (its replies are handled by the comment adapter).
 */
public class CommentDetailBean {
    private String id;

    public String getId() {
        return id;
    }
}
