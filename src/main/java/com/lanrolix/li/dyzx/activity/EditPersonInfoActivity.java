/*
 * Lets the user change avatar and nickname. onCreate prefills both from the stored user info.
 * Tapping the header opens a single-image picker, whose result lands in headerPath via
 * onActivityResult. Submit validates the nickname, then either saves directly or uploads the new
 * image first and saves the returned path. After the server accepts, the user info is fetched
 * again, saved to MMKV and the activity, an EventMessage(1000) is posted, and the screen closes.
 */
package com.lanrolix.li.dyzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lanrolix.li.dyzx.callback.JsonCallback;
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
 * 编辑个人资料：头像和昵称。保存后重新获取用户信息并通知个人中心刷新（EventMessage 1000）。
 */
public class EditPersonInfoActivity extends BaseActivity {
    /**
     * Request code that ties the picker result in onActivityResult to this screen's avatar pick.
     */
    public static final int MEDIA_HEADER = 11;

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.iv_header)
    ImageView headerIv;
    @BindView(R.id.et_nickname)
    EditText nicknameEt;

    /**
     * Stays null until a picture is chosen; null means submit keeps the current avatar.
     */
    String headerPath; //新选的本地头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_person_info);
        navTitleTv.setText("个人资料");
        UserInfo info = getUserInfo();
        // User info may be null, in which case the fields stay at their layout defaults.
        if (info != null) {
            ImageLoaderUtils.loadCircleImage(this, info.getPortrait_img(), R.mipmap.img_default_ivator, headerIv);
            nicknameEt.setText(StringUtils.security(info.getNickname()));
        }
    }

    @OnClick({R.id.ll_header, R.id.bt_submit})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_header:
                // One image from gallery or camera, cropped to a square and compressed, returned
                // under MEDIA_HEADER.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .compress(true)
                        .forResult(MEDIA_HEADER);
                break;
            case R.id.bt_submit:
                // The nickname is checked first, so an empty name blocks the save even when a new
                // avatar was picked.
                if (StringUtils.isEmpty(nicknameEt.getText().toString().trim())) {
                    showToast("请输入昵称");
                } else if (headerPath == null) {
                    // Without a new picture there is nothing to upload, so the save request goes
                    // out at once.
                    submit("");
                } else {
                    // The upload comes first; submit runs only from the upload success callback,
                    // with the remote path.
                    uploadHeader(headerPath);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == MEDIA_HEADER) {
            List<LocalMedia> resultDatas = PictureSelector.obtainMultipleResult(data);
            // An empty result means nothing was picked; headerPath keeps its previous value.
            if (!resultDatas.isEmpty()) {
                LocalMedia media = resultDatas.get(0);
                // Prefer the compressed file, falling back to the original path when compression
                // produced none.
                headerPath = StringUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                ImageLoaderUtils.loadCircleImage(this, headerPath, R.mipmap.img_default_ivator, headerIv);
            }
        }
    }

    private void uploadHeader(String localPath) {
        Oss2Utils.getInstance().uploadPicture(this, localPath, new Oss2Utils.PictureCallBack() {
            @Override
            public void uploaded(String path) {
                submit(path);
            }

            @Override
            public void failed() {
                // Nothing is submitted on failure; headerPath is kept, so pressing submit again
                // retries the upload.
                showToast("头像上传失败，请重试");
            }
        });
    }

    /**
     * @param portraitImg 上传后的头像地址，为空时不修改头像
     */
    private void submit(String portraitImg) {
        Map<String, String> params = new HashMap<>();
        params.put("portrait_img", StringUtils.security(portraitImg));
        params.put("nickname", nicknameEt.getText().toString().trim());
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Index/setUserInfo", this, params, new DialogCallback<BaseResponseBean<UserInfo>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                super.onSuccess(response);
                // The save response itself is not used; fresh user info is fetched instead before
                // anything is updated locally.
                refreshPersonInfo();
            }

            @Override
            public void onError(Response<BaseResponseBean<UserInfo>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void refreshPersonInfo() {
        Map<String, String> params = new HashMap<>();
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Index/getUserInfo", this, params, new JsonCallback<BaseResponseBean<UserInfo>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                super.onSuccess(response);
                UserInfo info = response.body().list;
                // Persist under the dayu_user_info key and update the activity's copy so both
                // agree.
                MMKV.defaultMMKV().encode("dayu_user_info", info);
                setUserInfo(info);
                EventBusUtils.post(new EventMessage(1000));
                // The toast and finish come only after the stored info is updated, so the screen
                // closes with the new data already saved.
                showToast("修改成功");
                finish();
            }

            @Override
            public void onError(Response<BaseResponseBean<UserInfo>> response) {
                super.onError(response);
                // If this refetch fails, the change is already saved on the server but the screen
                // stays open.
                handleError(response);
            }
        });
    }
}
