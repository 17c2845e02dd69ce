/*
 * Blurs a bitmap with RenderScript's built-in Gaussian blur after shrinking it to 40% of each
 * side, so the result is smaller than the input. Each call creates and destroys its own
 * RenderScript context, script and allocations, so no state carries over between calls.
 */
package com.lanrolix.li.dyzx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBitmapUtils {
    /**
     * 模糊半径
     */
    private static final float BLUR_RADIUS = 15f;

    /**
     * 图片缩放比例
     */
    private static final float BITMAP_SCALE = 0.4f;

    /*
     *  模糊
     */
    public static Bitmap blur(final Context context, Bitmap sentBitmap) {

        // Example: a 1000×600 source becomes 400×240, so the blur works on 16% of the pixels, and
        // Math.round keeps odd sizes whole.
        final Bitmap tempBitmap = Bitmap.createScaledBitmap(sentBitmap, Math.round(sentBitmap.getWidth() * BITMAP_SCALE),
                Math.round(sentBitmap.getHeight() * BITMAP_SCALE), false);
        final Bitmap bitmap = Bitmap.createBitmap(tempBitmap);
        final RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //就像资源文件一样,这里的Allocation主要是用来分配数据
        final Allocation tmpIn = Allocation.createFromBitmap(rs, tempBitmap);
        final Allocation tmpOut = Allocation.createFromBitmap(rs, bitmap);
        //设置渲染脚本的模糊系数,最大是25f
        theIntrinsic.setRadius(BLUR_RADIUS);
        //Set the Input ， 即需要渲染的内容
        theIntrinsic.setInput(tmpIn);
        //执行 模糊
        theIntrinsic.forEach(tmpOut);
        //将输出内容拷贝到bitmap中
        tmpOut.copyTo(bitmap);
        // Native resources are released only after copyTo has filled the returned bitmap.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return bitmap;
    }
}
