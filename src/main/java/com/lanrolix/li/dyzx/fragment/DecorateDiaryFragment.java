package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.StrategyDetailActivity;
import com.lanrolix.li.dyzx.adapter.DecorateDiaryAdapter;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.StrategyBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.RecycleViewDivider;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页-装修日记
 */
public class DecorateDiaryFragment extends BaseFragment {

    @BindView(R.id.rv_list_view)
    RecyclerView diaryListView;
    DecorateDiaryAdapter diaryListAdapter;
    List<StrategyBean> diaryDatas = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_decorate_list;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        diaryListView.setLayoutManager(linearLayoutManager);
        diaryListView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(context, 7), ContextCompat.getColor(context, R.color.color_line_2)));
        diaryListAdapter = new DecorateDiaryAdapter(context, diaryDatas);
        diaryListView.setAdapter(diaryListAdapter);
        diaryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, StrategyDetailActivity.class);
                intent.putExtra("article_id", diaryDatas.get(position).getId());
                intent.putExtra("article_type", "2");
                startActivity(intent);
            }
        });
        diaryListAdapter.setEnableLoadMore(true);
        diaryListAdapter.setPreLoadNumber(4);
        diaryListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getListData();
            }
        }, diaryListView);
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
        diaryDatas.clear();
        diaryListAdapter.notifyDataSetChanged();
        diaryListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        diaryListAdapter.notifyLoadMoreToLoading();
        pageIndex = 1;
        getListData();
    }

    /**
     * 获取日记列表数据
     */
    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("limit", String.valueOf(pageSize));
        params.put("type", "2");
        params.put("tag_id", "");
        params.put("search", "");
        params.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("http://api.example/index.php?s=/ApiV2/Article/getArticleList", this, params, new JsonCallback<BaseResponseBean<List<StrategyBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<StrategyBean>>> response) {
                super.onSuccess(response);
                List<StrategyBean> dataList = response.body().list;
                diaryListAdapter.addData(dataList);
                if (diaryDatas.size() == 0) {
                    diaryListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                //刷新footview
                if (diaryListAdapter.isLoading()) {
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
                if (diaryDatas.size() == 0) {
                    diaryListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                if (diaryListAdapter.isLoading()) {
                    diaryListAdapter.loadMoreFail();
                }
                handleError(response);
            }
        });
    }
}
