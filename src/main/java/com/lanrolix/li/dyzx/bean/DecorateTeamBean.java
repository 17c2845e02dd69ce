package com.lanrolix.li.dyzx.bean;

/**
 * A member of a merchant's team: avatar, nickname and position.
 */
public class DecorateTeamBean {
    private String portrait_img;
    private String nickname;
    private String position_name;

    public String getPortrait_img() {
        return portrait_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPosition_name() {
        return position_name;
    }
}
