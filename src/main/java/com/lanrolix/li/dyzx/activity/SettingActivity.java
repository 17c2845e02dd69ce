/*
 * Settings screen. It shows the app's version name and opens ProtocolActivity for the agreement.
 * On logout it wipes the stored login data, starts MainActivity and then calls ActivityManager's
 * finishAllActivity.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mmkv.MMKV;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.utils.ActivityManager;

/**
 * 设置：版本号、用户协议、退出登录。
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.tv_version)
    TextView versionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        navTitleTv.setText("设置");
        try {
            // The checked exception has to be handled; on failure the stack trace is printed and
            // versionTv keeps whatever text the layout set.
            versionTv.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_user_agreement, R.id.bt_logout})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.putExtra("protocol_type", 4001);
                startActivity(intent);
                break;
            case R.id.bt_logout:
                logout();
                break;
        }
    }

    /**
     * 清除登录信息，只留下首页
     */
    private void logout() {
        MMKV mmkv = MMKV.defaultMMKV();
        // The casts pick the Parcelable and String overloads of encode, which a bare null would
        // leave ambiguous.
        mmkv.encode("dayu_user_info", (Parcelable) null);
        mmkv.encode("dayu_user_token", (String) null);
        mmkv.encode("dayu_user_login_flag", false);
        // Clears the user held through BaseActivity as well as the stored copy.
        setUserInfo(null);

        Intent intent = new Intent(this, MainActivity.class);
        // startActivity only queues the launch, so MainActivity is created after finishAllActivity
        // has run over the current activities.
        startActivity(intent);
        ActivityManager.getInstance().finishAllActivity();
    }
}
