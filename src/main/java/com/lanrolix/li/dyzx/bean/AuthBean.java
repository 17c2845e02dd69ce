package com.lanrolix.li.dyzx.bean;

import java.io.Serializable;

/**
 * Third-party login data exported by the share SDK (userID) plus the login channel set by the app.
 */
public class AuthBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userID;
    private String authChannel;

    public String getUserID() {
        return userID;
    }

    public String getAuthChannel() {
        return authChannel;
    }

    public void setAuthChannel(String authChannel) {
        this.authChannel = authChannel;
    }
}
