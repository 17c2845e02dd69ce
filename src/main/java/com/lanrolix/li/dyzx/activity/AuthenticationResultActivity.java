/*
 * Shows the user's verification status, fetched from the server each time the screen resumes, and
 * opens AuthenticationActivity for personal or company verification. Because the fetch runs in
 * onResume, returning from a successful verification shows the new status. Each response also
 * refreshes the stored user in MMKV and the activity's user.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 认证状态（未认证、个人认证、企业认证），每次回到此页重新获取；可进入个人或企业认证。
 */
public class AuthenticationResultActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.tv_auth_status)
    TextView authStatusTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_result);
        navTitleTv.setText("实名认证");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and again every time the user returns to this screen.
        getPersonInfo();
    }

    @OnClick({R.id.bt_person_auth, R.id.bt_company_auth})
    public void onClickView(View view) {
        Intent intent = new Intent(this, AuthenticationActivity.class);
        // Any button other than the company one sends type 1.
        intent.putExtra("authentication_type", view.getId() == R.id.bt_company_auth ? 2 : 1);
        startActivity(intent);
    }

    private void getPersonInfo() {
        Map<String, String> params = new HashMap<>();
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Index/getUserInfo", this, params, new JsonCallback<BaseResponseBean<UserInfo>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                super.onSuccess(response);
                // Here the list field holds the single user object, not a collection.
                UserInfo info = response.body().list;
                MMKV.defaultMMKV().encode("dayu_user_info", info);
                setUserInfo(info);
                // Values 1 and 2 are the two verification kinds; 0 or any other value is shown as
                // not verified.
                switch (info.getAuth_status()) {
                    case 1:
                        authStatusTv.setText("已完成个人认证");
                        break;
                    case 2:
                        authStatusTv.setText("已完成企业认证");
                        break;
                    default:
                        authStatusTv.setText("未认证");
                        break;
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<UserInfo>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
