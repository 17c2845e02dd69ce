/*
 * Base screen for forms that pair a mobile number with an SMS code. A subclass passes its layout,
 * title and sendcode action to the constructor. The send button validates the number, starts the
 * countdown and posts the number with that action; a failed send cancels the countdown so the
 * number can be sent again. The submit button goes straight to the subclass's submit(), which
 * reads the typed values through formParams().
 */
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
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.widget.MyCountDownTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号 + 短信验证码表单（注册、忘记密码、绑定手机号）：发送验证码并倒计时，提交交给子类。
 */
public abstract class SendCodeActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.et_mobile)
    EditText mobileEt;
    @BindView(R.id.et_code)
    EditText codeEt;
    @BindView(R.id.bt_send_code)
    Button sendCodeBtn;

    /**
     * Shared by onCreate, onDestroy and the send path: it is attached to sendCodeBtn at creation,
     * started before each request and cancelled when a request fails.
     */
    MyCountDownTimer mCountDown = new MyCountDownTimer(60, "重新发送(%s)", "发送验证码", 0, 0);
    private final int layoutId;
    private final String title;
    private final String action;

    /** action: sendcode 的 action 参数（register / forget / bind） */
    protected SendCodeActivity(int layoutId, String title, String action) {
        this.layoutId = layoutId;
        this.title = title;
        this.action = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used on the next lines, so the layout has to be set before them.
        setContentView(layoutId);
        navTitleTv.setText(title);
        mCountDown.autoHandleWhenActivityCreate(sendCodeBtn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountDown.autoHandleWhenActivityDestroy();
    }

    /** 提交按钮 bt_submit */
    protected abstract void submit();

    @OnClick({R.id.bt_send_code, R.id.bt_submit})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_send_code:
                prepareSendCode();
                break;
            case R.id.bt_submit:
                submit();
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
            // The countdown starts before the request goes out, so the button counts down while
            // the request is in flight; an empty or malformed number only shows a toast and sends
            // nothing.
            mCountDown.autoHandleRequestStartTimer();
            sendCode(mobile);
        }
    }

    private void sendCode(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("action", action);
        // The body carries the trimmed number and the subclass's action; the response carries no
        // data, so only success or failure is acted on.
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Index/sendcode", this, params, new JsonCallback<BaseResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                showToast("验证码发送成功");
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                handleError(response);
                // Cancelling the countdown after a failure lets the user tap send again.
                mCountDown.autoHandleRequestCancelTimer();
            }
        });
    }

    /** 表单的 mobile、code 参数 */
    Map<String, String> formParams() {
        // Values are trimmed but not checked here, so an empty code goes in as an empty string;
        // each call builds a new map that the caller may add to.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobileEt.getText().toString().trim());
        params.put("code", codeEt.getText().toString().trim());
        return params;
    }
}
