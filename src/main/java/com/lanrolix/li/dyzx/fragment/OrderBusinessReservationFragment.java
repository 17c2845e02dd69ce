/*
 * Shows a paged list of dispatched orders fetched by POST, each row with a portrait, name, area,
 * style tag, address and a phone number that is masked unless the order's sign is 1. initView
 * builds the list, its click handling and load-more, and initData shows a loading view and
 * requests the first page. Each load-more scroll increments the inherited pageIndex before
 * requesting again, and a failed load-more rolls it back. Tapping the check button dials at once
 * for a contacted order; otherwise setContacted first reports the contact to the server, then
 * marks the row, redraws it and dials.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.view.View;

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
import com.lanrolix.li.dyzx.bean.OwnOrderBean;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.SpaceItemDecoration;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.DeviceUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderBusinessReservationFragment extends BaseFragment {
    @BindView(R.id.rv_order_listview)
    RecyclerView recyclerView;

    /**
     * Backing list handed to the adapter, so addData appends here and the click handlers index
     * into it with the adapter position.
     */
    List<OwnOrderBean> orderDatas = new ArrayList<>();
    BaseQuickAdapter adapter;

    @Override
    protected void initView(View rootView) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(context, 10)));
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<OwnOrderBean, BaseViewHolder>(R.layout.item_order_business_reservation, orderDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, OwnOrderBean item) {
                ImageLoaderUtils.loadCircleImage(context, item.getPortrait_img(), helper.getView(R.id.iv_header));
                helper.setText(R.id.tv_name, StringUtils.getSafeName(item.getName()));
                helper.setText(R.id.tv_area, item.getArea_info() + "㎡");
                helper.setText(R.id.tv_tag, item.getDecorate_style());
                helper.setText(R.id.tv_addres, item.getAddress());

                // Makes bt_check a child click target, so its taps reach the
                // OnItemChildClickListener below rather than the row click listener.
                helper.addOnClickListener(R.id.bt_check);
                //sign 为1表示已联系过，直接显示电话
                helper.setText(R.id.tv_mobile, Integer.valueOf(item.getSign()) == 1 ? item.getMobile() : StringUtils.getSafePhone(item.getMobile()));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is a data position in orderDatas, so the row is read directly
                // before checking which child view was tapped.
                OwnOrderBean item = orderDatas.get(position);
                if (view.getId() == R.id.bt_check) {
                    // sign is a string parsed with Integer.valueOf, so a null or non-numeric sign
                    // throws here and in convert; only the value 1 skips the server round trip.
                    if (Integer.valueOf(item.getSign()) == 1) {
                        DeviceUtils.callPhone(context, item.getMobile());
                    } else {
                        setContacted(position);
                    }
                }
            }
        });

        adapter.setEnableLoadMore(true);
        // Load-more is requested when the user scrolls to within 4 rows of the end of the list.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is shared with getListData and is advanced before the request; onError
                // decrements it so a retry asks for the same page again.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    @Override
    protected void initData(Context context) {
        // The loading placeholder stays until the first response swaps in the empty or error view,
        // or rows appear.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        getListData();
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Subscribe/getDispatchList", this, params, new JsonCallback<BaseResponseBean<List<OwnOrderBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<OwnOrderBean>>> response) {
                super.onSuccess(response);
                List<OwnOrderBean> data = response.body().list;
                adapter.addData(data);
                // Checked after addData, so the empty view is set only when the list is still
                // empty after this page, that is, the first page returned no rows.
                if (orderDatas.size() == 0) {
                    //空视图
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                // A short page ends paging: if pageSize were 10, a page of 7 rows calls
                // loadMoreEnd and no further pages are requested, while a page of 10 calls
                // loadMoreComplete and allows another.
                if (adapter.isLoading()) {
                    if (data.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<OwnOrderBean>>> response) {
                super.onError(response);
                if (orderDatas.size() == 0) {
                    //空视图
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                // The empty or error view and the load-more footer are handled separately, so a
                // failed later page keeps the rows already shown and only marks the footer as
                // failed.
                if (adapter.isLoading()) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                handleError(response);
            }
        });
    }

    /**
     * Posts the order id to record the contact; the index and item are captured so the success
     * callback updates that same row before dialing.
     */
    private void setContacted(final int index) {
        final OwnOrderBean item = orderDatas.get(index);
        Map<String, String> params = new HashMap<>();
        params.put("dispatch_id", item.getId());
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Subscribe/setDispatch", this, params, new DialogCallback<BaseResponseBean<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                // Setting sign to "1" locally makes convert show the full number and makes later
                // taps dial directly, without reloading the page.
                item.setSign("1");
                adapter.refreshNotifyItemChanged(index);
                DeviceUtils.callPhone(context, item.getMobile());
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_order_business_reservation;
    }
}
