/*
 * Derives file names from URL or path strings by cutting at the last slash, and names a fixed file
 * in the app's private files directory.
 */
package com.lanrolix.li.dyzx.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * 获取带后缀的文件名：a.jpg
     */
    public static String getFileNameWithSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Example: "/x/a.jpg" gives "a.jpg", and a string with no slash gives "".
        int index = url.lastIndexOf("/");
        if (index != -1)
            return url.substring(index + 1);
        return "";
    }

    /**
     * 获取不带后缀的文件名：a
     */
    public static String getFileName(String url) {
        int start = url.lastIndexOf("/");
        int end = url.lastIndexOf(".");
        // A dot is needed after the last slash: "/x/a.jpg" gives "a", while "/x.y/a" gives null
        // because the dot comes before the slash.
        if (start != -1 && end > start) {
            return url.substring(start + 1, end);
        } else {
            return null;
        }
    }

}
