// Stand-in for JPush's client API (cn.jpush.android.api), which no registry serves: init() assigns a
// registration id derived from the package name and keeps it in the app's SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class JPushInterface {
    private static final String KEY = "registration_id";

    private JPushInterface() {
    }

    public static void init(Context context) {
        String id = UUID.nameUUIDFromBytes(("jpush:" + context.getPackageName()).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").substring(0, 19);
        prefs(context).edit().putString(KEY, id).commit();
    }

    /** The id assigned by init(), or "" before it. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
