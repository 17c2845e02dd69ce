/*
 * Binds GoodsDetailActivity's title, banner, text, logo and WebView fields, and sends clicks on
 * the merchant row to onClickView. unbind nulls those fields, removes the merchant row's listener,
 * then lets the base binding release its own.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;
import com.lanrolix.li.dyzx.view.BannerView.BannerView;

public class GoodsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GoodsDetailActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View merchantView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Lookups run under the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    // The layout must contain a BannerView under this id, or the lookup throws.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bannerView'", BannerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ll_merchant, "method 'onClickView'");
    merchantView = view;
    // Debounced, so a quick double tap opens the merchant page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.bannerView = null;
    target.titleTv = null;
    target.priceTv = null;
    target.logoIv = null;
    target.nameTv = null;
    target.webView = null;

    // The listener is removed before the reference is dropped, so the row no longer calls into the
    // activity.
    merchantView.setOnClickListener(null);
    merchantView = null;

    super.unbind();
  }
}
