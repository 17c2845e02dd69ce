/*
 * Shows the case results of a search in a two-column staggered grid that loads one page at a time.
 * newInstance stores the search text in the arguments. initView sets up the grid spacing, adapter,
 * click handler and load-more hook, and initData reads the text back and starts page 1. Each page
 * comes from getListData, whose callbacks append results, switch between loading, empty and error
 * placeholders, and update the load-more footer. pageIndex is raised by load-more, reset by
 * requestData and lowered again on a failed load-more, so it always names the next page still to
 * fetch.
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
import com.lanrolix.li.dyzx.activity.ExampleDetailActivity;
import com.lanrolix.li.dyzx.adapter.DecorateExampleAdapter;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.ExampleBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索-案例
 */
public class SearchExampleFragment extends BaseFragment {

    /**
     * Set by SearchExampleFragment_ViewBinding, so it is null until binding has run.
     */
    @BindView(R.id.rv_list_view)
    RecyclerView exampleListView;
    DecorateExampleAdapter exampleListAdapter;

    /**
     * The adapter's backing list; the click handler reads it by position and the callbacks check
     * whether it is still empty.
     */
    List<ExampleBean> exampleDatas = new ArrayList<>();

    String searchText;

    public static SearchExampleFragment newInstance(String searchText) {
        SearchExampleFragment fragment = new SearchExampleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_text",searchText);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_search_example;
    }

    @Override
    protected void initView(View view) {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps items in the column they were first placed in, so the span index
        // read in the decoration stays stable.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        exampleListView.setLayoutManager(staggeredGridLayoutManager);

        // The same pixel value serves as the top gap and, split in half, as the gap between the
        // two columns.
        final int space = DensityUtils.dp2px(context,15);
        RecyclerView.ItemDecoration rvDec = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //类型为0的item不加间距
                if(exampleListAdapter.getItemViewType(parent.getChildAdapterPosition(view))!=0){
                    int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    outRect.top = space;
                    if (spanIndex == 0) {
                        outRect.left = 0;
                        outRect.right = space / 2;
                    } else {
                        outRect.right = 0;
                        outRect.left = space / 2;
                    }
                }

            }
        };
        exampleListView.addItemDecoration(rvDec);
        exampleListAdapter = new DecorateExampleAdapter(context,exampleDatas);
        exampleListView.setAdapter(exampleListAdapter);

        exampleListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the case detail screen for the tapped item, keyed by its id under
                // "detail_id".
                Intent intent = new Intent(context,ExampleDetailActivity.class);
                intent.putExtra("detail_id",exampleDatas.get(position).getId());
                startActivity(intent);
            }
        });

        // Load-more starts once four items remain unseen; pageIndex is raised first, so
        // getListData asks for the next page.
        exampleListAdapter.setEnableLoadMore(true);
        exampleListAdapter.setPreLoadNumber(4);
        exampleListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getListData();
            }
        },exampleListView);

    }

    @Override
    protected void initData(Context context) {
        if(getArguments()!=null){
            searchText = getArguments().getString("search_text");
        }
        // requestData touches exampleListAdapter, so it relies on initView having created the
        // adapter.
        requestData();
    }

    /**
     * Starts over at page 1: it clears old results, shows the loading view, and marks load-more as
     * loading so that the first response also passes the isLoading() check.
     */
    private void requestData() {
        exampleDatas.clear();
        exampleListAdapter.notifyDataSetChanged();
        exampleListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading,null));
        exampleListAdapter.notifyLoadMoreToLoading();
        pageIndex = 1;
        getListData();
    }

    private void getListData() {
        Map<String, String> pa = new HashMap<>();
        pa.put("page", String.valueOf(pageIndex));
        pa.put("limit", String.valueOf(pageSize));
        // Location, city, style, apartment and area filters are all sent empty, so only the search
        // text and the paging narrow the list.
        pa.put("lng", "");
        pa.put("lat", "");
        pa.put("city_name","");
        pa.put("style_id", "");
        pa.put("apartment_id", "");
        pa.put("min_area", "");
        pa.put("max_area", "");
        pa.put("search", StringUtils.security(searchText));
        String url = "https://api.shop.example/index.php?s=/ApiV2/Case/getCaseList";
        OkGoUtils.postRequest(url, this, pa, new JsonCallback<BaseResponseBean<List<ExampleBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onSuccess(response);
                List<ExampleBean> dataList = response.body().list;
                // Results are appended; requestData is the only place that clears them.
                exampleListAdapter.addData(dataList);
                // Still empty after adding means the first page came back with nothing, so the
                // loading view gives way to the empty view.
                if (exampleDatas.size() == 0) {
                    exampleListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                if (exampleListAdapter.isLoading()) {
                    // A page shorter than pageSize ends paging: with a pageSize of 10, 10 items
                    // allow another request, while 9 stop it.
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
                // With earlier pages on screen the error view is skipped and only the load-more
                // footer shows the failure.
                if (exampleDatas.size() == 0) {
                    exampleListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }

                if (exampleListAdapter.isLoading()) {
                    // Steps back so that a retry refetches the page that failed; after a failed
                    // page 1 it is 0, and the next load-more asks for page 1 again.
                    pageIndex--;
                    exampleListAdapter.loadMoreFail();
                }

                handleError(response);
            }
        });
    }

}
