/*
 * Shows a bottom comment box that opens the keyboard and takes focus once the dialog is shown. The
 * confirm button is clickable only while the trimmed text is non-empty, and input is cut back to
 * 500 characters. On confirm the trimmed text goes to the dialog callback, if one is set, and the
 * box is then cleared.
 */
package com.lanrolix.li.dyzx.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseFragmentDialog;
import com.lanrolix.li.dyzx.utils.KeyBoardUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

public class CommentInputDialog extends BaseFragmentDialog {

    @BindView(R.id.et_comment)
    EditText inputEt;
    @BindView(R.id.bt_confirm)
    Button confirmBtn;

    @Override
    protected int initLayout() {
        return R.layout.dialog_comment_input;
    }

    @Override
    protected void initView(View view) {
        // The keyboard is opened in the show listener so that the dialog window exists when the
        // input asks for focus.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //打开键盘并让输入框获取焦点
                KeyBoardUtils.openKeybord(inputEt, getContext());
                inputEt.requestFocus();
            }
        });
    }

    @Override
    protected void initData(Context context) {
        setmDimAmount(0);
        setOutCancel(true);
        setShowGrivity(Gravity.BOTTOM);
    }

    @OnTextChanged(value = R.id.et_comment, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        // Whitespace-only text counts as empty: "   " greys out the button and makes it
        // unclickable.
        if (StringUtils.isEmpty(editable.toString().trim())) {
            confirmBtn.setTextColor(getResources().getColor(R.color.color_text_5));
            confirmBtn.setClickable(false);
        } else {
            confirmBtn.setTextColor(getResources().getColor(R.color.color_text_6));
            confirmBtn.setClickable(true);
        }
    }

    @OnTextChanged(value = R.id.et_comment, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void contentTextChanged(Editable editable) {
        // Length is measured on the trimmed text, but the cut is made on the raw text, keeping its
        // first 500 characters with the caret at the end. Setting the text calls this watcher
        // again, but 500 does not exceed the limit, so it stops there.
        if (editable.toString().trim().length() > 500) {
            inputEt.setText(editable.toString().substring(0, 500));
            inputEt.setSelection(500);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("您最多能输入500个字");
                }
            });
        }
    }

    @OnClick({R.id.bt_confirm})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // With no callback set, the text is dropped, but the box is still cleared.
                if (getDialgCallback() != null){
                    getDialgCallback().onClickConfirm(inputEt.getText().toString().trim());
                }
                // Clearing the box also fires afterTextChanged, which disables the button again
                // until new text is typed.
                inputEt.setText("");
                break;
        }
    }

}
