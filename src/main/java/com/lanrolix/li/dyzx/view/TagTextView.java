/*
 * Builds one styled string from a list of tags and a content string and hands it to the TextView.
 * Each non-empty tag is wrapped in a TagSpan, an inner ReplacementSpan: its getSize reports a
 * padded width and taller line metrics, and its draw paints a translucent rounded box with the tag
 * text on top. draw calls getSize again, with null metrics, to size the box. The space after each
 * tag stays outside the span, so it is laid out as ordinary text.
 */
package com.lanrolix.li.dyzx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.utils.DensityUtils;

import java.util.List;

/**
 * A TextView that shows a row of tags (accent text on a light rounded background), then plain
 * content. With no tags and no content it is empty, so its hint shows.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null tags or null content are allowed; with both null the builder stays empty, so setText
     * clears the view.
     */
    public void setMultiTagAndContent(List<String> tags, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int color = ContextCompat.getColor(getContext(), R.color.color_text_6);
        if (tags != null) {
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) continue;
                // start, together with builder.length() after the append, bounds the span to
                // exactly this tag's characters.
                int start = builder.length();
                builder.append(tag);
                builder.setSpan(new TagSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(' '); // gap between tags, and a place to wrap
            }
        }
        if (content != null) builder.append(content);
        setText(builder);
    }

    /**
     * Non-static so it can reach the view's context for the dp paddings, which are worked out once
     * for each span.
     */
    private class TagSpan extends ReplacementSpan {
        private final int color;
        private final int padH = DensityUtils.dp2px(getContext(), 6f);
        private final int padV = DensityUtils.dp2px(getContext(), 2f);
        private final RectF rect = new RectF();

        TagSpan(int color) {
            this.color = color;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) { // room above and below for the background, and a gap between rows
                paint.getFontMetricsInt(fm);
                fm.ascent -= 2 * padV;
                fm.top -= 2 * padV;
                fm.descent += 2 * padV;
                fm.bottom += 2 * padV;
            }
            // The width is the rounded text width plus padding on both sides; if padH is 12 px, a
            // tag measuring 40.4 px takes 40 + 24 = 64 px.
            return Math.round(paint.measureText(text, start, end)) + 2 * padH;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // The box runs from padV above the ascent to padV below the descent around baseline y,
            // so it stays inside the extra line room that getSize added.
            rect.set(x, y + metrics.ascent - padV, x + getSize(paint, text, start, end, null), y + metrics.descent + padV);
            int oldColor = paint.getColor();
            // & binds before |, so the RGB is kept and alpha becomes 0x1A (26 of 255, about a
            // tenth); 0xFF3366FF gives 0x1A3366FF.
            paint.setColor(color & 0x00FFFFFF | 0x1A000000);
            canvas.drawRoundRect(rect, padV * 2, padV * 2, paint);
            paint.setColor(color);
            canvas.drawText(text, start, end, x + padH, y, paint);
            // The paint is shared with the rest of the line, so its colour is put back.
            paint.setColor(oldColor);
        }
    }
}
