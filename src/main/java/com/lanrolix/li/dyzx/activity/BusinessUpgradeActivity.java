/*
 * Lets a shop owner renew or upgrade the shop plan and pay for it. `initDatas` fills the header
 * from the cached user info and uses the package type to pick the protocol code and the starting
 * plan kind (`comboType`). It then loads the price list and a rules text from the server. Choosing
 * a price records `costId` and `costPrice` and loads that price's privilege list; after each price
 * list load the first price is chosen automatically. Confirm checks that a price is chosen and the
 * agreement is ticked, creates a server order when none is held, then opens the payment dialog. A
 * held order is reused until the price or the plan kind changes.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CostBean;
import com.lanrolix.li.dyzx.bean.CreateOrderBean;
import com.lanrolix.li.dyzx.bean.PayParams;
import com.lanrolix.li.dyzx.bean.ProtocolBean;
import com.lanrolix.li.dyzx.bean.ServicePowerBean;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.DateUtils;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.PayDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 升级商户
 */
public class BusinessUpgradeActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.iv_header)
    ImageView headerIv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_des)
    TextView desTv;

    @BindView(R.id.rv_cost_list_view)
    RecyclerView costView;
    @BindView(R.id.tv_give_num)
    TextView giveNumTv;

    @BindView(R.id.rv_vip_privilege_list_view)
    RecyclerView recyclerView;
    @BindView(R.id.bt_switch_price)
    Button switchPriceBtn;
    @BindView(R.id.cb_agreement)
    CheckBox agreementCb;
    @BindView(R.id.bt_check_protocol)
    Button protocolBtn;

    @BindView(R.id.tv_intro)
    TextView ruleTv;
    @BindView(R.id.bt_confirm)
    Button confirmBtn;

    /**
     * The price grid adapter highlights the row whose id equals `costId`, so any change to
     * `costId` needs a `notifyDataSetChanged` to move the highlight.
     */
    BaseQuickAdapter copstViewAdapter;
    BaseQuickAdapter vipPrivilegeAdapter;

    /**
     * Both lists are handed to their adapters at creation, so they are cleared and refilled in
     * place rather than replaced.
     */
    List<CostBean> costDatas = new ArrayList<>();
    List<ServicePowerBean> vipPrivilegeDatas = new ArrayList<>();

    int protocolType; //协议类型 4003-免费版店铺协议，4004-预约版店铺协议，4005-推客版店铺协议
    /**
     * An empty `costId` or `costPrice` means no price is chosen; `prepareUpgrade` stops with a
     * toast in that case.
     */
    String costId = "";
    String costPrice = "";
    /**
     * `comboType` is also sent as the `type` parameter of the price list request and turns into
     * order type 8 (renew) or 9 (upgrade).
     */
    int comboType = 0; //套餐类型 0-续费套餐，1-升级套餐
    /**
     * Null means no order exists for the current selection. It is reset whenever the price or the
     * plan kind changes, so the next confirm creates a fresh order.
     */
    CreateOrderBean orderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_upgrade);
        initViews();
        initDatas();
    }

    private void initViews() {
        // Two columns with 10dp gaps; the last argument `true` also puts spacing on the outer
        // edges.
        costView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(this, 10), true));
        GridLayoutManager costLayoutManager = new GridLayoutManager(this, 2);
        costView.setLayoutManager(costLayoutManager);
        copstViewAdapter = new BaseQuickAdapter<CostBean, BaseViewHolder>(R.layout.item_upgrade_cost, costDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, CostBean item) {
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_price, item.getPrice());

                // Selected entry gets the `btn_x_l` background, all others `btn_x_b`.
                if (costId.equals(item.getId())) {
                    helper.setBackgroundRes(R.id.m_view, R.mipmap.btn_x_l);
                } else {
                    helper.setBackgroundRes(R.id.m_view, R.mipmap.btn_x_b);
                }
            }
        };
        costView.setAdapter(copstViewAdapter);
        copstViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CostBean bean = costDatas.get(position);
                costId = bean.getId();
                costPrice = bean.getPrice();
                // Dropping the held order makes the next confirm create an order for the newly
                // chosen price instead of paying an old one.
                orderBean = null;
                copstViewAdapter.notifyDataSetChanged();
                // A `give_num` that is empty or "0" hides the label. `INVISIBLE` keeps its space,
                // so the layout does not jump.
                if (StringUtils.isEmpty(bean.getGive_num()) || bean.getGive_num().equals("0")) {
                    giveNumTv.setVisibility(View.INVISIBLE);
                } else {
                    giveNumTv.setVisibility(View.VISIBLE);
                    giveNumTv.setText("赠送订单数：" + bean.getGive_num());
                }
                // Privileges depend on the chosen price, so they are reloaded for the new
                // `costId`.
                getPermissionDatas();
            }
        });

        vipPrivilegeAdapter = new BaseQuickAdapter<ServicePowerBean, BaseViewHolder>(R.layout.item_vip_privilege, vipPrivilegeDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ServicePowerBean item) {
                helper.setText(R.id.tv_title, item.getName());
                // The item's flag picks the icon: 0 shows `img2`, any other value shows `img1`.
                if (item.getFlag() == 0) {
                    ImageLoaderUtils.loadCircleImage(BusinessUpgradeActivity.this, item.getImg2(), helper.getView(R.id.iv_icon));
                } else {
                    ImageLoaderUtils.loadCircleImage(BusinessUpgradeActivity.this, item.getImg1(), helper.getView(R.id.iv_icon));
                }
            }
        };

        // Four columns and no outer edge spacing, unlike the price grid.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtils.dp2px(this, 10), false));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(vipPrivilegeAdapter);
    }

    private void initDatas() {
        navTitleTv.setText("升级续费");

        nameTv.setText(getUserInfo().getNickname());
        ImageLoaderUtils.loadCircleImage(this, getUserInfo().getPortrait_img(), R.mipmap.img_default_ivator, headerIv);
        // With an empty package type the whole header block is skipped; `protocolType` then stays
        // 0 and `comboType` stays 0.
        if (!StringUtils.isEmpty(getUserInfo().getPackage_type())) {
            String date = "";
            // An empty or "0" due time leaves `date` empty, so the description further down falls
            // back to the generic upgrade text.
            if (!StringUtils.isEmpty(getUserInfo().getDue_time()) && !getUserInfo().getDue_time().equals("0")) {
                date = DateUtils.timeStamp2Date(getUserInfo().getDue_time(), "yyyy-MM-dd");
            }
            String packageType = null;
            // The package type must be a numeric string; only 1, 2 and 3 set a protocol code.
            switch (Integer.valueOf(getUserInfo().getPackage_type())) {
                // The free plan can only upgrade: the switch button is hidden and `comboType`
                // starts at 1, so the first price list loaded is the upgrade list.
                case 1: //免费
                    packageType = "免费版店铺";
                    protocolType = 4003;
                    protocolBtn.setText("《入驻免费版店铺协议》");
                    switchPriceBtn.setVisibility(View.INVISIBLE);
                    confirmBtn.setText("立即升级");
                    comboType = 1;
                    break;
                // The reservation plan keeps the switch button and starts on the renew list
                // (`comboType` 0).
                case 2: //预约
                    packageType = "预约版店铺";
                    protocolType = 4004;
                    protocolBtn.setText("《入驻预约版店铺协议》");
                    break;
                // The third plan hides the switch but leaves `comboType` at 0, so it only ever
                // sees renew prices.
                case 3: //推客
                    packageType = "推客版店铺";
                    protocolType = 4005;
                    protocolBtn.setText("《入驻推客版店铺协议》");
                    switchPriceBtn.setVisibility(View.INVISIBLE);
                    break;
            }
            titleTv.setText("示例家装VIP会员（" + packageType + "）");
            if (!StringUtils.isEmpty(date)) {
                // `Html.fromHtml` turns the font tag into a colored span around the due date.
                String description = "会员将于<font color = \"#DCC487\">" + date + "</font>到期（" + packageType + "）";
                desTv.setText(Html.fromHtml(description));
            } else {
                desTv.setText(Html.fromHtml("升级店铺有更多权益哦"));
            }
        }
        // Must run after the switch above, because the request sends the `comboType` chosen there.
        getCoseDatas();

        getRule();
    }

    @OnClick({R.id.bt_confirm, R.id.bt_check_protocol, R.id.bt_switch_price})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm: //升级或续费
                prepareUpgrade();
                break;
            case R.id.bt_check_protocol: //协议
                // Passes the protocol code chosen in `initDatas`, or 0 when the package type was
                // empty.
                Intent intent = new Intent(BusinessUpgradeActivity.this, ProtocolActivity.class);
                intent.putExtra("protocol_type", protocolType);
                startActivity(intent);
                break;
            case R.id.bt_switch_price: //切换套餐
                // Flips between renew (0) and upgrade (1); each button's text then names the
                // option the user can switch to.
                if (comboType == 0) {
                    comboType = 1;
                    switchPriceBtn.setText("切换续费套餐");
                    confirmBtn.setText("立即升级");
                } else {
                    comboType = 0;
                    switchPriceBtn.setText("切换升级套餐");
                    confirmBtn.setText("立即续费");
                }
                // The other list has different prices, so the selection and order are cleared
                // before reloading. `getCoseDatas` then chooses that list's first entry.
                costId = "";
                costPrice = "";
                orderBean = null;
                getCoseDatas();
                break;
        }
    }

    private void prepareUpgrade() {
        // For example, right after switching plan kind and before the new list arrives, `costId`
        // is "", so this toast shows.
        if (StringUtils.isEmpty(costId) || StringUtils.isEmpty(costPrice)) {
            showToast("请选择费用");
        } else if (!agreementCb.isChecked()) {
            showToast("请同意《入驻店铺协议》");
        } else {
            // A held order is reused, so pressing confirm again after closing the pay dialog does
            // not create a second order for the same price.
            if (orderBean == null) {
                createOrder();
            } else {
                showPayDialog();
            }
        }
    }

    private void showPayDialog() {
        PayParams params = new PayParams();
        // The price shown for payment is `costPrice` parsed as a double; the order id comes from
        // the `createOrder` response.
        params.setPayName(comboType == 0 ? "店铺续费" : "店铺升级");
        params.setOrderId(orderBean.getOrderid());
        params.setOrderPrice(Double.valueOf(costPrice));
        PayDialog payDialog = PayDialog.newInstance(params);
        payDialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object data) {
                // The dialog reports a boolean result. On success the screen closes; on failure or
                // cancel the dialog and the screen stay as they are.
                boolean isSuccess = (boolean) data;
                if (isSuccess) {
                    showToast("支付成功");
                    payDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onClickCancel() {

            }
        });
        payDialog.show(getSupportFragmentManager());
    }

    private void getCoseDatas() {
        Map<String, String> params = new HashMap<>();
        // `type` 0 asks for the renew price list, 1 for the upgrade list.
        params.put("type", String.valueOf(comboType));
        OkGoUtils.postRequest("https://api.shop.example/index.php?s=/ApiV2/Cost/getSettledCostList", this, params, new DialogCallback<BaseResponseBean<List<CostBean>>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<CostBean>>> response) {
                super.onSuccess(response);
                // The first notify clears the grid right away. If the new list is empty the method
                // returns here with no price chosen and no privileges reloaded.
                costDatas.clear();
                copstViewAdapter.notifyDataSetChanged();
                List<CostBean> list = response.body().list;
                costDatas.addAll(list);
                if (costDatas.isEmpty()) {
                    return;
                }
                copstViewAdapter.notifyDataSetChanged();
                // Picks the first entry the same way a tap does, but leaves `orderBean` alone. The
                // plan-switch path clears it before calling, and on the first load it is still
                // null.
                CostBean bean = list.get(0);
                costId = bean.getId();
                costPrice = bean.getPrice();
                if (StringUtils.isEmpty(bean.getGive_num()) || bean.getGive_num().equals("0")) {
                    giveNumTv.setVisibility(View.INVISIBLE);
                } else {
                    giveNumTv.setVisibility(View.VISIBLE);
                    giveNumTv.setText("赠送订单数：" + bean.getGive_num());
                }
                // Loads privileges for the price just chosen.
                getPermissionDatas();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<CostBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void getPermissionDatas() {
        Map<String, String> params = new HashMap<>();
        // Sends the current `costId`; the result replaces the whole privilege grid.
        params.put("cost_id", costId);
        OkGoUtils.postRequest("https://api.shop.example/index.php?s=/ApiV2/Power/getPowerList", this, params, new JsonCallback<BaseResponseBean<List<ServicePowerBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ServicePowerBean>>> response) {
                super.onSuccess(response);
                vipPrivilegeDatas.clear();
                List<ServicePowerBean> list = response.body().list;
                vipPrivilegeDatas.addAll(list);
                vipPrivilegeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ServicePowerBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    protected void createOrder() {
        Map<String, String> params = new HashMap<>();
        // `order_price` and `payment` both carry the chosen price, `type` is 8 for renew or 9 for
        // upgrade, and `from_id` is the chosen price entry.
        params.put("order_price", String.valueOf(costPrice));
        params.put("payment", String.valueOf(costPrice));
        params.put("type", String.valueOf(comboType == 0 ? 8 : 9));
        params.put("from_id", costId);
        OkGoUtils.postRequest("https://api.shop.example/index.php?s=/ApiV2/Payment/createOrder", this, params, new DialogCallback<BaseResponseBean<CreateOrderBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<CreateOrderBean>> response) {
                super.onSuccess(response);
                // Keeps the order so later confirms go straight to payment, then opens the pay
                // dialog at once.
                orderBean = response.body().list;
                showPayDialog();
            }

            @Override
            public void onError(Response<BaseResponseBean<CreateOrderBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void getRule() {
        Map<String, String> params = new HashMap<>();
        // Server setting key; its value is shown as the rules text, and an empty value shows as
        // "".
        params.put("key", "Renew_Upgrade_Rule");
        OkGoUtils.postRequest("https://api.shop.example/index.php?s=/ApiV2/Default/getSetUp", this, params, new JsonCallback<BaseResponseBean<ProtocolBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<ProtocolBean>> response) {
                super.onSuccess(response);
                ProtocolBean bean = response.body().list;
                ruleTv.setText(StringUtils.isEmpty(bean.getValue()) ? "" : bean.getValue());
            }

            @Override
            public void onError(Response<BaseResponseBean<ProtocolBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
