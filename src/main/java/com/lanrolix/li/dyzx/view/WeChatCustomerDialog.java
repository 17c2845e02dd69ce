/*
 * Stores a WeChat number through setWxNumber, shows it under a fixed label in initData, and
 * handles the close and copy buttons wired by WeChatCustomerDialog_ViewBinding. Copy reads the
 * field at click time, so a later setWxNumber call changes what is copied but not what is shown.
 */
package com.lanrolix.li.dyzx.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseFragmentDialog;

/**
 * Shows the customer-service WeChat number; "复制微信号" copies it to the clipboard and closes.
 */
public class WeChatCustomerDialog extends BaseFragmentDialog {
    @BindView(R.id.tv_wx_number)
    TextView wxNumberTv;

    private String wxNumber;

    @Override
    protected int initLayout() {
        return R.layout.dialog_wechat_customer;
    }

    @Override
    protected void initView(View view) {
        setAnimStyle(R.style.centerDialog);
        setShowGrivity(Gravity.CENTER);
    }

    @Override
    protected void initData(Context context) {
        // A null number shows the label with nothing after it.
        wxNumberTv.setText("微信号：" + (wxNumber == null ? "" : wxNumber));
    }

    @OnClick({R.id.ib_close, R.id.bt_copy})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                dismiss();
                break;
            case R.id.bt_copy:
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip's label is 微信号 and its text is the stored number as it is at the moment
                // of the click.
                clipboard.setPrimaryClip(ClipData.newPlainText("微信号", wxNumber));
                showToast("微信号已复制，请到微信中添加");
                dismiss();
                break;
        }
    }

    public void setWxNumber(String wxNumber) {
        this.wxNumber = wxNumber;
    }
}
