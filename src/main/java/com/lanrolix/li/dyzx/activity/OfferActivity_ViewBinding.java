/*
 * Binds the offer screen's views from the layout into fields of OfferActivity and routes clicks on
 * five views to its onClickView. The constructor looks each id up under source (by default the
 * window's decor view) and casts the result to the field's type. It also keeps each clickable view
 * in this object's own fields so unbind can later detach its listener. The expected order is to
 * construct once after the layout is set, then unbind at most once; a second unbind throws.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;
import com.lanrolix.li.dyzx.view.NumberView;

public class OfferActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity whose fields get filled. unbind sets this to null, which is how a repeated unbind
     * is detected.
     */
    private OfferActivity target;

    /**
     * These views carry click listeners and are kept only so unbind can remove them. The text
     * fields and images get no listener, so they are not kept here.
     */
    private View navRightView;
    private View provinceView;
    private View cityView;
    private View areaView;
    private View confirmView;

    @UiThread
    public OfferActivity_ViewBinding(OfferActivity target) {
        // Uses the activity's decor view as the root to search, so the layout must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfferActivity_ViewBinding(final OfferActivity target, View source) {
        super(target, source);

        this.target = target;

        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        // findRequiredView throws if the id is absent, and the quoted text names the field and
        // method in that error message. The view is cast in a separate step because it also needs
        // a listener.
        View viewNavRight = Utils.findRequiredView(source, R.id.ib_right, "field 'navRightBtn' and method 'onClickView'");
        target.navRightBtn = Utils.castView(viewNavRight, R.id.ib_right, "field 'navRightBtn'", ImageButton.class);
        navRightView = viewNavRight;
        // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
        // fast double tap calls onClickView once. All five bound views share onClickView, which
        // must tell them apart by the passed view.
        viewNavRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.moneyView = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'moneyView'", NumberView.class);
        View viewProvince = Utils.findRequiredView(source, R.id.tv_province, "field 'provinceTv' and method 'onClickView'");
        target.provinceTv = Utils.castView(viewProvince, R.id.tv_province, "field 'provinceTv'", TextView.class);
        provinceView = viewProvince;
        viewProvince.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        View viewCityView = Utils.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onClickView'");
        target.cityTv = Utils.castView(viewCityView, R.id.tv_city, "field 'cityTv'", TextView.class);
        cityView = viewCityView;
        viewCityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        View viewAreaTv = Utils.findRequiredView(source, R.id.tv_area, "field 'areaTv' and method 'onClickView'");
        target.areaTv = Utils.castView(viewAreaTv, R.id.tv_area, "field 'areaTv'", TextView.class);
        areaView = viewAreaTv;
        viewAreaTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.villageNameEt = Utils.findRequiredViewAsType(source, R.id.et_village_name, "field 'villageNameEt'", EditText.class);
        target.acreageEt = Utils.findRequiredViewAsType(source, R.id.et_acreage, "field 'acreageEt'", EditText.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
        target.telEt = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'telEt'", EditText.class);
        target.roomTypeRg = Utils.findRequiredViewAsType(source, R.id.rg_room, "field 'roomTypeRg'", RadioGroup.class);
        target.topBannerIv = Utils.findRequiredViewAsType(source, R.id.iv_top_banner, "field 'topBannerIv'", ImageView.class);
        target.bottomBannerIv = Utils.findRequiredViewAsType(source, R.id.iv_bottom_banner, "field 'bottomBannerIv'", ImageView.class);
        // The confirm button gets only a listener and no field on the activity, so the activity
        // reaches it only through onClickView's view argument.
        View confirmView = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClickView'");
        this.confirmView = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the lines below can still reach the
        // activity.
        OfferActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.navTitleTv = null;
        target.navRightBtn = null;
        target.moneyView = null;
        target.provinceTv = null;
        target.cityTv = null;
        target.areaTv = null;
        target.villageNameEt = null;

        target.acreageEt = null;
        target.nameEt = null;
        target.telEt = null;
        target.roomTypeRg = null;
        target.topBannerIv = null;
        target.bottomBannerIv = null;

        // Each anonymous listener holds the activity, so the listeners are removed as well as the
        // references dropped; otherwise the views would keep the activity reachable.
        navRightView.setOnClickListener(null);
        navRightView = null;
        provinceView.setOnClickListener(null);
        provinceView = null;
        cityView.setOnClickListener(null);
        cityView = null;
        areaView.setOnClickListener(null);
        areaView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        // The base class clears its own bindings last, after this class's fields.
        super.unbind();
    }
}
