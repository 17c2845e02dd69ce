/*
 * Holds one profile page, read-only except for the follow flag. The is_ booleans say which
 * sections the page has, and each reads false when absent, so a missing flag counts as no section.
 * Counters come as strings, while level, auth_status and give_num are ints that default to 0.
 */
package com.lanrolix.li.dyzx.bean;

/**
 * A user's or merchant's home page: profile, counters, level and which sections it has.
 */
public class PersonBean {
    private String id;
    private String facilitator_id;
    private String fac_name;
    private String nickname;
    private String telephone;
    private String fac_remark;
    private String bg_img;
    private String logo;
    private String portrait_img;
    private String share_url;
    private String focuson_num;
    private String fans_num;
    private String collection_num;
    private String comment_num;
    private int level;
    private int auth_status;
    /**
     * An int with default 0, unlike the string counters above it.
     */
    private int give_num;
    private boolean is_own;
    private boolean is_case;
    private boolean is_article;
    private boolean is_goods;
    private boolean is_activity;
    private boolean is_team;
    private boolean is_assemble;
    /**
     * Follow state, the only field with a setter, so it can be flipped in place after a follow or
     * unfollow.
     */
    private boolean is_follow;

    public String getId() {
        return id;
    }

    public String getFacilitator_id() {
        return facilitator_id;
    }

    public String getFac_name() {
        return fac_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getFac_remark() {
        return fac_remark;
    }

    public String getBg_img() {
        return bg_img;
    }

    public String getLogo() {
        return logo;
    }

    public String getPortrait_img() {
        return portrait_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getFocuson_num() {
        return focuson_num;
    }

    public String getFans_num() {
        return fans_num;
    }

    public String getCollection_num() {
        return collection_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public int getLevel() {
        return level;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public int getGive_num() {
        return give_num;
    }

    public boolean isIs_own() {
        return is_own;
    }

    public boolean isIs_case() {
        return is_case;
    }

    public boolean isIs_article() {
        return is_article;
    }

    public boolean isIs_goods() {
        return is_goods;
    }

    public boolean isIs_activity() {
        return is_activity;
    }

    public boolean isIs_team() {
        return is_team;
    }

    public boolean isIs_assemble() {
        return is_assemble;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    /**
     * Changes only this flag; fans_num is not adjusted with it.
     */
    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }
}
