/*
 * Paging list shared by the order tabs. initView builds the list and the subclass's adapter,
 * initData shows a loading view and fetches the current page, and each load-more request advances
 * pageIndex and fetches again. getListData builds limit and page, lets the subclass add its own
 * parameters, and posts to the subclass's URL; PageCallback receives the adapter and page size to
 * handle the response. initView must run before initData, because initData uses the adapter that
 * initView creates.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseFragment;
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
 * 订单的分页列表（我的订单、商家订单记录的标签页）：竖直列表、行间 10dp，进入即加载第一页，上拉加载下一页。
 * 子类给出接口和适配器（行与点击），需要时还有参数。
 */
public abstract class OrderListFragment<T> extends BaseFragment {
    /**
     * Filled in by OrderListFragment_ViewBinding from rv_order_listview.
     */
    @BindView(R.id.rv_order_listview)
    RecyclerView recyclerView;

    /**
     * Holds the rows of every page. Subclasses build their adapter on this list and read it by
     * position in their click handlers.
     */
    List<T> orderDatas = new ArrayList<>();
    BaseQuickAdapter<T, ?> adapter;

    /**
     * itemClass lets PageCallback turn each row into a T, and listUrl is the endpoint that every
     * page request posts to.
     */
    private final Class<T> itemClass;
    private final String listUrl;

    OrderListFragment(Class<T> itemClass, String listUrl) {
        this.itemClass = itemClass;
        this.listUrl = listUrl;
    }

    /** 以 orderDatas 为数据的适配器 */
    protected abstract BaseQuickAdapter<T, ?> createAdapter();

    /** limit、page 以外的参数 */
    protected void putParams(Map<String, String> params) {
    }

    @Override
    protected void initView(View rootView) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(context, 10)));
        // createAdapter runs here, once context is available, and its result is kept in adapter
        // for load more and for the callback.
        recyclerView.setAdapter(adapter = createAdapter());

        adapter.setEnableLoadMore(true);
        // The next page is requested when the list is scrolled to within four items of its end.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page before fetching. If that load fails, onLoadMoreFailed
                // steps back, so 2 becomes 3 and then 2 again, and the next try asks for page 3
                // once more.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    @Override
    protected void initData(Context context) {
        // The loading view shows until the first page arrives.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        getListData();
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        // Subclass parameters go in after limit and page, so a subclass that puts either key
        // replaces it.
        putParams(params);
        OkGoUtils.postRequest(listUrl, this, params, new PageCallback<T>(itemClass, adapter, getLayoutInflater(), pageSize) {
            @Override
            protected void onLoadMoreFailed() {
                pageIndex--;
            }

            @Override
            public void onError(Response<BaseResponseBean<List<T>>> response) {
                // The callback's own error handling runs first, then the fragment's handleError.
                super.onError(response);
                handleError(response);
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_order_list;
    }
}
