/*
 * Wires BookingBusinessDialog to its inflated layout. It looks up each required view by id and
 * assigns it to the dialog's fields. It attaches text watchers that pass each finished edit to the
 * name and phone handlers, and debounced click listeners that send both confirm and close to
 * onClickView. It keeps its own references to those views and listeners so that unbind can detach
 * exactly what was attached. unbind works once; a second call throws.
 */
package com.lanrolix.li.dyzx.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.lanrolix.li.dyzx.R;

public class BookingBusinessDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private BookingBusinessDialog target;

  /**
   * The views and watchers are kept here so that unbind can remove the same listener objects it
   * added.
   */
  private View nameEtView;
  private TextWatcher nameEtWatcher;
  private View telEtView;
  private TextWatcher telEtWatcher;
  private View confirmBtnView;
  private View closeBtnView;

  @UiThread
  public BookingBusinessDialog_ViewBinding(final BookingBusinessDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.til_name_layout, "field 'nameLayout'", TextInputLayout.class);
    target.telLayout = Utils.findRequiredViewAsType(source, R.id.til_tel_layout, "field 'telLayout'", TextInputLayout.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_name, "field 'nameEt' and method 'afterNameTextChanged'");
    target.nameEt = Utils.castView(view, R.id.et_name, "field 'nameEt'", EditText.class);
    nameEtView = view;
    // Only afterTextChanged forwards to the dialog; the other two callbacks are left empty.
    nameEtWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterNameTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(nameEtWatcher);
    view = Utils.findRequiredView(source, R.id.et_tel, "field 'telEt' and method 'afterTelTextChanged'");
    target.telEt = Utils.castView(view, R.id.et_tel, "field 'telEt'", EditText.class);
    telEtView = view;
    telEtWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTelTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(telEtWatcher);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'confirmBtn' and method 'onClickView'");
    target.confirmBtn = Utils.castView(view, R.id.bt_confirm, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    // A debounced listener drops repeat clicks that arrive before the first one has been handled,
    // so a quick double tap on confirm reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The close button has no field in the dialog, only a click handler, so it is kept here just
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickView'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingBusinessDialog target = this.target;
    // The guard makes a second unbind fail loudly rather than dereferencing views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's view fields are cleared so that it holds no views after unbind.
    target.nameLayout = null;
    target.telLayout = null;
    target.logoIv = null;
    target.titleTv = null;
    target.nameEt = null;
    target.telEt = null;
    target.confirmBtn = null;

    ((TextView) nameEtView).removeTextChangedListener(nameEtWatcher);
    nameEtWatcher = null;
    nameEtView = null;
    ((TextView) telEtView).removeTextChangedListener(telEtWatcher);
    telEtWatcher = null;
    telEtView = null;
    // Removing the click listeners drops the references they hold to the dialog.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
