/*
 * Registration screen built on SendCodeActivity, which supplies the phone and code form and the
 * formParams it builds. The overridden submit blocks the request unless the agreement is accepted.
 * register adds the trimmed password to those params and posts them; on success it shows a toast
 * and finishes the screen, and on error it passes the response to handleError.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.Map;

/**
 * 注册：手机号、短信验证码、密码和协议；成功后回到登录页。
 */
public class RegisterActivity extends SendCodeActivity {
    @BindView(R.id.et_pwd)
    EditText pwdEt;

    /**
     * Starts as true, so registration goes through without any checkbox change; after that, the
     * checkbox listener keeps it in step.
     */
    boolean agreeDeal = true; //是否同意协议,默认同意

    public RegisterActivity() {
        super(R.layout.activity_register, "注册", "register");
    }

    @OnClick({R.id.bt_check_protocol})
    public void onClickProtocol(View view) {
        Intent intent = new Intent(this, ProtocolActivity.class);
        intent.putExtra("protocol_type", 4001);
        startActivity(intent);
    }

    @OnCheckedChanged({R.id.cb_agreement})
    void checkChange(CompoundButton view, boolean isCheck) {
        agreeDeal = isCheck;
    }

    @Override
    protected void submit() {
        if (!agreeDeal) {
            showToast("请同意《用户服务协议与隐私政策》");
        } else {
            register();
        }
    }

    /**
     * 手机号、验证码和密码由服务端校验，错误时提示服务端的信息
     */
    private void register() {
        Map<String, String> params = formParams();
        // The password is trimmed here, so leading or trailing spaces never reach the server.
        params.put("password", pwdEt.getText().toString().trim());
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Index/register", this, params, new DialogCallback<BaseResponseBean<UserInfo>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                super.onSuccess(response);
                showToast("注册成功，请登录");
                // No result is set before finish, so the calling screen receives nothing back.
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
