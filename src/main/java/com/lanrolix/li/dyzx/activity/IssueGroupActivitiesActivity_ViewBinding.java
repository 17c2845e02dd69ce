package com.lanrolix.li.dyzx.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class IssueGroupActivitiesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IssueGroupActivitiesActivity target;

  private View view2131296604;

  private View view2131296525;

  private TextWatcher view2131296525TextWatcher;

  private View view2131297155;

  private View view2131296514;

  private TextWatcher view2131296514TextWatcher;

  private View view2131297108;

  private View view2131296376;

  @UiThread
  public IssueGroupActivitiesActivity_ViewBinding(IssueGroupActivitiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueGroupActivitiesActivity_ViewBinding(final IssueGroupActivitiesActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv_scroll_view, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'coverImgIv' and method 'onClickView'");
    target.coverImgIv = Utils.castView(view, R.id.iv_cover, "field 'coverImgIv'", ImageView.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_title, "field 'titleEt' and method 'titleTextChanged'");
    target.titleEt = Utils.castView(view, R.id.et_title, "field 'titleEt'", EditText.class);
    view2131296525 = view;
    view2131296525TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.titleTextChanged(Utils.castParam(s, "onTextChanged", 0, "titleTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296525TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'timeTv' and method 'onClickView'");
    target.timeTv = Utils.castView(view, R.id.tv_time, "field 'timeTv'", TextView.class);
    view2131297155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_intro, "field 'introEt' and method 'contentTextChanged'");
    target.introEt = Utils.castView(view, R.id.et_intro, "field 'introEt'", EditText.class);
    view2131296514 = view;
    view2131296514TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.contentTextChanged(Utils.castParam(s, "onTextChanged", 0, "contentTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296514TextWatcher);
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'priceEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_join_number, "field 'joinNumTv' and method 'onClickView'");
    target.joinNumTv = Utils.castView(view, R.id.tv_join_number, "field 'joinNumTv'", TextView.class);
    view2131297108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_issue, "method 'onClickView'");
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    IssueGroupActivitiesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.scrollView = null;
    target.coverImgIv = null;
    target.titleEt = null;
    target.timeTv = null;
    target.introEt = null;
    target.priceEt = null;
    target.joinNumTv = null;

    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    ((TextView) view2131296525).removeTextChangedListener(view2131296525TextWatcher);
    view2131296525TextWatcher = null;
    view2131296525 = null;
    view2131297155.setOnClickListener(null);
    view2131297155 = null;
    ((TextView) view2131296514).removeTextChangedListener(view2131296514TextWatcher);
    view2131296514TextWatcher = null;
    view2131296514 = null;
    view2131297108.setOnClickListener(null);
    view2131297108 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;

    super.unbind();
  }
}
