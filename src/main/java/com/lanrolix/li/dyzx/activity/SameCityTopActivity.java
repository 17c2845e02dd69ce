/*
 * Shows the city-top rule text and lets the user phone a business consultation number; both values
 * come from one settings endpoint, looked up by key. onCreate fires two independent requests,
 * putting the rule into ruleTv and the number into the phone field. Tapping consult dials the
 * number once it has arrived; otherwise it asks for the number again and tells the user to retry.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.ProtocolBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.DeviceUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 同城置顶：置顶规则与商家咨询电话
 */
public class SameCityTopActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.tv_intro)
    TextView ruleTv;

    /**
     * Stays null until the Business_Consultation request succeeds; onClickView treats null as not
     * loaded yet.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_city_top);
        navTitleTv.setText("同城置顶");
        getRule();
        getPhone();
    }

    @OnClick({R.id.bt_consult})
    public void onClickView(View view) {
        // A tap before the number arrives, or after that request failed, starts a new fetch
        // instead of dialing, so a later tap can succeed.
        if (phone == null) {
            getPhone();
            showToast("系统繁忙,请稍候重试");
            return;
        }
        DeviceUtils.callPhone(this, phone);
    }

    private void getRule() {
        getSetUp("City_Roof_Rule", new JsonCallback<BaseResponseBean<ProtocolBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<ProtocolBean>> response) {
                super.onSuccess(response);
                ruleTv.setText(StringUtils.security(response.body().list.getValue()));
            }

            @Override
            public void onError(Response<BaseResponseBean<ProtocolBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void getPhone() {
        getSetUp("Business_Consultation", new JsonCallback<BaseResponseBean<ProtocolBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<ProtocolBean>> response) {
                super.onSuccess(response);
                // Here response.body().list holds a single ProtocolBean, not a list, and its value
                // is the phone number as a string.
                phone = response.body().list.getValue();
            }
        });
    }

    private void getSetUp(String key, JsonCallback<BaseResponseBean<ProtocolBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Default/getSetUp", this, params, callback);
    }
}
