package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.Map;

/** One API call: its params (query and form merged) and the user its token names. */
final class Req {
    /** A reply other than plain success: an error (400, 401, 402) or a special code (109, 112). */
    static final class Reply extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final JsonElement list;

        Reply(int code, String msg, JsonElement list) {
            super(msg, null, false, false);
            this.code = code;
            this.list = list == null ? JsonNull.INSTANCE : list;
        }
    }

    static Reply fail(String msg) {
        return new Reply(400, msg, null);
    }

    final Map<String, String> p;
    final Store st;

    Req(Map<String, String> params, Store st) {
        this.p = params;
        this.st = st;
    }

    /** The param, trimmed; "" when absent. */
    String s(String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    String need(String key, String msg) {
        String v = s(key);
        if (v.isEmpty()) throw fail(msg);
        return v;
    }

    int page() {
        return Math.max(1, (int) Store.parseLong(s("page")));
    }

    int limit() {
        long l = Store.parseLong(s("limit"));
        if (l <= 0) l = Store.parseLong(s("pagesize"));
        return l <= 0 ? 10 : (int) Math.min(l, 500);
    }

    /** The user the token names, or null. */
    JsonObject user() {
        return st.userByToken(s("token"));
    }

    String uid() {
        return Store.s(user(), "id");
    }

    /** The token's user; a missing or unknown token answers 401. */
    JsonObject login() {
        JsonObject u = user();
        if (u == null) throw new Reply(401, "请先登录", null);
        return u;
    }

    /** The token's user, who must be a merchant (level 3) or a merchant's sub-account (level 2). */
    JsonObject merchant() {
        JsonObject u = login();
        int level = u.get("level").getAsInt();
        if (level != 2 && level != 3) throw fail("请先入驻成为商家");
        return u;
    }
}
