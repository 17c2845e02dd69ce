/*
 * Binds a CommentReplyActivity's title and comment list into its fields and sends clicks on the
 * input view to onClickView; unbind clears these again. The input view has no field of its own, so
 * this binding holds the only reference needed to remove its listener. The single-argument
 * constructor binds against the window's decor view.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;
import com.lanrolix.li.dyzx.view.CommentExpandableListView;

public class CommentReplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentReplyActivity target;

  /**
   * The only reference to the input view, since the activity has no field for it.
   */
  private View viewTvInput;

  @UiThread
  public CommentReplyActivity_ViewBinding(CommentReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentReplyActivity_ViewBinding(final CommentReplyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.lv_comment_list_view, "field 'expandableListView'", CommentExpandableListView.class);
    // The description names only the method, because no field depends on this view.
    view = Utils.findRequiredView(source, R.id.tv_input, "method 'onClickView'");
    viewTvInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentReplyActivity target = this.target;
    // This guard lets unbind run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.expandableListView = null;

    viewTvInput.setOnClickListener(null);
    viewTvInput = null;

    super.unbind();
  }
}
