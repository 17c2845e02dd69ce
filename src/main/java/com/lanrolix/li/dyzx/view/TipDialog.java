/*
 * Holds three strings that are set before showing, and copies them into the bound views in
 * initData; the fields and onClickView are wired by TipDialog_ViewBinding. The setters only store
 * values, so a call made after initData does not change what is shown.
 */
package com.lanrolix.li.dyzx.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseFragmentDialog;

/**
 * A message with cancel and confirm. Cancel dismisses and calls onClickCancel(); confirm calls
 * onClickConfirm(null) and leaves closing to the callback (it dismisses when there is none).
 */
public class TipDialog extends BaseFragmentDialog {
    @BindView(R.id.tv_message)
    TextView messageTv;
    @BindView(R.id.bt_cancel)
    Button cancelBtn;
    @BindView(R.id.bt_confirm)
    Button confirmBtn;

    private String messageText;
    private String cancelText;
    private String confirmText;

    @Override
    protected int initLayout() {
        return R.layout.dialog_tip;
    }

    @Override
    protected void initView(View view) {
        setAnimStyle(R.style.centerDialog);
        setShowGrivity(Gravity.CENTER);
    }

    @Override
    protected void initData(Context context) {
        // The message is always set, so a null message leaves the text empty; the button texts
        // change only when given, and otherwise the layout's own texts stay.
        messageTv.setText(messageText);
        if (cancelText != null) cancelBtn.setText(cancelText);
        if (confirmText != null) confirmBtn.setText(confirmText);
    }

    @OnClick({R.id.bt_cancel, R.id.bt_confirm})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                // The dialog is dismissed before the callback is notified, so the callback runs
                // with the dialog already closing.
                dismiss();
                if (getDialgCallback() != null) {
                    getDialgCallback().onClickCancel();
                }
                break;
            case R.id.bt_confirm:
                // When a callback is set, the dialog is not dismissed here; it stays open until
                // something calls dismiss.
                if (getDialgCallback() != null) {
                    getDialgCallback().onClickConfirm(null);
                } else {
                    dismiss();
                }
                break;
        }
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }
}
