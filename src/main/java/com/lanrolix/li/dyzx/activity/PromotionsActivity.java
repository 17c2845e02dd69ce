/*
 * Shows a paged, vertically scrolling list of team records loaded from the server, with one button
 * and a title. onCreate builds the RecyclerView and its adapter first and then requests the first
 * page, because the data step sets the adapter's empty view. Each load-more event moves pageIndex
 * forward and calls getListData again, whose callbacks add rows, swap the empty view between
 * loading, empty and error layouts, and report the load-more state back to the adapter. The
 * adapter is backed by itemDatas, so that list and the adapter's rows are the same data.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.DecorateTeamBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.SpaceItemDecoration;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionsActivity extends BaseActivity {
    /**
     * Passed to the adapter as its backing list, so rows added with addData show up here and the
     * size checks in the callbacks see them.
     */
    List<DecorateTeamBean> itemDatas = new ArrayList<>();
    BaseQuickAdapter adapter;
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotions);
        // Must run before initDatas, which sets an empty view on the adapter created here.
        initViews();
        initDatas();
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a 10dp gap, converted to pixels for the device density, between list items.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(this, 10.0F)));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<DecorateTeamBean, BaseViewHolder>(R.layout.item_activity_list, itemDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, DecorateTeamBean item) {
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            }
        });
        // With load-more on and a pre-load number of 4, the adapter asks for the next page once
        // the list scrolls to within 4 items of its end.
        adapter.setEnableLoadMore(true);
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number moves forward before the request; onError moves it back if that
                // request fails.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    @OnClick({R.id.bt_add})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_add:
                break;
        }
    }

    private void initDatas() {
        // A loading layout fills the empty list until the first response replaces it with rows, an
        // empty layout or an error layout.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        getListData();
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        // The user id, page size and page number go to the server as form parameters; pageIndex is
        // read at call time, so load-more requests ask for the page it was just moved to.
        params.put("user_id", getUserInfo().getUser_homepage_id());
        params.put("limit", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Team/getTeamList", this, params,
                new JsonCallback<BaseResponseBean<List<DecorateTeamBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<List<DecorateTeamBean>>> response) {
                        super.onSuccess(response);
                        List<DecorateTeamBean> dataList = response.body().list;
                        // Rows are appended, never replaced, so each page adds to the ones already
                        // shown.
                        adapter.addData(dataList);
                        // Only when no row has arrived at all does the empty layout replace the
                        // loading one.
                        if (itemDatas.size() == 0) {
                            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                        }
                        // A page shorter than pageSize means there is nothing more to load
                        if (adapter.isLoading()) {
                            // For example, with pageSize 10 a page of 7 rows ends paging, while a
                            // full page of 10 keeps it open; if the next page then has 0 rows,
                            // paging ends there.
                            if (dataList.size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<List<DecorateTeamBean>>> response) {
                        super.onError(response);
                        if (itemDatas.size() == 0) {
                            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                        }
                        // The isLoading check leaves the adapter's load-more state alone on the
                        // first request; on a failed load-more the page number is rolled back, so
                        // a retry asks for the same page again.
                        if (adapter.isLoading()) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        }
                        handleError(response);
                    }
                });
    }
}
