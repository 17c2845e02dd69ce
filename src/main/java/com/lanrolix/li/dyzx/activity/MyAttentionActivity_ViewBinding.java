/*
 * Butter Knife binder that assigns the title and list views of MyAttentionActivity, with no click
 * bindings. unbind clears both fields and throws if it is called twice.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class MyAttentionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyAttentionActivity target;

  @UiThread
  public MyAttentionActivity_ViewBinding(MyAttentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAttentionActivity_ViewBinding(MyAttentionActivity target, View source) {
    // Any subclass of the activity is bound through this binder, as long as its layout contains
    // these two ids.
    super(target, source);

    this.target = target;

    target.navViewTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navViewTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_attention_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyAttentionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navViewTv = null;
    target.recyclerView = null;

    super.unbind();
  }
}
