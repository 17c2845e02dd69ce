package com.lanrolix.li.dyzx.bean;

/**
 * Answer to publishing a paid activity: price to pay and the new activity id.
 */
public class IssueOrderBean {
    private String price;
    private String activity_id;

    public String getPrice() {
        return price;
    }

    public String getActivity_id() {
        return activity_id;
    }
}
