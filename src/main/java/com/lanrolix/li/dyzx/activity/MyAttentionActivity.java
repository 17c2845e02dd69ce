/*
 * Shows a paged list of users with avatar and nickname; tapping a row opens that user's home
 * screen. layoutId, title and listUrl are protected hooks used during onCreate, so a subclass can
 * change the layout, heading and endpoint and keep everything else. The first page is requested at
 * start, and each later page is requested when the adapter asks to load more. pageIndex and
 * pageSize come from the base class and are sent with every request.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.PersonBean;
import com.lanrolix.li.dyzx.callback.PageCallback;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的关注：分页的用户列表（头像、昵称），点击进入其主页。MyFansActivity 沿用它，只换布局、标题和接口。
 */
public class MyAttentionActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navViewTv;
    @BindView(R.id.rv_attention_list)
    RecyclerView recyclerView;

    /**
     * Assigned in initViews. onCreate must call initViews before it uses the adapter for the empty
     * view or the first request.
     */
    BaseQuickAdapter adapter;
    List<PersonBean> personDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and title hooks are read here, so a subclass override takes effect before
        // binding.
        setContentView(layoutId());
        navViewTv.setText(title());
        initViews();
        // The loading view fills the list while it holds no rows.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        getListData();
    }

    protected int layoutId() {
        return R.layout.activity_my_attention;
    }

    protected String title() {
        return "我的关注";
    }

    protected String listUrl() {
        return "https://api.example/index.php?s=/ApiV2/Comment/getMyFocusList";
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over personDatas itself, so click positions index straight into
        // that list.
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<PersonBean, BaseViewHolder>(R.layout.item_attention_list, personDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PersonBean bean) {
                helper.setText(R.id.tv_name, bean.getNickname());
                ImageLoaderUtils.loadCircleImage(MyAttentionActivity.this, bean.getPortrait_img(), R.mipmap.img_default_ivator, helper.getView(R.id.iv_header));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyAttentionActivity.this, ServiceHomeActivity.class);
                intent.putExtra("user_id", personDatas.get(position).getId());
                startActivity(intent);
            }
        });
        adapter.setEnableLoadMore(true);
        // With 4 as the preload number, the next page is requested when four rows are still left
        // to scroll.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request goes out. onLoadMoreFailed steps it
                // back.
                ++pageIndex;
                getListData();
            }
        }, recyclerView);
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        // PageCallback is given the adapter and page size to handle the page it receives.
        OkGoUtils.postRequest(listUrl(), this, params, new PageCallback<PersonBean>(PersonBean.class, adapter, getLayoutInflater(), pageSize) {
            @Override
            protected void onLoadMoreFailed() {
                // Undoes the increment so the next attempt asks for the same page. For example, if
                // page 2 fails, pageIndex returns to 1 and the retry requests 2 again.
                pageIndex--;
            }

            @Override
            public void onError(Response<BaseResponseBean<List<PersonBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
