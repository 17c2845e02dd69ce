/*
 * Attaches GroupOrderInfoActivity's bound view fields and its onClickView handler to views in a
 * source view, and detaches them in unbind. The one-argument constructor uses the window's decor
 * view as the source. Both the claim button and the detail link call onClickView through
 * DebouncingOnClickListener. Their views are kept in fields so that unbind can remove the
 * listeners.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class GroupOrderInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupOrderInfoActivity target;

  private View renLingClickView;
  private View checkDetailClickView;

  @UiThread
  public GroupOrderInfoActivity_ViewBinding(GroupOrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupOrderInfoActivity_ViewBinding(final GroupOrderInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails, using the quoted field description, when the id is missing or
    // the view has the wrong type.
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.coverImgIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'coverImgIv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTv'", TextView.class);
    // A single lookup of bt_ren_ling serves both the renLingBtn field and its click listener.
    view = Utils.findRequiredView(source, R.id.bt_ren_ling, "field 'renLingBtn' and method 'onClickView'");
    target.renLingBtn = Utils.castView(view, R.id.bt_ren_ling, "field 'renLingBtn'", Button.class);
    renLingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // tv_check_detail has no field in the activity, so only its listener is kept here.
    view = Utils.findRequiredView(source, R.id.tv_check_detail, "method 'onClickView'");
    checkDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupOrderInfoActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.coverImgIv = null;
    target.recyclerView = null;
    target.titleTv = null;
    target.numberTv = null;
    target.renLingBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer call the
    // activity.
    renLingClickView.setOnClickListener(null);
    renLingClickView = null;
    checkDetailClickView.setOnClickListener(null);
    checkDetailClickView = null;

    super.unbind();
  }
}
