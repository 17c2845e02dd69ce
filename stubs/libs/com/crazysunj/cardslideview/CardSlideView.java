/*
 * Stand-in for cardslideview (com.crazysunj.cardslideview), which no registry serves:
 * a horizontal pager of cards made by a CardHolder, the neighbours peeking in at the sides.
 * With setLooper(true) it pages round and round.
 */
package com.crazysunj.cardslideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class CardSlideView<T> extends FrameLayout {
    /** Pages per card when looping. */
    private static final int LOOP_TIMES = 1000;

    private final ViewPager pager;
    private boolean looper = true;
    private OnPageChangeListener listener;
    private List<T> datas;

    public CardSlideView(Context context) {
        this(context, null);
    }

    public CardSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        int side = (int) (40 * getResources().getDisplayMetrics().density);
        pager.setPadding(side, 0, side, 0);
        pager.setClipToPadding(false);
        pager.setPageMargin(side / 4);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null && datas != null && !datas.isEmpty()) listener.onPageSelected(position % datas.size());
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether paging wraps round; applies from the next bind. */
    public void setLooper(boolean looper) {
        this.looper = looper;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void bind(final List<T> list, final CardHolder<T> holder) {
        datas = null; // no onPageSelected for the starting card
        final boolean loop = looper && list.size() > 1;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return loop ? list.size() * LOOP_TIMES : list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                int index = position % list.size();
                View card = holder.onCreateView(LayoutInflater.from(container.getContext()), container);
                holder.onBindView(new CardViewHolder(card), list.get(index), index);
                container.addView(card);
                return card;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (loop) pager.setCurrentItem(list.size() * LOOP_TIMES / 2, false);
        datas = list;
    }
}
