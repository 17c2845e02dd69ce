/*
 * Collects either a personal identity (a name and an 18-character id number) or a company identity
 * (a name, a credit code and a licence photo), depending on the requested type, and posts it. The
 * licence photo is picked through PictureSelector and comes back in onActivityResult as a local
 * path. On submit that file is first uploaded through Oss2Utils, and its returned path is added to
 * the request. A successful response carries the updated user, which replaces the copy in MMKV and
 * the activity's user, is announced with an EventMessage, and closes the screen.
 */
package com.lanrolix.li.dyzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.utils.EventBusUtils;
import com.lanrolix.li.dyzx.utils.GlideEngine;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.Oss2Utils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实名认证。extra authentication_type：1 个人认证（姓名、身份证号），2 企业认证（企业名称、信用代码、营业执照）。
 * 成功后服务端把 auth_status 设为认证类型，新的用户信息存入 MMKV。
 */
public class AuthenticationActivity extends BaseActivity {
    /**
     * This is the request code for the licence picker, and onActivityResult only accepts results
     * that carry it.
     */
    public static final int MEDIA_LICENSE = 11;

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.ll_person)
    LinearLayout personLl;
    @BindView(R.id.ll_company)
    LinearLayout companyLl;
    @BindView(R.id.et_real_name)
    EditText realNameEt;
    @BindView(R.id.et_id_card)
    EditText idCardEt;
    @BindView(R.id.et_company_name)
    EditText companyNameEt;
    @BindView(R.id.et_credit_code)
    EditText creditCodeEt;
    @BindView(R.id.iv_license)
    ImageView licenseIv;

    /**
     * Always 1 or 2 after onCreate; it picks both the visible form and the branch taken in
     * prepareSubmit.
     */
    int authType;
    String licensePath; //营业执照本地路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        // Any value other than 2 is treated as personal verification, including a missing extra
        // (default 1) or, for example, 3.
        authType = getIntent().getIntExtra("authentication_type", 1) == 2 ? 2 : 1;
        navTitleTv.setText(authType == 2 ? "企业认证" : "个人认证");
        personLl.setVisibility(authType == 1 ? View.VISIBLE : View.GONE);
        companyLl.setVisibility(authType == 2 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iv_license, R.id.bt_submit})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_license:
                // The picker allows a single image, with camera and compression enabled, and the
                // chosen file returns through onActivityResult under MEDIA_LICENSE.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(true)
                        .compress(true)
                        .forResult(MEDIA_LICENSE);
                break;
            case R.id.bt_submit:
                prepareSubmit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, so an earlier licence choice is kept.
        if (resultCode == Activity.RESULT_OK && requestCode == MEDIA_LICENSE) {
            List<LocalMedia> resultDatas = PictureSelector.obtainMultipleResult(data);
            if (!resultDatas.isEmpty()) {
                LocalMedia media = resultDatas.get(0);
                // The compressed copy is preferred, and the original path is used when compression
                // left no path.
                licensePath = StringUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                ImageLoaderUtils.loadImage(this, licensePath, licenseIv);
            }
        }
    }

    /**
     * Fields are checked in order and only the first problem is shown; nothing is sent until every
     * check passes.
     */
    private void prepareSubmit() {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(authType));
        if (authType == 1) {
            String realName = realNameEt.getText().toString().trim();
            String idCard = idCardEt.getText().toString().trim();
            if (StringUtils.isEmpty(realName)) {
                showToast("请输入真实姓名");
            } else if (idCard.length() != 18) {
                showToast("请输入正确的身份证号");
            } else {
                params.put("real_name", realName);
                params.put("id_card", idCard);
                submit(params);
            }
        } else {
            String companyName = companyNameEt.getText().toString().trim();
            String creditCode = creditCodeEt.getText().toString().trim();
            if (StringUtils.isEmpty(companyName)) {
                showToast("请输入企业名称");
            } else if (StringUtils.isEmpty(creditCode)) {
                showToast("请输入统一社会信用代码");
            } else if (licensePath == null) {
                showToast("请上传营业执照");
            } else {
                params.put("company_name", companyName);
                params.put("credit_code", creditCode);
                uploadLicense(params);
            }
        }
    }

    /**
     * The upload has to finish before submit, because the request needs the uploaded path under
     * license_img. On failure nothing is sent, and the user can tap submit again.
     */
    private void uploadLicense(final Map<String, String> params) {
        Oss2Utils.getInstance().uploadPicture(this, licensePath, new Oss2Utils.PictureCallBack() {
            @Override
            public void uploaded(String path) {
                params.put("license_img", path);
                submit(params);
            }

            @Override
            public void failed() {
                showToast("营业执照上传失败，请重试");
            }
        });
    }

    /**
     * Both types end here: personal requests come straight from prepareSubmit, and company
     * requests come from the upload callback.
     */
    private void submit(Map<String, String> params) {
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Index/setAuthentication", this, params, new DialogCallback<BaseResponseBean<UserInfo>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                super.onSuccess(response);
                //返回的是认证后的用户信息
                UserInfo info = response.body().list;
                // This is the same key that AuthenticationResultActivity and BindMobileActivity
                // write, so later reads of the stored user see the new status.
                MMKV.defaultMMKV().encode("dayu_user_info", info);
                setUserInfo(info);
                EventBusUtils.post(new EventMessage(1000));
                showToast("认证成功");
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
