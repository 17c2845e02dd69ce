// Stand-in for ShareSDK's account store (cn.sharesdk.framework): the signed-in user of one platform.
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
    private String userId;
    private String nickname;
    private String icon;

    void authorize(String userId, String nickname, String icon) {
        this.userId = userId;
        this.nickname = nickname;
        this.icon = icon;
    }

    public String getUserId() {
        return userId;
    }

    /** JSON with the keys userID, nickname and icon (absent before sign-in). */
    public String exportData() {
        try {
            return new JSONObject().put("userID", userId).put("nickname", nickname).put("icon", icon).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
