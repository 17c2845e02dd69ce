/*
 * Stores a version and its notes through the setters and shows them in initData; the wiring comes
 * from VersionUpdateDialog_ViewBinding. Only the two TextViews are bound as fields, and the
 * buttons are reached only through onClickView.
 */
package com.lanrolix.li.dyzx.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseFragmentDialog;

/**
 * Announces a new version with its notes. "立即更新" calls onClickConfirm(null), "以后再说"
 * onClickCancel(); both close the dialog.
 */
public class VersionUpdateDialog extends BaseFragmentDialog {
    @BindView(R.id.tv_version)
    TextView versionTv;
    @BindView(R.id.tv_content)
    TextView contentTv;

    private String version;
    private String content;

    @Override
    protected int initLayout() {
        return R.layout.dialog_version_update;
    }

    @Override
    protected void initView(View view) {
        setAnimStyle(R.style.centerDialog);
        setShowGrivity(Gravity.CENTER);
        setOutCancel(false);
    }

    @Override
    protected void initData(Context context) {
        // A null version shows the heading alone; otherwise a space and the version follow it.
        versionTv.setText(version == null ? "发现新版本" : "发现新版本 " + version);
        contentTv.setText(content);
    }

    @OnClick({R.id.bt_cancel, R.id.bt_confirm})
    public void onClickView(View view) {
        // Dismissing comes first, so both buttons close the dialog even when no callback is set.
        dismiss();
        if (getDialgCallback() == null) {
            return;
        }
        // Only the two ids wired by the binding reach this switch.
        switch (view.getId()) {
            case R.id.bt_cancel:
                getDialgCallback().onClickCancel();
                break;
            case R.id.bt_confirm:
                getDialgCallback().onClickConfirm(null);
                break;
        }
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
