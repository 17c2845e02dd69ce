/*
 * Shows a paged, pull-to-refresh list of reservation orders fetched from the server. The user can
 * mark an order as contacted, and once it is marked, call its number. initViews wires the adapter,
 * the refresh listener and the load-more listener, and initData sets the loading placeholder and
 * requests the first page. getListData appends each page to orderDatas, which the adapter uses as
 * its own list. It then updates pageIndex, the empty view and the refresh and load-more states
 * from the result. setContacted posts one order id and, on success, sets that item's sign to "1"
 * so its row shows the full mobile number.
 */
package com.lanrolix.li.dyzx.activity;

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
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.OwnOrderBean;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.SpaceItemDecoration;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.DeviceUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约订单
 */
public class MyOrderReservationActivity extends BaseActivity{
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.rv_order_listview)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;

    //数据源
    List<OwnOrderBean> orderDatas = new ArrayList<>();
    BaseQuickAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_reservation);
        initViews();
        initData();
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(this,10)));
        // Each row binds one order; the mobile text is shown in full only when sign parses to 1,
        // otherwise it is passed through StringUtils.getSafePhone.
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<OwnOrderBean, BaseViewHolder>(R.layout.item_order_business_reservation, orderDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, OwnOrderBean item) {
                ImageLoaderUtils.loadCircleImage(MyOrderReservationActivity.this,item.getPortrait_img(),R.mipmap.img_default_ivator, helper.getView(R.id.iv_header));
                helper.setText(R.id.tv_name,item.getName())
                        .setText(R.id.tv_area,item.getArea_info()+"㎡")
                        .setText(R.id.tv_tag,item.getDecorate_style())
                        .setText(R.id.tv_addres,item.getAddress())
                        .addOnClickListener(R.id.bt_check)
                        .setText(R.id.tv_mobile,Integer.valueOf(item.getSign())  == 1?item.getMobile(): StringUtils.getSafePhone(item.getMobile()))
                        .addOnClickListener(R.id.tv_mobile);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses position directly as an index into orderDatas, relying on the adapter being
                // built on this same list.
                OwnOrderBean item = orderDatas.get(position);
                switch (view.getId()){
                    case R.id.bt_check:
                        // The check button sends the request only for orders not yet marked; when
                        // sign is 1 the tap does nothing.
                        if (Integer.valueOf(item.getSign()) != 1){
                            setContacted(position);
                        }

                        break;

                    case R.id.tv_mobile:
                        // Calling works only after the order is marked, matching the masked number
                        // shown until then.
                        if (Integer.valueOf(item.getSign()) == 1){
                            DeviceUtils.callPhone(MyOrderReservationActivity.this,item.getMobile());
                        }
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and empties the list first, so the reply from
                // getListData replaces the rows instead of duplicating them;
                // notifyLoadMoreToLoading puts the load-more footer back into its loading state.
                pageIndex = 1;
                orderDatas.clear();
                adapter.notifyDataSetChanged();
                adapter.notifyLoadMoreToLoading();
                getListData();

            }
        });
        adapter.setEnableLoadMore(true);
        // Load-more fires when the list scrolls within 4 items of its end; the listener advances
        // pageIndex before fetching, and onError undoes that step if the fetch fails.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getListData();
            }
        },recyclerView);
    }

    private void initData() {
        navTitleTv.setText("预约订单");
        // The loading layout stays as the empty view until the first reply, which swaps it for the
        // empty or error layout if no rows exist.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading,null));
        getListData();
    }

    private void getListData() {
        Map<String,String> params = new HashMap<>();
        // pageSize is sent as limit, so a reply shorter than pageSize is treated as the last page.
        params.put("limit",String.valueOf(pageSize));
        params.put("page",String.valueOf(pageIndex));
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Subscribe/getDispatchList", this, params, new JsonCallback<BaseResponseBean<List<OwnOrderBean>>>() {

            @Override
            public void onSuccess(Response<BaseResponseBean<List<OwnOrderBean>>> response) {
                super.onSuccess(response);
                // New rows are appended; on a refresh orderDatas was already cleared, so they
                // become the first page.
                List<OwnOrderBean> resultDatas = response.body().list;
                adapter.addData(resultDatas);
                if (orderDatas.size() == 0){
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty,null));
                }
                // Load-more state is settled only when the adapter is in a load-more; with
                // pageSize 10, a reply of 7 rows calls loadMoreEnd and stops paging, while 10 rows
                // calls loadMoreComplete so the next scroll asks for the following page.
                if(adapter.isLoading()){
                    if (resultDatas.size() < pageSize){
                        adapter.loadMoreEnd();
                    }else{
                        adapter.loadMoreComplete();
                    }
                }
                // Ends the pull-to-refresh spinner only if a refresh is in progress.
                if (refreshLayout.getState() == RefreshState.Refreshing){
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<OwnOrderBean>>> response) {
                super.onError(response);
                if (orderDatas.size() == 0){
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error,null));
                }
                if(adapter.isLoading()){
                    // Reverts the increment made in onLoadMoreRequested so that a retry asks for
                    // the same page again.
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                if (refreshLayout.getState() == RefreshState.Refreshing){
                    refreshLayout.finishRefresh(false);
                }
                handleError(response);
            }
        });
    }
    /**
     * index is final so the callback updates the same row that was tapped; the bean itself is
     * changed, so the new state survives rebinding.
     */
    private void setContacted(final int index){
        OwnOrderBean ownOrderBean = orderDatas.get(index);
        Map<String,String> params = new HashMap<>();
        params.put("dispatch_id",ownOrderBean.getId());
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Subscribe/setDispatch", this, params, new DialogCallback<BaseResponseBean<Void>>(this) {

            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                        // Setting sign to "1" locally, without a reload, switches the row to the
                        // full number and enables calling from it.
                        ownOrderBean.setSign("1");
                        adapter.refreshNotifyItemChanged(index);
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
