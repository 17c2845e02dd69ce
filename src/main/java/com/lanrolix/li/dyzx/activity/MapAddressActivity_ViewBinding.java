/*
 * Connects MapAddressActivity's view fields to views in its layout, and routes the search button's
 * clicks to onClickView. The constructor looks up each view by id under the given root and assigns
 * it to the activity. A missing view, or one of the wrong type, makes the lookup throw with the
 * field named in the message. unbind undoes this by dropping the field references and the click
 * listener, and it throws if it is called twice.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class MapAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MapAddressActivity target;

  private View viewBtSearch;

  @UiThread
  public MapAddressActivity_ViewBinding(MapAddressActivity target) {
    // The window's decor view is the root here, so the views are only found once the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapAddressActivity_ViewBinding(final MapAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mv_map_view, "field 'mMapView'", MapView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_address_list_view, "field 'recyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_search, "method 'onClickView'");
    viewBtSearch = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap starts
    // one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapAddressActivity target = this.target;
    // target is nulled on the first unbind, which makes this check reject any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.mMapView = null;
    target.recyclerView = null;
    target.searchEt = null;

    // Removing the listener stops the button from keeping the activity reachable through the
    // anonymous listener, which captures target.
    viewBtSearch.setOnClickListener(null);
    viewBtSearch = null;

    super.unbind();
  }
}
