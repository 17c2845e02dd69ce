package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.AuthBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.ActivityManager;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.widget.MyCountDownTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录后绑定手机号（extra auth_info = AuthBean），绑定成功即登录。
 */
public class BindMobileActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.et_mobile)
    EditText mobileEt;
    @BindView(R.id.et_code)
    EditText codeEt;
    @BindView(R.id.bt_send_code)
    Button sendCodeBtn;

    MyCountDownTimer mCountDown = new MyCountDownTimer(60, "重新发送(%s)", "发送验证码", 0, 0);
    AuthBean authBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        navTitleTv.setText("绑定手机号");
        mCountDown.autoHandleWhenActivityCreate(sendCodeBtn);
        authBean = (AuthBean) getIntent().getSerializableExtra("auth_info");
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
                if (authBean == null) {
                    showToast("授权信息已失效，请重新登录");
                } else {
                    bindMobile();
                }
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
        params.put("action", "bind");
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

    private void bindMobile() {
        Map<String, String> params = new HashMap<>();
        params.put("login_type", authBean.getAuthChannel());
        params.put("openid", authBean.getUserID());
        params.put("mobile", mobileEt.getText().toString().trim());
        params.put("code", codeEt.getText().toString().trim());
        OkGoUtils.postRequest("http://api.example/index.php?s=/ApiV2/Index/bindMobile", this, params, new DialogCallback<BaseResponseBean<UserInfo>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                super.onSuccess(response);
                //与LoginActivity相同的登录处理
                UserInfo userInfo = response.body().list;
                MMKV mmkv = MMKV.defaultMMKV();
                mmkv.encode("dayu_user_info", userInfo);
                mmkv.encode("dayu_user_token", userInfo.getToken());
                mmkv.encode("dayu_user_login_flag", true);

                Intent intent = new Intent(BindMobileActivity.this, MainActivity.class);
                startActivity(intent);
                ActivityManager.getInstance().finishAllActivity();
            }

            @Override
            public void onError(Response<BaseResponseBean<UserInfo>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
