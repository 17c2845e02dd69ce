/*
 * Binding class in the Butter Knife style that looks up the tag indicator and the article list by
 * id and assigns them to the fragment's fields, then nulls them in unbind. A second unbind throws
 * IllegalStateException, because target is cleared on the first call.
 */
package com.lanrolix.li.dyzx.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DecorateStrategyFragment_ViewBinding implements Unbinder {
  private DecorateStrategyFragment target;

  @UiThread
  public DecorateStrategyFragment_ViewBinding(DecorateStrategyFragment target, View source) {
    this.target = target;

    target.filterIndicator = Utils.findRequiredViewAsType(source, R.id.filter_indicator_sticky_layout, "field 'filterIndicator'", MagicIndicator.class);
    target.strategyListView = Utils.findRequiredViewAsType(source, R.id.rv_strategy, "field 'strategyListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorateStrategyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterIndicator = null;
    target.strategyListView = null;
  }
}
