/*
 * Shows a paged list of group-buy activities below a banner of adverts, both requested for the
 * city of the last location result. onCreate sets up the banner factory, list adapter, refresh and
 * load-more listeners, then initData starts location. Each location result and each
 * pull-to-refresh calls getData, which resets paging, clears both lists and requests the banner
 * and the first page. Scrolling near the end advances pageIndex and fetches the next page, whose
 * callback appends the rows and moves the load-more footer to end, complete or fail.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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
import com.lanrolix.li.dyzx.bean.AdvertBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.RecycleViewDivider;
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
 * 拼团列表
 */
public class GroupActivitiesActivity extends BaseActivity {

    /**
     * Handed to bannerView in initData and filled in place by getBannerAdvert; getData clears it
     * before each reload.
     */
    List<AdvertBean> bannerDatas = new ArrayList<>();
    /**
     * Backing list of the adapter: addData appends to it, getData clears it, and its size decides
     * the empty or error view and the click bounds.
     */
    List<ActivityBean> activityDatas = new ArrayList<>();
    BaseQuickAdapter adapter;

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.bv_banner)
    BannerView bannerView;
    @BindView(R.id.rv_group_list_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_activities);
        initViews();
        initData();
    }

    private void initViews() {
        // Builds one ImageView per advert; a tap opens the advert url in WapHtmlActivity only when
        // the url is non-empty, otherwise it does nothing.
        bannerView.setViewFactory(new BannerView.ViewFactory<AdvertBean>() {
            @Override
            public View create(AdvertBean item, int position, ViewGroup container) {
                ImageView imageView = new ImageView(container.getContext());
                //加载网络图片
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderUtils.loadRoundCircleImage(GroupActivitiesActivity.this, item.getFile_path(), 10, R.mipmap.img_default_banner, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isEmpty(item.getUrl())) {
                            Intent intent = new Intent(GroupActivitiesActivity.this, WapHtmlActivity.class);
                            intent.putExtra("external_url", item.getUrl());
                            startActivity(intent);
                        }
                    }
                });
                return imageView;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // One-pixel-per-dp-scaled divider of 1dp between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(this, 1), ContextCompat.getColor(this, R.color.color_line_2)));
        adapter = new BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_group_activities_list, activityDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ActivityBean item) {
                // Title and team size share one styled line, with the size drawn smaller after a
                // non-breaking space.
                holder.setText(R.id.tv_title, Html.fromHtml("<font color=\"#000000\">" + item.getTitle() + "</font><font color=\"#FF1C1C\"><small><small>&nbsp;" + item.getTuan_num() + "人团</small></small></font>"));
                holder.setText(R.id.tv_pre_price, Html.fromHtml("<font color=\"#FF1C1C\">省 ￥" + item.getClaim_price() + "</font><font color=\"#9C9C9C\"><small>&nbsp;/人</small></font>"));
                holder.setText(R.id.tv_des, item.getJoined_num() + "人已参与");
                // end_time is passed to DateUtils.timeStamp2Date and shown as a yyyy-MM-dd date.
                holder.setText(R.id.tv_time, "团装截至时间：" + DateUtils.timeStamp2Date(item.getEnd_time(), "yyyy-MM-dd"));
                // Province, city and area names are joined with no separator.
                holder.setText(R.id.tv_address, StringUtils.security(item.getProvince_name()) + StringUtils.security(item.getCity_name()) + StringUtils.security(item.getArea_name()));
                // Distance is cleared on every bind, so a reused row never keeps an old value.
                holder.setText(R.id.tv_distance, "");

                ImageLoaderUtils.loadCircleImage(GroupActivitiesActivity.this, item.getPortrait_img(), R.mipmap.img_default_ivator, holder.getView(R.id.iv_ivator));

                // The button does not take taps itself, so a tap on it falls to the row and opens
                // the detail screen through the item click listener.
                holder.getView(R.id.bt_in).setClickable(false);
                if (item.getHas_joined() == 0) {
                    //未参与
                    holder.setText(R.id.bt_in, "参与拼团");
                    holder.setTextColor(R.id.bt_in, getResources().getColor(R.color.color_white));
                    holder.setBackgroundRes(R.id.bt_in, R.mipmap.btn_red);
                } else if (item.getHas_joined() == 1) {
                    //已参与
                    holder.setText(R.id.bt_in, "已参与");
                    holder.setTextColor(R.id.bt_in, getResources().getColor(R.color.color_text_21));
                    holder.setBackgroundRes(R.id.bt_in, R.mipmap.btn_hu);
                } else if (item.getHas_joined() == 2) {
                    //已结束
                    holder.setText(R.id.bt_in, "已结束");
                    holder.setTextColor(R.id.bt_in, getResources().getColor(R.color.color_text_21));
                    holder.setBackgroundRes(R.id.bt_in, R.mipmap.btn_hu);
                } else if (item.getHas_joined() == 3) {
                    //已满员
                    holder.setText(R.id.bt_in, "已满员");
                    holder.setTextColor(R.id.bt_in, getResources().getColor(R.color.color_text_21));
                    holder.setBackgroundRes(R.id.bt_in, R.mipmap.btn_hu);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips positions that have no data item, such as the load-more footer row.
                if (position < activityDatas.size()) {
                    Intent intent = new Intent(GroupActivitiesActivity.this, GroupActivitiesDetailActivity.class);
                    intent.putExtra("activity_id", activityDatas.get(position).getActivity_id());
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh reloads from page 1 through getData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        adapter.setEnableLoadMore(true);
        // Load-more fires once the list is scrolled within four rows of its end.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is advanced before the request; onError steps it back if the request
                // fails, so the same page is asked for again.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    private void initData() {
        navTitleTv.setText("团装活动");
        // No data is requested here; loading starts only when onLocationResult is called.
        startLocation();

        bannerView.setDataList(bannerDatas);
        // Loading placeholder stays until a response swaps in the empty or error layout.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
    }

    @Override
    protected void onLocationResult(AMapLocation location) {
        // Every location result reloads the banner and list, so both follow the city last
        // reported.
        getData();
    }

    private void getData() {
        // Clearing both lists and notifying before the requests means rows from the old page 1 are
        // never mixed with the new one.
        pageIndex = 1;
        bannerDatas.clear();
        activityDatas.clear();
        adapter.notifyDataSetChanged();
        // Puts the load-more footer back into its loading state after the clear.
        adapter.notifyLoadMoreToLoading();

        getBannerAdvert();
        getListData();
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        // With no location yet, an empty city name is sent.
        params.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Activity/getTuanList", this, params, new JsonCallback<BaseResponseBean<List<ActivityBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onSuccess(response);
                List<ActivityBean> list = response.body().list;
                adapter.addData(list);

                // Checked after the append, so the empty layout appears only when no rows have
                // loaded at all.
                if (activityDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                if (adapter.isLoading()) {
                    // Example: if pageSize were 10, a page of 7 rows ends load-more, while a page
                    // of 10 leaves it open for the next page.
                    if (list.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // Finishes the refresh only if a pull started it, since getData also runs from
                // location results.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onError(response);
                if (activityDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                if (adapter.isLoading()) {
                    // Example: a failed request for page 3 sets pageIndex back to 2, and the next
                    // load-more asks for page 3 again.
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                // Called after the list, footer and refresh state are settled.
                handleError(response);
            }
        });
    }

    /**
     * 获取本地广告
     */
    private void getBannerAdvert() {
        Map<String, String> params = new HashMap<>();
        // Requests the adverts stored under the TuanActivityBanner name for this city.
        params.put("en_name", "TuanActivityBanner");
        params.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Advert/getAdvert", this, params, new JsonCallback<BaseResponseBean<List<AdvertBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onSuccess(response);
                List<AdvertBean> list = response.body().list;
                // Appends into the list given to bannerView and then starts it; this runs after
                // every successful banner fetch.
                bannerDatas.addAll(list);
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
