/*
 * Connects GroupActivitiesDetailActivity's annotated fields to the views in its layout and routes
 * clicks on the share and join views to onClickView. The constructor looks up each required view
 * by id and casts it to the field's type. unbind later clears those fields and removes the two
 * click listeners.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class GroupActivitiesDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private GroupActivitiesDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener this binding attached.
   */
  private View navRightIbView;
  private View joinGroupActivityBtnView;

  @UiThread
  public GroupActivitiesDetailActivity_ViewBinding(GroupActivitiesDetailActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupActivitiesDetailActivity_ViewBinding(final GroupActivitiesDetailActivity target,
      View source) {
    // The base binding runs first, so BaseActivity's own fields are bound before this class's
    // fields.
    super(target, source);

    this.target = target;

    View view;
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    // findRequiredView throws IllegalStateException, quoting this description, when the layout has
    // no view with this id.
    view = Utils.findRequiredView(source, R.id.ib_right, "field 'navRightIb' and method 'onClickView'");
    target.navRightIb = Utils.castView(view, R.id.ib_right, "field 'navRightIb'", ImageButton.class);
    navRightIbView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap cannot open two
    // dialogs or start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.groupPersonListView = Utils.findRequiredViewAsType(source, R.id.rl_group_person_list_view, "field 'groupPersonListView'", RecyclerView.class);
    target.nearGroupListView = Utils.findRequiredViewAsType(source, R.id.rv_near_group_list_view, "field 'nearGroupListView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.topCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_top_cover, "field 'topCoverIv'", ImageView.class);
    target.numbetTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numbetTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'desTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
    target.savePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_save_price, "field 'savePriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_join_group_activity, "field 'joinGroupActivityBtn' and method 'onClickView'");
    target.joinGroupActivityBtn = Utils.castView(view, R.id.bt_join_group_activity, "field 'joinGroupActivityBtn'", Button.class);
    joinGroupActivityBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.myGrouppMembersLl = Utils.findRequiredViewAsType(source, R.id.ll_my_group_menbers, "field 'myGrouppMembersLl'", LinearLayout.class);
    target.myGroupMembersTv = Utils.findRequiredViewAsType(source, R.id.tv_my_group_members, "field 'myGroupMembersTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupActivitiesDetailActivity target = this.target;
    // A second unbind throws instead of failing on the null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.navRightIb = null;
    target.groupPersonListView = null;
    target.nearGroupListView = null;
    target.titleTv = null;
    target.topCoverIv = null;
    target.numbetTv = null;
    target.desTv = null;
    target.contentTv = null;
    target.savePriceTv = null;
    target.joinGroupActivityBtn = null;
    target.myGrouppMembersLl = null;
    target.myGroupMembersTv = null;

    // Removing the listeners stops a view that outlives the binding from calling onClickView on an
    // unbound activity.
    navRightIbView.setOnClickListener(null);
    navRightIbView = null;
    joinGroupActivityBtnView.setOnClickListener(null);
    joinGroupActivityBtnView = null;

    // The base fields are released last, after this class has cleared everything it set.
    super.unbind();
  }
}
