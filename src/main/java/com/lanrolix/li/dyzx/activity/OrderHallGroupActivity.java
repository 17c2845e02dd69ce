package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.fragment.OrderHallGroupFragment;

/**
 * 接单大厅-团装订单：标题下放接单大厅的团装订单页（OrderHallGroupFragment）
 */
public class OrderHallGroupActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_hall_group);
        navTitleTv.setText("团装订单");
        addFragment(getSupportFragmentManager(), OrderHallGroupFragment.class, R.id.fl_content, null);
    }
}
