/*
 * Connects a StrategyDetailActivity to the views of its layout: each of the activity's view fields
 * is looked up by resource id under a source view and assigned, and nine clickable views get
 * listeners that forward to either onClickNeedLoginView or onClickView on the activity. The
 * clickable views are also kept in this object's own fields so that unbind can later detach their
 * listeners. All binding happens once in the constructor, after the base binding has run. unbind
 * reverses it by clearing the activity's fields and listeners before letting the base class clear
 * its own, and it may run only once.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;
import com.lanrolix.li.dyzx.view.BannerView.BannerView;
import com.lanrolix.li.dyzx.view.CommentExpandableListView;

public class StrategyDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value marks this binding as already
   * released, which makes a second unbind call fail.
   */
  private StrategyDetailActivity target;

  /**
   * These views are held only so unbind can remove their click listeners; the last three of them
   * have no matching field on the activity.
   */
  private View commentTvView;
  private View giveLikeTvView;
  private View collectionTvView;
  private View logoIvView;
  private View focusBtnView;
  private View allCommentTvView;
  private View advertCloseView;
  private View shareView;
  private View commentView;

  @UiThread
  public StrategyDetailActivity_ViewBinding(StrategyDetailActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the
    // activity's full view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrategyDetailActivity_ViewBinding(final StrategyDetailActivity target, View source) {
    // The base binding runs first, so whatever it sets up is in place before the lookups below.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another type, so a layout missing any of these ids fails here instead
    // of leaving a null field for later code.
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout_content, "field 'contentLayout'", FrameLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.vn_view, "field 'navView'", RelativeLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bannerView'", BannerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.ns_scroll_view, "field 'scrollView'", NestedScrollView.class);
    // Clickable views are looked up untyped first and then cast for the field, because the same
    // View object is also needed for setOnClickListener and for the unbind bookkeeping.
    view = Utils.findRequiredView(source, R.id.tv_comments, "field 'commentTv' and method 'onClickNeedLoginView'");
    target.commentTv = Utils.castView(view, R.id.tv_comments, "field 'commentTv'", TextView.class);
    commentTvView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a fast
    // double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNeedLoginView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_give_like, "field 'giveLikeTv' and method 'onClickNeedLoginView'");
    target.giveLikeTv = Utils.castView(view, R.id.tv_give_like, "field 'giveLikeTv'", TextView.class);
    giveLikeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNeedLoginView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'collectionTv' and method 'onClickNeedLoginView'");
    target.collectionTv = Utils.castView(view, R.id.tv_collection, "field 'collectionTv'", TextView.class);
    collectionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNeedLoginView(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    // The logo goes to onClickView rather than onClickNeedLoginView; each handler receives the
    // clicked View, so one method can serve several ids.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'logoIv' and method 'onClickView'");
    target.logoIv = Utils.castView(view, R.id.iv_logo, "field 'logoIv'", ImageView.class);
    logoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_focus, "field 'focusBtn' and method 'onClickNeedLoginView'");
    target.focusBtn = Utils.castView(view, R.id.bt_focus, "field 'focusBtn'", Button.class);
    focusBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNeedLoginView(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'webView'", WebView.class);
    target.stragegyListView = Utils.findRequiredViewAsType(source, R.id.rv_strategy_list_view, "field 'stragegyListView'", RecyclerView.class);
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.lv_comment_list_view, "field 'commentListView'", CommentExpandableListView.class);
    target.commentEmptyViewTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_empty_view, "field 'commentEmptyViewTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_comment, "field 'allCommentTv' and method 'onClickNeedLoginView'");
    target.allCommentTv = Utils.castView(view, R.id.tv_all_comment, "field 'allCommentTv'", TextView.class);
    allCommentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNeedLoginView(p0);
      }
    });
    target.activityListView = Utils.findRequiredViewAsType(source, R.id.rv_activity_list_view, "field 'activityListView'", RecyclerView.class);
    target.advertView = Utils.findRequiredViewAsType(source, R.id.rl_advert_view, "field 'advertView'", RelativeLayout.class);
    target.advertBannerView = Utils.findRequiredViewAsType(source, R.id.bv_advert_banner, "field 'advertBannerView'", BannerView.class);
    // The advert close, share and tv_comment views are bound for clicks only: the activity gets no
    // field for them, and the quoted description names just the method.
    view = Utils.findRequiredView(source, R.id.ib_advert_close, "method 'onClickView'");
    advertCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share, "method 'onClickView'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClickNeedLoginView'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNeedLoginView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local before clearing this.target lets the rest of the method keep working on
    // the activity, while a repeat call already sees null and throws.
    StrategyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so nothing reaches them
    // through the activity after unbinding.
    target.navTitleTv = null;
    target.contentLayout = null;
    target.navView = null;
    target.bannerView = null;
    target.scrollView = null;
    target.commentTv = null;
    target.giveLikeTv = null;
    target.collectionTv = null;
    target.titleTv = null;
    target.nameTv = null;
    target.logoIv = null;
    target.focusBtn = null;
    target.webView = null;
    target.stragegyListView = null;
    target.commentListView = null;
    target.commentEmptyViewTv = null;
    target.allCommentTv = null;
    target.activityListView = null;
    target.advertView = null;
    target.advertBannerView = null;

    // Each listener is removed before the view reference is dropped, so the views stop holding
    // listeners that reference the activity.
    commentTvView.setOnClickListener(null);
    commentTvView = null;
    giveLikeTvView.setOnClickListener(null);
    giveLikeTvView = null;
    collectionTvView.setOnClickListener(null);
    collectionTvView = null;
    logoIvView.setOnClickListener(null);
    logoIvView = null;
    focusBtnView.setOnClickListener(null);
    focusBtnView = null;
    allCommentTvView.setOnClickListener(null);
    allCommentTvView = null;
    advertCloseView.setOnClickListener(null);
    advertCloseView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentView.setOnClickListener(null);
    commentView = null;

    // The base class clears its own bindings last, which is the reverse of the constructor's
    // order.
    super.unbind();
  }
}
