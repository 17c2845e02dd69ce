// Stand-in for BRVAH's multi-type item (com.chad.library.adapter.base.entity): its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
