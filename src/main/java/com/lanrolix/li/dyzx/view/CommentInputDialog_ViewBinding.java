/*
 * Wires CommentInputDialog to its layout. It binds the comment field and the confirm button, and
 * uses one watcher that sends onTextChanged to contentTextChanged and afterTextChanged to
 * afterTextChanged. On every edit the length cap therefore runs before the button state is
 * updated. Confirm clicks are debounced and go to onClickView. unbind detaches both listeners and
 * can run only once.
 */
package com.lanrolix.li.dyzx.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

public class CommentInputDialog_ViewBinding implements Unbinder {
  private CommentInputDialog target;

  private View inputEtView;
  /**
   * The watcher is kept so that unbind removes the same instance it added.
   */
  private TextWatcher inputEtWatcher;
  private View confirmBtnView;

  @UiThread
  public CommentInputDialog_ViewBinding(final CommentInputDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'inputEt', method 'afterTextChanged', and method 'contentTextChanged'");
    target.inputEt = Utils.castView(view, R.id.et_comment, "field 'inputEt'", EditText.class);
    inputEtView = view;
    inputEtWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam converts the CharSequence to the Editable that contentTextChanged takes. It
        // throws, naming both methods, if the text is not an Editable.
        target.contentTextChanged(Utils.castParam(p0, "onTextChanged", 0, "contentTextChanged", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(inputEtWatcher);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'confirmBtn' and method 'onClickView'");
    target.confirmBtn = Utils.castView(view, R.id.bt_confirm, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    // Debounced, so a quick double tap sends the comment through onClickView once.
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
    CommentInputDialog target = this.target;
    // A second unbind throws here, before any views are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEt = null;
    target.confirmBtn = null;

    ((TextView) inputEtView).removeTextChangedListener(inputEtWatcher);
    inputEtWatcher = null;
    inputEtView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
