/*
 * Hosts OrderHallGroupFragment under the 团装订单 title; the layout, title and fragment class are all
 * handed to FragmentHostActivity's constructor.
 */
package com.lanrolix.li.dyzx.activity;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.fragment.OrderHallGroupFragment;

/**
 * 接单大厅-团装订单：标题下放接单大厅的团装订单页（OrderHallGroupFragment）
 */
public class OrderHallGroupActivity extends FragmentHostActivity {

    public OrderHallGroupActivity() {
        super(R.layout.activity_order_hall_group, "团装订单", OrderHallGroupFragment.class);
    }
}
