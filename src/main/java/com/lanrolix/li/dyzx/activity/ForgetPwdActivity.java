package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.widget.MyCountDownTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码：手机号、短信验证码、新密码；成功后回到登录页。
 */
public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.et_mobile)
    EditText mobileEt;
    @BindView(R.id.et_code)
    EditText codeEt;
    @BindView(R.id.et_pwd)
    EditText pwdEt;
    @BindView(R.id.bt_send_code)
    Button sendCodeBtn;

    MyCountDownTimer mCountDown = new MyCountDownTimer(60, "重新发送(%s)", "发送验证码", 0, 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        navTitleTv.setText("忘记密码");
        mCountDown.autoHandleWhenActivityCreate(sendCodeBtn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountDown.autoHandleWhenActivityDestroy();
    }

    @OnClick({R.id.bt_send_code, R.id.bt_submit})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_send_code:
                prepareSendCode();
                break;
            case R.id.bt_submit:
                resetPassword();
                break;
        }
    }

    private void prepareSendCode() {
        String mobile = mobileEt.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
        } else if (!StringUtils.checkMobile(mobile)) {
            showToast("请输入正确的手机号码");
        } else {
            mCountDown.autoHandleRequestStartTimer();
            sendCode(mobile);
        }
    }

    private void sendCode(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("action", "forget");
        OkGoUtils.postRequest("http://api.example/index.php?s=/ApiV2/Index/sendcode", this, params, new JsonCallback<BaseResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                showToast("验证码发送成功");
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                handleError(response);
                mCountDown.autoHandleRequestCancelTimer();
            }
        });
    }

    private void resetPassword() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobileEt.getText().toString().trim());
        params.put("code", codeEt.getText().toString().trim());
        params.put("password", pwdEt.getText().toString().trim());
        OkGoUtils.postRequest("http://api.example/index.php?s=/ApiV2/Index/forgetPassword", this, params, new DialogCallback<BaseResponseBean<Void>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                showToast("密码修改成功，请登录");
                finish();
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
