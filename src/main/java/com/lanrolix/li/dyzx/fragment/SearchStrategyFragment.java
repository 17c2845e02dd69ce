/*
 * Shows the article list for a search term. newInstance stores the text in the arguments; initView
 * builds a vertical list with a click handler that opens the detail screen and a load-more
 * listener; initData reads the text back and calls requestData. requestData resets the rows and
 * the page, and getListData posts one page request. Its callback appends the results, switches the
 * empty view between the loading, empty and error layouts, and settles the load-more footer.
 * pageIndex is shared between them: requestData sets it to 1, and each load-more raises it by one
 * before fetching.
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
 * 首页---搜索---装修攻略
 */
public class SearchStrategyFragment extends BaseFragment {

    @BindView(R.id.rv_list_view)
    RecyclerView strategyListView;
    /**
     * Built in initView, then used by requestData and by both callbacks, so initView must run
     * before initData.
     */
    BaseQuickAdapter strategyListAdapter;
    //装修攻略
    List<StrategyBean> strategyDatas=new ArrayList<>();

    String searchText;

    public static SearchStrategyFragment newInstance( String searchText) {
        SearchStrategyFragment fragment = new SearchStrategyFragment();
        Bundle args=new Bundle();
        args.putString("search_text",searchText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        //初始化RecycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        strategyListView.setLayoutManager(layoutManager);
        // Draws a 7dp divider between rows in color_line_2, passing HORIZONTAL even though the
        // list itself scrolls vertically.
        strategyListView.addItemDecoration(new RecycleViewDivider(context,
                LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(context,7f), ContextCompat.getColor(context,R.color.color_line_2)));
        strategyListAdapter=new DecorateDiaryAdapter(context,strategyDatas);
        strategyListView.setAdapter(strategyListAdapter);
        strategyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到攻略详情
                Intent strategyDetailIntent=new Intent(context, StrategyDetailActivity.class);
                // position indexes strategyDatas directly; the detail screen gets article_type
                // "1", the same value posted as "type" in the list request.
                strategyDetailIntent.putExtra("article_id",strategyDatas.get(position).getId());
                strategyDetailIntent.putExtra("article_type","1");
                startActivity(strategyDetailIntent);
            }
        });
        strategyListAdapter.setEnableLoadMore(true);
        strategyListAdapter.setPreLoadNumber(4);
        strategyListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page before fetching: after requestData sets pageIndex to 1,
                // the first load-more asks for page 2.
                pageIndex++;
                getListData();
            }
        },strategyListView);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_search_strategy;
    }

    @Override
    public void initData(Context context) {
        if(getArguments()!=null){
            searchText=getArguments().getString("search_text");
        }
        requestData();
    }

    private void requestData() {
        // Clears the old rows and shows the loading layout as the empty view, so a new search
        // never shows stale results while its first page is pending.
        strategyDatas.clear();
        strategyListAdapter.notifyDataSetChanged();
        strategyListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading,null));
        // Puts the footer into its loading state, so isLoading() is true when the first page
        // returns and that response ends or completes load-more the same way a later page would.
        strategyListAdapter.notifyLoadMoreToLoading();
        pageIndex=1;
        getListData();
    }

    private void getListData() {
        Map<String,String> map=new HashMap<>();
        map.put("page",String.valueOf(pageIndex));
        map.put("limit",String.valueOf(pageSize));
        map.put("type","1");
        map.put("p_tag_id","");
        map.put("search", StringUtils.security(searchText));
        map.put("city_name","");
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Article/getArticleList",this,map,new JsonCallback<BaseResponseBean<List<StrategyBean>>>(){
            @Override
            public void onSuccess(Response<BaseResponseBean<List<StrategyBean>>> response) {
                super.onSuccess(response);
                List<StrategyBean> tempList= response.body().list;
                strategyListAdapter.addData(tempList);
                // Checked after appending, so the empty layout appears only when no page has
                // produced any rows.
                if(strategyDatas.size()==0){
                    strategyListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty,null));
                }
                if (strategyListAdapter.isLoading()) {
                    // A page shorter than pageSize is treated as the last. With pageSize 10, a
                    // page of 7 rows calls loadMoreEnd and stops further requests, while exactly
                    // 10 calls loadMoreComplete and allows another.
                    if (tempList.size() < pageSize) {
                        strategyListAdapter.loadMoreEnd();
                    } else {
                        strategyListAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<StrategyBean>>> response) {
                super.onError(response);
                // The error layout replaces the empty view only when no rows exist; rows from
                // earlier pages stay on screen.
                if(strategyDatas.size()==0){
                    strategyListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error,null));
                }
                if (strategyListAdapter.isLoading()) {
                    strategyListAdapter.loadMoreFail();
                }
                handleError(response);
            }
        });
    }
}
