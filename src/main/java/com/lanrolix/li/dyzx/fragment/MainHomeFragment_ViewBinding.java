/*
 * Connects MainHomeFragment's views once its layout exists. Each required view is looked up by id
 * and stored in the fragment's field with its checked type; each clickable one also gets a
 * debounced listener that forwards to the fragment. The clickable views are kept here too, so
 * unbind can strip their listeners after nulling the fragment's fields. Unbind may run only once.
 */
package com.lanrolix.li.dyzx.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.view.AttachButton;
import com.lanrolix.li.dyzx.view.BannerView.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Butter Knife binding for MainHomeFragment: banners, lists, tabs and buttons; the search, city,
 * "more" and coupon buttons go to onClickView and the menu shortcuts to onClickMenuView.
 */
public class MainHomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between the constructor and unbind; null marks the bindings as cleared.
     */
    private MainHomeFragment target;

    /**
     * Held only so unbind can remove each listener. The city and coupon views are also stored in
     * the fragment; the others are not.
     */
    private View viewTvSearch;
    private View viewBtCity;
    private View viewBtActivityMore;
    private View viewBtNearCompanyMore;
    private View viewAbCoupon;
    private View viewLlFreeDesign;
    private View viewLlOrderHall;
    private View viewLlDecorateMerchant;
    private View viewLlDecorateOffer;
    private View viewLlDecorateStrategy;

    @UiThread
    public MainHomeFragment_ViewBinding(final MainHomeFragment target, View source) {
        this.target = target;

        // Reused for each clickable lookup; its current value is copied into the matching view
        // field before the next lookup.
        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when an id is
        // missing from the layout. The cast checks the class, so a mismatched view type fails here
        // rather than later.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bannerView'", BannerView.class);
        target.activityView = Utils.findRequiredViewAsType(source, R.id.bv_activity, "field 'activityView'", BannerView.class);
        target.companyListView = Utils.findRequiredViewAsType(source, R.id.rv_near_company_listview, "field 'companyListView'", RecyclerView.class);
        target.categoryIndicator = Utils.findRequiredViewAsType(source, R.id.category_indicator_sticky_layout, "field 'categoryIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_decorate_content, "field 'mViewPager'", ViewPager.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The city button is both a field and a click source, so it is found once and then cast,
        // and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.bt_city, "field 'cityBtn' and method 'onClickView'");
        target.cityBtn = Utils.castView(view, R.id.bt_city, "field 'cityBtn'", Button.class);
        viewBtCity = view;
        // DebouncingOnClickListener ignores further taps until the main thread re-enables clicks,
        // so a double tap runs onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ab_coupon, "field 'couponBtn' and method 'onClickView'");
        // Cast to the custom AttachButton, which the layout must use for this id.
        target.couponBtn = Utils.castView(view, R.id.ab_coupon, "field 'couponBtn'", AttachButton.class);
        viewAbCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // The search view has no field; it only forwards its taps.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClickView'");
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_activity_more, "method 'onClickView'");
        viewBtActivityMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // Both "more" buttons route to onClickView, the same handler as the city, coupon and
        // search views.
        view = Utils.findRequiredView(source, R.id.bt_near_company_more, "method 'onClickView'");
        viewBtNearCompanyMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // The menu shortcuts share onClickMenuView, which receives the tapped view and so must
        // tell them apart by its id.
        view = Utils.findRequiredView(source, R.id.ll_free_design, "method 'onClickMenuView'");
        viewLlFreeDesign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order_hall, "method 'onClickMenuView'");
        viewLlOrderHall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_decorate_merchant, "method 'onClickMenuView'");
        viewLlDecorateMerchant = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_decorate_offer, "method 'onClickMenuView'");
        viewLlDecorateOffer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_decorate_strategy, "method 'onClickMenuView'");
        viewLlDecorateStrategy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainHomeFragment target = this.target;
        // A second unbind throws instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields go null first, so later code in the fragment must not touch these
        // views after unbind.
        target.bannerView = null;
        target.activityView = null;
        target.companyListView = null;
        target.categoryIndicator = null;
        target.mViewPager = null;
        target.refreshLayout = null;
        target.cityBtn = null;
        target.couponBtn = null;

        // Clearing each listener drops the anonymous listener, which holds the fragment, so the
        // views no longer reach it.
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
        viewBtCity.setOnClickListener(null);
        viewBtCity = null;
        viewBtActivityMore.setOnClickListener(null);
        viewBtActivityMore = null;
        viewBtNearCompanyMore.setOnClickListener(null);
        viewBtNearCompanyMore = null;
        viewAbCoupon.setOnClickListener(null);
        viewAbCoupon = null;
        viewLlFreeDesign.setOnClickListener(null);
        viewLlFreeDesign = null;
        viewLlOrderHall.setOnClickListener(null);
        viewLlOrderHall = null;
        viewLlDecorateMerchant.setOnClickListener(null);
        viewLlDecorateMerchant = null;
        viewLlDecorateOffer.setOnClickListener(null);
        viewLlDecorateOffer = null;
        viewLlDecorateStrategy.setOnClickListener(null);
        viewLlDecorateStrategy = null;
    }
}
