/*
 * Search screen with four result tabs in a ViewPager under a MagicIndicator. initViews wires the
 * keyboard search action and the tab strip once. search runs from both the search key and the
 * search button. It rejects empty text, hides the keyboard, discards any previous result fragments
 * and builds four fresh ones for the new term. It also makes the tab strip and pager visible.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.adapter.MyFragmentPagerAdapter;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.fragment.SearchDiaryFragment;
import com.lanrolix.li.dyzx.fragment.SearchExampleFragment;
import com.lanrolix.li.dyzx.fragment.SearchGoodsFragment;
import com.lanrolix.li.dyzx.fragment.SearchStrategyFragment;
import com.lanrolix.li.dyzx.utils.KeyBoardUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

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
 * 搜索：每次搜索都新建案例、攻略、日记、好物四个结果页。
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText searchEt;
    @BindView(R.id.indicator_search)
    MagicIndicator indicator;
    @BindView(R.id.vp_search)
    ViewPager viewPager;

    /**
     * Holds the fragments given to the current pager adapter, in the same tab order as
     * categoryTitles; search clears and refills it.
     */
    List<Fragment> categoryFragments = new ArrayList<>();
    /**
     * Its length sets the tab count, so it must stay in step with the four fragments that search
     * adds.
     */
    String[] categoryTitles = new String[]{"案例", "攻略", "日记", "好物"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
    }

    private void initViews() {
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search IME action is consumed; returning false for any other action lets
            // the default editor handling run.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categoryTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(categoryTitles[index]);
                titleView.setTextSize(16);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_text_4));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_text_1));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured for each title, so tapping the third title moves the
                        // pager to page 2.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 25dp width set below, not at the
                // width of the title.
                lineIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                lineIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                lineIndicator.setLineWidth(UIUtil.dip2px(context, 25));
                lineIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                lineIndicator.setColors(ContextCompat.getColor(context, R.color.color_indicator_1));
                return lineIndicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager swipes and page selection.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @OnClick({R.id.tv_search})
    public void onClickView(View view) {
        search();
    }

    private void search() {
        String searchText = searchEt.getText().toString().trim();
        // Input made only of whitespace trims to empty and is rejected before any fragment is
        // touched.
        if (StringUtils.isEmpty(searchText)) {
            showToast("请输入搜索内容");
            return;
        }
        KeyBoardUtils.closeKeybord(searchEt, this);
        if (!categoryFragments.isEmpty()) {
            //先拆掉上次的结果页，否则分页适配器会按位置复用它们
            viewPager.setAdapter(null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : categoryFragments) {
                // Fragments that were never added are skipped; only added or detached ones are
                // removed through the manager.
                if (fragment.isAdded() || fragment.isDetached()) {
                    transaction.remove(fragment);
                }
            }
            // Committing immediately means the old fragments are gone before the new adapter adds
            // its own. Allowing state loss lets this run even after the activity's state was
            // saved.
            transaction.commitNowAllowingStateLoss();
            categoryFragments.clear();
        }
        categoryFragments.add(SearchExampleFragment.newInstance(searchText));
        categoryFragments.add(SearchStrategyFragment.newInstance(searchText));
        categoryFragments.add(SearchDiaryFragment.newInstance(searchText));
        categoryFragments.add(SearchGoodsFragment.newInstance(searchText));
        // The current tab is read before the new adapter resets the pager. For example, searching
        // again while on 日记 (index 2) reopens index 2 with the new term.
        int current = viewPager.getCurrentItem();
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), this, categoryFragments));
        viewPager.setCurrentItem(current);
        indicator.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }
}
