package com.lanrolix.li.dyzx.bean;

/**
 * A room-layout (户型) tag for the case filter.
 */
public class RoomTypeTagBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
