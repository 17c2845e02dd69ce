/*
 * Holds one nearby company card read-only. The three counters arrive as strings and need parsing
 * before any arithmetic.
 */
package com.lanrolix.li.dyzx.bean;

/**
 * A nearby decoration company on the home page: name, counters, images, auth level, user id.
 */
public class NearCompanyBean {
    private String user_id;
    private String name;
    private String logo;
    private String bg_img;
    private String case_num;
    private String strategy_num;
    private String diary_num;
    /**
     * Auth level as an int that reads 0 when missing, so 0 cannot be told apart from an absent
     * value.
     */
    private int auth_status;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBg_img() {
        return bg_img;
    }

    public String getCase_num() {
        return case_num;
    }

    public String getStrategy_num() {
        return strategy_num;
    }

    public String getDiary_num() {
        return diary_num;
    }

    public int getAuth_status() {
        return auth_status;
    }
}
