/*
 * Lists activities of type 2 page by page and opens ActivitesDetailActivity with the tapped item's
 * id. The first page is requested in onCreate while a loading layout fills the empty view. After
 * that, the adapter's load-more listener asks for each following page as the user nears the end.
 * Page number and size come from the inherited pageIndex and pageSize, and PageCallback is handed
 * the adapter and pageSize to process each response.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.adapter.ActivityListAdapter;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.ActivityBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.callback.PageCallback;
import com.lanrolix.li.dyzx.decoration.SpaceItemDecoration;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家活动：商家发布的活动（type 2），分页；点击进入活动详情
 */
public class BusinessActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;

    ActivityListAdapter adapter;

    /**
     * The same list is given to the adapter, so an item's position indexes it directly.
     */
    List<ActivityBean> activityDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        // initView must run first, because initDatas uses the adapter it creates.
        initView();
        initDatas();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(this, 10)));
        recyclerView.setAdapter(adapter = new ActivityListAdapter(this, activityDatas, "报名", true));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BusinessActivity.this, ActivitesDetailActivity.class);
                intent.putExtra("activity_id", activityDatas.get(position).getId());
                startActivity(intent);
            }
        });

        adapter.setEnableLoadMore(true);
        // Load more fires once the list is within 4 items of its end, not only at the last row.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is incremented before the request, and onLoadMoreFailed undoes it. For
                // example, a failed page 3 sets pageIndex back to 2, so the next scroll asks for
                // page 3 again.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    private void initDatas() {
        navTitleTv.setText("商家活动");
        // This loading layout fills the otherwise empty list while the first page is requested.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        getListData();
    }

    private void getListData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");   //商家活动
        map.put("limit", String.valueOf(pageSize));
        map.put("page", String.valueOf(pageIndex));
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/getHotList", this, map, new PageCallback<ActivityBean>(ActivityBean.class, adapter, getLayoutInflater(), pageSize) {
            @Override
            protected void onLoadMoreFailed() {
                pageIndex--;
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
