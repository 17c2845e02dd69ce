package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.ExampleDetailActivity;
import com.lanrolix.li.dyzx.adapter.DecorateExampleAdapter;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.ExampleBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页-装修案例
 */
public class DecorateExampleFragment extends BaseFragment {

    @BindView(R.id.rv_list_view)
    RecyclerView exampleListView;
    DecorateExampleAdapter exampleListAdapter;
    List<ExampleBean> exampleDatas = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_decorate_list;
    }

    @Override
    protected void initView(View view) {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        exampleListView.setLayoutManager(staggeredGridLayoutManager);
        final int space = DensityUtils.dp2px(context, 15);
        exampleListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //类型为0的item不加间距
                if (exampleListAdapter.getItemViewType(parent.getChildAdapterPosition(view)) != 0) {
                    int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    outRect.top = space;
                    if (spanIndex == 0) {
                        outRect.left = space;
                        outRect.right = space / 2;
                    } else {
                        outRect.right = space;
                        outRect.left = space / 2;
                    }
                }
            }
        });
        exampleListAdapter = new DecorateExampleAdapter(context, exampleDatas);
        exampleListView.setAdapter(exampleListAdapter);
        exampleListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, ExampleDetailActivity.class);
                intent.putExtra("detail_id", exampleDatas.get(position).getId());
                startActivity(intent);
            }
        });
        exampleListAdapter.setEnableLoadMore(true);
        exampleListAdapter.setPreLoadNumber(4);
        exampleListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getListData();
            }
        }, exampleListView);
    }

    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        if (eventMessage.getCode() == 1001) {
            startLocation();
        }
    }

    @Override
    protected void initData(Context context) {
        startLocation();
    }

    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        requestData();
    }

    private void requestData() {
        exampleDatas.clear();
        exampleListAdapter.notifyDataSetChanged();
        exampleListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        exampleListAdapter.notifyLoadMoreToLoading();
        pageIndex = 1;
        getListData();
    }

    /**
     * 获取案例列表数据
     */
    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("limit", String.valueOf(pageSize));
        params.put("lng", location != null ? String.valueOf(location.getLongitude()) : "");
        params.put("lat", location != null ? String.valueOf(location.getLatitude()) : "");
        params.put("city_name", location != null ? location.getCity() : "");
        params.put("style_id", "");
        params.put("apartment_id", "");
        params.put("min_area", "");
        params.put("max_area", "");
        params.put("search", "");
        OkGoUtils.postRequest("http://api.example/index.php?s=/ApiV2/Case/getCaseList", this, params, new JsonCallback<BaseResponseBean<List<ExampleBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onSuccess(response);
                List<ExampleBean> dataList = response.body().list;
                exampleListAdapter.addData(dataList);
                if (exampleDatas.size() == 0) {
                    exampleListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                //刷新footview
                if (exampleListAdapter.isLoading()) {
                    if (dataList.size() < pageSize) {
                        exampleListAdapter.loadMoreEnd();
                    } else {
                        exampleListAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onError(response);
                if (exampleDatas.size() == 0) {
                    exampleListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                if (exampleListAdapter.isLoading()) {
                    exampleListAdapter.loadMoreFail();
                }
                handleError(response);
            }
        });
    }
}
