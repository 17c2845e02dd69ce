/*
 * Shows a two-tab order screen: a `ViewPager` holds a reservation-order fragment and an
 * activity-order fragment, and a `MagicIndicator` bar above it shows a title for each. `initView`
 * builds the fragment list and the pager adapter. It then builds a `CommonNavigator` whose adapter
 * creates one colored title per entry in `categoryTitles`, plus a line indicator.
 * `ViewPagerHelper.bind` finally keeps the bar and the pager moving together. The fragment list
 * and the title array are matched only by index, so both must keep the same order and length.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.adapter.MyFragmentPagerAdapter;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.fragment.OrderBusinessActivityFragment;
import com.lanrolix.li.dyzx.fragment.OrderBusinessReservationFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 订单记录
 */
public class BusinessOrderActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.indicator_order)
    MagicIndicator indicator;
    @BindView(R.id.vp_viewpager)
    ViewPager viewPager;

    /**
     * Filled in `initView`: index 0 is the reservation fragment and index 1 the activity fragment,
     * matching the titles below.
     */
    List<Fragment> categoryFragments = new ArrayList<>();

    /**
     * `getCount` returns this array's length and `getTitleView` reads it by index. Adding a tab
     * therefore needs both a title here and a fragment in `initView`.
     */
    String[] categoryTitles = new String[]{"预约订单", "活动订单"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_order);
        navTitleTv.setText("我的订单");

        // Runs after `setContentView` because it uses the pager and indicator views from this
        // layout.
        initView();
    }

    private void initView() {
        categoryFragments.add(new OrderBusinessReservationFragment());
        categoryFragments.add(new OrderBusinessActivityFragment());

        // The adapter receives the fragment list as it is, so the pager shows the fragments in
        // insertion order.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), this, categoryFragments);
        viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the bar's width equally instead of forming a
        // scrollable strip.
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categoryTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title's text blends from the normal color to the selected color as its page
                // scrolls into view.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(categoryTitles[index]);
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_text_4));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_text_1));
                // `index` is final, so each listener keeps its own title's position; tapping a
                // title jumps the pager to that page.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // `MODE_EXACTLY` draws the line at the fixed width set below, not at the title's
                // text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Height, width and radius are given in dp and turned into pixels for the current
                // screen density.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // The line's leading and trailing edges move under different interpolators, so the
                // line stretches and then shrinks while swiping between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.color_indicator_1));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        // Forwards the pager's scroll and selection events to the indicator, so the line and the
        // title colors follow swipes as well as taps.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
