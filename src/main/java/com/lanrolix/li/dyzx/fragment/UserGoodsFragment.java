/*
 * Shows one user's goods, or a favourites list of goods, in a two-column staggered grid and loads
 * them page by page from a server. The factory methods store a type code and an optional user id
 * in the arguments. initView builds the adapter, grid, spacing, click listener and load-more
 * listener. initData then reads the arguments, shows a loading view and asks for the first page.
 * Each reply is appended to goodsDatas, and the empty view changes to an empty or error layout
 * while nothing has loaded. The page counter rises on each load-more request and drops back when
 * that request fails, so the next attempt asks for the same page.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户的好物信息
 */

public class UserGoodsFragment extends BaseFragment {

    /**
     * 推荐的好物
     *
     */
    public static final int USER_GOODS = 10010;
    /**
     * 收藏的好物
     *
     */
    public static final int COLLECTION_GOODS = 10011;

    @BindView(R.id.rv_goods_list_view)
    RecyclerView recyclerView;

    /**
     * Null when the one-argument newInstance is used, since no user_id is stored then.
     */
    private String toUserId;

    /**
     * Overwritten in initData from the "type" argument, and picks which endpoint getListData posts
     * to.
     */
    private int goodsType = USER_GOODS;

    GoodsListAdapter adapter;


    /**
     * Backing list handed to the adapter; click positions and the empty-state checks read it
     * directly.
     */
    List<GoodsBean> goodsDatas = new ArrayList<>();

    public static UserGoodsFragment newInstance(int type, String userId) {
        UserGoodsFragment goodsFragment = new UserGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("user_id", userId);
        goodsFragment.setArguments(bundle);
        return goodsFragment;
    }

    /**
     * Leaves out user_id, so toUserId stays null and getListData sends whatever
     * StringUtils.security returns for null.
     */
    public static UserGoodsFragment newInstance(int type) {
        UserGoodsFragment goodsFragment = new UserGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        goodsFragment.setArguments(bundle);
        return goodsFragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_user_goods;
    }

    @Override
    protected void initView(View view) {
        adapter = new GoodsListAdapter(context, goodsDatas);
        StaggeredGridLayoutManager mLayoutManager = new
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not move items between columns to close
        // gaps after changes.
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //设置布局管理器
        recyclerView.setLayoutManager(mLayoutManager);
        //设置分割线
        final int space = DensityUtils.dp2px(context, 15);
        // Adds spacing around every item whose view type is not 0; items of type 0 get no offset.
        RecyclerView.ItemDecoration spacesItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int type = adapter.getItemViewType(parent.getChildAdapterPosition(view));
                if (type != 0) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams =
                            (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    int spanIndex = layoutParams.getSpanIndex();
                    outRect.top = space;
                    // Outer edges get the full space and inner edges half, so neighbours add up to
                    // one full space. If space is 30px, a left-column item gets left 30 and right
                    // 15, a right-column item gets left 15 and right 30, and the columns end up
                    // 30px apart.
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
        recyclerView.addItemDecoration(spacesItemDecoration);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // The click position indexes goodsDatas directly, and that item's id goes to the
                // detail screen as "detail_id".
                intent.putExtra("detail_id", goodsDatas.get(position).getId());
                startActivity(intent);
            }
        });

        adapter.setEnableLoadMore(true);
        // Asks for the next page once the list is four items from its end.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request so getListData sends the next page number; onError
                // steps it back if that request fails.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    @Override
    protected void initData(Context context) {
        if (getArguments() != null) {
            // getInt returns 0 when "type" is absent, and 0 matches neither case in getListData.
            goodsType = getArguments().getInt("type");
            toUserId = getArguments().getString("user_id");
        }
        // Needs the adapter from initView, so initView has to run first; the loading view stays
        // until a reply changes the empty view or fills the list.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        getListData();
    }

    private void getListData() {
        String url = "";
        switch (goodsType) {
            case USER_GOODS:
                url = "https://app.example/index.php?s=/ApiV2/Goods/getUserGoodsList";
                break;
            case COLLECTION_GOODS:
                url = "https://app.example/index.php?s=/ApiV2/Comment/getMyFavoritesList";
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageIndex));
        map.put("limit", String.valueOf(pageSize));
        map.put("user_id", StringUtils.security(toUserId));
        // Sent as the fixed string "4" for both list kinds.
        map.put("type", "4");
        OkGoUtils.postRequest(url, this, map, new JsonCallback<BaseResponseBean<List<GoodsBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onSuccess(response);
                List<GoodsBean> mGoodsDatas = response.body().list;
                adapter.addData(mGoodsDatas);
                // goodsDatas is the list given to the adapter, so a zero size after addData means
                // no page has produced any item; the empty layout then replaces the loading view.
                if (goodsDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                if (adapter.isLoading()) {
                    // A page shorter than pageSize marks the end. With pageSize 10, a reply of 7
                    // items calls loadMoreEnd and stops further load-more requests, while 10 items
                    // calls loadMoreComplete and allows another.
                    if (mGoodsDatas.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onError(response);
                // The error layout replaces the loading view only when no item has loaded; later
                // failures keep the items already shown.
                if (goodsDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                // Undoes the increment from onLoadMoreRequested so the retry asks for the same
                // page again.
                if (adapter.isLoading()) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                handleError(response);
            }
        });
    }

}
