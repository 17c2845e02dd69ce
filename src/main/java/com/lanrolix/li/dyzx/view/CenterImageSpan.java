/*
 * An ImageSpan that draws its image centred vertically on the line of text, not resting on the
 * baseline.
 */
package com.lanrolix.li.dyzx.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable d) {
        super(d);
    }

    public CenterImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        // The save and restore calls keep the translation from affecting anything drawn
        // afterwards.
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text's centre is the baseline y plus (ascent + descent) / 2, with ascent negative.
        // Subtracting half the drawable's height centres it: y=40, ascent=-30, descent=8 gives 29,
        // and a 20px image gives 19.
        int transY = (y + y + fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
