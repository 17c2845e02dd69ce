/*
 * Binds the title, tab indicator and pager views of OwnOrderActivity by id. They are looked up
 * under the window's decor view unless another source view is given, after the base binding has
 * run. unbind nulls those fields before the base unbind, and a second call throws
 * IllegalStateException because target is already cleared.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OwnOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OwnOrderActivity target;

    @UiThread
    public OwnOrderActivity_ViewBinding(OwnOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OwnOrderActivity_ViewBinding(OwnOrderActivity target, View source) {
        // The base binding runs first, so its fields are set before these three.
        super(target, source);

        this.target = target;

        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_order, "field 'indicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OwnOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navTitleTv = null;
        target.indicator = null;
        target.viewPager = null;

        super.unbind();
    }
}
