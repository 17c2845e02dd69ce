/*
 * Lets a logged-in user start a new group for one group-buy activity. onCreate reads the activity
 * id from the intent and closes the screen at once if it is empty. When the user is logged in, it
 * prefills the phone field. It then loads the activity detail to fill the cover, title, group size
 * and saving. The confirm button checks login, validates the name and phone, and posts them with
 * the same id. On success it shows a toast and closes the screen.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.GroupActivityDetailBean;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发起拼团：用户以团长身份为团装活动新建一个团
 */
public class InitiateGroupActivitiesActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.iv_cover)
    ImageView coverIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_number)
    TextView numberTv;
    @BindView(R.id.tv_save_price)
    TextView savePriceTv;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_tel)
    EditText telEt;

    /**
     * Set only in onCreate from the "activity_id" extra, and sent as activity_id by both requests.
     * Because onCreate returns before any request when it is empty, neither request is ever sent
     * without an id.
     */
    String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initiate_group_activities);
        navTitleTv.setText("发起拼团");
        activityId = getIntent().getStringExtra("activity_id");
        // With no id there is nothing to load or join. The return matters: finish() alone would
        // still let getDetailData run below.
        if (StringUtils.isEmpty(activityId)) {
            finish();
            return;
        }
        // The stored user info is read only for a logged-in user. Otherwise the phone field stays
        // empty for manual entry.
        if (isLogin()) {
            telEt.setText(getUserInfo().getMobile());
        }
        getDetailData();
    }

    @OnClick({R.id.bt_confirm})
    public void onClickView(View view) {
        // When checkNeedLogin reports true the click ends here, before any field is read or
        // validated.
        if (checkNeedLogin()) {
            return;
        }
        String name = nameEt.getText().toString().trim();
        String tel = telEt.getText().toString().trim();
        // The checks run in order and only the first failure is shown. For example, an empty name
        // with a malformed phone shows only the name prompt.
        if (StringUtils.isEmpty(name)) {
            showToast("请输入您的称呼");
        } else if (StringUtils.isEmpty(tel)) {
            showToast("请输入手机号码");
        } else if (!StringUtils.checkMobile(tel)) {
            showToast("请输入正确的手机号码");
        } else {
            addTuanTeam(name, tel);
        }
    }

    private void getDetailData() {
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", activityId);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/getTuan", this, params, new JsonCallback<BaseResponseBean<GroupActivityDetailBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<GroupActivityDetailBean>> response) {
                super.onSuccess(response);
                // The shared response wrapper carries this single detail object in its list field.
                GroupActivityDetailBean detailBean = response.body().list;
                ImageLoaderUtils.loadImage(InitiateGroupActivitiesActivity.this, detailBean.getBanner(), R.mipmap.img_default_banner, coverIv);
                titleTv.setText(detailBean.getTitle());
                // For example, tuan_num 3 and claim_price 200 display as "3人团" and "省￥200".
                numberTv.setText(detailBean.getTuan_num() + "人团");
                savePriceTv.setText("省￥" + detailBean.getClaim_price());
            }

            @Override
            public void onError(Response<BaseResponseBean<GroupActivityDetailBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void addTuanTeam(String name, String tel) {
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("username", name);
        params.put("phone", tel);
        // Sends the trimmed name and phone that onClickView has already validated.
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/addTuanTeam", this, params, new DialogCallback<BaseResponseBean<Void>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                showToast("发起成功");
                // Closing the screen after success stops the same group from being started again
                // from this form.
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
