/*
 * An article category with its sub-tags. toString returns tag at both levels, so any list or
 * picker that shows objects by toString displays the tag names directly.
 */
package com.lanrolix.li.dyzx.bean;

import java.util.List;

/**
 * An article category tag with its sub-tags (child).
 */
public class CategoryTagBean {
    private String id;
    private String tag;
    private List<ChildBean> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    @Override
    public String toString() {
        // Returns tag as is, which may be null.
        return tag;
    }

    /**
     * A sub-tag of a category.
     */
    public static class ChildBean {
        /**
         * ChildBean has no setters and is only read.
         */
        private String id;
        private String tag;

        public String getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }

        @Override
        public String toString() {
            return tag;
        }
    }
}
