/*
 * Binds ExampleDetailActivity's title, cover, text, logo and WebView fields, and sends clicks on
 * the merchant row and the booking button to onClickView. The two clickable views are kept so
 * unbind can remove their listeners. unbind then nulls the activity's fields and finishes in the
 * base binding.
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

public class ExampleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExampleDetailActivity target;

  /**
   * Held only for unbind, which needs them to clear the listeners.
   */
  private View merchantView;
  private View amountRoomView;

  @UiThread
  public ExampleDetailActivity_ViewBinding(ExampleDetailActivity target) {
    // No root view is given, so lookups run under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExampleDetailActivity_ViewBinding(final ExampleDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type.
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'coverIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ll_merchant, "method 'onClickView'");
    merchantView = view;
    // Both views share one handler; onClickView tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_amount_room, "method 'onClickView'");
    amountRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExampleDetailActivity target = this.target;
    // A second unbind throws, as target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.coverIv = null;
    target.titleTv = null;
    target.logoIv = null;
    target.nameTv = null;
    target.webView = null;

    // Detach listeners before dropping the references, so no view keeps calling into the activity.
    merchantView.setOnClickListener(null);
    merchantView = null;
    amountRoomView.setOnClickListener(null);
    amountRoomView = null;

    super.unbind();
  }
}
