/*
 * Lists the user's team members in a four-column grid, fetching one page at a time. onCreate wires
 * an adapter over teamDatas and a load-more listener, then requests the first page. getListData
 * posts user_id, limit and page, and hands the result to PageCallback, which fills the adapter.
 * pageIndex is shared between the listener, which raises it before each fetch, and the failure
 * hook, which lowers it again.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.DecorateTeamBean;
import com.lanrolix.li.dyzx.callback.PageCallback;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的团队：店铺的团队成员，分页加载
 */
public class DecorateTeamActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;

    BaseQuickAdapter adapter;
    /**
     * Backing list passed to the adapter, which renders from this instance.
     */
    List<DecorateTeamBean> teamDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate_team);
        navTitleTv.setText("我的团队");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Each cell shows a round portrait (falling back to the default avatar), the nickname and
        // the position name.
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<DecorateTeamBean, BaseViewHolder>(R.layout.item_team_persion, teamDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, DecorateTeamBean item) {
                ImageLoaderUtils.loadCircleImage(DecorateTeamActivity.this, item.getPortrait_img(), R.mipmap.img_default_ivator, helper.getView(R.id.iv_header));
                helper.setText(R.id.tv_title, item.getNickname());
                helper.setText(R.id.tv_position, item.getPosition_name());
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number moves forward before the request, so getListData asks for the
                // next page.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
        // The loading layout shows while the list is empty, which covers the first request.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        getListData();
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserInfo().getUser_homepage_id());
        params.put("limit", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Team/getTeamList", this, params,
                new PageCallback<DecorateTeamBean>(DecorateTeamBean.class, adapter, getLayoutInflater(), pageSize) {
                    @Override
                    protected void onLoadMoreFailed() {
                        // Undo the increment from the load-more listener so the next scroll
                        // retries the same page: if page 3 fails, pageIndex returns to 2 and the
                        // next request asks for 3 again.
                        pageIndex--;
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<List<DecorateTeamBean>>> response) {
                        super.onError(response);
                        handleError(response);
                    }
                });
    }
}
