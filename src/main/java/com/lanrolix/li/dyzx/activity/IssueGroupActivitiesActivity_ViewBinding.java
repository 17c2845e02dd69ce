/*
 * Connects the activity's views to its fields and handlers. The constructor looks up each required
 * view, casts it into the matching target field, attaches debounced click listeners that all route
 * to onClickView, and adds text watchers that forward onTextChanged to the two length-limit
 * handlers. Each listened view and watcher is kept in its own field so that unbind can detach
 * exactly those listeners, null every target field and then let the base binding clean up. unbind
 * works once; a second call throws.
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

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class IssueGroupActivitiesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IssueGroupActivitiesActivity target;

  private View viewIvCover;

  private View viewEtTitle;

  private TextWatcher viewEtTitleTextWatcher;

  private View viewTvTime;

  private View viewEtIntro;

  private TextWatcher viewEtIntroTextWatcher;

  private View viewTvJoinNumber;

  private View viewBtIssue;

  @UiThread
  public IssueGroupActivitiesActivity_ViewBinding(IssueGroupActivitiesActivity target) {
    // Uses the window's decor view as the lookup root, so any view inside the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueGroupActivitiesActivity_ViewBinding(final IssueGroupActivitiesActivity target,
      View source) {
    // The base binding handles the inherited fields first, before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv_scroll_view, "field 'scrollView'", NestedScrollView.class);
    // Looked up as a plain View first because it both fills a field and receives a listener; the
    // description names both so a missing id produces a clear error.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'coverImgIv' and method 'onClickView'");
    target.coverImgIv = Utils.castView(view, R.id.iv_cover, "field 'coverImgIv'", ImageView.class);
    viewIvCover = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after a previous one, which
    // limits repeated taps on these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_title, "field 'titleEt' and method 'titleTextChanged'");
    target.titleEt = Utils.castView(view, R.id.et_title, "field 'titleEt'", EditText.class);
    viewEtTitle = view;
    // Only onTextChanged forwards; castParam converts the CharSequence to the Editable the handler
    // expects and fails loudly if it is not one.
    viewEtTitleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.titleTextChanged(Utils.castParam(s, "onTextChanged", 0, "titleTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_intro, "field 'introEt' and method 'contentTextChanged'");
    target.introEt = Utils.castView(view, R.id.et_intro, "field 'introEt'", EditText.class);
    viewEtIntro = view;
    viewEtIntroTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.contentTextChanged(Utils.castParam(s, "onTextChanged", 0, "contentTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtIntroTextWatcher);
    // priceEt gets no listener, so no separate view field is kept for it.
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'priceEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_join_number, "field 'joinNumTv' and method 'onClickView'");
    target.joinNumTv = Utils.castView(view, R.id.tv_join_number, "field 'joinNumTv'", TextView.class);
    viewTvJoinNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The issue button is only clicked, never read, so no target field is assigned.
    view = Utils.findRequiredView(source, R.id.bt_issue, "method 'onClickView'");
    viewBtIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    IssueGroupActivitiesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other teardown, so a repeated unbind hits the exception above instead of
    // running twice.
    this.target = null;

    target.navTitleTv = null;
    target.scrollView = null;
    target.coverImgIv = null;
    target.titleEt = null;
    target.timeTv = null;
    target.introEt = null;
    target.priceEt = null;
    target.joinNumTv = null;

    // Listeners are removed before the view references are dropped; each watcher needs the exact
    // instance stored in the constructor to be removed.
    viewIvCover.setOnClickListener(null);
    viewIvCover = null;
    ((TextView) viewEtTitle).removeTextChangedListener(viewEtTitleTextWatcher);
    viewEtTitleTextWatcher = null;
    viewEtTitle = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    ((TextView) viewEtIntro).removeTextChangedListener(viewEtIntroTextWatcher);
    viewEtIntroTextWatcher = null;
    viewEtIntro = null;
    viewTvJoinNumber.setOnClickListener(null);
    viewTvJoinNumber = null;
    viewBtIssue.setOnClickListener(null);
    viewBtIssue = null;

    // Base unbind runs last, mirroring the constructor, where super ran first.
    super.unbind();
  }
}
