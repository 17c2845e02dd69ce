/*
 * Shows a bottom sheet built on BaseFragmentDialog that shares one ShareParams through ShareSDK.
 * newInstance puts the params in the arguments bundle, and initData reads them back, so the dialog
 * must come from newInstance and no share can run before initData. Each platform button builds a
 * Platform.ShareParams, attaches a result listener and starts the share. Every tap, cancel
 * included, then dismisses the dialog. Results arrive later through the listener as a toast.
 */
package com.lanrolix.li.dyzx.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseFragmentDialog;
import com.lanrolix.li.dyzx.bean.ShareParams;

import java.util.HashMap;

/**
 * Shares a page (title, text, link, image) to WeChat, Moments, QQ or Weibo through ShareSDK, then
 * closes; the result is toasted when ShareSDK reports it.
 */
public class ShareDialog extends BaseFragmentDialog {
    /**
     * Filled only by initData from the arguments; share reads it for every platform.
     */
    private ShareParams shareParams;

    public static ShareDialog newInstance(ShareParams shareParams) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", shareParams);
        shareDialog.setArguments(bundle);
        return shareDialog;
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initView(View view) {
        setAnimStyle(R.style.bottomDialog);
        setShowGrivity(Gravity.BOTTOM);
    }

    @Override
    protected void initData(Context context) {
        shareParams = (ShareParams) getArguments().getSerializable("params");
    }

    @OnClick({R.id.bt_wechat, R.id.bt_moments, R.id.bt_qq, R.id.bt_weibo, R.id.bt_cancel})
    public void onClickView(View view) {
        // Cancel has no case, so it goes straight to the shared dismiss below.
        switch (view.getId()) {
            case R.id.bt_wechat:
                share(Wechat.NAME);
                break;
            case R.id.bt_moments:
                share(WechatMoments.NAME);
                break;
            case R.id.bt_qq:
                share(QQ.NAME);
                break;
            case R.id.bt_weibo:
                share(SinaWeibo.NAME);
                break;
        }
        // Runs after share has been started, for platforms and cancel alike, so the dialog closes
        // before ShareSDK reports back.
        dismiss();
    }

    private void share(String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareParams.getTitle());
        params.setText(shareParams.getContent());
        params.setUrl(shareParams.getUrl());
        // The same link goes into both url and title url, so it is present in whichever field a
        // platform reads.
        params.setTitleUrl(shareParams.getUrl());
        params.setImageUrl(shareParams.getImageUrl());
        Platform platform = ShareSDK.getPlatform(platformName);
        // Each platform reports back through one of the three callbacks, and each shows its own
        // toast.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                showToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                showToast("取消分享");
            }
        });
        // Results arrive later through the listener set above, not as a return value.
        platform.share(params);
    }
}
