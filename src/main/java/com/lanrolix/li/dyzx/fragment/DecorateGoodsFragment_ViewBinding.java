package com.lanrolix.li.dyzx.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

public class DecorateGoodsFragment_ViewBinding implements Unbinder {
  private DecorateGoodsFragment target;

  @UiThread
  public DecorateGoodsFragment_ViewBinding(DecorateGoodsFragment target, View source) {
    this.target = target;

    target.goodsListView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'goodsListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorateGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsListView = null;
  }
}
