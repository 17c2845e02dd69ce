/*
 * Connects IssueArticleActivity to its layout. It finds each view by id, stores it in the
 * activity's field, and attaches listeners that forward clicks and title edits to the activity's
 * handler methods. The constructor does all the wiring, and unbind undoes it by clearing the
 * activity fields and detaching every listener. The binding keeps its own references to the
 * listened-to views so it can still reach them in unbind after the activity fields are nulled.
 */
package com.lanrolix.li.dyzx.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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

public class IssueArticleActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private IssueArticleActivity target;

  /**
   * These references exist only so that unbind can remove the listeners set in the constructor.
   */
  private View coverImgIv;

  private View articleTitleEt;

  private TextWatcher articleTitleEtTextWatcher;

  private View keyBoardBtn;

  private View tagTv;

  private View issueView;

  private View pictureView;

  private View lineView;

  private View styleView;

  @UiThread
  public IssueArticleActivity_ViewBinding(IssueArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueArticleActivity_ViewBinding(final IssueArticleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv_scroll_view, "field 'scrollView'", NestedScrollView.class);
    // findRequiredView fails at bind time if the id is absent from the layout. castView then
    // checks the view against the field's declared type.
    view = Utils.findRequiredView(source, R.id.iv_cover_img, "field 'coverImgIv' and method 'onClickView'");
    target.coverImgIv = Utils.castView(view, R.id.iv_cover_img, "field 'coverImgIv'", ImageView.class);
    coverImgIv = view;
    // DebouncingOnClickListener drops a repeated click that follows too closely, so a double tap
    // on publish reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_article_title, "field 'articleTitleEt' and method 'afterContentTextChanged'");
    target.articleTitleEt = Utils.castView(view, R.id.et_article_title, "field 'articleTitleEt'", EditText.class);
    articleTitleEt = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks are
    // intentionally empty. castParam converts the CharSequence argument to the Editable that
    // afterContentTextChanged expects.
    articleTitleEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.afterContentTextChanged(Utils.castParam(text, "onTextChanged", 0, "afterContentTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(articleTitleEtTextWatcher);
    // The rich editor is only assigned to its field and gets no listener here.
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.re_editor, "field 'richEditor'", RichEditorNew.class);
    view = Utils.findRequiredView(source, R.id.bt_keyboard, "field 'keyBoardBtn' and method 'onClickView'");
    target.keyBoardBtn = Utils.castView(view, R.id.bt_keyboard, "field 'keyBoardBtn'", Button.class);
    keyBoardBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category_tag, "field 'tagTv' and method 'onClickView'");
    target.tagTv = Utils.castView(view, R.id.tv_category_tag, "field 'tagTv'", TextView.class);
    tagTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // These four buttons have no activity field; only their click listeners are wired, and the
    // views are kept for unbind.
    view = Utils.findRequiredView(source, R.id.bt_issue, "method 'onClickView'");
    issueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.bt_style, "method 'onClickView'");
    styleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IssueArticleActivity target = this.target;
    // A second unbind throws instead of failing later on the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first; the binding's own references below are still valid and are
    // used to detach listeners.
    target.navTitleTv = null;
    target.scrollView = null;
    target.coverImgIv = null;
    target.articleTitleEt = null;
    target.richEditor = null;
    target.keyBoardBtn = null;
    target.tagTv = null;

    coverImgIv.setOnClickListener(null);
    coverImgIv = null;
    ((TextView) articleTitleEt).removeTextChangedListener(articleTitleEtTextWatcher);
    articleTitleEtTextWatcher = null;
    articleTitleEt = null;
    keyBoardBtn.setOnClickListener(null);
    keyBoardBtn = null;
    tagTv.setOnClickListener(null);
    tagTv = null;
    issueView.setOnClickListener(null);
    issueView = null;
    pictureView.setOnClickListener(null);
    pictureView = null;
    lineView.setOnClickListener(null);
    lineView = null;
    styleView.setOnClickListener(null);
    styleView = null;

    super.unbind();
  }
}
