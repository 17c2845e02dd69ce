/*
 * Lists group entries for the order hall near the user, with paging and pull-to-refresh. The
 * request carries longitude, latitude and city taken from the location fix, and the first page is
 * fetched only once onLocationResult fires after initData starts location lookup. Load-more and
 * refresh share getListData and the inherited pageIndex: load-more advances it, while refresh
 * resets it to 1 and clears the list before refetching. Rows show a participant count and a
 * combined address, and a tap opens GroupOrderInfoActivity with the row's ActivityBean and a flag
 * marking the hall as its source.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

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
import com.lanrolix.li.dyzx.activity.GroupOrderInfoActivity;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.ActivityBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.SpaceItemDecoration;
import com.lanrolix.li.dyzx.utils.DateUtils;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderHallGroupFragment extends BaseFragment{
    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;


    /**
     * The adapter's backing list; addData appends to it, and refresh clears it in place.
     */
    List<ActivityBean> groupDatas = new ArrayList<>();
    BaseQuickAdapter adapter;

    @Override
    protected void initView(View rootView) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(context, 10)));
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_activity_list, groupDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ActivityBean item) {
                ImageLoaderUtils.loadRoundCircleImage(OrderHallGroupFragment.this.getContext(), item.getBanner(), 10, R.mipmap.img_default_gonglue, helper.getView(R.id.iv_cover));
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_number, "参与" + item.getJoined_num() + "人");
                helper.setText(R.id.tv_time, "结束时间：" + DateUtils.timeStamp2Date(item.getEnd_time(), "yyyy-MM-dd"));
                // Province, city and area names are joined with no separator, each first passed
                // through StringUtils.security.
                helper.setText(R.id.tv_address, StringUtils.security(item.getProvince_name()) + StringUtils.security(item.getCity_name()) + StringUtils.security(item.getArea_name()));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent it = new Intent(context, GroupOrderInfoActivity.class);
                // The bean is passed whole as an extra, so ActivityBean must be Serializable or
                // Parcelable for this overload.
                it.putExtra("activity_data", groupDatas.get(position));
                it.putExtra("order_from", GroupOrderInfoActivity.GROUP_ORDER_FROM_HALL);
                startActivity(it);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 and an empty list make the refreshed data replace the old rows;
                // notifyDataSetChanged clears them from the screen before the reply arrives.
                pageIndex = 1;
                groupDatas.clear();
                adapter.notifyDataSetChanged();
                // Re-arms the load-more footer in its loading state, so the callbacks' isLoading
                // branch runs again and can settle paging for the new first page.
                adapter.notifyLoadMoreToLoading();
                getListData();
            }
        });
        adapter.setEnableLoadMore(true);
        // Load-more fires once the user is within 4 rows of the list end.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    @Override
    protected void initData(Context context) {
        // getListData is not called here; the first request waits for onLocationResult, while the
        // loading view covers the empty list.
        startLocation();
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
    }

    @Override
    protected void onLocationResult(AMapLocation location) {
        getListData();
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        // Each location field falls back to an empty string when there is no fix, so the request
        // is still sent without a position.
        params.put("lng", location != null ? String.valueOf(location.getLongitude()) : "");
        params.put("lat", location != null ? String.valueOf(location.getLatitude()) : "");
        params.put("city_name", location != null ? location.getCity() : "");
        params.put("limit", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/sjGetDatingTuanOrder", this, params, new JsonCallback<BaseResponseBean<List<ActivityBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onSuccess(response);
                List<ActivityBean> data = response.body().list;
                adapter.addData(data);
                // Tested after addData, so the empty view appears only when no rows have arrived
                // at all.
                if (groupDatas.size() == 0){
                    //空视图
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                if (adapter.isLoading()) {
                    // A page shorter than pageSize is taken as the last one: with pageSize 10, 3
                    // rows call loadMoreEnd, while 10 rows call loadMoreComplete and paging
                    // continues.
                    if (data.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // Only an active pull-to-refresh is finished, so load-more and first-load replies
                // do not change the header.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onError(response);
                if (groupDatas.size() == 0){
                    //空视图
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                // A failed load-more moves pageIndex back one page and shows the footer's failed
                // state, so a retry requests the same page.
                if (adapter.isLoading()) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    // Closes the header while marking the refresh as failed.
                    refreshLayout.finishRefresh(false);
                }
                handleError(response);
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_order_hall_group;
    }
}
