package com.lanrolix.li.dyzx.bean;

import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A city (second level of the region tree) with its districts; indexed by name in the city list.
 */
public class CityBean implements IndexableEntity {
    private String id;
    private String name;
    private List<AreaBean> area;
    private transient String pinyin;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AreaBean> getArea() {
        return area;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        return name;
    }
}
