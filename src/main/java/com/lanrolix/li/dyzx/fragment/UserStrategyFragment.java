/*
 * Shows one user's published strategy articles, or a favourites list of them, in a vertical list
 * with divider lines and loads them page by page from a server. The factory methods put a type
 * code and an optional user id in the arguments. initView sets up the list, divider, adapter and
 * listeners. initData reads the arguments, shows a loading view and fetches the first page.
 * Replies are appended to strategyDatas, which the adapter displays, and the empty view becomes an
 * empty or error layout while nothing has loaded. pageIndex rises with each load-more request and
 * is stepped back on failure, so the same page is requested again.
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
 * 用户的装修攻略
 */

public class UserStrategyFragment extends BaseFragment {


    /**
     * 发布的装修日记
     *
     */
    public static final int USER_STRATEGY = 10010;
    /**
     * 收藏的装修日记
     *
     */
    public static final int COLLECTION_STRATEGY = 10011;

    @BindView(R.id.rv_strategy_list_view)
    RecyclerView recyclerView;

    /**
     * Stays null when the one-argument factory is used, and is then sent through
     * StringUtils.security.
     */
    private String toUserId;

    /**
     * Replaced in initData by the "type" argument, and chooses between the two endpoints in
     * getListData.
     */
    private int strategyType = USER_STRATEGY;

    DecorateDiaryAdapter adapter;

    /**
     * List given to the adapter; click handling and the empty-state checks read it directly.
     */
    List<StrategyBean> strategyDatas = new ArrayList<>();

    public static UserStrategyFragment newInstance(int type, String userId) {
        UserStrategyFragment strategyFragment = new UserStrategyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("user_id", userId);
        strategyFragment.setArguments(bundle);
        return strategyFragment;
    }

    public static UserStrategyFragment newInstance(int type) {
        UserStrategyFragment strategyFragment = new UserStrategyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        strategyFragment.setArguments(bundle);
        return strategyFragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_user_strategy;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        //设置分割线
        recyclerView.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(context, 7),
                ContextCompat.getColor(context, R.color.color_line_2)));
        // Created here, yet initData also uses it to set the loading view, so initView must run
        // before initData.
        adapter = new DecorateDiaryAdapter(context, strategyDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, StrategyDetailActivity.class);
                // Opens the article at the tapped position, sending its id along with the fixed
                // "article_type" value "1".
                intent.putExtra("article_id", strategyDatas.get(position).getId());
                intent.putExtra("article_type", "1");
                startActivity(intent);
            }
        });
        adapter.setEnableLoadMore(true);
        // Load more fires once the list is four items from its end.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the call so getListData sends the next page; onError lowers it
                // again if the call fails.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    @Override
    protected void initData(Context context) {
        if (getArguments() != null) {
            // A missing "type" reads as 0, which selects neither endpoint below.
            strategyType = getArguments().getInt("type");
            toUserId = getArguments().getString("user_id");
        }
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        getListData();
    }

    private void getListData() {
        String url = "";
        switch (strategyType) {
            case USER_STRATEGY:
                url = "https://app.example/index.php?s=/ApiV2/Article/getUserArticleList";
                break;
            case COLLECTION_STRATEGY:
                url = "https://app.example/index.php?s=/ApiV2/Comment/getMyFavoritesList";
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageIndex));
        map.put("limit", String.valueOf(pageSize));
        map.put("user_id", StringUtils.security(toUserId));
        // Sent as the fixed string "1" whichever endpoint is chosen.
        map.put("type", "1");
        OkGoUtils.postRequest(url, this, map, new JsonCallback<BaseResponseBean<List<StrategyBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<StrategyBean>>> response) {
                super.onSuccess(response);
                List<StrategyBean> mStrategys = response.body().list;
                adapter.addData(mStrategys);
                // A zero size after addData means no page has produced any item, so the empty
                // layout replaces the loading view.
                if (strategyDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                if (adapter.isLoading()) {
                    // With pageSize 10, a reply of 10 items lets another page load, while 3 items
                    // calls loadMoreEnd and no further page is requested.
                    if (mStrategys.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<StrategyBean>>> response) {
                super.onError(response);
                // The error layout is shown only when the list is still empty; items from earlier
                // pages stay visible after a failed load-more.
                if (strategyDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                // Only a failed load-more is rolled back; a failed first request leaves pageIndex
                // unchanged.
                if (adapter.isLoading()) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                handleError(response);
            }
        });
    }
}
