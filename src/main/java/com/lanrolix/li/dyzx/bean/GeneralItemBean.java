package com.lanrolix.li.dyzx.bean;

/**
 * A simple selectable item built in code: numeric id, title and an optional detail value.
 */
public class GeneralItemBean {
    private int id;
    private String title;
    private String detail;

    public GeneralItemBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public GeneralItemBean(int id, String title, String detail) {
        this.id = id;
        this.title = title;
        this.detail = detail;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return title;
    }
}
