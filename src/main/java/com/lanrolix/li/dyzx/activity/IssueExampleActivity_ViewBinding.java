/*
 * Butter Knife binder for IssueExampleActivity. It assigns the view fields, including the scroll
 * view and rich editor, and attaches a debounced onClickView listener to the cover image, the
 * three option texts and the five buttons. Views that are both fields and click targets are looked
 * up once and then cast. unbind clears the fields and the listeners and may run only once.
 */
package com.lanrolix.li.dyzx.activity;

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

public class IssueExampleActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null in unbind. A second call uses this to detect that unbinding already happened.
   */
  private IssueExampleActivity target;

  /**
   * These nine fields hold the clickable views only so unbind can remove their listeners. Some
   * reuse the activity's field names but are separate binder fields.
   */
  private View coverImgIv;

  private View styleTv;

  private View apartmentTv;

  private View areaTv;

  private View issueView;

  private View pictureView;

  private View lineView;

  private View styleView;

  private View keyboardView;

  @UiThread
  public IssueExampleActivity_ViewBinding(IssueExampleActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueExampleActivity_ViewBinding(final IssueExampleActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local variable is reused for every clickable view before it is cast or stored.
    View view;
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv_scroll_view, "field 'scrollView'", NestedScrollView.class);
    // Found once, then cast to ImageView for the field and kept raw for the listener. This is why
    // the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_cover_img, "field 'coverImgIv' and method 'onClickView'");
    target.coverImgIv = Utils.castView(view, R.id.iv_cover_img, "field 'coverImgIv'", ImageView.class);
    coverImgIv = view;
    // Debounced, so rapid double taps do not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // The title field is only assigned and gets no listener.
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.et_example_title, "field 'titleEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_style, "field 'styleTv' and method 'onClickView'");
    target.styleTv = Utils.castView(view, R.id.tv_style, "field 'styleTv'", TextView.class);
    styleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apartment, "field 'apartmentTv' and method 'onClickView'");
    target.apartmentTv = Utils.castView(view, R.id.tv_apartment, "field 'apartmentTv'", TextView.class);
    apartmentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'areaTv' and method 'onClickView'");
    target.areaTv = Utils.castView(view, R.id.tv_area, "field 'areaTv'", TextView.class);
    areaTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.re_editor, "field 'richEditor'", RichEditorNew.class);
    // The issue button is not an activity field. It is bound only for its click, which starts
    // validation and upload.
    view = Utils.findRequiredView(source, R.id.bt_issue, "method 'onClickView'");
    issueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // The picture, line, style and keyboard buttons likewise exist here only to forward clicks to
    // onClickView.
    view = Utils.findRequiredView(source, R.id.bt_picture, "method 'onClickView'");
    pictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_line, "method 'onClickView'");
    lineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // The style button's clicks reach changeStyle through onClickView, which casts the clicked
    // view to Button.
    view = Utils.findRequiredView(source, R.id.bt_style, "method 'onClickView'");
    styleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_keyboard, "method 'onClickView'");
    keyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IssueExampleActivity target = this.target;
    // Throws if unbind was already called, instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.scrollView = null;
    target.coverImgIv = null;
    target.titleEt = null;
    target.styleTv = null;
    target.apartmentTv = null;
    target.areaTv = null;
    // After this, the activity's view fields are null, so any later callback that touches them
    // would fail.
    target.richEditor = null;

    // Removing every listener drops the anonymous classes' references to the activity.
    coverImgIv.setOnClickListener(null);
    coverImgIv = null;
    styleTv.setOnClickListener(null);
    styleTv = null;
    apartmentTv.setOnClickListener(null);
    apartmentTv = null;
    areaTv.setOnClickListener(null);
    areaTv = null;
    issueView.setOnClickListener(null);
    issueView = null;
    pictureView.setOnClickListener(null);
    pictureView = null;
    lineView.setOnClickListener(null);
    lineView = null;
    styleView.setOnClickListener(null);
    styleView = null;
    keyboardView.setOnClickListener(null);
    keyboardView = null;

    // The base binder's unbind runs last, after this class's own views are cleared.
    super.unbind();
  }
}
