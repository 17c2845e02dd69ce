/*
 * Shows a paged, pull-to-refresh list of reservation orders for the current city and lets a
 * logged-in user grab one. The first page is requested only after the inherited location lookup
 * reports back. Later pages come from the adapter's load-more callback using the inherited
 * pageIndex and pageSize. Grabbing runs grabOrder, then qiangDan, then in some cases createOrder
 * and showPayDialog. All of these find the chosen row through curPosition, and each success path
 * sets that row's status to "4" and redraws it.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CreateOrderBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.GrabBean;
import com.lanrolix.li.dyzx.bean.PayParams;
import com.lanrolix.li.dyzx.bean.ReservationOrderBean;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.SpaceItemDecoration;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.EventBusUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.PayDialog;
import com.lanrolix.li.dyzx.view.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderHallReservationActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;//标题
    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView; //列表
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout; //刷新控件
    /**
     * Built in initViews over orderDatas, so the adapter's addData and a clear() on orderDatas
     * change the same list the rows are drawn from.
     */
    BaseQuickAdapter adapter; //列表适配器
    List<ReservationOrderBean> orderDatas = new ArrayList<>();  //订单列表数据
    /**
     * Set by qiangDan from the grab response; createOrder sends its log id as from_id.
     */
    GrabBean grabBean; //抢单信息
    /**
     * Set by createOrder from its response; showPayDialog passes its order id to the pay dialog.
     */
    CreateOrderBean createOrderBean; //创建订单信息

    /**
     * Index into orderDatas of the row being grabbed. It is set before grabOrder and read by every
     * later step of the grab, then set to -1 once the row is marked as grabbed.
     */
    int curPosition;//当前列表位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_hall_reservation);
        initViews();
        initDatas();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(this, 10)));
        adapter = new BaseQuickAdapter<ReservationOrderBean, BaseViewHolder>(R.layout.item_order_hall_reservation, orderDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ReservationOrderBean item) {
                ImageView headerIv = helper.getView(R.id.iv_header);
                ImageLoaderUtils.loadCircleImage(OrderHallReservationActivity.this, item.getPortrait_img(), R.mipmap.img_default_ivator, headerIv);
                helper.setText(R.id.tv_name, StringUtils.getSafeName(item.getName()));
                helper.setText(R.id.tv_mobile, StringUtils.getSafePhone(item.getMobile()));
                helper.setText(R.id.tv_area, item.getArea_info() + "㎡");
                helper.setText(R.id.tv_tag, item.getCommunity());
                helper.setText(R.id.tv_addres, item.getAddress());
                helper.addOnClickListener(R.id.bt_grab);//添加抢单按钮点击
                // An empty package_type falls back to 0, which clears the badge image.
                setCanOrderDianPuType(helper, StringUtils.isEmpty(item.getPackage_type()) ? 0 : Integer.valueOf(item.getPackage_type())); //设置接单店铺类型
                //只有登录才显示抢单信息
                if (isIn()) {
                    setGrabBtnText(helper, Integer.valueOf(item.getStatus())); //设置按钮信息
                    // Statuses 1 and 4 keep the button enabled, 4 so the user can open their
                    // orders. Any other status greys it out and disables it; with no login the
                    // button styling is left untouched.
                    if (Integer.valueOf(item.getStatus()) == 1) {
                        setGrabBtnState(helper, true);
                    } else if (Integer.valueOf(item.getStatus()) == 4) {
                        setGrabBtnState(helper, true);
                    } else {
                        setGrabBtnState(helper, false);
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final ReservationOrderBean itemBean = orderDatas.get(position);
                // Continues only when the inherited checkNeedIn() returns false.
                if (!checkNeedIn()) { //验证登录

                    String myType = getUserInfo().getPackage_type();
                    String orderType = itemBean.getPackage_type();
                    //如果权限不够跳转
                    if (StringUtils.isEmpty(myType) || StringUtils.isEmpty(orderType) || Integer.valueOf(myType) < Integer.valueOf(orderType)) {
                        // Example: a user package_type of "1" against an order type of "2" gives 1
                        // < 2, so the user is sent to upgrade; an empty type on either side does
                        // the same.
                        upgrageStore();
                        return;
                    }

                    //如果已经抢过,不能重复抢单
                    if (Integer.valueOf(itemBean.getStatus()) == 4) {
                        startActivity(new Intent(OrderHallReservationActivity.this, MyOrderReservationActivity.class));
                        return;
                    }

                    // Remembered here because the network callbacks run later and find the row
                    // only through this index.
                    curPosition = position;
                    grabOrder();

                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts paging at page 1 and empties the list before requesting, so a refresh
                // replaces the rows rather than appending. notifyLoadMoreToLoading puts the
                // load-more footer back into its loading state after an earlier loadMoreEnd.
                pageIndex = 1;
                orderDatas.clear();
                adapter.notifyDataSetChanged();
                adapter.notifyLoadMoreToLoading();
                getListData();
            }
        });
        adapter.setEnableLoadMore(true);
        // Asks for the next page while four rows are still left before the end of the list.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // getListData's onError decrements pageIndex again, so a failed page is retried
                // with the same number.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        navTitleTv.setText("预约订单");
        // The list is not requested here; onLocationResult issues the first getListData once a
        // location result arrives.
        startLocation();
        // Placeholder until the first response; getListData swaps it for the empty or error layout
        // if the list is still empty.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading,null));
    }

    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        // Each call requests the page at the current pageIndex, with the city taken from the
        // inherited location.
        getListData();
    }

    /**
     * 设置按钮状态
     *
     * @param helper
     * @param state
     */
    private void setGrabBtnState(BaseViewHolder helper, boolean state) {
        if (state) {
            helper.setBackgroundRes(R.id.bt_grab, R.mipmap.btn_anniu);
            helper.setTextColor(R.id.bt_grab, getResources().getColor(R.color.color_white));
            helper.setEnabled(R.id.bt_grab, true);
        } else {
            helper.setBackgroundRes(R.id.bt_grab, R.mipmap.btn_gray);
            helper.setTextColor(R.id.bt_grab, getResources().getColor(R.color.color_text_21));
            helper.setEnabled(R.id.bt_grab, false);
        }
    }


    /**
     * 设置抢单按钮文字
     *
     * @param helper
     * @param state
     */
    private void setGrabBtnText(BaseViewHolder helper, int state) {
        // Values outside 1 to 4 match no case and leave the button's current text unchanged.
        switch (state) {
            case 1:
                helper.setText(R.id.bt_grab, "可抢单");
                break;
            case 4:
                helper.setText(R.id.bt_grab, "已抢单/去查看");
                break;
            case 2:
                helper.setText(R.id.bt_grab, "已抢完");
                break;
            case 3:
                helper.setText(R.id.bt_grab, "已撤回");
                break;
        }
    }

    /**
     * 设置店铺类型
     *
     * @param helper
     * @param type
     */
    private void setCanOrderDianPuType(BaseViewHolder helper, int type) {
        // Types 1 to 3 each pick a badge; 0 and any other value set resource 0, which clears the
        // image.
        switch (type) {
            case 1:
                helper.setImageResource(R.id.iv_v_flag, R.mipmap.btn_v_mf);
                break;
            case 2:
                helper.setImageResource(R.id.iv_v_flag, R.mipmap.btn_v_yy);
                break;
            case 3:
                helper.setImageResource(R.id.iv_v_flag, R.mipmap.btn_v_tk);
                break;
            case 0:
                helper.setImageResource(R.id.iv_v_flag, 0);
                break;
            default:
                helper.setImageResource(R.id.iv_v_flag, 0);
                break;
        }
    }


    /**
     * 显示支付弹窗
     */
    private void showPayDialog() {

        // The price is read from the row at curPosition, so curPosition must still point at the
        // grabbed row when this runs.
        PayParams params = new PayParams();
        params.setPayName("预约抢单");
        params.setOrderId(createOrderBean.getOrderid());
        params.setOrderPrice(Double.valueOf(orderDatas.get(curPosition).getPrice()));
        final PayDialog payDialog = PayDialog.newInstance(params);
        payDialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object result) {
                // The dialog reports a Boolean. On false nothing happens and the dialog stays
                // open.
                boolean isPayRight = (Boolean) result;
                //当支付成功更新列表
                if (isPayRight) {
                    orderDatas.get(curPosition).setStatus("4");//修改为抢单完成
                    adapter.refreshNotifyItemChanged(curPosition);
                    curPosition = -1;//清空当前抢单的位置
                    payDialog.dismiss();
                }
            }

            @Override
            public void onClickCancel() {

            }
        });
        payDialog.show(getSupportFragmentManager());
    }

    /**
     * 抢单操作
     */
    private void grabOrder() {

        //首先查询最新的用户信息
        refreshUserInfo();

        // An empty give_num counts as 0. Only a positive count asks for confirmation before
        // qiangDan, since the dialog text says one order allowance is deducted.
        int giveNum = Integer.valueOf(StringUtils.isEmpty(getUserInfo().getGive_num()) ? "0" : getUserInfo().getGive_num());

        if (giveNum > 0) {
            final TipDialog tipDialog = new TipDialog();
            tipDialog.setMessageText("本次扣除一个接单量");
            tipDialog.setCancelText("取消");
            tipDialog.setConfirmText("抢单");
            tipDialog.setDialgCallback(new DialogActionCallback() {
                @Override
                public void onClickConfirm(Object result) {
                    tipDialog.dismiss();
                    qiangDan();
                }

                @Override
                public void onClickCancel() {
                    tipDialog.dismiss();
                }
            });
            tipDialog.show(getSupportFragmentManager());
        } else {
            qiangDan();
        }
    }

    /**
     * 抢单-最后一步
     */
    private void qiangDan() {
        Map<String, String> params = new HashMap<>();
        // The grabbed row's id is sent as receipt_id.
        params.put("receipt_id", orderDatas.get(curPosition).getId());

        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Subscribe/buyDispatch", this, params, new DialogCallback<BaseResponseBean<GrabBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<GrabBean>> response) {
                super.onSuccess(response);
                grabBean = response.body().list;

                //状态为1时需要创建订单支付
                if (grabBean.getStatus() == 1) {
                    createOrder();//抢单第二步
                } else {
                    showToast("抢单成功");
                    orderDatas.get(curPosition).setStatus("4");//修改为抢单完成
                    adapter.refreshNotifyItemChanged(curPosition);
                    curPosition = -1;//清空当前抢单的位置
                    // Posts an EventMessage with code 1000 through EventBusUtils so other
                    // listeners can react to the grab.
                    EventBusUtils.post(new EventMessage<>(1000));
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<GrabBean>> response) {
                super.onError(response);
                // The failure goes to the inherited handleError, and the row's status is left
                // unchanged.
                handleError(response);
            }
        });


    }

    /**
     * 创建抢单订单支付
     */
    protected void createOrder() {
        Map<String, String> params = new HashMap<>();
        // Both order_price and payment carry the row's price as a string, and type is the fixed
        // value "3".
        params.put("order_price", String.valueOf(orderDatas.get(curPosition).getPrice()));
        params.put("payment", String.valueOf(orderDatas.get(curPosition).getPrice()));
        params.put("type", "3");
        params.put("from_id", grabBean.getLog_id());//抢单返回的log_id
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Payment/createOrder", this, params, new DialogCallback<BaseResponseBean<CreateOrderBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<CreateOrderBean>> response) {
                super.onSuccess(response);
                createOrderBean = response.body().list;
                //如果code为112，直接抢单成功
                if (response.body().code == 112) {
                    showToast("抢单成功");
                    orderDatas.get(curPosition).setStatus("4");//修改为抢单完成
                    adapter.refreshNotifyItemChanged(curPosition);
                    curPosition = -1;//清空当前抢单的位置
                    EventBusUtils.post(new EventMessage<>(1000));
                } else {
                    // Any other code opens the pay dialog, which marks the row only after a
                    // payment the dialog reports as successful.
                    showPayDialog();//显示支付弹窗
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<CreateOrderBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });

    }

    /**
     * 请求列表数据
     */
    private void getListData() {

        Map<String, String> params = new HashMap<>();
        // With no location yet, the city name is sent as an empty string.
        params.put("city_name", location != null ? location.getCity() : "");
        params.put("limit", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Subscribe/GetReceiptHallList", this, params, new JsonCallback<BaseResponseBean<List<ReservationOrderBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ReservationOrderBean>>> response) {
                super.onSuccess(response);
                List<ReservationOrderBean> result = response.body().list;
                // Appends to orderDatas through the adapter, which is why a refresh clears the
                // list first.
                adapter.addData(result);
                if (orderDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                // Only a load-more request needs its footer settled. A page shorter than pageSize
                // ends paging: with a pageSize of 10, 7 rows call loadMoreEnd, while a full page
                // allows another request.
                if (adapter.isLoading()) {
                    if (result.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // Closes the pull-to-refresh header only when this request came from a refresh.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ReservationOrderBean>>> response) {
                super.onError(response);
                if (orderDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                if (adapter.isLoading()) {
                    // Steps pageIndex back so the next load-more asks for the failed page again.
                    // For example, if page 3 fails, pageIndex returns to 2 and the retry
                    // increments it to 3.
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                handleError(response);

            }
        });
    }
}
