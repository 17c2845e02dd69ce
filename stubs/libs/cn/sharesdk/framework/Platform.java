// Stand-in for ShareSDK's platform (cn.sharesdk.framework): signing in gives a user id derived from
// the platform name, and sharing succeeds; both report to the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in (account is ignored) and reports the user's info with ACTION_USER_INFOR. */
    public void showUser(String account) {
        // The user id and nickname are fixed for each platform name, the same on every call and
        // device, where ShareSDK returns those of the account the user actually signs in with.
        String hash = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().substring(0, 8);
        String userId = name.toLowerCase() + "-openid-" + hash;
        String nickname = name + " user " + hash;
        db.authorize(userId, nickname, "");
        // ShareSDK fills this map with the platform's own user-info fields, so its keys differ by
        // platform; here it always holds just these three, with an empty icon.
        final HashMap<String, Object> res = new HashMap<>();
        res.put("userID", userId);
        res.put("nickname", nickname);
        res.put("icon", "");
        post(() -> listener.onComplete(this, ACTION_USER_INFOR, res));
    }

    /** Reports ACTION_SHARE: onComplete, or onError without params. */
    public void share(ShareParams params) {
        if (params == null) {
            post(() -> listener.onError(this, ACTION_SHARE, new IllegalArgumentException("no share params")));
        } else {
            // Nothing is sent anywhere: any non-null params report success, where ShareSDK hands
            // the content to the platform and reports its real outcome, cancel included.
            post(() -> listener.onComplete(this, ACTION_SHARE, new HashMap<>()));
        }
    }

    private void post(final Runnable report) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) report.run();
        });
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String titleUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getTitleUrl() {
            return titleUrl;
        }
    }
}
