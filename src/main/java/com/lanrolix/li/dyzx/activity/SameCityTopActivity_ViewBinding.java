/*
 * Binds the nav title and rule text view into SameCityTopActivity and routes taps on the consult
 * button to onClickView. The button is kept in a field so unbind can remove its listener after
 * clearing the view fields and before the parent binding unbinds.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class SameCityTopActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SameCityTopActivity target;

    private View consultView;

    @UiThread
    public SameCityTopActivity_ViewBinding(SameCityTopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SameCityTopActivity_ViewBinding(final SameCityTopActivity target, View source) {
        super(target, source);

        this.target = target;

        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        target.ruleTv = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'ruleTv'", TextView.class);
        // If the layout has no bt_consult, binding throws, and the message names the handler
        // method.
        consultView = Utils.findRequiredView(source, R.id.bt_consult, "method 'onClickView'");
        consultView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SameCityTopActivity target = this.target;
        // Nulling target first makes a second unbind throw rather than touch views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navTitleTv = null;
        target.ruleTv = null;

        consultView.setOnClickListener(null);
        consultView = null;

        super.unbind();
    }
}
