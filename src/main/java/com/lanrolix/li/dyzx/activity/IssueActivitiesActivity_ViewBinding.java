package com.lanrolix.li.dyzx.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rex.editor.view.RichEditorNew;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class IssueActivitiesActivity_ViewBinding extends BaseActivity_ViewBinding {
    private IssueActivitiesActivity target;

    private View view7f09015c;
    private View view7f09010d;
    private TextWatcher view7f09010dTextWatcher;
    private View view7f090383;
    private View view7f090078;
    private View view7f090089;
    private View view7f090080;
    private View view7f090091;
    private View view7f09007f;

    @UiThread
    public IssueActivitiesActivity_ViewBinding(IssueActivitiesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IssueActivitiesActivity_ViewBinding(final IssueActivitiesActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv_scroll_view, "field 'scrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_cover, "field 'coverImgIv' and method 'onClickView'");
        target.coverImgIv = Utils.castView(view, R.id.iv_cover, "field 'coverImgIv'", ImageView.class);
        view7f09015c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_title, "field 'titleEt' and method 'afterContentTextChanged'");
        target.titleEt = Utils.castView(view, R.id.et_title, "field 'titleEt'", EditText.class);
        view7f09010d = view;
        view7f09010dTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.afterContentTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterContentTextChanged", 0, Editable.class));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f09010dTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'timeTv' and method 'onClickView'");
        target.timeTv = Utils.castView(view, R.id.tv_time, "field 'timeTv'", TextView.class);
        view7f090383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.richEditor = Utils.findRequiredViewAsType(source, R.id.re_editor, "field 'richEditor'", RichEditorNew.class);
        view = Utils.findRequiredView(source, R.id.bt_issue, "method 'onClickView'");
        view7f090078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_picture, "method 'onClickView'");
        view7f090089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_line, "method 'onClickView'");
        view7f090080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_style, "method 'onClickView'");
        view7f090091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_keyboard, "method 'onClickView'");
        view7f09007f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IssueActivitiesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navTitleTv = null;
        target.scrollView = null;
        target.coverImgIv = null;
        target.titleEt = null;
        target.timeTv = null;
        target.richEditor = null;

        view7f09015c.setOnClickListener(null);
        view7f09015c = null;
        ((TextView)view7f09010d).removeTextChangedListener(view7f09010dTextWatcher);
        view7f09010dTextWatcher = null;
        view7f09010d = null;
        view7f090383.setOnClickListener(null);
        view7f090383 = null;
        view7f090078.setOnClickListener(null);
        view7f090078 = null;
        view7f090089.setOnClickListener(null);
        view7f090089 = null;
        view7f090080.setOnClickListener(null);
        view7f090080 = null;
        view7f090091.setOnClickListener(null);
        view7f090091 = null;
        view7f09007f.setOnClickListener(null);
        view7f09007f = null;

        super.unbind();
    }
}
