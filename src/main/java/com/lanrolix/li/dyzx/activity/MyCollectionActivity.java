/*
 * A collection screen with four tabs: cases, guides, diaries and goods. Each tab is a user list
 * fragment created in its collection mode and placed in a ViewPager. A MagicIndicator
 * CommonNavigator draws the tab titles and an underline. ViewPagerHelper keeps the indicator in
 * step with paging, and tapping a title switches pages. The fragment list and the titles array are
 * matched by index.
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
import com.lanrolix.li.dyzx.fragment.UserDiaryFragment;
import com.lanrolix.li.dyzx.fragment.UserExampleFragment;
import com.lanrolix.li.dyzx.fragment.UserGoodsFragment;
import com.lanrolix.li.dyzx.fragment.UserStrategyFragment;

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
 * 我的收藏：案例、攻略、日记、好物，各页是收藏类型（10011）的列表。
 */
public class MyCollectionActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.indicator_collection)
    MagicIndicator indicator;
    @BindView(R.id.vp_viewpager)
    ViewPager viewPager; //切换页

    /**
     * The order must match categoryTitles. Page i is shown under the title at index i.
     */
    List<Fragment> categoryFragments = new ArrayList<>(); //分类页面

    /**
     * getCount uses this array's length, so its four entries must match the four fragments.
     */
    String[] categoryTitles = {"案例", "攻略", "日记", "好物"}; //标签

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        navTitleTv.setText("我的收藏");
        initView();
    }

    private void initView() {
        // Each fragment is given its collection-mode constant, so the shared user-list fragments
        // show collected items here.
        categoryFragments.add(UserExampleFragment.newInstance(UserExampleFragment.COLLECTION_EXAMPLE));
        categoryFragments.add(UserStrategyFragment.newInstance(UserStrategyFragment.COLLECTION_STRATEGY));
        categoryFragments.add(UserDiaryFragment.newInstance(UserDiaryFragment.COLLECTION_DIARY));
        categoryFragments.add(UserGoodsFragment.newInstance(UserGoodsFragment.COLLECTION_GOODS));

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), this, categoryFragments);
        viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Skim-over lets the title colours blend while a swipe is in progress, instead of
        // switching only when the page settles.
        commonNavigator.setSkimOver(true);
        // Adjust mode spreads the four titles evenly across the indicator's width rather than
        // letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categoryTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(categoryTitles[index]);
                simplePagerTitleView.setTextSize(16);
                // Fake bold thickens the title text through the paint, without a bold typeface.
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_text_4));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_text_1));
                // index is final so this listener can use it. A tap jumps the pager to that
                // title's page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line uses the fixed width set below, not the width of the
                // title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The dp values are converted to pixels: a 3dp-high, 25dp-wide line with 2dp
                // rounded corners.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // The accelerate and decelerate interpolators make the line's two ends move at
                // different speeds during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.color_indicator_1));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // The indicator must have its navigator before this call. The binding then forwards the
        // pager's scroll and selection events to it.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
