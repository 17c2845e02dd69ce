/*
 * Binds a WapHtmlActivity's navigation title and web view by id, with no click handlers. A single
 * allowed unbind clears both fields before the base binding clears its own.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class WapHtmlActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WapHtmlActivity target;

  @UiThread
  public WapHtmlActivity_ViewBinding(WapHtmlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WapHtmlActivity_ViewBinding(WapHtmlActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the id is missing or the view has the wrong type, so the layout must
    // contain a TextView and a WebView with these ids.
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WapHtmlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.webView = null;

    super.unbind();
  }
}
