/*
 * Home page for hot activities: a banner carousel of adverts above a paged list of activities,
 * with pull-to-refresh. initData starts location, gives bannerDatas to the banner and shows a
 * loading view. Each location result, and each pull-to-refresh, calls getData, which resets page
 * 1, clears both lists and requests the banner and the first page. Load-more raises pageIndex and
 * asks for the next page only. activityDatas backs the adapter, and pageIndex, pageSize and the
 * location come from the base class.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.ActivitesDetailActivity;
import com.lanrolix.li.dyzx.activity.BusinessActivity;
import com.lanrolix.li.dyzx.activity.GroupActivitiesActivity;
import com.lanrolix.li.dyzx.activity.WapHtmlActivity;
import com.lanrolix.li.dyzx.base.BaseImmersionFragment;
import com.lanrolix.li.dyzx.bean.ActivityBean;
import com.lanrolix.li.dyzx.bean.AdvertBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.SpaceItemDecoration;
import com.lanrolix.li.dyzx.utils.DateUtils;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.BannerView.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Discription: 首页-热门活动
 */

public class MainActivityFragment extends BaseImmersionFragment {

    @BindView(R.id.bv_banner)
    BannerView bannerView;
    @BindView(R.id.rv_hot_activity_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;
    BaseQuickAdapter adapter;
    List<ActivityBean> activityDatas = new ArrayList<>();
    /**
     * Cleared in getData and refilled by getBannerAdvert, after which bannerView.start() is
     * called.
     */
    List<AdvertBean> bannerDatas = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_main_activity;
    }

    @Override
    protected void initView(View view) {
        bannerView.setViewFactory(new BannerView.ViewFactory<AdvertBean>() {
            @Override
            public View create(AdvertBean item, int position, ViewGroup parent) {
                // Each banner item is an image with corner radius 10 and a default placeholder;
                // tapping it opens the advert URL only when that URL is non-empty.
                ImageView cornerImageView = new ImageView(parent.getContext());
                cornerImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderUtils.loadRoundCircleImage(context, item.getFile_path(), 10, R.mipmap.img_default_banner, cornerImageView);
                cornerImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击banner
                        if (!StringUtils.isEmpty(item.getUrl())) {
                            Intent intent = new Intent(context, WapHtmlActivity.class);
                            intent.putExtra("external_url", item.getUrl());
                            startActivity(intent);
                        }
                    }
                });
                return cornerImageView;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(context, 10)));
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_activity_list, activityDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ActivityBean item) {
                ImageLoaderUtils.loadRoundCircleImage(context, item.getBanner(), 10, R.mipmap.img_default_gonglue, helper.getView(R.id.iv_cover));
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_number, "报名" + item.getJoined_num() + "人");
                // The end time is shown as a date in yyyy-MM-dd form, formatted by DateUtils.
                helper.setText(R.id.tv_time, "结束时间：" + DateUtils.timeStamp2Date(item.getEnd_time(), "yyyy-MM-dd"));
                // A true value here keeps the address visible. The address joins the province,
                // city and area names, each passed through StringUtils.security.
                helper.setGone(R.id.tv_address, true);
                helper.setText(R.id.tv_address, StringUtils.security(item.getProvince_name()) + StringUtils.security(item.getCity_name()) + StringUtils.security(item.getArea_name()));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only positions inside activityDatas open the detail screen; other positions are
                // ignored.
                if (position < activityDatas.size()) {
                    Intent intent = new Intent(context, ActivitesDetailActivity.class);
                    intent.putExtra("activity_id", activityDatas.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh follows the same full reset as a location result.
                getData();
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The increment is undone in getListData's error path, so a retry requests the
                // same page.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        // Code 1001 restarts location, which leads to onLocationResult and getData.
        if (eventMessage.getCode() == 1001) {
            startLocation();
        }
    }

    @Override
    protected void initData(Context context) {
        startLocation();
        // The banner receives its list before any data arrives, and the loading view stays until
        // the first page answers.
        bannerView.setDataList(bannerDatas);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
    }

    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        getData();
    }

    @OnClick({R.id.bt_group, R.id.bt_merchants, R.id.tv_more})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_merchants://商家活动
                startActivity(new Intent(context, BusinessActivity.class));
                break;
            case R.id.bt_group://团购活动
                startActivity(new Intent(context, GroupActivitiesActivity.class));
                break;
            case R.id.tv_more://更多
                // The "more" button has no action.
                break;
        }
    }

    /**
     * 请求数据
     */
    private void getData() {
        // Resets the page and both lists together, so the banner and the list are rebuilt from
        // scratch by the two requests below.
        pageIndex = 1;
        bannerDatas.clear();
        activityDatas.clear();
        adapter.notifyDataSetChanged();
        adapter.notifyLoadMoreToLoading();
        getBannerAdvert();
        getListData();
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        // Until a location exists, the city is sent as an empty string.
        params.put("city_name", location != null ? location.getCity() : "");
        params.put("limit", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/getHotList", this, params, new JsonCallback<BaseResponseBean<List<ActivityBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onSuccess(response);
                List<ActivityBean> dataList = response.body().list;
                adapter.addData(dataList);
                // The list is still empty after appending, which means the first page returned
                // nothing, so the empty view is shown.
                if (activityDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                //刷新footview
                if (adapter.isLoading()) {
                    // If pageSize were 10, a reply of 4 rows ends paging, while exactly 10 rows
                    // lets the next page load.
                    if (dataList.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // The refresh header is finished only during a pull-to-refresh, so loads started
                // by location or load-more leave it alone.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onError(response);
                // The error view appears only when no rows are shown yet; rows already loaded stay
                // visible.
                if (activityDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                //刷新footview
                if (adapter.isLoading()) {
                    // A failed next page restores the previous index and shows the retry footer.
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    // A failed request ends the pull-to-refresh with a failed status.
                    refreshLayout.finishRefresh(false);
                }
                handleError(response);
            }
        });
    }


    /**
     * 获取Banner 广告
     */
    private void getBannerAdvert() {
        Map<String, String> params = new HashMap<>();
        params.put("en_name", "ActivityCoreCarousel");
        params.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Advert/getAdvert", this, params, new JsonCallback<BaseResponseBean<List<AdvertBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onSuccess(response);
                // The adverts are added to the list cleared by getData, and the carousel is then
                // started.
                bannerDatas.addAll(response.body().list);
                bannerView.start();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
