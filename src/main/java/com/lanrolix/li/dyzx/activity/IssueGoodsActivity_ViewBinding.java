/*
 * Binding class for the goods-publishing screen. The constructor looks up each required view by
 * id, casts it, assigns it to the activity's fields, and attaches debouncing click listeners to
 * the six action views, which all call onClickView. unbind undoes this: it clears the fields,
 * detaches the listeners, and can run only once.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rex.editor.view.RichEditorNew;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class IssueGoodsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private IssueGoodsActivity target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View tvCategoryView;
  private View btIssueView;
  private View btPictureView;
  private View btLineView;
  private View btStyleView;
  private View btKeyboardView;

  @UiThread
  public IssueGoodsActivity_ViewBinding(IssueGoodsActivity target) {
    // Searches the window's decor view, so the layout must already be inflated into the window or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueGoodsActivity_ViewBinding(final IssueGoodsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type; the quoted text names the
    // field in the error message.
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_scroll_view, "field 'scrollView'", ScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_media_list, "field 'recyclerView'", RecyclerView.class);
    target.goodsNameEt = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'goodsNameEt'", EditText.class);
    target.goodsPriceEt = Utils.findRequiredViewAsType(source, R.id.et_goods_price, "field 'goodsPriceEt'", EditText.class);
    // tv_category is both a bound field and a click target, so it is found once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'categoryTv' and method 'onClickView'");
    target.categoryTv = Utils.castView(view, R.id.tv_category, "field 'categoryTv'", TextView.class);
    tvCategoryView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run, so a fast double tap calls onClickView only once, for example on bt_issue.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.re_editor, "field 'richEditor'", RichEditorNew.class);
    view = Utils.findRequiredView(source, R.id.bt_issue, "method 'onClickView'");
    btIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_picture, "method 'onClickView'");
    btPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_line, "method 'onClickView'");
    btLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_style, "method 'onClickView'");
    btStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_keyboard, "method 'onClickView'");
    btKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IssueGoodsActivity target = this.target;
    // A second unbind fails here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.scrollView = null;
    target.recyclerView = null;
    target.goodsNameEt = null;
    target.goodsPriceEt = null;
    target.categoryTv = null;
    target.richEditor = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // captured target.
    tvCategoryView.setOnClickListener(null);
    tvCategoryView = null;
    btIssueView.setOnClickListener(null);
    btIssueView = null;
    btPictureView.setOnClickListener(null);
    btPictureView = null;
    btLineView.setOnClickListener(null);
    btLineView = null;
    btStyleView.setOnClickListener(null);
    btStyleView = null;
    btKeyboardView.setOnClickListener(null);
    btKeyboardView = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
