/*
 * Stand-in for viewpagerlib (com.zhengsr.viewpagerlib), which no registry serves:
 * a row of round dots, the selected one darker.
 */
package com.zhengsr.viewpagerlib.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class NormalIndicator extends LinearLayout {
    private static final int NORMAL_COLOR = 0xFFD8D8D8;
    private static final int SELECTED_COLOR = 0xFF666666;

    public NormalIndicator(Context context) {
        this(context, null);
    }

    /**
     * No XML attributes are read here: dot size, spacing and colours are fixed, while the
     * library's indicator takes them from attributes.
     */
    public NormalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Makes count dots and selects the first. */
    public void setCount(int count) {
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        select(0);
    }

    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            getChildAt(i).setBackground(circle);
        }
    }
}
