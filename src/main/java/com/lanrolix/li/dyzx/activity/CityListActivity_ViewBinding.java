/*
 * Binds the search box, indexed list and location label of a CityListActivity and sends clicks on
 * the label to onClickView; unbind clears the fields and the listener. The label is both a field
 * and a click target, so a single lookup serves both.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

import me.yokeyword.indexablerv.IndexableLayout;

public class CityListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CityListActivity target;

  /**
   * Kept so unbind can remove the label's listener after the activity's field has been cleared.
   */
  private View viewTvLocationCity;

  @UiThread
  public CityListActivity_ViewBinding(CityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityListActivity_ViewBinding(final CityListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_city_search, "field 'searchEt'", EditText.class);
    target.cityView = Utils.findRequiredViewAsType(source, R.id.il_city_list_view, "field 'cityView'", IndexableLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_location_city, "field 'locationCityTv' and method 'onClickView'");
    target.locationCityTv = Utils.castView(view, R.id.tv_location_city, "field 'locationCityTv'", TextView.class);
    viewTvLocationCity = view;
    // Debounced, so quick repeated taps on the label call onClickView once rather than starting
    // several location refreshes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CityListActivity target = this.target;
    // Throws on a second unbind, because the stored label view would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.cityView = null;
    target.locationCityTv = null;

    viewTvLocationCity.setOnClickListener(null);
    viewTvLocationCity = null;

    super.unbind();
  }
}
