/*
 * Connects ActivitesDetailActivity's fields and click handlers to its layout, and undoes that on
 * unbind. The constructor finds each required view by id, assigns it to the activity's field, and
 * sends clicks on five views to onClickView or onClickNeedLoginView. The share button gets only a
 * listener, with no field. unbind clears the activity's fields, detaches the listeners from the
 * five saved views, then lets the base binding clear its own.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class ActivitesDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Nulled by unbind, which makes a second unbind call throw.
   */
  private ActivitesDetailActivity target;

  /**
   * Views with listeners are kept here only so that unbind can detach their listeners.
   */
  private View logoIvView;
  private View focusBtnView;
  private View commentTvView;
  private View joinBtnView;
  private View shareBtnView;

  @UiThread
  public ActivitesDetailActivity_ViewBinding(ActivitesDetailActivity target) {
    // With no source given, the window's decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitesDetailActivity_ViewBinding(final ActivitesDetailActivity target, View source) {
    // The base binding runs first and binds the fields the base activity declares.
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong type throws, and the message names the field given in
    // the description string.
    target.navViewRl = Utils.findRequiredViewAsType(source, R.id.view_nav, "field 'navViewRl'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.infoViewRl = Utils.findRequiredViewAsType(source, R.id.rl_m_view, "field 'infoViewRl'", RelativeLayout.class);
    target.coverImgIv = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'coverImgIv'", ImageView.class);
    View view;
    // A view that is both a field and a click source is looked up once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'logoIv' and method 'onClickView'");
    target.logoIv = Utils.castView(view, R.id.iv_logo, "field 'logoIv'", ImageView.class);
    logoIvView = view;
    // Butterknife's debouncing listener drops clicks that arrive within its debounce window after
    // a handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nickNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_focus, "field 'focusBtn' and method 'onClickNeedLoginView'");
    target.focusBtn = Utils.castView(view, R.id.bt_focus, "field 'focusBtn'", TextView.class);
    focusBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNeedLoginView(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_comments, "field 'commentTv' and method 'onClickNeedLoginView'");
    target.commentTv = Utils.castView(view, R.id.tv_comments, "field 'commentTv'", TextView.class);
    commentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNeedLoginView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_join, "field 'joinBtn' and method 'onClickView'");
    target.joinBtn = Utils.castView(view, R.id.bt_join, "field 'joinBtn'", Button.class);
    joinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The share button is bound only for its click, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.ib_share, "method 'onClickView'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivitesDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navViewRl = null;
    target.appBarLayout = null;
    target.titleTv = null;
    target.infoViewRl = null;
    target.coverImgIv = null;
    target.logoIv = null;
    target.nickNameTv = null;
    target.focusBtn = null;
    target.webView = null;
    target.commentTv = null;
    target.joinBtn = null;

    logoIvView.setOnClickListener(null);
    logoIvView = null;
    focusBtnView.setOnClickListener(null);
    focusBtnView = null;
    commentTvView.setOnClickListener(null);
    commentTvView = null;
    joinBtnView.setOnClickListener(null);
    joinBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;

    // Runs after this class's fields are cleared, so base bindings are released last.
    super.unbind();
  }
}
