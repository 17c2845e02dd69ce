/*
 * Shows a paged list of red-envelope offers of one kind, chosen by the "hong_bao_type" int in the
 * "info" bundle extra, and opens RedEnvelopeInfoActivity with the offer when a row is tapped.
 * initViews wires the list, its footer and pull-to-refresh before initDatas reads the type. That
 * order matters because getListData and getRule both need hontBaoType and the views they fill.
 * getListData appends each page to itemDatas through the adapter and settles the empty view,
 * load-more and refresh states. getRule fills the footer under the list with the rule text for the
 * same type.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.HongBaoBean;
import com.lanrolix.li.dyzx.bean.ProtocolBean;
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
 * 红包投放工具
 */
public class RedEnvelopeActivity extends BaseActivity {

    /**
     * Values of hontBaoType: one is sent as the "type" of the list request, and it picks the title
     * and the rule key.
     */
    public static final int HONG_BAO_TYPE_PLATFORM = 1;
    public static final int HONG_BAO_TYPE_STORE = 2;

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;

    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    RefreshLayout refreshLayout;

    /**
     * Backed by itemDatas itself, so adapter.addData and itemDatas.clear change the same list that
     * the empty-view checks read.
     */
    BaseQuickAdapter adapter;
    /**
     * Footer row under the list that getRule fills with the rule text; it is built in code, not
     * bound from the layout.
     */
    TextView footerView;

    /**
     * Overwritten in initDatas from the intent, where a missing key gives 0 rather than this
     * default.
     */
    int hontBaoType = HONG_BAO_TYPE_STORE;

    List<HongBaoBean> itemDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope);

        initViews();
        initDatas();
    }

    private void initViews() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, RecyclerView.HORIZONTAL, DensityUtils.dp2px(this, 10), ContextCompat.getColor(this, R.color.color_white)));
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<HongBaoBean, BaseViewHolder>(R.layout.item_red_envelope, itemDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, HongBaoBean bean) {
                holder.setText(R.id.tv_price, bean.getPaper_price());
                holder.setText(R.id.tv_coupons_price, bean.getTitle());
                holder.setText(R.id.tv_time, bean.getCanuse_cat());
                Button buyBtn = holder.getView(R.id.bt_buy);
                // The button is made non-clickable so a tap on it is not consumed by the button
                // and reaches the row's item click listener below; its label is fixed.
                buyBtn.setClickable(false);
                holder.setText(R.id.bt_buy, "立即投放");
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When checkNeedIn() returns true the tap is dropped and no detail screen opens.
                if (checkNeedIn()) {
                    return;
                }

                Intent intent = new Intent(RedEnvelopeActivity.this, RedEnvelopeInfoActivity.class);
                // RedEnvelopeInfoActivity reads this back with getSerializableExtra under the same
                // key and finishes if it is absent.
                intent.putExtra("hong_bao_data", itemDatas.get(position));
                startActivity(intent);
            }
        });

        footerView = new TextView(this);
        footerView.setTextSize(12);
        footerView.setTextColor(getResources().getColor(R.color.color_text_2));
        footerView.setLineSpacing(5, 1);
        adapter.setFooterView(footerView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before reloading page 1 keeps the fresh page from being added after the
                // old rows, since getListData only appends.
                itemDatas.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                getListData();
            }
        });

    }

    private void initDatas() {
        // An absent "hong_bao_type" reads as 0, which takes the default title and leaves getRule
        // with no rule key chosen.
        hontBaoType = getIntent().getBundleExtra("info").getInt("hong_bao_type", 0);
        switch (hontBaoType) {
            case HONG_BAO_TYPE_PLATFORM:
                navTitleTv.setText("平台红包投放工具");
                break;
            case HONG_BAO_TYPE_STORE:
                navTitleTv.setText("店铺红包投放工具");
                break;
            default:
                navTitleTv.setText("红包");
                break;
        }
        // Both requests run at once; their callbacks fill separate views, so the order in which
        // the replies arrive does not matter.
        getListData();
        getRule();
    }


    private void getListData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(hontBaoType));
        map.put("limit", String.valueOf(pageSize));
        map.put("page", String.valueOf(pageIndex));
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Hongbao/sjGetHongbaoList", this, map, new JsonCallback<BaseResponseBean<List<HongBaoBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<HongBaoBean>>> response) {
                super.onSuccess(response);
                // The payload sits in the response's list field; addData appends it to itemDatas
                // and redraws the list.
                List<HongBaoBean> list = response.body().list;
                adapter.addData(list);
                // Checked after appending, so the empty view appears only when the reply was empty
                // and no earlier rows remain.
                if (itemDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                if (adapter.isLoading()) {
                    // A short page ends paging: with pageSize 10, a reply of 7 items calls
                    // loadMoreEnd, while 10 items mark this load done and leave room for more.
                    if (list.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // Stops the pull-to-refresh spinner only when this request came from a pull; the
                // first load on open skips this.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<HongBaoBean>>> response) {
                super.onError(response);
                // The error layout replaces the empty view only when no rows are shown, so a
                // failed later page keeps the existing list.
                if (itemDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                if (adapter.isLoading()) {
                    adapter.loadMoreFail();
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                handleError(response);
            }
        });
    }

    private void getRule() {
        String key = "";
        // Picks the settings key for the rule text; a type other than 1 or 2 leaves key as
        // initialised.
        switch (hontBaoType) {
            case HONG_BAO_TYPE_PLATFORM:
                key = "Platform_Hongbao_Rule";
                break;
            case HONG_BAO_TYPE_STORE:
                key = "Shop_Hongbao_Rule";
                break;

        }
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Default/getSetUp", this, map, new JsonCallback<BaseResponseBean<ProtocolBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<ProtocolBean>> response) {
                super.onSuccess(response);
                ProtocolBean bean = response.body().list;
                // An empty value per StringUtils.isEmpty sets empty footer text instead of the raw
                // value.
                footerView.setText(StringUtils.isEmpty(bean.getValue()) ? "" : bean.getValue());
            }

            @Override
            public void onError(Response<BaseResponseBean<ProtocolBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
