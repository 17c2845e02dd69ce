/*
 * Shows a paged, pull-to-refresh list of activity orders for the device's city and opens an
 * order's detail screen on tap. onCreate builds the list, refresh and load-more handlers, then
 * starts location. The first request runs only when onLocationResult fires; later requests come
 * from refresh, load-more or further location results. getListData posts city, page size and page
 * number, then appends the returned items into activityDatas, the adapter's backing list. Its
 * callbacks settle the empty view, load-more and refresh states. pageIndex, pageSize, location,
 * startLocation and handleError are used here but not declared in this class.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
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

public class OrderHallActivitiesActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;

    BaseQuickAdapter adapter;
    /**
     * Backing list handed to the adapter. addData and clear act on this same list, which is why
     * its size shows whether anything has loaded and why click positions index it directly.
     */
    List<ActivityBean> activityDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_hall_activities);

        initViews();
        initDatas();
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(this, 10)));

        adapter = new BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_activity_list, activityDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ActivityBean item) {
                ImageView ivCover = helper.getView(R.id.iv_cover);
                // Draws the banner with corner radius 10, using the default drawable as its
                // fallback image.
                ImageLoaderUtils.loadRoundCircleImage(OrderHallActivitiesActivity.this,
                        item.getBanner(),
                        10,
                        R.mipmap.img_default_gonglue,
                        ivCover);

                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_number, "报名" + item.getJoined_num() + "人");
                // The end timestamp is formatted with the pattern yyyy-MM-dd, so only the date is
                // shown.
                helper.setText(R.id.tv_time, "结束时间：" + DateUtils.timeStamp2Date(item.getEnd_time(), "yyyy-MM-dd"));
                // With BaseViewHolder.setGone, false means GONE, so the address line is hidden for
                // every row in this list.
                helper.setGone(R.id.tv_address, false);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(OrderHallActivitiesActivity.this, ActivityOrderInfoActivity.class);
                // The whole ActivityBean is passed as an extra, together with a flag marking the
                // hall as the origin.
                intent.putExtra("activity_data", activityDatas.get(position));
                intent.putExtra("order_from", ActivityOrderInfoActivity.ACTIVITY_ORDER_FROM_HALL);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh discards all loaded rows and restarts at page 1. notifyLoadMoreToLoading
                // resets load-more so paging works again after an earlier loadMoreEnd.
                activityDatas.clear();
                adapter.notifyDataSetChanged();
                adapter.notifyLoadMoreToLoading();
                pageIndex = 1;
                getListData();
            }
        });

        adapter.setEnableLoadMore(true);
        // Load-more fires when the user scrolls within 4 items of the end, not only at the last
        // item.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request; onError steps it back so a retry
                // asks for the same page.
                pageIndex += 1;
                getListData();
            }
        }, recyclerView);
    }

    private void initDatas() {
        navTitleTv.setText("活动订单");
        startLocation();
        // The loading view shows while location and the first request are pending. The callbacks
        // later swap it for the empty or error view.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
    }

    @Override
    protected void onLocationResult(AMapLocation location) {
        // Each location result starts a request for the current page; this is the only path to the
        // first load.
        getListData();
    }

    private void getListData() {
        Map<String, String> map = new HashMap<>();
        // An empty city name is sent when no location is available.
        map.put("city_name", location != null ? location.getCity() : "");
        map.put("limit", String.valueOf(pageSize));
        map.put("page", String.valueOf(pageIndex));

        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Activity/sjGetDatingClaimList", this, map,
                new JsonCallback<BaseResponseBean<List<ActivityBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onSuccess(response);
                List<ActivityBean> activities = response.body().list;
                adapter.addData(activities);

                // The empty view changes only when nothing at all has loaded, so a later empty
                // page keeps the existing rows on screen.
                if (activityDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                if (adapter.isLoading()) {
                    // A short page means there is no more data. With pageSize 10, a response of 7
                    // items ends paging, while 10 items leaves load-more ready for the next page.
                    if (activities.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // Refresh is finished only if one is running, because this callback also serves
                // load-more and location-triggered requests.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onError(response);

                // On failure the error view replaces the empty view only when the list holds
                // nothing, so a failed later page keeps the existing rows.
                if (activityDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                if (adapter.isLoading()) {
                    pageIndex -= 1;
                    adapter.loadMoreFail();
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                handleError(response);
            }
        });
    }
}
