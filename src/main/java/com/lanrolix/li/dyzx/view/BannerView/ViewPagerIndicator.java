/*
 * Draws a horizontal row of rounded rectangles centred in the view, one per item, with the one at
 * the selected index in the selected colour. By default they are 6 dp squares, drawn as circles,
 * with a 6 dp gap, in half-transparent white and opaque white. Setters that change the count, size
 * or gap ask for a new layout as well as a redraw, while position and colour only redraw.
 */
package com.lanrolix.li.dyzx.view.BannerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanrolix.li.dyzx.utils.DensityUtils;

/**
 * A row of round dots, one per page; the dot at the selected position takes the selected colour.
 * Wraps its content: count dots of the item size with the gap between them.
 */
public class ViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Never negative, because setItemCount clamps it.
     */
    private int count;
    /**
     * Not checked against count; a position outside 0 to count-1 highlights no dot.
     */
    private int position;
    private int itemWidth;
    private int itemHeight;
    private int gap;
    private int normalColor = 0x80FFFFFF;
    private int selectedColor = 0xFFFFFFFF;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemWidth = itemHeight = gap = DensityUtils.dp2px(context, 6f);
    }

    public void setItemCount(int count) {
        this.count = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
        requestLayout();
        invalidate();
    }

    public void setItemGap(int gap) {
        this.gap = gap;
        requestLayout();
        invalidate();
    }

    public void setItemColor(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        invalidate();
    }

    private int contentWidth() {
        // Example: three dots of 6 px with 6 px gaps give 3*6 + 2*6 = 30 px; zero dots give 0,
        // with no negative gap.
        return count == 0 ? 0 : count * itemWidth + (count - 1) * gap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = contentWidth() + getPaddingLeft() + getPaddingRight();
        int h = itemHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact size, or a smaller at-most limit from the parent, take the
        // place of the wrapped size.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int innerW = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerH = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centres the row in the padded area; when the view is narrower than the row, x starts
        // left of the padding and the row spills out equally on both sides.
        float x = getPaddingLeft() + (innerW - contentWidth()) / 2f;
        float y = getPaddingTop() + (innerH - itemHeight) / 2f;
        // A corner radius of half the shorter side makes square items circles and longer ones
        // pill-shaped.
        float radius = Math.min(itemWidth, itemHeight) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == position ? selectedColor : normalColor);
            rect.set(x, y, x + itemWidth, y + itemHeight);
            canvas.drawRoundRect(rect, radius, radius, paint);
            x += itemWidth + gap;
        }
    }
}
