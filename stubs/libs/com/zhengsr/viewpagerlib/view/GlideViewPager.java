/*
 * Stand-in for viewpagerlib (com.zhengsr.viewpagerlib), which no registry serves:
 * a ViewPager whose pages are inflated from one layout and filled by a PageHelperListener;
 * it moves the PageBean's NormalIndicator and shows its openView on the last page only.
 */
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;

public class GlideViewPager extends ViewPager {
    public GlideViewPager(Context context) {
        this(context, null);
    }

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setPageListener(final PageBean<T> bean, final int layoutId, final PageHelperListener<T> listener) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return bean.datas.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                listener.getItemView(page, bean.datas.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        final int count = bean.datas.size();
        if (bean.indicator instanceof NormalIndicator) ((NormalIndicator) bean.indicator).setCount(count);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (bean.indicator instanceof NormalIndicator) ((NormalIndicator) bean.indicator).select(position);
                if (bean.openView != null) bean.openView.setVisibility(position == count - 1 ? VISIBLE : GONE);
            }
        });
        if (bean.openView != null) bean.openView.setVisibility(count <= 1 ? VISIBLE : GONE);
    }
}
