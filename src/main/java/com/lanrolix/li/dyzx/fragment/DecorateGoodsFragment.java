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
import com.lanrolix.li.dyzx.activity.GoodsDetailActivity;
import com.lanrolix.li.dyzx.adapter.GoodsListAdapter;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.GoodsBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页-家具建材
 */
public class DecorateGoodsFragment extends BaseFragment {

    @BindView(R.id.rv_list_view)
    RecyclerView goodsListView;
    GoodsListAdapter goodsListAdapter;
    List<GoodsBean> goodsDatas = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_decorate_list;
    }

    @Override
    protected void initView(View view) {
        goodsListAdapter = new GoodsListAdapter(context, goodsDatas);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        goodsListView.setLayoutManager(staggeredGridLayoutManager);
        final int space = DensityUtils.dp2px(context, 15);
        goodsListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //类型为0的item不加间距
                if (goodsListAdapter.getItemViewType(parent.getChildAdapterPosition(view)) != 0) {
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
        goodsListView.setAdapter(goodsListAdapter);
        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("detail_id", goodsDatas.get(position).getId());
                startActivity(intent);
            }
        });
        goodsListAdapter.setEnableLoadMore(true);
        goodsListAdapter.setPreLoadNumber(4);
        goodsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getListData();
            }
        }, goodsListView);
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
        goodsDatas.clear();
        goodsListAdapter.notifyDataSetChanged();
        goodsListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        goodsListAdapter.notifyLoadMoreToLoading();
        pageIndex = 1;
        getListData();
    }

    /**
     * 获取好物列表数据
     */
    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("p_cat_id", "");
        params.put("cat_id", "");
        params.put("search", "");
        params.put("lng", location != null ? String.valueOf(location.getLongitude()) : "");
        params.put("lat", location != null ? String.valueOf(location.getLatitude()) : "");
        params.put("city_name", location != null ? location.getCity() : "");
        params.put("limit", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        OkGoUtils.postRequest("http://api.example/index.php?s=/ApiV2/Goods/getGoodsList", this, params, new JsonCallback<BaseResponseBean<List<GoodsBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onSuccess(response);
                List<GoodsBean> dataList = response.body().list;
                goodsListAdapter.addData(dataList);
                if (goodsDatas.size() == 0) {
                    goodsListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                //刷新footview
                if (goodsListAdapter.isLoading()) {
                    if (dataList.size() < pageSize) {
                        goodsListAdapter.loadMoreEnd();
                    } else {
                        goodsListAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onError(response);
                if (goodsDatas.size() == 0) {
                    goodsListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                if (goodsListAdapter.isLoading()) {
                    goodsListAdapter.loadMoreFail();
                }
                handleError(response);
            }
        });
    }
}
