/*
 * Lists the activity orders the merchant has claimed, one page at a time, through
 * OrderListFragment. Tapping a row opens the order detail screen and passes it the whole item.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrolix.li.dyzx.activity.ActivityOrderInfoActivity;
import com.lanrolix.li.dyzx.adapter.ActivityListAdapter;
import com.lanrolix.li.dyzx.bean.ActivityBean;

import java.util.Map;

/**
 * 商家订单记录-活动订单：商家认领的活动订单
 */
public class OrderBusinessActivityFragment extends OrderListFragment<ActivityBean> {

    /**
     * Passes ActivityBean.class so the paging callback can parse rows, along with the endpoint for
     * the merchant's claimed list.
     */
    public OrderBusinessActivityFragment() {
        super(ActivityBean.class, "https://app.backend.example/index.php?s=/ApiV2/Activity/sjGetClaimList");
    }

    @Override
    protected BaseQuickAdapter<ActivityBean, ?> createAdapter() {
        // Built on the shared orderDatas list, so a tapped position indexes the same rows the
        // adapter shows.
        ActivityListAdapter adapter = new ActivityListAdapter(context, orderDatas, "报名", false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, ActivityOrderInfoActivity.class);
                // The whole bean travels as an extra, and order_from is set to
                // ACTIVITY_ORDER_FROM_MY.
                intent.putExtra("activity_data", orderDatas.get(position));
                intent.putExtra("order_from", ActivityOrderInfoActivity.ACTIVITY_ORDER_FROM_MY);
                startActivity(intent);
            }
        });
        return adapter;
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // Each page request carries the homepage id from getUserInfo, added next to limit and
        // page.
        params.put("user_homepage_id", getUserInfo().getUser_homepage_id());
    }
}
