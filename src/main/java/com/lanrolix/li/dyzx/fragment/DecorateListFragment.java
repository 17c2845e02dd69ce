/*
 * Drives a paged list for the home screen. The first location result, or a new one after event
 * 1001, clears the rows and loads page 1, and scrolling near the end loads the next page. Each
 * request sends page, limit, an empty search and the located city, then the subclass's own
 * parameters. A PageCallback adds the rows, ends or fails load-more, and steps pageIndex back when
 * a page fails. pageIndex, pageSize and location come from the base fragment.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.callback.PageCallback;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页的装修列表（案例、日记、好物）：定位后从第一页加载（事件 1001 时重新定位），上拉加载下一页，点击进入详情。
 * 子类给出适配器、列表样式、接口和参数。
 */
public abstract class DecorateListFragment<T> extends BaseFragment {

    @BindView(R.id.rv_list_view)
    RecyclerView listView;
    BaseQuickAdapter<T, ?> listAdapter;
    /**
     * Shared by the adapter a subclass returns and by openDetail, so a clicked position indexes
     * straight into it; requestData empties it before page 1.
     */
    List<T> datas = new ArrayList<>();

    /**
     * Lets PageCallback build the BaseResponseBean<List<T>> type, which erasure hides from T.
     */
    private final Class<T> itemClass;
    private final String listUrl;

    DecorateListFragment(Class<T> itemClass, String listUrl) {
        this.itemClass = itemClass;
        this.listUrl = listUrl;
    }

    /** 设置布局管理器和间距，返回以 datas 为数据的适配器 */
    protected abstract BaseQuickAdapter<T, ?> initList();

    /** page、limit、search、city_name 以外的参数 */
    protected abstract void putParams(Map<String, String> params);

    protected abstract void openDetail(T item);

    @Override
    protected int initLayout() {
        return R.layout.fragment_decorate_list;
    }

    @Override
    protected void initView(View view) {
        listAdapter = initList();
        listView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openDetail(datas.get(position));
            }
        });
        listAdapter.setEnableLoadMore(true);
        // Load-more fires when the list scrolls to within 4 rows of its end.
        listAdapter.setPreLoadNumber(4);
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request. If that page fails, onLoadMoreFailed steps it back,
                // so a failed page 3 leaves pageIndex at 2 and the retry asks for 3 again.
                pageIndex++;
                getListData();
            }
        }, listView);
    }

    /** 两列瀑布流；类型为 0 以外的 item 上、左、右留 15dp（中缝各半） */
    void setStaggeredGrid() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With no gap handling, items are not shuffled between the two columns after layout.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(staggeredGridLayoutManager);
        final int space = DensityUtils.dp2px(context, 15);
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //类型为0的item不加间距
                if (listAdapter.getItemViewType(parent.getChildAdapterPosition(view)) != 0) {
                    // Span 0 is the left column. Outer edges get the full space and each side of
                    // the middle gap gets half of it, rounded down: with space 45 px the left item
                    // gets 45 and 22, the right item 22 and 45, which leaves a 44 px middle gap.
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
    }

    /** 定位的经纬度，未定位时为空 */
    void putLocation(Map<String, String> params) {
        params.put("lng", location != null ? String.valueOf(location.getLongitude()) : "");
        params.put("lat", location != null ? String.valueOf(location.getLatitude()) : "");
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
        datas.clear();
        listAdapter.notifyDataSetChanged();
        // With the rows cleared, the loading layout shows as the empty view until PageCallback
        // swaps in the empty or error layout or adds rows.
        listAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        listAdapter.notifyLoadMoreToLoading();
        pageIndex = 1;
        getListData();
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("limit", String.valueOf(pageSize));
        params.put("search", "");
        params.put("city_name", location != null ? location.getCity() : "");
        // Subclass parameters go in last, so a subclass can overwrite any common key.
        putParams(params);
        OkGoUtils.postRequest(listUrl, this, params, new PageCallback<T>(itemClass, listAdapter, getLayoutInflater(), pageSize) {
            @Override
            protected void onLoadMoreFailed() {
                pageIndex--;
            }

            @Override
            public void onError(Response<BaseResponseBean<List<T>>> response) {
                // The base handling runs first to set the error view and fail load-more;
                // handleError then reports the message.
                super.onError(response);
                handleError(response);
            }
        });
    }
}
