/*
 * Connects AdvertConsultActivity to its views with ButterKnife: the constructor finds three
 * required views in a source view and assigns them to the activity's fields. It also routes taps
 * on bt_consult to onClickView through a debouncing listener. unbind clears those fields and the
 * listener, then defers to the base binding, and it may succeed only once per binding.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;
import com.lanrolix.li.dyzx.view.BannerView.BannerView;

public class AdvertConsultActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind; that null is how a second unbind is detected.
     */
    private AdvertConsultActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was attached to.
     */
    private View viewBtConsult;

    @UiThread
    public AdvertConsultActivity_ViewBinding(AdvertConsultActivity target) {
        // With no explicit source, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvertConsultActivity_ViewBinding(final AdvertConsultActivity target, View source) {
        // The base binding is built first, so anything BaseActivity binds is in place before this
        // class's own views are looked up.
        super(target, source);

        this.target = target;

        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'recyclerView'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bannerView'", BannerView.class);
        View view;
        // findRequiredView fails when the layout lacks bt_consult, naming onClickView in its
        // message.
        view = Utils.findRequiredView(source, R.id.bt_consult, "method 'onClickView'");
        viewBtConsult = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not run
        // onClickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AdvertConsultActivity target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navTitleTv = null;
        target.recyclerView = null;
        target.bannerView = null;

        viewBtConsult.setOnClickListener(null);
        viewBtConsult = null;

        // Base bindings are released only after this class has cleared its own fields.
        super.unbind();
    }
}
