/*
 * Resets a password on top of SendCodeActivity, which receives the layout, title and a "forget"
 * tag. submit extends the shared form parameters with the new password and posts the reset
 * request. Success shows a toast and closes the screen.
 */
package com.lanrolix.li.dyzx.activity;

import android.widget.EditText;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.Map;

/**
 * 忘记密码：手机号、短信验证码、新密码；成功后回到登录页。
 */
public class ForgetPwdActivity extends SendCodeActivity {
    @BindView(R.id.et_pwd)
    EditText pwdEt;

    public ForgetPwdActivity() {
        super(R.layout.activity_forget_pwd, "忘记密码", "forget");
    }

    @Override
    protected void submit() {
        // formParams supplies the fields gathered by SendCodeActivity; the password is added to
        // that same map.
        Map<String, String> params = formParams();
        params.put("password", pwdEt.getText().toString().trim());
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Index/forgetPassword", this, params, new DialogCallback<BaseResponseBean<Void>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                showToast("密码修改成功，请登录");
                finish();
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                // Failures keep the user on this screen for another try.
                handleError(response);
            }
        });
    }
}
