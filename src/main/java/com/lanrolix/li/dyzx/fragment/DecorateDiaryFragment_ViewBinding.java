package com.lanrolix.li.dyzx.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

public class DecorateDiaryFragment_ViewBinding implements Unbinder {
  private DecorateDiaryFragment target;

  @UiThread
  public DecorateDiaryFragment_ViewBinding(DecorateDiaryFragment target, View source) {
    this.target = target;

    target.diaryListView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'diaryListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorateDiaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diaryListView = null;
  }
}
