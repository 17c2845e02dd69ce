/*
 * Builds a bottom navigation tab for the pagerbottomtabstrip library entirely in code. A column of
 * icon and title is centred in the item, and a badge TextView is layered over its top. initialize,
 * the two colour setters and setChecked each store a value and then call refresh, which picks the
 * icon and title colour from checked, so they can run in any order. setMessageNumber and
 * setHasMessage reshape the same badge view, into a pill with a number or an 8dp dot. Whichever of
 * them runs last sets the badge's look.
 */
package com.lanrolix.li.dyzx.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrolix.li.dyzx.utils.DensityUtils;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * Bottom tab: an icon above a title. Checking it swaps in the checked icon and the checked text
 * colour. A red badge at the icon's corner shows a message number or a dot.
 * The NavigationController owns its click listener.
 */
public class TabBarItem extends BaseTabItem {
    private final ImageView iconView;
    private final TextView titleTv;
    private final TextView badgeTv;
    /**
     * Zero until initialize runs; refresh leaves the icon unchanged while the chosen resource is
     * 0.
     */
    private int drawableRes;
    private int checkedDrawableRes;
    /**
     * Opaque grey for the unchecked title, in ARGB form; the checked default below is darker.
     */
    private int textDefaultColor = 0xFF999999;
    private int textCheckedColor = 0xFF333333;
    /**
     * Read only by refresh; BaseTabItem's checked state reaches it through setChecked.
     */
    private boolean checked;

    public TabBarItem(Context context) {
        // Uses a 24dp icon by default.
        this(context, 24);
    }

    /** iconDp: the icon's side in dp. */
    protected TabBarItem(Context context, int iconDp) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // The icon side in pixels, reused below to place the badge.
        int icon = dp(iconDp);
        iconView = new ImageView(context);
        column.addView(iconView, new LinearLayout.LayoutParams(icon, icon));
        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleTv.setSingleLine();
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = dp(2);
        column.addView(titleTv, titleLp);
        // Centres the icon-and-title column in the item both ways.
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        badgeTv = new TextView(context);
        badgeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeTv.setTextColor(Color.WHITE);
        badgeTv.setGravity(Gravity.CENTER);
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setColor(0xFFFF3B30);
        // An 8dp radius on the 16dp-high number badge rounds its ends fully.
        badgeBg.setCornerRadius(dp(8));
        badgeTv.setBackground(badgeBg);
        badgeTv.setVisibility(GONE);
        LayoutParams badgeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With the default 24dp icon, the badge is shifted 12dp + 4dp = 16dp right of centre, past
        // the icon's right half.
        badgeLp.leftMargin = icon / 2 + dp(4); // gravity centres it; this shifts it to the icon corner
        badgeLp.topMargin = dp(2);
        addView(badgeTv, badgeLp);
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        this.drawableRes = drawableRes;
        this.checkedDrawableRes = checkedDrawableRes;
        titleTv.setText(title);
        refresh();
    }

    public void setTextDefaultColor(int color) {
        textDefaultColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        textCheckedColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    @Override
    public void setMessageNumber(int number) {
        // Caps the text: 120 shows "99+" and 7 shows "7", while 0 or less hides the badge.
        badgeTv.setText(number > 99 ? "99+" : String.valueOf(number));
        // Side padding, a 16dp height and a 16dp minimum width make one digit a 16dp circle and
        // longer text a pill.
        badgeTv.setPadding(dp(4), 0, dp(4), 0);
        setBadgeSize(LayoutParams.WRAP_CONTENT, dp(16));
        badgeTv.setMinWidth(dp(16));
        badgeTv.setVisibility(number > 0 ? VISIBLE : GONE);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        // Clears the text, padding and minimum width left by setMessageNumber, so the 8dp square
        // with rounded corners draws as a plain dot.
        badgeTv.setText("");
        badgeTv.setPadding(0, 0, 0, 0);
        badgeTv.setMinWidth(0);
        setBadgeSize(dp(8), dp(8));
        badgeTv.setVisibility(hasMessage ? VISIBLE : GONE);
    }

    @Override
    public String getTitle() {
        // Returns whatever initialize set, or an empty string before that.
        return titleTv.getText().toString();
    }

    private void setBadgeSize(int width, int height) {
        // Reuses the params from the constructor, so the badge keeps its gravity and margins.
        LayoutParams lp = (LayoutParams) badgeTv.getLayoutParams();
        lp.width = width;
        lp.height = height;
        badgeTv.setLayoutParams(lp);
    }

    private void refresh() {
        // Picks the icon and colour from checked, so a colour setter called while checked updates
        // the visible title colour at once.
        int res = checked ? checkedDrawableRes : drawableRes;
        if (res != 0) iconView.setImageResource(res);
        titleTv.setTextColor(checked ? textCheckedColor : textDefaultColor);
    }

    private int dp(float value) {
        // Converts dp to pixels with this view's context.
        return DensityUtils.dp2px(getContext(), value);
    }
}
