/*
 * Holds one group-buy activity for its detail screen, read-only through getters. Group size and
 * saving come as strings, so parse them before any arithmetic.
 */
package com.lanrolix.li.dyzx.bean;

import java.util.List;

/**
 * Details of one group-buy activity: banner, texts, group size, saving, join state and current groups.
 */
public class GroupActivityDetailBean {
    private String id;
    private String banner;
    private String title;
    private String tuan_num;
    private String claim_price;
    private String content;
    private String share_url;
    /**
     * Join state as an int, which reads 0 when absent.
     */
    private int has_joined;
    /**
     * Groups currently forming, one GroupMembersBean each; may be null.
     */
    private List<GroupMembersBean> tuan_list;

    public String getId() {
        return id;
    }

    public String getBanner() {
        return banner;
    }

    public String getTitle() {
        return title;
    }

    public String getTuan_num() {
        return tuan_num;
    }

    public String getClaim_price() {
        return claim_price;
    }

    public String getContent() {
        return content;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getHas_joined() {
        return has_joined;
    }

    public List<GroupMembersBean> getTuan_list() {
        return tuan_list;
    }
}
