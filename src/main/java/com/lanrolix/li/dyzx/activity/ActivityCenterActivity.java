/*
 * Activity-center screen: an advert banner above a paged list of hot activities, with
 * pull-to-refresh and buttons that open other activity lists. initViews wires the banner's view
 * factory, the adapter over activityDatas, item clicks, refresh and load-more; initDatas hands
 * bannerDatas to the banner and calls getData. getData sends the banner request and the first-page
 * request side by side, and only the list request ends a running refresh. Refresh and load-more
 * share the inherited pageIndex and pageSize, and the request callbacks fill both lists in place.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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

public class ActivityCenterActivity extends BaseActivity  {
    @BindView(R.id.bv_banner)
    BannerView bannerView;

    @BindView(R.id.rv_hot_activity_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list of the adapter: addData appends to it, and item clicks index into it by adapter
     * position.
     */
    List<ActivityBean> activityDatas=new ArrayList<>();
    /**
     * Handed to the banner once in initDatas; later banner requests fill this same list object and
     * then call bannerView.start.
     */
    List<AdvertBean>bannerDatas=new ArrayList<>();


    BaseQuickAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        initViews();
        initDatas();
    }

    private void initViews(){

        // Each banner page shows the advert's file_path image with a corner radius of 10. A tap
        // on an advert with a url opens it in WapHtmlActivity.
        bannerView.setViewFactory(new BannerView.ViewFactory<AdvertBean>() {
            @Override
            public View create(AdvertBean item, int position, ViewGroup container) {
                ImageView imageView=new ImageView(container.getContext());
                // FIT_CENTER scales the whole image to fit the page and keeps its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderUtils.loadRoundCircleImage(ActivityCenterActivity.this,item.getFile_path(),10,R.mipmap.img_default_banner,imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isEmpty(item.getUrl())) {
                        Intent intent=new Intent(ActivityCenterActivity.this,WapHtmlActivity.class);
                        intent.putExtra("external_url", item.getUrl());
                        startActivity(intent);
                        }

                    }
                });

                return imageView;
            }
        });

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a 10dp gap, converted to pixels, between activity rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(this,10)));
        recyclerView.setAdapter(adapter=new BaseQuickAdapter<ActivityBean,BaseViewHolder>(R.layout.item_activity_list,activityDatas) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, ActivityBean item) {

                ImageLoaderUtils.loadRoundCircleImage(ActivityCenterActivity.this,item.getBanner(),10, R.mipmap.img_default_gonglue,helper.getView(R.id.iv_cover));
                helper.setText(R.id.tv_title,item.getTitle());
                // For example, a joined_num of 25 shows as "报名25人".
                helper.setText(R.id.tv_number,"报名"+item.getJoined_num()+"人");
                // The end time is formatted as a date only, with no time of day.
                helper.setText(R.id.tv_time,"结束时间："+ DateUtils.timeStamp2Date(item.getEnd_time(),"yyyy-MM-dd"));
                // The location joins province, city and area with no separator, each passed
                // through StringUtils.security.
                helper.setText(R.id.tv_address, StringUtils.security(item.getProvince_name()) + StringUtils.security(item.getCity_name()) + StringUtils.security(item.getArea_name()));
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent=new Intent(ActivityCenterActivity.this,ActivitesDetailActivity.class);
                // Passes the tapped row's id under "activity_id" to ActivitesDetailActivity.
                intent.putExtra("activity_id",activityDatas.get(position).getId());
                startActivity(intent);

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to the first page and empties both lists before reloading, so stale rows
                // and banner pages never mix with fresh ones. notifyDataSetChanged redraws the
                // adapter over the now-empty list.
                pageIndex=1;
                bannerDatas.clear();
                activityDatas.clear();
                adapter.notifyDataSetChanged();
                // Puts the load-more footer back into its loading state, so paging can resume
                // after an earlier loadMoreEnd or loadMoreFail.
                adapter.notifyLoadMoreToLoading();
                getData();

            }
        });

        adapter.setEnableLoadMore(true);
        // Load-more fires once the user scrolls to within 4 items of the end.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {

                // The page is advanced first; getListData's onError rolls it back if the request
                // fails.
                pageIndex=pageIndex+1;
                getListData();

            }
        },recyclerView);
    }

    protected void initDatas() {

        navTitleTv.setText("活动中心");
        bannerView.setDataList(bannerDatas);
        // The loading layout stays while the list is empty; getListData later replaces it with the
        // empty or the error layout.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading,null));
        getData();
    }

    @OnClick({R.id.bt_hot,R.id.bt_group,R.id.bt_merchants})
    public  void onClickView(View view){

        switch (view.getId()){

            case R.id.bt_group:

                startActivity(new Intent(this,GroupActivitiesActivity.class));
                break;

            case R.id.bt_merchants:

                startActivity(new Intent(this,BusinessActivity.class));
                break;
        }

    }

    private void getData(){

        // The two requests run independently, and their callbacks complete in any order.
        getBannerAdvert();
        getListData();

    }

    //获取活动列表
    private void getListData(){

        Map<String,String> map=new HashMap<>();
        map.put("limit", String.valueOf(pageSize));
        map.put("page", String.valueOf(pageIndex));

        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/getHotList",this,map, new JsonCallback<BaseResponseBean<List<ActivityBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onSuccess(response);
                List<ActivityBean> listData = response.body().list;

                adapter.addData(listData);


                // Checked after addData, so the empty layout appears only when no rows have been
                // loaded at all.
                if(activityDatas.size()==0){

                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty,null));
                }

                // isLoading holds only during load-more. With a pageSize of 10, a page of 7 calls
                // loadMoreEnd and stops paging, while a full page of 10 calls loadMoreComplete so
                // the next scroll can load again.
                if(adapter.isLoading()){

                    if(listData.size()< pageSize){
                        adapter.loadMoreEnd();
                    }else{
                        adapter.loadMoreComplete();
                    }
                }

                // Only the list request closes a refresh: success passes true, failure passes
                // false.
                if(refreshLayout.getState()== RefreshState.Refreshing){
                    refreshLayout.finishRefresh(true);
                }


            }

            @Override
            public void onError(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onError(response);

                // The error layout is shown only when nothing has loaded yet; rows already shown
                // stay visible.
                if(activityDatas.size()==0){
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error,null));
                }

                if(adapter.isLoading()){
                    // Undoes the increment from onLoadMoreRequested, so a retried load-more
                    // requests the same page.
                    pageIndex=pageIndex-1;
                    adapter.loadMoreFail();
                }

                if(refreshLayout.getState()== RefreshState.Refreshing){
                    refreshLayout.finishRefresh(false);
                }

                handleError(response);

            }
        });

    }

    //获取活动中心的轮播广告
    private void getBannerAdvert(){

        Map<String,String> map=new HashMap<>();
        map.put("en_name","ActivityCoreCarousel");
        // Uses the city from the inherited location, or an empty string when no location is set.
        map.put("city_name",location!=null?location.getCity():"");

        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Advert/getAdvert",this,map, new JsonCallback<BaseResponseBean<List<AdvertBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onSuccess(response);

                List<AdvertBean> listData=response.body().list;
                // Appends to the list the banner already holds, then starts it. A refresh clears
                // this list before the new request, so banner pages are not duplicated.
                bannerDatas.addAll(listData);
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
