package com.lanrolix.li.dyzx.view;

import android.content.Context;

/**
 * The centre bottom tab: a larger round icon above its title; otherwise a TabBarItem.
 */
public class TabBarRoundItem extends TabBarItem {
    public TabBarRoundItem(Context context) {
        super(context, 36);
    }
}
