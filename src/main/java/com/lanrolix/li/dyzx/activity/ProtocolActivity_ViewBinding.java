/*
 * Connects ProtocolActivity's annotated title and web view fields to its layout and clears them
 * again. The constructor fills both fields with required lookups by id, and unbind sets them back
 * to null once, then hands over to the base binding.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;
import com.lanrolix.li.dyzx.view.ProgressWebView;

public class ProtocolActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ProtocolActivity target;

    @UiThread
    public ProtocolActivity_ViewBinding(ProtocolActivity target) {
        // Without an explicit source view, lookups run against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
        super(target, source);

        this.target = target;

        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        // Fails if the view with this id is missing or is not a ProgressWebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'webView'", ProgressWebView.class);
    }

    @Override
    public void unbind() {
        ProtocolActivity target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navTitleTv = null;
        target.webView = null;

        super.unbind();
    }
}
