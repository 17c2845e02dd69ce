/*
 * Binds the GetCouponGialog views and click handlers with ButterKnife. The constructor looks up
 * each required view in the inflated layout, assigns the annotated fields, and routes every
 * clickable view to onClickView. It keeps the clickable views so that unbind can detach their
 * listeners and clear every reference, and unbind may run only once.
 */
package com.lanrolix.li.dyzx.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

public class GetCouponGialog_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null target means the bindings are already released.
     */
    private GetCouponGialog target;

    /**
     * Clickable views kept only so that unbind can remove their listeners.
     */
    private View viewProvince;
    private View viewCity;
    private View viewArea;
    private View viewClose;
    private View viewGet;

    @UiThread
    public GetCouponGialog_ViewBinding(GetCouponGialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time if the id is missing or the view is not a
        // TextView, so layout changes show up as soon as the dialog opens.
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
        target.couponsPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_coupons_price, "field 'couponsPriceTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
        // The province label is both a bound field and a click source, so it is fetched once,
        // cast, and then given a listener.
        view = Utils.findRequiredView(source, R.id.tv_province, "field 'provinceTv' and method 'onClickView'");
        target.provinceTv = Utils.castView(view, R.id.tv_province, "field 'provinceTv'", TextView.class);
        viewProvince = view;
        // DebouncingOnClickListener drops a click that arrives too soon after another, which keeps
        // a fast double tap from opening the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onClickView'");
        target.cityTv = Utils.castView(view, R.id.tv_city, "field 'cityTv'", TextView.class);
        viewCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'areaTv' and method 'onClickView'");
        target.areaTv = Utils.castView(view, R.id.tv_area, "field 'areaTv'", TextView.class);
        viewArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
        target.telEt = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'telEt'", EditText.class);
        target.desTv = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'desTv'", TextView.class);
        // The close and claim buttons have no field and are bound only for clicks.
        view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickView'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_get, "method 'onClickView'");
        viewGet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GetCouponGialog target = this.target;
        // A second unbind call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceTv = null;
        target.couponsPriceTv = null;
        target.timeTv = null;
        target.provinceTv = null;
        target.cityTv = null;
        target.areaTv = null;
        target.nameEt = null;
        target.telEt = null;
        target.desTv = null;

        // Listeners are detached so the views no longer hold the dialog through the anonymous
        // callbacks.
        viewProvince.setOnClickListener(null);
        viewProvince = null;
        viewCity.setOnClickListener(null);
        viewCity = null;
        viewArea.setOnClickListener(null);
        viewArea = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewGet.setOnClickListener(null);
        viewGet = null;
    }
}
