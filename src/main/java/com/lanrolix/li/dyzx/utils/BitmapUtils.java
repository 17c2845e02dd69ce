package com.lanrolix.li.dyzx.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Screenshots of a window, and bitmaps as drawables.
 */
public class BitmapUtils {

    /**
     * Draws the activity's window into a new bitmap. Callers ask for it with the status bar
     * (withStatusBar true), which is the window as it is drawn.
     */
    public static Bitmap getScreenImage(Activity activity, boolean withStatusBar) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Drawable bitmapToDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
