/*
 * Shows the goods results of a search in a two-column staggered grid that loads one page at a
 * time. newInstance stores the search text in the arguments. initView builds the adapter, grid
 * spacing, click handler and load-more hook, and initData reads the text back and starts page 1.
 * Each page is fetched by getListData, whose callbacks append items, pick the loading, empty or
 * error placeholder, and drive the load-more footer. pageIndex is shared by the load-more
 * listener, requestData and the error path, and stays equal to the last page that arrived or is on
 * its way.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.GoodsDetailActivity;
import com.lanrolix.li.dyzx.adapter.GoodsListAdapter;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.GoodsBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索-好物来了
 */
public class SearchGoodsFragment extends BaseFragment {

    /**
     * Assigned by the generated view binding from rv_list_view.
     */
    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;
    /**
     * Declared as the raw BaseQuickAdapter, but always a GoodsListAdapter built in initView.
     */
    BaseQuickAdapter listAdapter;

    /**
     * The adapter's backing list; clicks read it by position and the callbacks check its size.
     */
    List<GoodsBean> goodsDatas = new ArrayList<>();

    String searchText;

    public static SearchGoodsFragment newInstance(String searchText) {
        SearchGoodsFragment fragment = new SearchGoodsFragment();
        Bundle args = new Bundle();
        args.putString("search_text",searchText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_search_goods;
    }

    @Override
    protected void initView(View view) {
        // The adapter is created first because the decoration below reads it when it measures
        // offsets.
        listAdapter = new GoodsListAdapter(context, goodsDatas);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        final int space = DensityUtils.dp2px(context,15);
        RecyclerView.ItemDecoration rvDec = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //类型为0的item不加间距
                if(listAdapter.getItemViewType(parent.getChildAdapterPosition(view))!=0){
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
        };
        recyclerView.addItemDecoration(rvDec);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the goods detail screen for the tapped item, keyed by its id under
                // "detail_id".
                Intent intent = new Intent(context,GoodsDetailActivity.class);
                intent.putExtra("detail_id",goodsDatas.get(position).getId());
                startActivity(intent);
            }
        });

        // Load-more fires when four items remain below the visible end; pageIndex is raised before
        // the request and lowered again if it fails.
        listAdapter.setEnableLoadMore(true);
        listAdapter.setPreLoadNumber(4);
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getListData();
            }
        },recyclerView);

    }

    @Override
    protected void initData(Context mContext) {
        if(getArguments()!=null){
            searchText = getArguments().getString("search_text");
        }
        // requestData uses listAdapter, so it needs initView to have run first.
        requestData();
    }

    /**
     * Restarts at page 1: it clears the list, shows the loading view, and puts load-more into its
     * loading state so that the first response is handled by the isLoading() branch too.
     */
    private void requestData() {
        goodsDatas.clear();
        listAdapter.notifyDataSetChanged();
        listAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading,null));
        listAdapter.notifyLoadMoreToLoading();
        pageIndex = 1;
        getListData();
    }

    private void getListData() {
        Map<String, String> pa = new HashMap<>();
        // Category and location filters are sent empty, and the search text is sent without the
        // StringUtils.security call used on the other search lists.
        pa.put("p_cat_id","");
        pa.put("cat_id", "");
        pa.put("search", searchText);
        pa.put("lng", "");
        pa.put("lat", "");
        pa.put("city_name","");
        pa.put("limit", String.valueOf(pageSize));
        pa.put("page", String.valueOf(pageIndex));
        String url = "https://api.shop.example/index.php?s=/ApiV2/Goods/getGoodsList";
        OkGoUtils.postRequest(url, this, pa, new JsonCallback<BaseResponseBean<List<GoodsBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onSuccess(response);
                List<GoodsBean> dataList = response.body().list;
                // Items are appended; only requestData removes old results.
                listAdapter.addData(dataList);
                // An empty list here means the first page returned nothing, so the empty view
                // replaces the loading one.
                if (goodsDatas.size() == 0) {
                    listAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                if (listAdapter.isLoading()) {
                    // Fewer than pageSize items marks the last page: with a pageSize of 10, 6
                    // items end paging, while 10 allow another request.
                    if (dataList.size() < pageSize) {
                        listAdapter.loadMoreEnd();
                    } else {
                        listAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onError(response);

                // The error view appears only when no items have loaded; otherwise earlier results
                // stay on screen.
                if (goodsDatas.size() == 0) {
                    listAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }

                if (listAdapter.isLoading()) {
                    // Rolls pageIndex back so the next load-more retries the failed page; a failed
                    // page 1 leaves it at 0, and the next request is for page 1 again.
                    pageIndex--;
                    listAdapter.loadMoreFail();
                }
                
                handleError(response);

            }
        });
    }

}
