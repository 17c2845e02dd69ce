package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.ReservationOrderBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.SpaceItemDecoration;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单-我的预约：用户自己提交的预约
 */
public class OwnOrderReservationFragment extends BaseFragment {
    @BindView(R.id.rv_order_listview)
    RecyclerView recyclerView;

    List<ReservationOrderBean> orderDatas = new ArrayList<>();
    BaseQuickAdapter adapter;

    @Override
    protected void initView(View rootView) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(context, 10)));
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<ReservationOrderBean, BaseViewHolder>(R.layout.item_order_business_reservation, orderDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ReservationOrderBean item) {
                ImageLoaderUtils.loadCircleImage(context, item.getPortrait_img(), (ImageView) helper.getView(R.id.iv_header));
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_mobile, item.getMobile());
                helper.setText(R.id.tv_area, StringUtils.security(item.getArea_info()) + "㎡");
                helper.setText(R.id.tv_tag, item.getCommunity());
                helper.setText(R.id.tv_addres, item.getAddress());
                //1 待接单 2 已接单 3 已撤回
                String status = StringUtils.security(item.getStatus());
                helper.setText(R.id.bt_check, status.equals("2") ? "已接单" : status.equals("3") ? "已撤回" : "待接单");
                helper.getView(R.id.bt_check).setClickable(false);
            }
        });

        adapter.setEnableLoadMore(true);
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    @Override
    protected void initData(Context context) {
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        getListData();
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        OkGoUtils.postRequest("http://api.example/index.php?s=/ApiV2/Subscribe/getMyBespokeList", this, params, new JsonCallback<BaseResponseBean<List<ReservationOrderBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ReservationOrderBean>>> response) {
                super.onSuccess(response);
                List<ReservationOrderBean> data = response.body().list;
                adapter.addData(data);
                if (orderDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                if (adapter.isLoading()) {
                    if (data.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ReservationOrderBean>>> response) {
                super.onError(response);
                if (orderDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                if (adapter.isLoading()) {
                    adapter.loadMoreFail();
                }
                handleError(response);
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_order_list;
    }
}
