/*
 * Reuses SendCodeActivity's screen to attach a phone number to a third-party login, which arrives
 * as an AuthBean. When SendCodeActivity calls submit, the form parameters are extended with the
 * login channel and the third-party user id, then posted. The returned user is stored under the
 * same keys a normal login uses, and MainActivity replaces the open screens.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.bean.AuthBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.utils.ActivityManager;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.Map;

/**
 * 第三方登录后绑定手机号（extra auth_info = AuthBean），绑定成功即登录。视图由 SendCodeActivity_ViewBinding 绑定。
 */
public class BindMobileActivity extends SendCodeActivity {
    AuthBean authBean;

    public BindMobileActivity() {
        super(R.layout.activity_bind_mobile, "绑定手机号", "bind");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the extra is missing, and submit then refuses to send.
        authBean = (AuthBean) getIntent().getSerializableExtra("auth_info");
    }

    @Override
    protected void submit() {
        if (authBean == null) {
            showToast("授权信息已失效，请重新登录");
        } else {
            bindMobile();
        }
    }

    private void bindMobile() {
        Map<String, String> params = formParams();
        params.put("login_type", authBean.getAuthChannel());
        params.put("openid", authBean.getUserID());
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Index/bindMobile", this, params, new DialogCallback<BaseResponseBean<UserInfo>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                super.onSuccess(response);
                //与LoginActivity相同的登录处理
                UserInfo userInfo = response.body().list;
                MMKV mmkv = MMKV.defaultMMKV();
                // All three keys are written before MainActivity is started, so the login state is
                // already stored when it opens.
                mmkv.encode("dayu_user_info", userInfo);
                mmkv.encode("dayu_user_token", userInfo.getToken());
                mmkv.encode("dayu_user_login_flag", true);

                Intent intent = new Intent(BindMobileActivity.this, MainActivity.class);
                startActivity(intent);
                // startActivity only queues the launch. MainActivity is created, and added to
                // ActivityManager's list by MyApp's callback, later, so it is not yet in that list
                // when finishAllActivity runs.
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
