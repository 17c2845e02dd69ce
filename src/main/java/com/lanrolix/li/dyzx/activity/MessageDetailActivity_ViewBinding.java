/*
 * Assigns MessageDetailActivity's title and web view fields from views looked up by id under a
 * root view, and clears them in unbind. A lookup throws if the view is missing or has the wrong
 * type, and a second unbind throws.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class MessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // The decor view is used as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wb_web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled on the first unbind, so the check above rejects a repeat call.
    this.target = null;

    target.navTitleTv = null;
    target.webView = null;

    super.unbind();
  }
}
