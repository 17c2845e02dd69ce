/*
 * Binds the collection screen's title text, tab indicator and view pager from a view tree into the
 * activity's fields, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view. Both constructors chain to the base binding first, so the inherited fields
 * are bound before these three.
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

public class MyCollectionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyCollectionActivity target;

    @UiThread
    public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_collection, "field 'indicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyCollectionActivity target = this.target;
        // A second unbind fails fast instead of clearing the fields twice. Target is nulled before
        // the fields are cleared, which is what makes that check hold.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navTitleTv = null;
        target.indicator = null;
        target.viewPager = null;

        super.unbind();
    }
}
