// Stand-in for ShareSDK (cn.sharesdk.framework), which no registry serves: hands out the sign-in and
// share platforms by name.
package cn.sharesdk.framework;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ShareSDK {
    private static WeakReference<Activity> activity;

    private ShareSDK() {
    }

    /** A platform for the name (e.g. Wechat.NAME); null for a null or empty name. */
    public static Platform getPlatform(String name) {
        return name == null || name.isEmpty() ? null : new Platform(name);
    }

    /** The activity that sign-in and share pages would start from. */
    public static void setActivity(Activity a) {
        activity = new WeakReference<>(a);
    }
}
