package com.lanrolix.li.dyzx.view.BannerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanrolix.li.dyzx.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged carousel. It keeps the list given to setDataList by reference; start() takes the list as
 * it is at that moment, rebuilds the pages through the ViewFactory and turns them every few
 * seconds, endlessly when there is more than one item. With no items it shows nothing.
 * Turning pauses while the user drags and while the view is detached.
 */
public class BannerView<T> extends FrameLayout {

    public interface ViewFactory<T> {
        View create(T item, int position, ViewGroup container);
    }

    private static final long INTERVAL = 4000;
    /** Pages per item when looping, so the pager can go on turning in both directions. */
    private static final int LOOP = 10000;

    private final ViewPager pager;
    private final ViewPagerIndicator indicator;
    private final List<T> shown = new ArrayList<>();
    private ViewFactory<T> factory;
    private List<T> dataList;
    private boolean started;

    private final Runnable turner = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            schedule();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new ViewPagerIndicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = DensityUtils.dp2px(context, 8f);
        addView(indicator, lp);
        indicator.setVisibility(GONE);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!shown.isEmpty()) indicator.setPosition(position % shown.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) removeCallbacks(turner);
                else if (state == ViewPager.SCROLL_STATE_IDLE) schedule();
            }
        });
    }

    public void setViewFactory(ViewFactory<T> factory) {
        this.factory = factory;
    }

    /** Kept by reference: later changes to the list show at the next start(). */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void start() {
        removeCallbacks(turner);
        shown.clear();
        if (dataList != null && factory != null) shown.addAll(dataList);
        int n = shown.size();
        pager.setAdapter(new Adapter());
        if (n > 1) pager.setCurrentItem(n * (LOOP / 2), false);
        indicator.setItemCount(n);
        indicator.setPosition(0);
        indicator.setVisibility(n > 1 ? VISIBLE : GONE);
        started = true;
        schedule();
    }

    private void schedule() {
        removeCallbacks(turner);
        if (started && shown.size() > 1 && isAttachedToWindow()) postDelayed(turner, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turner);
        super.onDetachedFromWindow();
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return shown.size() > 1 ? shown.size() * LOOP : shown.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int index = position % shown.size();
            View view = factory.create(shown.get(index), index, container);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
