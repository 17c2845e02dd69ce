/*
 * Lists the members who signed up for a group-buy activity passed in the intent and lets the
 * merchant claim that activity. The "order_from" extra picks one of two modes: from the hall,
 * names and phones are masked and the claim button shows the claim state; from "my" groups, the
 * claim button is hidden, names are shown in full, and each row can be marked as contacted, which
 * then reveals and dials the phone. A claim runs in order: onClickView, renLing (with an optional
 * confirm dialog), renLingOrder, then createOrder and showPayDialog when payment is needed.
 * activityBean and orderFrom are set in initDatas and then read by the adapter and by every
 * request.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.ActivityBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CreateOrderBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.GroupMembersBean;
import com.lanrolix.li.dyzx.bean.PayParams;
import com.lanrolix.li.dyzx.bean.RenLingOrderBean;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.SpaceItemDecoration;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.DeviceUtils;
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

/**
 * description :拼团接单报名列表
 */
public class GroupOrderInfoActivity extends BaseActivity {
    //活动来之于大厅报名列表
    public static final int GROUP_ORDER_FROM_HALL = 101;
    //活动来之于活动详情，我的拼团
    public static final int GROUP_ORDER_FROM_MY = 102;
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.iv_cover)
    ImageView coverImgIv;
    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_number)
    TextView numberTv;
    @BindView(R.id.bt_ren_ling)
    Button renLingBtn;
    //从列表和报名详情跳转过来
    ActivityBean activityBean;
    //列表数据
    List<GroupMembersBean> membersDatas = new ArrayList<>();
    BaseQuickAdapter adapter;
    /**
     * Holds the order returned by createOrder; showPayDialog reads its order id, so it is null
     * until an order has been created.
     */
    CreateOrderBean orderBean;
    //页面来源
    int orderFrom = GROUP_ORDER_FROM_HALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_order_info);
        // initView must run first, because initDatas ends by calling getListData, whose callbacks
        // add to the adapter. The rows bind only after data arrives, so convert already sees the
        // orderFrom value that initDatas set.
        initView();
        initDatas();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(this, 10)));
        // The adapter is given membersDatas itself. addData in getListData appends to this same
        // list, so membersDatas.size() gives the loaded count and the click handler can index it
        // by position.
        adapter = new BaseQuickAdapter<GroupMembersBean, BaseViewHolder>(R.layout.item_order_business_sign_up_info, membersDatas) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, GroupMembersBean bean) {
                ImageLoaderUtils.loadCircleImage(GroupOrderInfoActivity.this, bean.getPortrait_img(), R.mipmap.img_default_ivator, holder.getView(R.id.iv_header));
                //当页面来源于大厅报名列表时
                if (orderFrom == GROUP_ORDER_FROM_HALL) {
                    //String 类型非空检查，存在空指针时返回空字符串
                    holder.setText(R.id.tv_name, StringUtils.isEmpty(bean.getUsername()) ? "" : StringUtils.getSafeName(bean.getUsername()));
                    // Hall mode masks both the name and the phone through StringUtils. An empty
                    // value shows as an empty string instead of being passed to the masking
                    // helpers.
                    holder.setText(R.id.tv_mobile, StringUtils.isEmpty(bean.getPhone()) ? "" : StringUtils.getSafePhone(bean.getPhone()));
                    holder.setGone(R.id.bt_check, false);
                    //当页面来源于活动详情时，我的拼团
                } else if (orderFrom == GROUP_ORDER_FROM_MY) {
                    // My-groups mode shows the username unmasked and registers bt_check so that
                    // onItemChildClick receives its clicks.
                    holder.setText(R.id.tv_name, bean.getUsername());
                    holder.setVisible(R.id.bt_check, true);
                    holder.addOnClickListener(R.id.bt_check);
                    //0 未联系  1 已联系
                    if (Integer.valueOf(bean.getIs_called()) == 0) {
                        // is_called is a numeric string. While it is 0 the phone stays masked, and
                        // tv_mobile gets no click listener in this binding.
                        holder.setText(R.id.tv_mobile, StringUtils.isEmpty(bean.getPhone()) ? "" : StringUtils.getSafePhone(bean.getPhone()));
                    } else {
                        holder.setText(R.id.tv_mobile, StringUtils.isEmpty(bean.getPhone()) ? "" : bean.getPhone());
                        // Only a contacted member shows the full number, and only then is
                        // tv_mobile registered for clicks, which lets the handler dial it.
                        holder.addOnClickListener(R.id.tv_mobile);
                    }
                }
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // position is used directly as an index into membersDatas, the list the adapter
                // shows.
                GroupMembersBean bean = membersDatas.get(position);
                switch (view.getId()) {
                    //跳转电话
                    case R.id.tv_mobile:
                        //检测是否需要拨打号码
                        if (Integer.valueOf(bean.getIs_called()) == 1) {
                            DeviceUtils.callPhone(GroupOrderInfoActivity.this, bean.getPhone());
                        }
                        break;
                    //设置订单为已联系
                    case R.id.bt_check:
                        //未联系时才提交
                        if (Integer.valueOf(bean.getIs_called()) != 1) {
                            // Sends the request only for a member not yet contacted. On success,
                            // setContacted flips the flag and rebinds the row.
                            setContacted(position);
                        }
                        break;
                }

            }
        });
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.tv_check_detail, R.id.bt_ren_ling})
    public void onClickView(View view) {
        switch (view.getId()) {
            //查看活动详情
            case R.id.tv_check_detail:
                Intent intent = new Intent(this, GroupActivitiesDetailActivity.class);
                intent.putExtra("activity_id", activityBean.getActivity_id());
                startActivity(intent);
                break;
            case R.id.bt_ren_ling:
                // Stops here whenever checkNeedIn() returns true, before any claim logic runs.
                if (checkNeedIn()) {
                    return;
                }
                // State 1 (already claimed) opens MyOrderGroupActivity instead of claiming again.
                // Any other state starts the claim flow in renLing.
                if (activityBean.getIs_renling() == 1) {
                    startActivity(new Intent(this, MyOrderGroupActivity.class));
                } else {
                    renLing();
                }
                break;
        }

    }

    private void initDatas() {
        navTitleTv.setText("团装报名列表");
        // "activity_data" is required. Without it the activity finishes and returns before any
        // view or request reads activityBean.
        activityBean = (ActivityBean) getIntent().getSerializableExtra("activity_data");
        orderFrom = getIntent().getIntExtra("order_from", 0);
        if (activityBean == null) {
            finish();
            return;
        }
        titleTv.setText(activityBean.getTitle());
        ImageLoaderUtils.loadImage(this, activityBean.getBanner(), R.mipmap.img_default_banner, coverImgIv);
        // Only hall mode uses the claim button, so only that mode applies the claim state.
        // My-groups mode hides the button.
        if (orderFrom == GROUP_ORDER_FROM_HALL) {
            setRenLingState();
        } else if (orderFrom == GROUP_ORDER_FROM_MY) {
            renLingBtn.setVisibility(View.GONE);
        }

        // Runs last, once activityBean is known to be non-null, because the request sends its id.
        getListData();
    }

    /*
     * 根据接口返回状态
     * 设置认领状态
     * */
    private void setRenLingState() {
        //0  未认领 可认领 1已认领 可去查看 2已领完 不可认领
        if (activityBean.getIs_renling() == 1) {
            // State 1 keeps the button clickable so that onClickView can route to
            // MyOrderGroupActivity.
            renLingBtn.setClickable(true);
            renLingBtn.setText("已认领/去查看");
        } else if (activityBean.getIs_renling() == 2) {
            // State 2 makes the button non-clickable and grey. State 0 leaves the button as the
            // layout defines it.
            renLingBtn.setClickable(false);
            renLingBtn.setText("已领完");
            renLingBtn.setTextColor(getResources().getColor(R.color.color_text_21));
            renLingBtn.setBackground(getResources().getDrawable(R.drawable.shape_corner_bg_gray));
        }
    }

    /**
     * description :认领订单
     */
    private void renLing() {
        refreshUserInfo();

        //如果赠送接单量大于0 需要提示扣除
        int giveNumber = Integer.valueOf(StringUtils.isEmpty(getUserInfo().getGive_num()) ? "0" : getUserInfo().getGive_num());

        // An empty give_num counts as "0". For example, give_num "3" first shows a dialog saying
        // tuan_num will be deducted and waits for confirmation, while "0" or an empty value goes
        // straight to renLingOrder.
        if (giveNumber > 0) {
            TipDialog tipDialog = new TipDialog();
            tipDialog.setMessageText("本次扣除" + activityBean.getTuan_num() + "的接单量");
            tipDialog.setCancelText("取消");
            tipDialog.setConfirmText("认领");
            tipDialog.setDialgCallback(new DialogActionCallback() {
                @Override
                public void onClickConfirm(Object object) {
                    // The dialog is dismissed before the claim request starts, and Cancel only
                    // dismisses it, so nothing is sent.
                    tipDialog.dismiss();
                    renLingOrder();
                }

                @Override
                public void onClickCancel() {
                    tipDialog.dismiss();
                }
            });
            tipDialog.show(getSupportFragmentManager());
        } else {
            renLingOrder();
        }

    }

    /**
     * description :显示支付页面
     */
    private void showPayDialog() {
        PayParams params = new PayParams();

        params.setPayName("拼团订单认领");
        // Requires orderBean, which createOrder assigns just before it calls this method.
        params.setOrderId(orderBean.getOrderid());
        params.setOrderPrice(Double.valueOf(activityBean.getRenling_price()));

        PayDialog payDialog = PayDialog.newInstance(params);
        payDialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object object) {
                // The confirm payload is the Boolean pay result. On success the claim state
                // becomes 1 if it was 0, the button is refreshed and the dialog closes. On failure
                // only the button label is reset, and the dialog stays open.
                boolean isPaySuccess = (boolean) object;
                if (isPaySuccess) {
                    if (activityBean.getIs_renling() == 0) {
                        activityBean.setIs_renling(1);
                    }
                    setRenLingState();
                    payDialog.dismiss();
                } else {
                    renLingBtn.setText("认领");
                }
            }

            @Override
            public void onClickCancel() {

            }
        });
        payDialog.show(getSupportFragmentManager());
    }


    /**
     * description :获取团订单列表
     */
    private void getListData() {
        String url = null;
        //如果页面来源于大厅报名列表
        if (orderFrom == GROUP_ORDER_FROM_HALL) {
            // The endpoint depends on orderFrom: hall mode loads the activity's team list, and
            // my-groups mode loads the merchant's own team list.
            url = "https://app.example/index.php?s=/ApiV2/Activity/getTeam";
            //如果页面来源于活动详情
        } else if (orderFrom == GROUP_ORDER_FROM_MY) {
            url = "https://app.example/index.php?s=/ApiV2/Activity/sjGetMyTuanTeamList";
        }

        Map<String, String> params = new HashMap<>();
        // Lists are keyed by activityBean.getId(), not by the activity_id that the detail screen
        // uses.
        params.put("tuan_id", activityBean.getId());
        OkGoUtils.postRequest(url, this, params, new JsonCallback<BaseResponseBean<List<GroupMembersBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<GroupMembersBean>>> response) {
                super.onSuccess(response);
                List<GroupMembersBean> tuanList = response.body().list;
                adapter.addData(tuanList);
                // The empty view is set only when nothing has loaded. The count label follows the
                // list size, so three members show "3人".
                if (membersDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                numberTv.setText(membersDatas.size() + "人");
            }

            @Override
            public void onError(Response<BaseResponseBean<List<GroupMembersBean>>> response) {
                super.onError(response);
                // The error view replaces the list only when it is empty, so rows already loaded
                // stay visible when a later request fails.
                if (membersDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                // Error handling is delegated to handleError in BaseActivity.
                handleError(response);
            }
        });
    }

    /**
     * description :设置已联系
     * param position
     */
    private void setContacted(final int position) {
        // The bean is captured at click time, so the success callback updates that same object.
        final GroupMembersBean bean = membersDatas.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("tuan_id", bean.getTuan_id());
        params.put("tuan_join_id", bean.getJoin_id());
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Activity/setTuanOrderDispatch", this, params, new DialogCallback<BaseResponseBean<Void>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                // Setting "1" makes the next bind show the full number and register tv_mobile for
                // dialing. refreshNotifyItemChanged rebinds just that row.
                bean.setIs_called("1");
                adapter.refreshNotifyItemChanged(position);
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }


    /**
     * description :订单认领操作
     */
    private void renLingOrder() {
        // The label shows progress while the request runs, and onError restores "认领".
        renLingBtn.setText("正在认领...");
        Map<String, String> params = new HashMap<>();
        params.put("tuan_id", activityBean.getId());
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Activity/sjRenlingTuanOrder", this, params, new DialogCallback<BaseResponseBean<RenLingOrderBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<RenLingOrderBean>> response) {
                super.onSuccess(response);
                RenLingOrderBean renlingBena = response.body().list;
                //实际值为1 需要付款
                if (renlingBena.getStatus() == 1) {
                    createOrder(renlingBena.getRengling_id());
                } else {
                    showToast("认领成功");
                    activityBean.setIs_renling(1);
                    setRenLingState();
                    EventBusUtils.post(new EventMessage<>(1000));
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<RenLingOrderBean>> response) {
                super.onError(response);
                renLingBtn.setText("认领");
                handleError(response);
            }
        });
    }

    /**
     * description :创建订单
     */
    protected void createOrder(String rengLingId) {
        Map<String, String> params = new HashMap<>();
        // order_price and payment both carry renling_price, type is the fixed value 11, and
        // from_id links the order to the claim.
        params.put("order_price", String.valueOf(activityBean.getRenling_price()));
        params.put("payment", String.valueOf(activityBean.getRenling_price()));
        params.put("type", String.valueOf(11));
        params.put("from_id", rengLingId);
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Payment/createOrder", this, params, new DialogCallback<BaseResponseBean<CreateOrderBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<CreateOrderBean>> response) {
                super.onSuccess(response);
                // The order is stored before branching because showPayDialog reads orderBean.
                orderBean = response.body().list;
                int FREE_CODE = 112;
                // A response code of 112 skips payment and finishes the claim the same way a
                // non-paying claim does. Any other code opens the pay dialog.
                if (response.body().code != FREE_CODE) {
                    showPayDialog();
                } else {
                    showToast("认领成功");
                    activityBean.setIs_renling(1);
                    setRenLingState();
                    EventBusUtils.post(new EventMessage<>(1000));
                }

            }

            @Override
            public void onError(Response<BaseResponseBean<CreateOrderBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

}
