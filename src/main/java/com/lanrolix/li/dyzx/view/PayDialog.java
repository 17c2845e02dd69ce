/*
 * Shows a bottom sheet built on BaseFragmentDialog that pays one order. newInstance stores
 * PayParams in the arguments bundle under "params", and initData reads it back to fill the name
 * and price, so the dialog must be created through newInstance. A tap on pay reads the chosen
 * radio button, disables the button and calls Billing.pay. Its callback toasts, informs the dialog
 * callback and dismisses. Close dismisses and reports a cancel.
 */
package com.lanrolix.li.dyzx.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseFragmentDialog;
import com.lanrolix.li.dyzx.bean.PayParams;

import java.util.Locale;

import pay.Billing;

/**
 * Pays an order: shows its name and price, WeChat Pay or Alipay, and pays through the billing
 * stand-in. The answer is toasted, handed to onClickConfirm as a Boolean (true only when paid),
 * and the dialog closes.
 */
public class PayDialog extends BaseFragmentDialog {
    @BindView(R.id.tv_pay_name)
    TextView payNameTv;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.rg_pay_type)
    RadioGroup payTypeRg;
    @BindView(R.id.bt_pay)
    Button payBtn;

    private PayParams payParams;

    public static PayDialog newInstance(PayParams payParams) {
        PayDialog payDialog = new PayDialog();
        Bundle bundle = new Bundle();
        // Fragment arguments survive recreation, which is why initData reads the params from here.
        bundle.putSerializable("params", payParams);
        payDialog.setArguments(bundle);
        return payDialog;
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_pay;
    }

    @Override
    protected void initView(View view) {
        setAnimStyle(R.style.bottomDialog);
        setShowGrivity(Gravity.BOTTOM);
    }

    @Override
    protected void initData(Context context) {
        payParams = (PayParams) getArguments().getSerializable("params");
        payNameTv.setText(payParams.getPayName());
        // Formats to two decimals in the CHINA locale, so a price of 12.5 shows as ¥12.50.
        priceTv.setText(String.format(Locale.CHINA, "¥%.2f", payParams.getOrderPrice()));
    }

    @OnClick({R.id.ib_close, R.id.bt_pay})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                // Closing dismisses first, then reports cancel.
                dismiss();
                if (getDialgCallback() != null) {
                    getDialgCallback().onClickCancel();
                }
                break;
            case R.id.bt_pay:
                pay();
                break;
        }
    }

    private void pay() {
        // Any checked id other than rb_alipay, including none at all (-1), pays by WeChat.
        String method = payTypeRg.getCheckedRadioButtonId() == R.id.rb_alipay ? Billing.ALIPAY : Billing.WECHAT;
        // Disabled so a second tap cannot start another payment while one is pending. It is never
        // re-enabled, because any result closes the dialog.
        payBtn.setEnabled(false);
        Billing.pay(getActivity(), method, payParams.getOrderId(), payParams.getOrderPrice(), new Billing.Callback() {
            @Override
            public void onResult(boolean paid) {
                showToast(paid ? "支付成功" : "支付未完成");
                if (getDialgCallback() != null) {
                    // paid is passed as the confirm payload, so the callback learns failure
                    // through onClickConfirm too.
                    getDialgCallback().onClickConfirm(paid);
                }
                // The result may arrive after the dialog is already gone, for example closed by
                // the close button; dismiss runs only while it is still added.
                if (isAdded()) {
                    dismiss();
                }
            }
        });
    }
}
