/*
 * Describes one section of the personal page for a multi-type list. The constructor fixes the
 * type, title, entries and expanded state, and only receiveOrderNum can change afterwards.
 */
package com.lanrolix.li.dyzx.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A section of the personal page: view type, title, its entries and the receivable-order count.
 */
public class PersonItem implements MultiItemEntity {
    private int itemType;
    private String title;
    /**
     * Holds the list that was passed in, not a copy, so later changes to that list show here.
     */
    private List<PersonItemInfo> childItems;
    /**
     * Set once by the constructor; there is no setter.
     */
    private boolean expanded;
    /**
     * Count of receivable orders, 0 until setReceiveOrderNum is called.
     */
    private int receiveOrderNum;

    public PersonItem(int itemType, String title, List<PersonItemInfo> childItems, boolean expanded) {
        this.itemType = itemType;
        this.title = title;
        this.childItems = childItems;
        this.expanded = expanded;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public List<PersonItemInfo> getChildItems() {
        return childItems;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getReceiveOrderNum() {
        return receiveOrderNum;
    }

    public void setReceiveOrderNum(int receiveOrderNum) {
        this.receiveOrderNum = receiveOrderNum;
    }
}
