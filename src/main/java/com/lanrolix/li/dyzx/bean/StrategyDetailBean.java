/*
 * Holds one article's detail. Everything is read-only except the viewer's collect, follow and like
 * flags, which can be flipped in place after the user acts. The counters are strings with no
 * setters, so toggling a flag leaves its counter unchanged.
 */
package com.lanrolix.li.dyzx.bean;

import java.util.List;

/**
 * An article's detail: author, counters, HTML content, images and the user's like/collect/follow state.
 */
public class StrategyDetailBean {
    private String id;
    private String type;
    private String user_id;
    private String author_id;
    private String author_name;
    private String author_img;
    private String name;
    private String logo;
    private String title;
    private String content;
    private String share_url;
    /**
     * Counters as text; parse them before adding or subtracting.
     */
    private String comment_num;
    private String praise_num;
    private String collection_num;
    private List<FilesBean> files;
    /**
     * These flags default to false when absent, so a missing value reads as not collected, not
     * followed and not liked.
     */
    private boolean is_collection;
    private boolean is_focuson;
    private boolean is_praise;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getCollection_num() {
        return collection_num;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public boolean isIs_collection() {
        return is_collection;
    }

    /**
     * Updates only the flag; collection_num is left as it was.
     */
    public void setIs_collection(boolean is_collection) {
        this.is_collection = is_collection;
    }

    public boolean isIs_focuson() {
        return is_focuson;
    }

    public void setIs_focuson(boolean is_focuson) {
        this.is_focuson = is_focuson;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    /**
     * Updates only the flag; praise_num is left as it was.
     */
    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }
}
