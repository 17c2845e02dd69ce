package com.lanrolix.li.dyzx.bean;

/**
 * A floor-area range tag for the case filter: id, name and the min/max area it stands for.
 */
public class AcreageTagBean {
    private String id;
    private String name;
    private String min_area;
    private String max_area;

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

    public String getMin_area() {
        return min_area;
    }

    public void setMin_area(String min_area) {
        this.min_area = min_area;
    }

    public String getMax_area() {
        return max_area;
    }

    public void setMax_area(String max_area) {
        this.max_area = max_area;
    }
}
