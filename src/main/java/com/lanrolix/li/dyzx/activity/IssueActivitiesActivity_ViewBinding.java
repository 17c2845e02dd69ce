/*
 * Wires IssueActivitiesActivity to its layout: it looks up each view by id, casts it into the
 * activity's fields, and attaches listeners that forward to the activity's handlers. Seven views
 * forward clicks to onClickView, and the title field forwards text changes to
 * afterContentTextChanged. Each view that has a listener is kept in a field so that unbind can
 * detach the listeners and clear every reference. The constructor must run after setContentView,
 * since views are looked up in an existing hierarchy, and unbind may run only once.
 */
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

    private View viewIvCover;
    private View viewEtTitle;
    private TextWatcher viewEtTitleTextWatcher;
    private View viewTvTime;
    private View viewBtIssue;
    private View viewBtPicture;
    private View viewBtLine;
    private View viewBtStyle;
    private View viewBtKeyboard;

    @UiThread
    public IssueActivitiesActivity_ViewBinding(IssueActivitiesActivity target) {
        // Uses the window's decor view as the root, so every id is searched in the whole content
        // layout of the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IssueActivitiesActivity_ViewBinding(final IssueActivitiesActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the described field if the id is
        // missing or the view has the wrong type, so layout and field types must match.
        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv_scroll_view, "field 'scrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_cover, "field 'coverImgIv' and method 'onClickView'");
        target.coverImgIv = Utils.castView(view, R.id.iv_cover, "field 'coverImgIv'", ImageView.class);
        viewIvCover = view;
        // The debouncing listener suppresses rapid repeat clicks, so one tap on the publish button
        // cannot start the upload chain twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_title, "field 'titleEt' and method 'afterContentTextChanged'");
        target.titleEt = Utils.castView(view, R.id.et_title, "field 'titleEt'", EditText.class);
        viewEtTitle = view;
        // Only onTextChanged forwards to the activity, matching its TEXT_CHANGED callback. The
        // CharSequence is cast to Editable, which holds for EditText text.
        viewEtTitleTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(viewEtTitleTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'timeTv' and method 'onClickView'");
        target.timeTv = Utils.castView(view, R.id.tv_time, "field 'timeTv'", TextView.class);
        viewTvTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.richEditor = Utils.findRequiredViewAsType(source, R.id.re_editor, "field 'richEditor'", RichEditorNew.class);
        // Buttons with no field are still kept in view fields, because unbind needs them to remove
        // their click listeners.
        view = Utils.findRequiredView(source, R.id.bt_issue, "method 'onClickView'");
        viewBtIssue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_picture, "method 'onClickView'");
        viewBtPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_line, "method 'onClickView'");
        viewBtLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_style, "method 'onClickView'");
        viewBtStyle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_keyboard, "method 'onClickView'");
        viewBtKeyboard = view;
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
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so it no longer holds views after unbinding.
        target.navTitleTv = null;
        target.scrollView = null;
        target.coverImgIv = null;
        target.titleEt = null;
        target.timeTv = null;
        target.richEditor = null;

        // Removes each listener before dropping the view reference. The title watcher is removed
        // by the same instance that was added.
        viewIvCover.setOnClickListener(null);
        viewIvCover = null;
        ((TextView)viewEtTitle).removeTextChangedListener(viewEtTitleTextWatcher);
        viewEtTitleTextWatcher = null;
        viewEtTitle = null;
        viewTvTime.setOnClickListener(null);
        viewTvTime = null;
        viewBtIssue.setOnClickListener(null);
        viewBtIssue = null;
        viewBtPicture.setOnClickListener(null);
        viewBtPicture = null;
        viewBtLine.setOnClickListener(null);
        viewBtLine = null;
        viewBtStyle.setOnClickListener(null);
        viewBtStyle = null;
        viewBtKeyboard.setOnClickListener(null);
        viewBtKeyboard = null;

        // The base binding is released last, after this class's own fields and listeners are
        // cleared.
        super.unbind();
    }
}
