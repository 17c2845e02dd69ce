/*
 * Finds each view AmountRoomActivity needs under a root view and writes it into the activity's
 * fields. It also attaches debouncing click listeners that forward to onClickView, and unbind
 * undoes both. The clickable views are also kept in this object's own fields. The confirm button
 * has no activity field, and the listeners must later be removed from the same View objects they
 * were set on.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

/**
 * Butter Knife binding for AmountRoomActivity: its form views, and clicks on the share button,
 * the province, city and area pickers and the confirm button to onClickView.
 */
public class AmountRoomActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared at the start of unbind, which is how a second unbind call is detected.
     */
    private AmountRoomActivity target;

    /**
     * These are the views that received click listeners, held only so unbind can detach them.
     */
    private View viewBtConfirm;
    private View viewIbRight;
    private View viewTvCity;
    private View viewTvProvince;
    private View viewTvArea;

    @UiThread
    public AmountRoomActivity_ViewBinding(AmountRoomActivity target) {
        // This form is used for the activity itself and searches the window's decor view, so every
        // id must be in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws an IllegalStateException naming the field or method when the
     * id is missing or the view has another type. A layout change that drops or retypes one of
     * these ids therefore fails here, at bind time, not later in the activity.
     */
    @UiThread
    public AmountRoomActivity_ViewBinding(final AmountRoomActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ib_right, "field 'navRightBtn' and method 'onClickView'");
        target.navRightBtn = Utils.castView(view, R.id.ib_right, "field 'navRightBtn'", ImageButton.class);
        viewIbRight = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // pending re-enable, so a fast double tap reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        target.villageNameEt = Utils.findRequiredViewAsType(source, R.id.et_village_name, "field 'villageNameEt'", EditText.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
        target.acreageEt = Utils.findRequiredViewAsType(source, R.id.et_acreage, "field 'acreageEt'", EditText.class);
        target.telEt = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'telEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_province, "field 'provinceTv' and method 'onClickView'");
        target.provinceTv = Utils.castView(view, R.id.tv_province, "field 'provinceTv'", TextView.class);
        viewTvProvince = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onClickView'");
        target.cityTv = Utils.castView(view, R.id.tv_city, "field 'cityTv'", TextView.class);
        viewTvCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'areaTv' and method 'onClickView'");
        target.areaTv = Utils.castView(view, R.id.tv_area, "field 'areaTv'", TextView.class);
        viewTvArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.topBannerIv = Utils.findRequiredViewAsType(source, R.id.iv_top_banner, "field 'topBannerIv'", ImageView.class);
        target.bottomBannerIv = Utils.findRequiredViewAsType(source, R.id.iv_bottom_banner, "field 'bottomBannerIv'", ImageView.class);
        // The confirm button has no field in the activity, so viewBtConfirm is the only reference
        // to it.
        view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClickView'");
        viewBtConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AmountRoomActivity target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be collected even while the activity object
        // is still referenced.
        target.navRightBtn = null;
        target.navTitleTv = null;
        target.villageNameEt = null;
        target.nameEt = null;
        target.acreageEt = null;
        target.telEt = null;
        target.provinceTv = null;
        target.cityTv = null;
        target.areaTv = null;
        target.topBannerIv = null;
        target.bottomBannerIv = null;

        // The anonymous listeners capture the activity, so they are detached to break that link
        // from each view.
        viewBtConfirm.setOnClickListener(null);
        viewBtConfirm = null;
        viewIbRight.setOnClickListener(null);
        viewIbRight = null;
        viewTvCity.setOnClickListener(null);
        viewTvCity = null;
        viewTvProvince.setOnClickListener(null);
        viewTvProvince = null;
        viewTvArea.setOnClickListener(null);
        viewTvArea = null;

        // The base class's bindings are cleared last, after this class's own.
        super.unbind();
    }
}
