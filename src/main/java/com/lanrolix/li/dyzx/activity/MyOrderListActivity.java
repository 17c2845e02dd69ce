/*
 * Base for paged order lists: subclasses pass the item class, layout, title and endpoint to the
 * constructor and supply an adapter over orderDatas. onCreate sets the layout, then initView wires
 * the list, pull-to-refresh and load-more, and initDatas shows a loading view and fetches the
 * first page. Every fetch goes through getListData, which posts the inherited pageIndex and
 * pageSize and hands the result to PageCallback along with the adapter. Refresh goes back to page
 * 1 and empties the list, while load-more advances the page and steps it back if that load fails.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.callback.PageCallback;
import com.lanrolix.li.dyzx.decoration.SpaceItemDecoration;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单的分页列表页（团装订单、红包订单）：竖直列表、行间 10dp，下拉刷新，上拉加载下一页。
 * 子类给出布局、标题、接口和适配器（行与点击）。
 */
public abstract class MyOrderListActivity<T> extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.rv_order_listview)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Built once in initView by createAdapter; refresh, load-more and PageCallback all work
     * through this single instance.
     */
    BaseQuickAdapter<T, ?> adapter;
    /**
     * The adapter shares this list, so clearing or filling it changes what the list shows once the
     * adapter is notified.
     */
    List<T> orderDatas = new ArrayList<>();

    private final Class<T> itemClass;
    private final int layoutId;
    private final String title;
    private final String listUrl;

    /**
     * Package-private, so only subclasses in this package construct it. The values are fixed per
     * screen and read in onCreate, initDatas and getListData.
     */
    MyOrderListActivity(Class<T> itemClass, int layoutId, String title, String listUrl) {
        this.itemClass = itemClass;
        this.layoutId = layoutId;
        this.title = title;
        this.listUrl = listUrl;
    }

    /** 以 orderDatas 为数据的适配器 */
    protected abstract BaseQuickAdapter<T, ?> createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView and initDatas, which use the list, refresh and title
        // views.
        setContentView(layoutId);
        initView();
        initDatas();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(this, 10)));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        //刷新控制器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over. It goes to page 1, empties and redraws the list, and resets
                // the load-more footer to loading so paging can resume after an earlier end.
                pageIndex = 1;
                orderDatas.clear();
                adapter.notifyDataSetChanged();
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
                // The page is advanced before the request, and onLoadMoreFailed undoes it so a
                // retry asks for the same page. For example, a failed load of page 3 leaves
                // pageIndex at 2, and the next attempt requests 3 again.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    private void initDatas() {
        navTitleTv.setText(title);
        // The loading layout fills the list until the first response replaces it.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        getListData();
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        OkGoUtils.postRequest(listUrl, this, params, new PageCallback<T>(itemClass, adapter, getLayoutInflater(), pageSize) {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<T>>> response) {
                super.onSuccess(response);
                // The refresh header is closed only when it is actually refreshing, because the
                // first load and load-more also use this callback.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            protected void onLoadMoreFailed() {
                pageIndex--;
            }

            @Override
            public void onError(Response<BaseResponseBean<List<T>>> response) {
                super.onError(response);
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                handleError(response);
            }
        });
    }
}
