package com.lanrolix.li.dyzx.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A decoration case in lists; itemType 2 marks an advert row built in code around advertBean.
 */
public class ExampleBean implements MultiItemEntity {
    private String id;
    private int itemType;
    private AdvertBean advertBean;

    public String getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public void setAdvertBean(AdvertBean advertBean) {
        this.advertBean = advertBean;
    }
}
