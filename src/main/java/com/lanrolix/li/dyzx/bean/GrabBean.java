package com.lanrolix.li.dyzx.bean;

/**
 * Answer to grabbing a booking order: status (1 = must pay) and the grab log id.
 */
public class GrabBean {
    private int status;
    private String log_id;

    public int getStatus() {
        return status;
    }

    public String getLog_id() {
        return log_id;
    }
}
