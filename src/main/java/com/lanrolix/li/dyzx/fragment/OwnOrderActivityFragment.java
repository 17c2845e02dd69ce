/*
 * Lists the activities the user has joined, one page at a time. It sends only limit and page
 * because putParams is not overridden, and a tap opens the detail screen that matches the
 * activity's type.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrolix.li.dyzx.activity.ActivitesDetailActivity;
import com.lanrolix.li.dyzx.activity.GroupActivitiesDetailActivity;
import com.lanrolix.li.dyzx.adapter.ActivityListAdapter;
import com.lanrolix.li.dyzx.bean.ActivityBean;

/**
 * 我的订单-优惠活动：用户参加的活动
 */
public class OwnOrderActivityFragment extends OrderListFragment<ActivityBean> {

    public OwnOrderActivityFragment() {
        super(ActivityBean.class, "https://api.example/index.php?s=/ApiV2/Activity/getMyJoinList");
    }

    @Override
    protected BaseQuickAdapter<ActivityBean, ?> createAdapter() {
        // Same adapter as the merchant's activity orders, but with true as its last argument.
        ActivityListAdapter adapter = new ActivityListAdapter(context, orderDatas, "报名", true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityBean item = orderDatas.get(position);
                //团装活动（type 1）进入团装详情
                Intent intent = new Intent(context, "1".equals(item.getType()) ? GroupActivitiesDetailActivity.class : ActivitesDetailActivity.class);
                // Only the activity id is passed, not the whole bean.
                intent.putExtra("activity_id", item.getActivity_id());
                startActivity(intent);
            }
        });
        return adapter;
    }
}
