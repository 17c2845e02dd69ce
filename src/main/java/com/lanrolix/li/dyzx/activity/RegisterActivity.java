package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.widget.MyCountDownTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册：手机号、短信验证码、密码和协议；成功后回到登录页。
 */
public class RegisterActivity extends BaseActivity {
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
    boolean agreeDeal = true; //是否同意协议,默认同意

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        navTitleTv.setText("注册");
        mCountDown.autoHandleWhenActivityCreate(sendCodeBtn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountDown.autoHandleWhenActivityDestroy();
    }

    @OnClick({R.id.bt_send_code, R.id.bt_submit, R.id.bt_check_protocol})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_send_code:
                prepareSendCode();
                break;
            case R.id.bt_submit:
                if (!agreeDeal) {
                    showToast("请同意《用户服务协议与隐私政策》");
                } else {
                    register();
                }
                break;
            case R.id.bt_check_protocol:
                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.putExtra("protocol_type", 4001);
                startActivity(intent);
                break;
        }
    }

    @OnCheckedChanged({R.id.cb_agreement})
    void checkChange(CompoundButton view, boolean isCheck) {
        agreeDeal = isCheck;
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
        params.put("action", "register");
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

    /**
     * 手机号、验证码和密码由服务端校验，错误时提示服务端的信息
     */
    private void register() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobileEt.getText().toString().trim());
        params.put("code", codeEt.getText().toString().trim());
        params.put("password", pwdEt.getText().toString().trim());
        OkGoUtils.postRequest("http://api.example/index.php?s=/ApiV2/Index/register", this, params, new DialogCallback<BaseResponseBean<UserInfo>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                super.onSuccess(response);
                showToast("注册成功，请登录");
                finish();
            }

            @Override
            public void onError(Response<BaseResponseBean<UserInfo>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
