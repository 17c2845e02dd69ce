/*
 * Links RecruitmentEditActivity's annotated fields and click handler to the views of its layout,
 * and removes that link on unbind. The constructor looks up each required view under the given
 * root and stores it in the target's field. For the six clickable views it also attaches a
 * debouncing listener that forwards to onClickView, and keeps the view so the listener can be
 * removed later. unbind clears fields and listeners once, then hands over to the base binding; a
 * second call throws.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;
import com.lanrolix.li.dyzx.view.TagTextView;

public class RecruitmentEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private RecruitmentEditActivity target;

    /**
     * These views are kept solely so unbind can remove their click listeners.
     */
    private View viewIvLogo;
    private View viewTvGoodField;
    private View viewTvServictType;
    private View viewTvAddress;
    private View viewBtEnter;
    private View viewBtCheckProtocol;

    @UiThread
    public RecruitmentEditActivity_ViewBinding(RecruitmentEditActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecruitmentEditActivity_ViewBinding(final RecruitmentEditActivity target, View source) {
        super(target, source);

        this.target = target;

        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        target.inTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_in_type, "field 'inTypeTv'", TextView.class);
        // findRequiredView throws with the quoted description if the id is absent, castView then
        // checks the type, and the same view both fills the field and receives the listener.
        View view = Utils.findRequiredView(source, R.id.iv_logo, "field 'logoImgIv' and method 'onClickView'");
        target.logoImgIv = Utils.castView(view, R.id.iv_logo, "field 'logoImgIv'", ImageView.class);
        viewIvLogo = view;
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // runs again, so a fast double tap calls onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
        target.telEt = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'telEt'", EditText.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_good_field, "field 'goodFieldTv' and method 'onClickView'");
        target.goodFieldTv = Utils.castView(view, R.id.tv_good_field, "field 'goodFieldTv'", TagTextView.class);
        viewTvGoodField = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_servict_type, "field 'serviceTypeTv' and method 'onClickView'");
        target.serviceTypeTv = Utils.castView(view, R.id.tv_servict_type, "field 'serviceTypeTv'", TagTextView.class);
        viewTvServictType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'addressTv' and method 'onClickView'");
        target.addressTv = Utils.castView(view, R.id.tv_address, "field 'addressTv'", TextView.class);
        viewTvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_enter, "field 'enterBtn' and method 'onClickView'");
        target.enterBtn = Utils.castView(view, R.id.bt_enter, "field 'enterBtn'", Button.class);
        viewBtEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.agreementCb = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'agreementCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.bt_check_protocol, "field 'protocolBtn' and method 'onClickView'");
        target.protocolBtn = Utils.castView(view, R.id.bt_check_protocol, "field 'protocolBtn'", Button.class);
        viewBtCheckProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RecruitmentEditActivity target = this.target;
        // A second unbind fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navTitleTv = null;
        target.inTypeTv = null;
        target.logoImgIv = null;
        target.nameEt = null;
        target.telEt = null;
        target.remarkEt = null;
        target.goodFieldTv = null;
        target.serviceTypeTv = null;
        target.addressTv = null;
        target.enterBtn = null;
        target.agreementCb = null;
        target.protocolBtn = null;

        // Removing the listeners drops their reference to the target activity.
        viewIvLogo.setOnClickListener(null);
        viewIvLogo = null;
        viewTvGoodField.setOnClickListener(null);
        viewTvGoodField = null;
        viewTvServictType.setOnClickListener(null);
        viewTvServictType = null;
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewBtEnter.setOnClickListener(null);
        viewBtEnter = null;
        viewBtCheckProtocol.setOnClickListener(null);
        viewBtCheckProtocol = null;

        // The base binding's own fields are cleared after this class's.
        super.unbind();
    }
}
