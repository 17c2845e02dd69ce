package com.lanrolix.li.dyzx.bean;

/**
 * A goods item in lists (its id opens the goods detail).
 */
public class GoodsBean {
    private String id;

    public String getId() {
        return id;
    }
}
