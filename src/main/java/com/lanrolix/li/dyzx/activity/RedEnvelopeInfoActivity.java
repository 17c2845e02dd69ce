/*
 * Sells a number of placements of one red-envelope offer passed in as "hong_bao_data", and
 * finishes at once if none was sent. The buy-count field keeps totalPriceTv equal to count times
 * unit pay price, and that text is later the amount sent to the server and the pay dialog.
 * Pressing pay runs a fixed chain: preparePay checks input, buyHongBao creates the purchase
 * record, createOrder creates a payment order for it, and showPayDialog opens payment. Each step
 * starts only from the previous step's success callback. A successful payment closes both the list
 * screen and this one.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CreateOrderBean;
import com.lanrolix.li.dyzx.bean.HongBaoBean;
import com.lanrolix.li.dyzx.bean.HongBaoOrderBean;
import com.lanrolix.li.dyzx.bean.PayParams;
import com.lanrolix.li.dyzx.bean.ProtocolBean;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.ActivityManager;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.PayDialog;

import java.util.HashMap;
import java.util.Map;

public class RedEnvelopeInfoActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.tv_conditions)
    TextView conditionsTv;
    @BindView(R.id.tv_pay_price)
    TextView payPriceTv;
    @BindView(R.id.et_buy_num)
    EditText buyNumEt;
    @BindView(R.id.tv_total_price)
    TextView totalPriceTv;
    @BindView(R.id.tv_intro)
    TextView ruleTv;

    /**
     * Offer being bought; set once in initData and read by the total calculation and both purchase
     * requests.
     */
    HongBaoBean hongBaoBean;
    /**
     * Filled from createOrder's reply and read by showPayDialog for the order id.
     */
    CreateOrderBean orderBean;
    /**
     * Filled from buyHongBao's reply; createOrder sends its hongbao_pay_id as from_id.
     */
    HongBaoOrderBean hongBaoOrderBean;
    /**
     * Trimmed count captured by preparePay and sent as pay_num.
     */
    String buyNum;
    /**
     * Starts true, so payment is allowed until the agreement box is unchecked.
     */
    boolean agreeDeal = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope_info);

        initViews();
        initData();
    }

    private void initViews() {
    }

    @OnClick({R.id.bt_pay, R.id.bt_check_protocol})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_pay:
                preparePay();
                break;
            case R.id.bt_check_protocol:
                Intent intent = new Intent(this, ProtocolActivity.class);
                // The protocol type number is passed through unchanged for ProtocolActivity to
                // read.
                intent.putExtra("protocol_type", 4000);
                startActivity(intent);
                break;
        }
    }

    @OnCheckedChanged(R.id.cb_agreement)
    void checkChange(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.cb_agreement:
                agreeDeal = checked;
                break;
            default:
                break;
        }
    }

    @OnTextChanged(value = R.id.et_buy_num, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterBuyNumTextChanged(Editable editable) {
        String buyNumStr = buyNumEt.getText().toString().trim();
        if (StringUtils.isEmpty(buyNumStr)) {
            totalPriceTv.setText("0");
        } else {
            // Total is count times pay price as a double: a count of 2 at pay price 5.5 shows
            // 11.0, and an empty field shows 0.
            int num = Integer.valueOf(buyNumStr);
            double payPrice = Double.valueOf(hongBaoBean.getPay_price());
            totalPriceTv.setText(String.valueOf(num * payPrice));
        }
    }

    private void initData() {
        navTitleTv.setText("红包投放次数购买");
        hongBaoBean = (HongBaoBean) getIntent().getSerializableExtra("hong_bao_data");
        if (hongBaoBean == null) {
            finish();
            return;
        }
        priceTv.setText(hongBaoBean.getPaper_price());
        conditionsTv.setText("消费满" + hongBaoBean.getCanuse_price() + "可使用");
        payPriceTv.setText(hongBaoBean.getPay_price());
        // Before any typing the total shows the price of a single placement.
        totalPriceTv.setText(hongBaoBean.getPay_price());

        getRule();
    }

    private void preparePay() {
        buyNum = buyNumEt.getText().toString().trim();
        // A count that parses to zero, such as 0 or 00, is rejected the same way as an empty
        // field.
        if (StringUtils.isEmpty(buyNum) || Integer.valueOf(buyNum) == 0) {
            showToast("请输入购买数量");
            return;
        }
        if (!agreeDeal) {
            showToast("请阅读并同意《支付协议》");
            return;
        }
        buyHongBao();
    }

    private void showPayDialog() {
        PayParams payParams = new PayParams();
        payParams.setPayName(hongBaoBean.getTitle());
        payParams.setOrderId(orderBean.getOrderid());
        // The charged amount is read back from totalPriceTv, the same text createOrder sent as
        // order_price.
        payParams.setOrderPrice(Double.valueOf(totalPriceTv.getText().toString().trim()));
        PayDialog payDialog = PayDialog.newInstance(payParams);
        payDialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object data) {
                boolean isSuccess = (boolean) data;
                if (isSuccess) {
                    showToast("投放成功");
                    payDialog.dismiss();

                    // After a 500 ms delay from the dismiss, RedEnvelopeActivity is closed through
                    // ActivityManager and then this screen finishes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityManager.getInstance().finishActivity(RedEnvelopeActivity.class);
                            finish();
                        }
                    }, 500);

                }
            }

            @Override
            public void onClickCancel() {

            }
        });
        payDialog.show((getSupportFragmentManager()));
    }

    protected void buyHongBao() {
        Map<String, String> map = new HashMap<>();
        map.put("hongbao_id", hongBaoBean.getId());
        map.put("pay_num", buyNum);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Hongbao/sjPayHongbao", this, map, new DialogCallback<BaseResponseBean<HongBaoOrderBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<HongBaoOrderBean>> response) {
                super.onSuccess(response);
                hongBaoOrderBean = response.body().list;
                createOrder();
            }

            @Override
            public void onError(Response<BaseResponseBean<HongBaoOrderBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    protected void createOrder() {
        // Both order_price and payment are the total shown on screen, not recomputed from the
        // count.
        String price = totalPriceTv.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("order_price", price);
        map.put("payment", price);
        // The offer's type string is mapped to the order type: 2 sends 4 and 1 sends 5; any other
        // type sends no type field.
        if (Integer.valueOf(hongBaoBean.getType()) == 2) {
            map.put("type", String.valueOf(4));
        } else if (Integer.valueOf(hongBaoBean.getType()) == 1) {
            map.put("type", String.valueOf(5));
        }
        // Links the payment order to the purchase record from buyHongBao, so that request must
        // have succeeded first.
        map.put("from_id", hongBaoOrderBean.getHongbao_pay_id());
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Payment/createOrder", this, map, new DialogCallback<BaseResponseBean<CreateOrderBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<CreateOrderBean>> response) {
                super.onSuccess(response);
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
        Map<String, String> map = new HashMap<>();
        // Fetches the usage rule text for the intro area under a fixed settings key, independent
        // of the offer type.
        map.put("key", "Coupon_use_Rule");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Default/getSetUp", this, map, new JsonCallback<BaseResponseBean<ProtocolBean>>() {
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
