/*
 * Shows the merchant's claimed group orders through the shared paged list screen, passing the item
 * type, layout, title and endpoint to the base constructor. Rows are drawn by ActivityListAdapter
 * over the shared orderDatas list, and tapping a row opens the group order detail screen.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.adapter.ActivityListAdapter;
import com.lanrolix.li.dyzx.bean.ActivityBean;

/**
 * 我的订单-团装订单：商家已认领的团装订单，分页、下拉刷新；点击进入该团的报名列表
 */
public class MyOrderGroupActivity extends MyOrderListActivity<ActivityBean> {

    public MyOrderGroupActivity() {
        super(ActivityBean.class, R.layout.activity_my_order_group, "团装订单",
                "https://api.example/index.php?s=/ApiV2/Activity/sjGetTuanClaimList");
    }

    @Override
    protected BaseQuickAdapter<ActivityBean, ?> createAdapter() {
        ActivityListAdapter adapter = new ActivityListAdapter(this, orderDatas, "参与", true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyOrderGroupActivity.this, GroupOrderInfoActivity.class);
                // Indexing orderDatas by position works because the adapter was built over that
                // same list. The second extra tells the detail screen it was opened from my
                // orders.
                intent.putExtra("activity_data", orderDatas.get(position));
                intent.putExtra("order_from", GroupOrderInfoActivity.GROUP_ORDER_FROM_MY);
                startActivity(intent);
            }
        });
        return adapter;
    }
}
