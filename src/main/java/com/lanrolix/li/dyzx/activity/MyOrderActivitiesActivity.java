/*
 * Lists activity orders for the current user's homepage id in a paged RecyclerView, with
 * pull-to-refresh and load-more, and opens an order's details when a row is tapped. orderDatas is
 * the list handed to the adapter. getListData posts the user id, limit and page, appends the reply
 * through the adapter, and then updates the empty view, the load-more footer and the refresh
 * header. A refresh resets pageIndex to 1 and clears the list, load-more increments pageIndex, and
 * a failed load-more decrements it so the same page is requested again.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.ActivityBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.SpaceItemDecoration;
import com.lanrolix.li.dyzx.utils.DateUtils;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderActivitiesActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;

    @BindView(R.id.rv_order_listview)
    RecyclerView recyclerView;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;

    BaseQuickAdapter adapter;

    List<ActivityBean> orderDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_order_activities);
        initView();
        initDatas();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(this, 10)));
        adapter = new BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_activity_list, orderDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ActivityBean item) {
                ImageLoaderUtils.loadRoundCircleImage(MyOrderActivitiesActivity.this, item.getBanner(), 10, R.mipmap.img_default_gonglue, helper.getView(R.id.iv_cover));
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_number, "报名" + item.getJoined_num() + "人");
                helper.setText(R.id.tv_time, "结束时间：" + DateUtils.timeStamp2Date(item.getEnd_time(), "yyyy-MM-dd"));
                helper.setGone(R.id.tv_address, false);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped item together with a flag saying the order was opened from
                // this list. The position indexes orderDatas, the list the adapter was built on.
                Intent intent = new Intent(MyOrderActivitiesActivity.this, ActivityOrderInfoActivity.class);
                intent.putExtra("activity_data", orderDatas.get(position));
                intent.putExtra("order_from",ActivityOrderInfoActivity.ACTIVITY_ORDER_FROM_MY);
                startActivity(intent);
            }
        });

        //刷新控制器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                orderDatas.clear();
                adapter.notifyDataSetChanged();
                // After clearing, the load-more state is put back to loading, so paging can carry
                // on after an earlier end or failure.
                adapter.notifyLoadMoreToLoading();
                getListData();
            }
        });
        //设置下载更多
        adapter.setEnableLoadMore(true);
        //当剩余4项时开始加载
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number advances before the request, and onError undoes the step if the
                // load fails.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    private void initDatas() {
        navTitleTv.setText("活动订单");
        // The loading layout stays as the empty view until the first reply replaces it with an
        // empty or error layout.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        getListData();
    }


    private void getListData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_homepage_id", getUserInfo().getUser_homepage_id());    //用户ID
        params.put("limit", String.valueOf(pageSize));             //每页显示个数
        params.put("page", String.valueOf(pageIndex));                   //页码
        OkGoUtils.postRequest("https://app.backend.example/index.php?s=/ApiV2/Activity/sjGetClaimList", this, params, new JsonCallback<BaseResponseBean<List<ActivityBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onSuccess(response);
                List<ActivityBean> data = response.body().list;
                adapter.addData(data);

                // If no rows exist even after the reply, the loading placeholder becomes the empty
                // layout.
                if (orderDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                //判断是否可以加载更多
                if (adapter.isLoading()) {
                    // A short page marks the end of the data. For example, with a page size of 10,
                    // a reply of 7 rows calls loadMoreEnd and no more pages are requested, while a
                    // reply of 10 calls loadMoreComplete so the next scroll asks for another page.
                    if (data.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // Closes the refresh header only when a pull-to-refresh started this load.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onError(response);
                // The error layout is shown only when there is nothing to display yet, so rows
                // already loaded are kept.
                if (orderDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                if (adapter.isLoading()) {
                    // Rolls back the increment from onLoadMoreRequested. For example, if page 3
                    // fails, pageIndex goes back to 2 and the retry asks for page 3 again.
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
                handleError(response);
            }
        });
    }

}
