/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
 * draws a (rounded) line at the bottom, under the current title, sliding with the pager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** As wide as the title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** As wide as the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private static final ArgbEvaluator ARGB = new ArgbEvaluator();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<Integer> colors = Arrays.asList(Color.WHITE);
    private List<PositionData> positions;
    private int position;
    private float offset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /** Paces the line's left edge between two titles. */
    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    /** Paces the line's right edge between two titles. */
    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    /** One colour per page, cycling; the colour blends while scrolling. */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions == null || positions.isEmpty() || colors.isEmpty()) return;
        int last = positions.size() - 1;
        // Past either end this stub clamps to the first or last title's bounds, while the library
        // makes up imitated bounds beyond the ends, so the line can slide off the row there.
        PositionData current = positions.get(Math.min(Math.max(position, 0), last));
        PositionData next = positions.get(Math.min(Math.max(position + 1, 0), last));
        float[] a = edges(current);
        float[] b = edges(next);
        line.left = a[0] + (b[0] - a[0]) * startInterpolator.getInterpolation(offset);
        line.right = a[1] + (b[1] - a[1]) * endInterpolator.getInterpolation(offset);
        line.top = getHeight() - lineHeight;
        line.bottom = getHeight();
        int n = colors.size();
        paint.setColor((Integer) ARGB.evaluate(offset, colors.get(Math.abs(position) % n),
                colors.get(Math.abs(position + 1) % n)));
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    private float[] edges(PositionData p) {
        if (mode == MODE_WRAP_CONTENT) return new float[]{p.mContentLeft, p.mContentRight};
        if (mode == MODE_EXACTLY) {
            float center = p.horizontalCenter();
            return new float[]{center - lineWidth / 2, center + lineWidth / 2};
        }
        return new float[]{p.mLeft, p.mRight};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    /**
     * The library's indicator leaves onPageSelected and onPageScrollStateChanged empty and moves
     * only on scroll events; this stub records the scroll state and, while idle, jumps the line to
     * the selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // While a pager is settling, its scroll events move the line instead.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        invalidate();
    }
}
