/*
 * Helpers for a certification badge beside a name, a storage object name for an uploaded image,
 * and a random advert decision.
 */
package com.lanrolix.li.dyzx.utils;

import android.content.Context;
import android.widget.TextView;

import com.lanrolix.li.dyzx.R;

import java.util.Random;

public class MyUtils {

    /**
     * 根据认证等级在名字右侧显示对应图标
     */
    public static void setCertificationStatus(Context context, int level, TextView tv_name) {
        // Level 1 shows btn_vip1, level 2 shows btn_vip3, and level 3 or any other value shows
        // btn_vip2, placed on the right of the text.
        switch (level) {
            case 1:
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.btn_vip1), null);
                break;
            case 2:
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.btn_vip3), null);
                break;
            case 3:
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.btn_vip2), null);
                break;
            default:
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.btn_vip2), null);
        }
    }


    /**
     * 获取阿里云存储时图片的命名
     *
     * @param imgPath 原图片地址
     * @return 命名后的文件名
     */
    public static String getOSSObjectName(String imgPath) {
        if (StringUtils.isEmpty(imgPath)) {
            return "";
        }
        // The name is a date folder, a slash, then the timestamp joined directly to the file name:
        // a path ending in /a.jpg gives <date>/<timestamp>a.jpg.
        return (DateUtils.getCurrentTime("yyyy-MM-dd") + "/" + DateUtils.getTimeStamp()) + FileUtils.getFileNameWithSuffix(imgPath);
    }

    public static boolean insertAdvert() {
        Random random = new Random();
        int max = 9;
        int min = 0;
        // nextInt(9) yields 0 to 8, and % 10 and + 0 leave it unchanged; only 0 or 1 pass, so the
        // chance is 2 in 9.
        return ((random.nextInt(max) % (max - min + 1) + min) < 2);
    }
}
