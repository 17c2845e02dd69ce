package com.lanrolix.li.dyzx.bean;

/**
 * The number of unread messages (key spelt massage_num by the server).
 */
public class MessageNumBean {
    private String massage_num;

    public String getMassage_num() {
        return massage_num;
    }
}
