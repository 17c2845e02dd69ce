/*
 * Shows the single order that is awaiting payment and lets the user pay it. onCreate inflates the
 * layout, registers a LoadSir load service over the content area, and then requests the order with
 * an empty parameter map. The response decides whether the content, an empty state or an error
 * state is shown. The fetched WaitPaidBean is kept in a field that loadData reads to fill the text
 * views and showPayDialog reads to build the payment parameters. A successful payment reported by
 * the dialog closes both the dialog and the activity.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.PayParams;
import com.lanrolix.li.dyzx.bean.WaitPaidBean;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.callback.StateCallback.EmptyCallback;
import com.lanrolix.li.dyzx.callback.StateCallback.ErrorCallback;
import com.lanrolix.li.dyzx.callback.StateCallback.LoadingCallback;
import com.lanrolix.li.dyzx.utils.DateUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.view.PayDialog;

import java.util.HashMap;

public class WaitPaidActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.ll_content)
    LinearLayout contentLl;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_duration)
    TextView durationTv;
    @BindView(R.id.tv_order_number)
    TextView orderNumberTv;
    @BindView(R.id.tv_create_time)
    TextView createTimeTv;
    @BindView(R.id.tv_price)
    TextView prcieTv;
    /**
     * Wraps contentLl so its area can be swapped between the loading, empty, error and content
     * states; its reload listener retries the request.
     */
    LoadService loadService;
    /**
     * Null until a request succeeds with an order, and replaced on every successful response.
     */
    WaitPaidBean waitPaidBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_paid);
        // initViews must run before initDatas, because the request's callbacks call loadService.
        initViews();
        initDatas();
    }

    private void initViews() {
        loadService = LoadSir.getDefault().register(contentLl, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Switches to the loading state before retrying, so the error or empty view is not
                // left on screen while the request runs.
                loadService.showCallback(LoadingCallback.class);
                getWaitPaidInfo();
            }
        });
    }

    @OnClick({R.id.bt_pay})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_pay:
                showPayDialog();
                break;
        }
    }

    private void initDatas() {
        navTitleTv.setText("待支付");
        getWaitPaidInfo();
    }

    private void loadData() {
        // Guards against being called before an order has arrived.
        if (waitPaidBean == null) return;
        titleTv.setText(waitPaidBean.getRemark());
        // Term and term type are joined with no separator, so any spacing has to come from the
        // values themselves.
        durationTv.setText(waitPaidBean.getTerm() + waitPaidBean.getTerm_type());
        orderNumberTv.setText(waitPaidBean.getOrderid());
        prcieTv.setText("￥" + waitPaidBean.getPayment());
        createTimeTv.setText(DateUtils.timeStamp2Date(waitPaidBean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));

    }

    /**
     * 显示支付弹窗
     */
    private void showPayDialog() {
        PayParams payParams = new PayParams();
        payParams.setPayName(waitPaidBean.getRemark());
        payParams.setOrderPrice(Double.valueOf(waitPaidBean.getPayment()));
        payParams.setOrderId(waitPaidBean.getOrderid());
        PayDialog payDialog = PayDialog.newInstance(payParams);
        payDialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object obj) {
                // The dialog reports its result as a boolean. Only true dismisses it and finishes
                // this screen, so after a failed payment the user stays on the order.
                boolean isSuccess = (boolean) obj;
                if (isSuccess) {
                    payDialog.dismiss();
                    WaitPaidActivity.this.finish();
                }
            }

            @Override
            public void onClickCancel() {

            }
        });
        payDialog.show(getSupportFragmentManager());
    }

    private void getWaitPaidInfo() {
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Payment/getSettledOrder", this, new HashMap<>(), new JsonCallback<BaseResponseBean<WaitPaidBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<WaitPaidBean>> response) {
                super.onSuccess(response);
                // The order is read from the list member of the response body; a null there means
                // no order is waiting, and the empty state is shown.
                waitPaidBean = response.body().list;
                if (waitPaidBean == null) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadData();
                    loadService.showSuccess();
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<WaitPaidBean>> response) {
                super.onError(response);
                // After the error handling, the error state lets the user retry through the reload
                // listener registered in initViews.
                handleError(response);
                loadService.showCallback(ErrorCallback.class);
            }
        });
    }
}
