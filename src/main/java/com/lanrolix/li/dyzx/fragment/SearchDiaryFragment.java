/*
 * Shows the diary results of a search as a vertical, paged list. newInstance stores the search
 * text in the arguments. initView builds the list, adapter, click handler and load-more hook, and
 * initData reads the text back and starts page 1. Every page goes through getListData, whose
 * callbacks append the results, choose the empty, error or loading placeholder, and move the
 * load-more footer. pageIndex is shared between the load-more listener, requestData and the error
 * path, so each of them must keep it in step with the pages actually shown.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.StrategyDetailActivity;
import com.lanrolix.li.dyzx.adapter.DecorateDiaryAdapter;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.StrategyBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.RecycleViewDivider;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索-装修日记
 */
public class SearchDiaryFragment extends BaseFragment {

    /**
     * Filled in by SearchDiaryFragment_ViewBinding from the inflated layout, so it is null until
     * binding has run.
     */
    @BindView(R.id.rv_list_view)
    RecyclerView diaryListView;
    DecorateDiaryAdapter diaryListAdapter;

    /**
     * The list handed to the adapter; the click handler reads it by position and the callbacks
     * check its size.
     */
    List<StrategyBean> diaryDatas = new ArrayList<>();

    /**
     * Stays null when the fragment has no arguments; getListData passes it through
     * StringUtils.security before sending it.
     */
    String searchText;

    /**
     * The text travels in the arguments Bundle under "search_text" rather than in a field, and
     * initData reads it back from there.
     */
    public static SearchDiaryFragment newInstance(String searchText) {
        SearchDiaryFragment fragment = new SearchDiaryFragment();
        Bundle args = new Bundle();
        args.putString("search_text", searchText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_search_diary;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        diaryListView.setLayoutManager(layoutManager);
        // Separates rows with a 7 dp band in color_line_2, converted to pixels for the device
        // density.
        diaryListView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(context, 7), ContextCompat.getColor(context, R.color.color_line_2)));
        diaryListAdapter = new DecorateDiaryAdapter(context, diaryDatas);
        diaryListView.setAdapter(diaryListAdapter);

        // Opens the detail screen for the tapped diary, passing its id and the fixed type "2", the
        // same value getListData sends as "type".
        diaryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context,StrategyDetailActivity.class);
                intent.putExtra("article_id",diaryDatas.get(position).getId());
                intent.putExtra("article_type","2");
                startActivity(intent);
            }
        });

        // Load-more fires once four items remain below the visible end; the listener raises
        // pageIndex before the request, and the error path lowers it again.
        diaryListAdapter.setEnableLoadMore(true);
        diaryListAdapter.setPreLoadNumber(4);
        diaryListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getListData();
            }
        },diaryListView);

    }

    @Override
    protected void initData(Context mContext) {
        if(getArguments()!=null){
            searchText = getArguments().getString("search_text");
        }
        // requestData uses diaryListAdapter, so initView must already have created it.
        requestData();
    }

    /**
     * Resets to page 1: it empties the list, shows the loading placeholder, and marks load-more as
     * loading so that the first response also takes the isLoading() branch in the callbacks.
     */
    private void requestData() {
        diaryDatas.clear();
        diaryListAdapter.notifyDataSetChanged();
        diaryListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading,null));
        diaryListAdapter.notifyLoadMoreToLoading();
        pageIndex = 1;
        getListData();
    }

    private void getListData() {
        Map<String, String> pa = new HashMap<>();
        pa.put("page", String.valueOf(pageIndex));
        pa.put("limit", String.valueOf(pageSize));
        // The "type" value "2" matches the article_type extra sent on click; tag_id is left empty,
        // and the city is sent only when location is known, otherwise as an empty string.
        pa.put("type","2");
        pa.put("tag_id","");
        pa.put("search", StringUtils.security(searchText));
        pa.put("city_name",location!=null?location.getCity():"");
        String url = "https://api.shop.example/index.php?s=/ApiV2/Article/getArticleList";
        OkGoUtils.postRequest(url, this, pa, new JsonCallback<BaseResponseBean<List<StrategyBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<StrategyBean>>> response) {
                super.onSuccess(response);
                // The page is appended, not swapped in; only requestData clears earlier results.
                List<StrategyBean> dataList = response.body().list;
                diaryListAdapter.addData(dataList);
                // The list is still empty only after an empty first page, so this replaces the
                // loading view with the empty one.
                if (diaryDatas.size() == 0) {
                    diaryListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                if (diaryListAdapter.isLoading()) {
                    // A short page is treated as the last one: with a pageSize of 10, a page of 7
                    // items ends paging, while a full page of 10 lets another request happen.
                    if (dataList.size() < pageSize) {
                        diaryListAdapter.loadMoreEnd();
                    } else {
                        diaryListAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<StrategyBean>>> response) {
                super.onError(response);
                // The error view is shown only when nothing has loaded yet; a failure after
                // earlier pages keeps those items visible.
                if (diaryDatas.size() == 0) {
                    diaryListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }

                if (diaryListAdapter.isLoading()) {
                    // Undoes the increment so that a retry asks for the same page; a failed page 1
                    // leaves pageIndex at 0, and the next load-more request goes back to page 1.
                    pageIndex--;
                    diaryListAdapter.loadMoreFail();
                }
                handleError(response);
            }
        });
    }
    
}
