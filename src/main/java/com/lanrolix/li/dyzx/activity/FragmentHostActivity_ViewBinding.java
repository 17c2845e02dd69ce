/*
 * Binds the title view shared by fragment host screens and clears it on unbind. Only a constructor
 * taking an explicit root view is provided.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class FragmentHostActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FragmentHostActivity target;

  @UiThread
  public FragmentHostActivity_ViewBinding(FragmentHostActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks the title view.
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentHostActivity target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;

    super.unbind();
  }
}
