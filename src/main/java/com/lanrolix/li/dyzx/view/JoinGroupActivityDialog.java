/*
 * Shows a bottom sheet for joining a group activity with a name, phone number and SMS code, and
 * posts them with the activity id. For a logged-in user with loaded info, the phone is prefilled
 * and the code input and send button are hidden, so no code is needed. The send button is driven
 * by a countdown timer that starts before the code request and is cancelled when that request or
 * the join request fails. prepareJoin validates the inputs and the agreement checkbox state before
 * join runs.
 */
package com.lanrolix.li.dyzx.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.ProtocolActivity;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.base.BaseFragmentDialog;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.widget.MyCountDownTimer;

import java.util.HashMap;
import java.util.Map;

public class JoinGroupActivityDialog extends BaseFragmentDialog {
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_tel)
    EditText telEt;
    @BindView(R.id.et_code)
    EditText codeEt;
    @BindView(R.id.bt_send_code)
    Button sendCodeBtn;

    /**
     * Filled with trimmed input by prepareSendCode and prepareJoin. sendCode and join read these
     * values, so they must run after those checks.
     */
    String name, tel, code;
    /**
     * Counts from 60 on the send button, showing the first label with the remaining count while
     * running and the second label when idle.
     */
    MyCountDownTimer mCountDown = new MyCountDownTimer(60, "重新发送(%s)", "发送验证码", 0, 0);
    /**
     * Starts true, so the agreement check passes until the checkbox reports unchecked.
     */
    boolean agreeDeal = true;
    String activityId;

    @Override
    protected void initView(View rootView) {
        setAnimStyle(R.style.bottomDialog);
        setShowGrivity(Gravity.BOTTOM);
        // Ties the timer to the send button, which must already be bound; onDestroy releases it.
        mCountDown.autoHandleWhenActivityCreate(sendCodeBtn);
    }

    @Override
    protected void initData(Context context) {
        BaseActivity activity = (BaseActivity) context;
        if (activity.isLogin() && activity.getUserInfo() != null) {
            telEt.setText(StringUtils.security(activity.getUserInfo().getMobile()));
            // Hiding the code input also skips the code check in prepareJoin, which tests its
            // visibility, and join then sends an empty code.
            codeEt.setVisibility(View.GONE);
            sendCodeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCountDown.autoHandleWhenActivityDestroy();
    }

    @OnClick({R.id.ib_close, R.id.bt_send_code, R.id.bt_confirm, R.id.bt_check_protocol})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_check_protocol:
                Intent intent = new Intent(getContext(), ProtocolActivity.class);
                intent.putExtra("protocol_type", 4002);
                startActivity(intent);
                break;
            case R.id.ib_close:
                dismiss();
                break;
            case R.id.bt_send_code:
                prepareSendCode();
                break;
            case R.id.bt_confirm:
                prepareJoin();
                break;
        }
    }

    @OnCheckedChanged({R.id.cb_agreement})
    void checkChange(CompoundButton compoundButton, boolean checked) {
        switch (compoundButton.getId()) {
            case R.id.cb_agreement:
                agreeDeal = checked;
                break;
        }
    }

    /**
     * Validates the phone before starting the timer, so an empty or malformed number never starts
     * the countdown.
     */
    private void prepareSendCode() {
        tel = telEt.getText().toString().trim();
        if (StringUtils.isEmpty(tel)) {
            showToast("请输入手机号码");
        } else if (!StringUtils.checkMobile(tel)) {
            showToast("请输入正确的手机号码");
        } else {
            // The timer starts before the request is sent; sendCode cancels it on failure so the
            // button can be used again.
            mCountDown.autoHandleRequestStartTimer();
            sendCode();
        }
    }

    /**
     * Checks the name, phone presence, phone format, code (only while the code input is visible)
     * and agreement, in that order. It stops at the first failure with a toast.
     */
    private void prepareJoin() {
        tel = telEt.getText().toString().trim();
        name = nameEt.getText().toString().trim();
        code = codeEt.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            showToast("请输入姓名");
        } else if (StringUtils.isEmpty(tel)) {
            showToast("请输入手机号码");
        } else if (!StringUtils.checkMobile(tel)) {
            showToast("请输入正确的手机号码");
        } else if (codeEt.getVisibility() != View.GONE && StringUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else if (!agreeDeal) {
            showToast("请同意《拼团免责协议》");
        } else {
            join();
        }
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    private void sendCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", tel);
        params.put("action", "subscribe");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Index/sendcode", JoinGroupActivityDialog.this, params,
                new JsonCallback<BaseResponseBean<UserInfo>>() {

                    @Override
                    public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                        super.onSuccess(response);
                        showToast("验证码发送成功");
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<UserInfo>> response) {
                        super.onError(response);
                        handleError(response);
                        mCountDown.autoHandleRequestCancelTimer();
                    }
                });
    }

    /**
     * Posts activityId, name, phone and code. On success the caller's dialog callback, if set,
     * gets true and the dialog closes. On failure the timer is also cancelled, so a new code can
     * be requested right away.
     */
    private void join() {
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("username", name);
        params.put("phone", tel);
        params.put("code", code);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/joinTuanTeam", JoinGroupActivityDialog.this, params,
                new DialogCallback<BaseResponseBean<UserInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                        super.onSuccess(response);
                        showToast("加入成功");
                        if (getDialgCallback() != null) {
                            getDialgCallback().onClickConfirm(true);
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<UserInfo>> response) {
                        super.onError(response);
                        handleError(response);
                        mCountDown.autoHandleRequestCancelTimer();
                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_join_group_activity;
    }
}
