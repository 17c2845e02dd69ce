/*
 * Shows the members signed up for one activity, fetched by a POST with the activity id, and gives
 * each row buttons whose meaning depends on the order_from intent extra. In hall mode a
 * bt_ren_ling tap stores the row in curPosition and runs renLing, then optionally a confirm
 * dialog, then renLingOrder, then createOrder when the server asks for it, and finally either a
 * PayDialog or immediate success. In my-orders mode bt_check sends a dispatch request and sets
 * is_called to "1", after which the phone number is shown in full and can be tapped to call.
 * curPosition is shared across these asynchronous steps: it must be set before renLing starts, and
 * the success paths reset it to -1.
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

public class ActivityOrderInfoActivity extends BaseActivity {


    /**
     * Values expected in the order_from intent extra; they choose the list endpoint and how
     * convert lays out each row.
     */
    public final static int ACTIVITY_ORDER_FROM_HALL = 103;
    public final static int ACTIVITY_ORDER_FROM_MY = 104;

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

    BaseQuickAdapter adapter;
    /**
     * The adapter is built over this list, so the empty checks and the member count in getListData
     * read it after adapter.addData.
     */
    List<GroupMembersBean> membersDatas = new ArrayList<>();
    ActivityBean activityBean;
    CreateOrderBean orderBean;
    /**
     * initDatas overwrites this with the order_from extra, which defaults to 0; 0 matches neither
     * mode constant.
     */
    int orderFrom = ACTIVITY_ORDER_FROM_HALL;

    /**
     * Index into membersDatas of the row currently going through renLing, renLingOrder,
     * createOrder and showPayDialog; -1 means no row.
     */
    int curPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_order_info);
        initView();
        initDatas();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Adds a 10dp gap between rows and no horizontal offset.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0,
                DensityUtils.dp2px(this, 10)));
        adapter = new BaseQuickAdapter<GroupMembersBean, BaseViewHolder>(
                R.layout.item_order_business_sign_up_info, membersDatas) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, GroupMembersBean item) {
                ImageView logoView = helper.getView(R.id.iv_header);
                ImageLoaderUtils.loadCircleImage(ActivityOrderInfoActivity.this, item.getPortrait_img(),
                        R.mipmap.img_default_ivator, logoView);
                helper.setGone(R.id.rl_des_layout, true);
                helper.setText(R.id.tv_addres,
                        StringUtils.security(item.getProvince_name()) +
                                StringUtils.security(item.getCity_name()) +
                                StringUtils.security(item.getArea_name()));
                // An empty area shows a bare "0" with no unit; otherwise the unit is appended, so
                // "120" becomes "120㎡".
                helper.setText(R.id.tv_area, StringUtils.isEmpty(item.getArea_info()) ? "0"
                        : item.getArea_info() + "㎡");

                Button renLingBtn = helper.getView(R.id.bt_ren_ling);
                Button checkBtn = helper.getView(R.id.bt_check);

                // Hall mode masks name and phone through the StringUtils safe helpers and shows
                // only the bt_ren_ling button.
                if (ActivityOrderInfoActivity.this.orderFrom == ACTIVITY_ORDER_FROM_HALL) {
                    helper.setText(R.id.tv_name, StringUtils.isEmpty(item.getUsername()) ?
                            "" : StringUtils.getSafeName(item.getUsername()));
                    helper.setText(R.id.tv_mobile, StringUtils.isEmpty(item.getPhone()) ?
                            "" : StringUtils.getSafePhone(item.getPhone()));
                    checkBtn.setVisibility(View.GONE);
                    renLingBtn.setVisibility(View.VISIBLE);
                    // The button is first reset to its clickable default style, and then the
                    // status overrides it: is_renling 1 keeps it clickable with a different label,
                    // while 2 makes it unclickable and grey.
                    helper.addOnClickListener(R.id.bt_ren_ling);
                    renLingBtn.setClickable(true);
                    renLingBtn.setText("认领");
                    renLingBtn.setTextColor(getResources().getColor(R.color.color_white));
                    renLingBtn.setBackground(getResources().getDrawable(R.mipmap.btn_anniu));
                    if (item.getIs_renling() == 1) {
                        renLingBtn.setClickable(true);
                        renLingBtn.setText("已认领/去查看");
                    } else if (item.getIs_renling() == 2) {
                        renLingBtn.setClickable(false);
                        renLingBtn.setText("已领完");
                        renLingBtn.setTextColor(getResources().getColor(
                                R.color.color_text_21));
                        renLingBtn.setBackground(getResources().getDrawable(
                                R.drawable.shape_corner_bg_gray));
                    }

                } else if (ActivityOrderInfoActivity.this.orderFrom == ACTIVITY_ORDER_FROM_MY) {
                    // My-orders mode shows the raw username and only the check button.
                    helper.setText(R.id.tv_name, item.getUsername());
                    checkBtn.setVisibility(View.VISIBLE);
                    renLingBtn.setVisibility(View.GONE);
                    helper.addOnClickListener(R.id.bt_check);
                    // is_called is a string parsed as an int: 0 keeps the phone masked, while any
                    // other value shows it in full and registers tv_mobile for the call tap.
                    if (Integer.valueOf(item.getIs_called()) == 0) {
                        helper.setText(R.id.tv_mobile, StringUtils.isEmpty(item.getPhone()) ?
                                "" : StringUtils.getSafePhone(item.getPhone()));
                    } else {
                        helper.setText(R.id.tv_mobile, StringUtils.isEmpty(item.getPhone()) ?
                                "" : item.getPhone());
                        helper.addOnClickListener(R.id.tv_mobile);
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes straight from the adapter and indexes membersDatas, which is
                // the adapter's own list.
                GroupMembersBean item = membersDatas.get(position);
                switch (view.getId()) {
                    case R.id.bt_ren_ling:
                        // When checkNeedIn returns true, the tap is dropped.
                        if (checkNeedIn()) return;
                        // Rows already at status 1 open the order list; otherwise the position is
                        // stored first, because the later asynchronous callbacks read curPosition
                        // instead of receiving it.
                        if (item.getIs_renling() == 1) {
                            startActivity(new Intent(ActivityOrderInfoActivity.this, MyOrderActivitiesActivity.class));
                        } else {
                            curPosition = position;
                            renLing();
                        }
                        break;
                    case R.id.bt_check:
                        // The dispatch request is sent only while is_called is not yet 1, so
                        // repeat taps do nothing.
                        if (Integer.valueOf(item.getIs_called()) != 1) {
                            setContacted(position);
                        }
                        break;
                    case R.id.tv_mobile:
                        // Dials only once the row has been marked as contacted, which matches
                        // convert registering this click only in that state.
                        if (Integer.valueOf(item.getIs_called()) == 1) {
                            DeviceUtils.callPhone(ActivityOrderInfoActivity.this, item.getPhone());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Opens the activity detail screen, passing the activity_id of the bean loaded in initDatas.
     */
    @OnClick({R.id.tv_check_detail})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_check_detail:
                Intent intent = new Intent(this, ActivitesDetailActivity.class);
                intent.putExtra("activity_id", activityBean.getActivity_id());
                startActivity(intent);
                break;
        }
    }

    private void initDatas() {
        navTitleTv.setText("我的订单");
        // The activity bean and the mode both come from the launching intent.
        activityBean = (ActivityBean) getIntent().getSerializableExtra("activity_data");
        orderFrom = getIntent().getIntExtra("order_from", 0);
        if (activityBean == null) {
            // The early return is needed because everything after it dereferences activityBean,
            // including getListData.
            finish();
            return;
        }

        titleTv.setText(activityBean.getTitle());
        ImageLoaderUtils.loadImage(this, activityBean.getBanner(),
                R.mipmap.img_default_banner, coverImgIv);
        getListData();
    }

    /**
     * refreshUserInfo runs before give_num is read. An empty give_num counts as 0, so "3" shows
     * the confirm dialog first, while "" or "0" goes straight to renLingOrder.
     */
    private void renLing() {
        refreshUserInfo();
        int giveNum = StringUtils.isEmpty(getUserInfo().getGive_num()) ? 0 :
                Integer.valueOf(getUserInfo().getGive_num());
        if (giveNum > 0) {
            final TipDialog tipDialog = new TipDialog();
            tipDialog.setMessageText("本次扣除一个接单量");
            tipDialog.setCancelText("取消");
            tipDialog.setConfirmText("认领");
            tipDialog.setDialgCallback(new DialogActionCallback() {
                @Override
                public void onClickConfirm(Object data) {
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
     * Needs orderBean, which createOrder sets, and a valid curPosition; the price is the row's
     * renling_price parsed as a double.
     */
    private void showPayDialog() {
        PayParams payParams = new PayParams();
        payParams.setPayName("活动订单认领");
        payParams.setOrderId(orderBean.getOrderid());
        payParams.setOrderPrice(Double.valueOf(membersDatas.get(curPosition).getRenling_price()));
        PayDialog payDialog = PayDialog.newInstance(payParams);
        payDialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object data) {
                // The callback data is a boolean: true marks the row and closes the dialog, and
                // false leaves the dialog open.
                if ((boolean) data) {
                    // Only status 0 is moved to 1, so a row at 2 keeps its status.
                    if (membersDatas.get(curPosition).getIs_renling() == 0) {
                        membersDatas.get(curPosition).setIs_renling(1);
                    }
                    adapter.refreshNotifyItemChanged(curPosition);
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
     * The endpoint depends on orderFrom. Results are appended to what is already loaded, not
     * swapped in.
     */
    private void getListData() {

        String url = "";

        if (orderFrom == ACTIVITY_ORDER_FROM_HALL) {
            url = "https://app.example/index.php?s=/ApiV2/Activity/sjGetDatingClaimOrder";
        } else if (orderFrom == ACTIVITY_ORDER_FROM_MY) {
            url = "https://app.example/index.php?s=/ApiV2/Activity/sjGetMyClaimOrder";
        }
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", activityBean.getActivity_id());
        OkGoUtils.postRequest(url, this, params, new JsonCallback<BaseResponseBean<List<GroupMembersBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<GroupMembersBean>>> response) {
                super.onSuccess(response);
                List<GroupMembersBean> datas = response.body().list;
                adapter.addData(datas);
                // The empty view is set only when no rows exist after the append, and the header
                // count is the list size followed by a suffix.
                if (membersDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                numberTv.setText(membersDatas.size() + "人");
            }

            @Override
            public void onError(Response<BaseResponseBean<List<GroupMembersBean>>> response) {
                super.onError(response);
                // The error view replaces the list only when nothing has been loaded, so existing
                // rows stay visible after a failed request.
                if (membersDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                handleError(response);
            }
        });
    }


    /**
     * item and position are captured as final so the callback updates the same row that was
     * tapped.
     */
    private void setContacted(final int position) {
        final GroupMembersBean item = membersDatas.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("order_id", item.getOrder_id());
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Activity/setActivityOrderDispatch", this, params,
                new DialogCallback<BaseResponseBean<Void>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<Void>> response) {
                        super.onSuccess(response);
                        // Setting is_called to "1" and rebinding unmasks the phone and makes it
                        // tappable in convert.
                        item.setIs_called("1");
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
     * Sends the stored row's join_id. A status of 1 in the response continues to createOrder with
     * the returned id; any other status is treated as finished at once.
     */
    private void renLingOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("join_id", membersDatas.get(curPosition).getJoin_id());
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Activity/sjRenlingCliamOrder", this, params,
                new DialogCallback<BaseResponseBean<RenLingOrderBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<RenLingOrderBean>> response) {
                        super.onSuccess(response);
                        RenLingOrderBean body = response.body().list;
                        if (body.getStatus() == 1) {
                            createOrder(body.getRengling_id());
                        } else {
                            showToast("认领成功");
                            // Marks the row, rebinds it, clears curPosition and posts event 1000
                            // on the bus. The createOrder success path does the same.
                            membersDatas.get(curPosition).setIs_renling(1);
                            adapter.refreshNotifyItemChanged(curPosition);
                            curPosition = -1;
                            EventBusUtils.post(new EventMessage(1000));
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<RenLingOrderBean>> response) {
                        super.onError(response);
                        handleError(response);
                    }
                });
    }


    /**
     * order_price and payment are both the row's renling_price, with type fixed at 7 and from_id
     * set to the id returned by renLingOrder.
     */
    protected void createOrder(String renLingId) {
        Map<String, String> params = new HashMap<>();
        params.put("order_price", String.valueOf(membersDatas.get(curPosition).getRenling_price()));
        params.put("payment", String.valueOf(membersDatas.get(curPosition).getRenling_price()));
        params.put("type", String.valueOf(7));
        params.put("from_id", renLingId);
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Payment/createOrder", this, params,
                new DialogCallback<BaseResponseBean<CreateOrderBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<CreateOrderBean>> response) {
                        super.onSuccess(response);
                        // orderBean is stored before branching because showPayDialog reads its
                        // order id. Response code 112 completes the row without a payment step,
                        // and every other code opens the pay dialog.
                        orderBean = response.body().list;
                        if (response.body().code != 112) {
                            showPayDialog();
                        } else {
                            showToast("认领成功");
                            membersDatas.get(curPosition).setIs_renling(1);
                            adapter.refreshNotifyItemChanged(curPosition);
                            curPosition = -1;
                            EventBusUtils.post(new EventMessage(1000));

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
