/*
 * Builds a vertical stack of a tab bar, a one-pixel divider and a container that fills the rest.
 * The container layers the caller's content, a dim mask and a holder of popup views in that order,
 * so popups draw above the mask and the mask above the content. setDropDownMenu must run before
 * any tab can be tapped, and it rebuilds all three layers from scratch. The field current is
 * shared by the tab clicks, openMenu, closeMenu and setTabText. Tab i, popup child i and current
 * all use the same index, and the two menu methods keep tab style, popup visibility, holder and
 * mask in step.
 */
package com.lanrolix.li.dyzx.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.utils.DensityUtils;

import java.util.List;

/**
 * A row of filter tabs above a content view. Tapping a tab drops its popup view down over the
 * content with a dim mask; tapping the tab again, the mask, or closeMenu() hides it.
 * setTabText renames the tab whose popup is open.
 */
public class DropDownMenu extends LinearLayout {
    /**
     * Holds one weighted row per tab, and each row wraps a single TextView; tabAt depends on this
     * two-level shape.
     */
    private final LinearLayout tabBar;
    /**
     * Stacks content, mask and popupHolder, with later children drawn above earlier ones.
     */
    private final FrameLayout container;
    private final View mask;
    /**
     * Child i is the popup for tab i; while the menu is open, only the child at current is
     * VISIBLE.
     */
    private final FrameLayout popupHolder;
    private final int normalColor;
    private final int checkedColor;
    /**
     * Index of the open tab, or -1 when no popup shows; closeMenu and setTabText do nothing at -1.
     */
    private int current = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        normalColor = ContextCompat.getColor(context, R.color.color_text_1);
        checkedColor = ContextCompat.getColor(context, R.color.color_text_6);
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 44f)));
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.color_line_1));
        // Height is 1 raw pixel, not dp.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        container = new FrameLayout(context);
        // Height 0 with weight 1 lets the container take whatever height the tab bar and line
        // leave.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mask = new View(context);
        mask.setBackgroundColor(ContextCompat.getColor(context, R.color.color_dim));
        // A tap on the dimmed area outside the popup closes the menu.
        mask.setOnClickListener(v -> closeMenu());
        popupHolder = new FrameLayout(context);
        popupHolder.setClickable(true); // taps between the tags don't reach the mask
    }

    /**
     * The lists must be the same length because tab i opens popup i; on a mismatch it throws
     * before touching any view. An open menu is dropped by setting current to -1 rather than
     * calling closeMenu, because every old tab and popup is removed here anyway.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts and popupViews differ in size");
        }
        tabBar.removeAllViews();
        container.removeAllViews();
        popupHolder.removeAllViews();
        current = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            // The click lambda captures this copy, since i changes on each pass and is not
            // effectively final.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setSingleLine();
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setText(tabTexts.get(i));
            tab.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 4f));
            // A tap on the open tab closes it. A tap on any other tab opens that one, switching
            // directly when another is open.
            tab.setOnClickListener(v -> {
                if (current == index) closeMenu();
                else openMenu(index);
            });
            // The row takes the equal width share while the tab only wraps its text. This keeps
            // the arrow drawable right after the text instead of at the cell edge.
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER);
            row.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tabBar.addView(row, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            // Every tab starts in the normal colour with a down arrow.
            styleTab(tab, false);
            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            popupHolder.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The order of these three addView calls sets the drawing order: content, then mask, then
        // popups on top.
        container.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mask.setVisibility(GONE);
        container.addView(mask, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupHolder.setVisibility(GONE);
        container.addView(popupHolder, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Renames the tab whose popup is open. */
    public void setTabText(String text) {
        if (current >= 0) tabAt(current).setText(text);
    }

    /**
     * Restyles the tab and hides its popup before clearing current, since both lookups need the
     * old index. The popup and mask vanish at once, with no reverse animation.
     */
    public void closeMenu() {
        if (current < 0) return;
        styleTab(tabAt(current), false);
        popupHolder.getChildAt(current).setVisibility(GONE);
        current = -1;
        popupHolder.setVisibility(GONE);
        mask.setVisibility(GONE);
    }

    /**
     * Switching from tab 0 to tab 2 restyles tab 0 and hides its popup, then shows tab 2's. The
     * drop and fade run only when nothing was open before, so a switch between tabs is instant.
     */
    private void openMenu(int index) {
        boolean wasOpen = current >= 0;
        if (wasOpen) {
            styleTab(tabAt(current), false);
            popupHolder.getChildAt(current).setVisibility(GONE);
        }
        current = index;
        styleTab(tabAt(index), true);
        popupHolder.getChildAt(index).setVisibility(VISIBLE);
        popupHolder.setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
        if (!wasOpen) {
            // Starts the holder one full height of itself above its place (-1 relative to self)
            // and slides it down to 0 over 200 ms, while the mask fades in over the same time.
            Animation drop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
            drop.setDuration(200);
            popupHolder.startAnimation(drop);
            Animation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(200);
            mask.startAnimation(fade);
        }
    }

    private TextView tabAt(int index) {
        // Goes through the wrapper row added in setDropDownMenu to reach its single TextView.
        return (TextView) ((ViewGroup) tabBar.getChildAt(index)).getChildAt(0);
    }

    private void styleTab(TextView tab, boolean checked) {
        int color = checked ? checkedColor : normalColor;
        tab.setTextColor(color);
        // setCompoundDrawables uses the bounds the drawable already has, which arrow sets.
        tab.setCompoundDrawables(null, null, arrow(color, checked), null);
    }

    /** A small triangle pointing down, or up while the tab is open. */
    private ShapeDrawable arrow(int color, boolean up) {
        // The triangle is drawn in a 10 by 6 unit box, which PathShape scales to the drawable's
        // bounds.
        Path path = new Path();
        if (up) {
            path.moveTo(0, 6);
            path.lineTo(5, 0);
            path.lineTo(10, 6);
        } else {
            path.moveTo(0, 0);
            path.lineTo(5, 6);
            path.lineTo(10, 0);
        }
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 10, 6));
        drawable.getPaint().setColor(color);
        int w = DensityUtils.dp2px(getContext(), 8f);
        // Compound drawables need explicit bounds. The height keeps the 10:6 ratio: for w = 16 px,
        // it is 16*6/10 = 9 px after integer division.
        drawable.setBounds(0, 0, w, w * 6 / 10);
        return drawable;
    }
}
