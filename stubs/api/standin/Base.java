package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/** What the handler classes share: small JSON helpers, users and merchants, and the list views. */
abstract class Base {
    interface H {
        JsonElement run(Req r);
    }

    final Store st;

    Base(Store st) {
        this.st = st;
    }

    abstract void routes(Map<String, H> m);

    // ---------------------------------------------------------------- helpers

    static String s(JsonObject o, String key) {
        return Store.s(o, key);
    }

    static int num(JsonObject o, String key) {
        return (int) Store.parseLong(s(o, key));
    }

    static Req.Reply fail(String msg) {
        return Req.fail(msg);
    }

    /** {k1: v1, k2: v2, ...}; values are strings, numbers, booleans or JSON. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** The mobile number param under key: 1 and ten more digits. */
    static String mobile(Req r, String key) {
        String m = r.need(key, "请输入手机号码");
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号码");
        return m;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** A city filter: "" asks for all; a record without a city is nationwide; "广州" matches "广州市". */
    static boolean cityOk(String recordCity, String wanted) {
        if (wanted.isEmpty() || recordCity.isEmpty()) return true;
        return bare(recordCity).equals(bare(wanted));
    }

    private static String bare(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    static boolean like(String text, String search) {
        return search.isEmpty() || text.toLowerCase().contains(search.toLowerCase());
    }

    static boolean ended(JsonObject activity) {
        long end = Store.parseLong(s(activity, "end_time"));
        return end > 0 && end < Store.now();
    }

    /** "yyyy-MM-dd" → unix seconds at the end of that day (China time); a number passes through. */
    static String endOfDay(String date) {
        if (date.matches("\\d+")) return date;
        try {
            return String.valueOf(LocalDate.parse(date).plusDays(1).atStartOfDay(ZoneId.of("Asia/Shanghai")).toEpochSecond() - 1);
        } catch (RuntimeException e) {
            throw fail("截止时间格式不正确");
        }
    }

    static List<JsonObject> newestFirst(List<JsonObject> items) {
        items.sort(Comparator.comparingLong((JsonObject o) -> Store.parseLong(s(o, "created_at")))
                .thenComparingLong(o -> Store.parseLong(s(o, "id"))).reversed());
        return items;
    }

    List<JsonObject> filter(String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.all(table)) if (keep.test(o)) out.add(o);
        return out;
    }

    int count(String table, Predicate<JsonObject> keep) {
        return filter(table, keep).size();
    }

    /** One page (page is 1-based, limit defaults to 10) of the items, each through the view. */
    static JsonArray page(List<JsonObject> items, Req r, Function<JsonObject, JsonObject> view) {
        JsonArray out = new JsonArray();
        int from = (r.page() - 1) * r.limit();
        for (int i = from; i < items.size() && i < from + r.limit(); i++) out.add(view.apply(items.get(i)));
        return out;
    }

    static double distance(JsonObject o, String lng, String lat) {
        if (lng.isEmpty() || lat.isEmpty()) return 0;
        double dx = Store.parseDouble(s(o, "lng")) - Store.parseDouble(lng);
        double dy = Store.parseDouble(s(o, "lat")) - Store.parseDouble(lat);
        return Math.sqrt(dx * dx + dy * dy);
    }

    String shareUrl(String kind, String id) {
        return st.setting("Share_Base") + "/" + kind + "/" + id;
    }

    // ---------------------------------------------------------------- users and merchants

    static int level(JsonObject u) {
        return num(u, "level");
    }

    /** The store owner: a sub-account's owner, else the user itself. */
    JsonObject owner(JsonObject u) {
        if (u != null && level(u) == 2) {
            JsonObject o = st.find("users", s(u, "owner_id"));
            if (o != null) return o;
        }
        return u;
    }

    /** The owner's merchant record (approved or not), or null. */
    JsonObject facOf(JsonObject owner) {
        return owner == null ? null : st.first("facilitators", "user_id", s(owner, "id"));
    }

    /** The approved merchant record of a user id, or null. */
    JsonObject approvedFac(String userId) {
        JsonObject f = st.first("facilitators", "user_id", userId);
        return f != null && s(f, "status").equals("1") ? f : null;
    }

    /** Name shown for a user: the merchant's name for a merchant, else the nickname. */
    String nameOf(String userId) {
        JsonObject f = approvedFac(userId);
        return f != null ? s(f, "name") : s(st.find("users", userId), "nickname");
    }

    String avatarOf(String userId) {
        JsonObject f = approvedFac(userId);
        return f != null ? s(f, "logo") : s(st.find("users", userId), "portrait_img");
    }

    /** Power flags: every user's (setting User_Powers), the store's package's, and any given to the user. */
    Set<String> powersOf(JsonObject u) {
        Set<String> flags = new LinkedHashSet<>();
        JsonArray base = st.settings().getAsJsonArray("User_Powers");
        if (base != null) base.forEach(e -> flags.add(e.getAsString()));
        JsonObject owner = owner(u);
        if (level(u) == 2 || level(u) == 3) {
            for (JsonObject c : st.where("costs", "package_type", s(owner, "package_type"))) {
                c.getAsJsonArray("powers").forEach(e -> flags.add(e.getAsString()));
            }
        }
        for (JsonObject x : new JsonObject[] {owner, u}) {
            if (x.has("powers")) x.getAsJsonArray("powers").forEach(e -> flags.add(e.getAsString()));
        }
        return flags;
    }

    /** Passes when the user has the power; a merchant without it must upgrade (402). */
    void needPower(JsonObject u, String flag) {
        if (powersOf(u).contains(flag)) return;
        if (level(u) == 2 || level(u) == 3) throw new Req.Reply(402, "当前店铺版本没有此权限，请升级店铺", null);
        throw fail("暂无此权限，请先入驻成为商家");
    }

    /** A full image URL: uploaded paths come without a host. */
    static String img(String path, String host) {
        if (path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path;
        return "https://" + host + (path.startsWith("/") ? "" : "/") + path;
    }

    /** The files param (a JSON array of uploaded-file objects or paths) as [{img}]. */
    static JsonArray files(String json, String host) {
        JsonArray out = new JsonArray();
        if (json.isEmpty()) return out;
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            throw fail("图片信息格式不正确");
        }
        if (!parsed.isJsonArray()) throw fail("图片信息格式不正确");
        for (JsonElement e : parsed.getAsJsonArray()) {
            String path = "";
            if (e.isJsonPrimitive()) path = e.getAsString();
            else if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                for (String k : new String[] {"img", "url", "path", "file_path", "pic_path", "file_url"}) {
                    if (path.isEmpty()) path = s(o, k);
                }
                for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                    String v = en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : "";
                    if (path.isEmpty() && v.contains("/")) path = v;
                }
            }
            if (!path.isEmpty()) out.add(obj("img", img(path, host)));
        }
        return out;
    }

    /** The UserInfo bean: what the app stores after login and reads on every screen. */
    JsonObject userInfo(JsonObject u, String token) {
        JsonObject owner = owner(u);
        JsonObject fac = facOf(owner);
        String id = s(u, "id");
        String ownerId = s(owner, "id");
        boolean merchant = level(u) == 2 || level(u) == 3;
        JsonObject o = obj("id", id, "mobile", s(u, "mobile"), "nickname", s(u, "nickname"),
                "portrait_img", s(u, "portrait_img"), "bg_img", s(u, "bg_img"),
                "level", level(u), "auth_status", num(u, "auth_status"),
                "facilitator_id", merchant && fac != null ? s(fac, "id") : "0",
                "check_in", s(owner, "check_in"), "fac_status", s(owner, "fac_status"),
                "package_type", s(owner, "package_type"), "give_num", String.valueOf(num(owner, "give_num")),
                "due_time", s(owner, "due_time").isEmpty() ? "0" : s(owner, "due_time"),
                "cat_parent_id", fac != null ? s(fac, "cat_id") : "",
                "user_homepage_id", ownerId,
                "fac_name", fac != null ? s(fac, "name") : "", "logo", fac != null ? s(fac, "logo") : "",
                "case_num", String.valueOf(count("cases", c -> s(c, "user_id").equals(ownerId))),
                "strategy_num", String.valueOf(count("articles", a -> s(a, "user_id").equals(id) && s(a, "type").equals("1"))),
                "diary_num", String.valueOf(count("articles", a -> s(a, "user_id").equals(id) && s(a, "type").equals("2"))),
                "goods_num", String.valueOf(count("goods", g -> s(g, "user_id").equals(ownerId))),
                "token", token == null ? "" : token);
        return o;
    }

    /** A follower/followed row. */
    JsonObject personRow(String userId) {
        JsonObject u = st.find("users", userId);
        return obj("id", userId, "user_id", userId, "nickname", s(u, "nickname"), "name", nameOf(userId),
                "portrait_img", avatarOf(userId), "level", level(u), "auth_status", num(u, "auth_status"));
    }

    // ---------------------------------------------------------------- list views

    int comments(String type, String id) {
        return count("comments", c -> s(c, "type").equals(type) && s(c, "target_id").equals(id));
    }

    int favourites(String type, String id) {
        return count("favorites", f -> s(f, "type").equals(type) && s(f, "target_id").equals(id));
    }

    int praises(String type, String id) {
        return count("praises", f -> s(f, "type").equals(type) && s(f, "target_id").equals(id));
    }

    String nameIn(String table, String id, String key) {
        return s(st.find(table, id), key);
    }

    /** ExampleBean: a case in a list. */
    JsonObject caseView(JsonObject c) {
        String owner = s(c, "user_id");
        JsonObject fac = approvedFac(owner);
        return obj("id", s(c, "id"), "title", s(c, "title"), "cover", s(c, "cover"),
                "style_id", s(c, "style_id"), "style_name", nameIn("styles", s(c, "style_id"), "cat_name"),
                "apartment_id", s(c, "apartment_id"), "apartment_name", nameIn("apartments", s(c, "apartment_id"), "name"),
                "area", s(c, "area"), "city_name", s(c, "city_name"), "user_id", owner,
                "facilitator_id", fac == null ? "0" : s(fac, "id"), "name", nameOf(owner), "logo", avatarOf(owner),
                "view_num", s(c, "view_num"), "comment_num", String.valueOf(comments("3", s(c, "id"))),
                "collection_num", String.valueOf(favourites("3", s(c, "id"))), "created_at", s(c, "created_at"));
    }

    /** StrategyBean: a guide (type 1) or diary (type 2) in a list. */
    JsonObject articleView(JsonObject a) {
        String id = s(a, "id");
        String type = s(a, "type");
        JsonArray files = a.has("files") ? a.getAsJsonArray("files") : new JsonArray();
        JsonObject tag = st.find("article_tags", s(a, "tag_id"));
        String author = s(a, "user_id");
        return obj("id", id, "type", type, "title", s(a, "title"), "cover", s(a, "cover"),
                "file_single", files.size() > 1 ? 2 : 1, "files", files,
                "tag_id", s(a, "tag_id"), "p_tag_id", s(tag, "pid"), "tag_name", s(tag, "tag"),
                "user_id", author, "author_name", author.equals("0") ? "示例家居" : nameOf(author),
                "author_img", author.equals("0") ? "" : avatarOf(author), "city_name", s(a, "city_name"),
                "view_num", s(a, "view_num"), "comment_num", String.valueOf(comments(type, id)),
                "praise_num", String.valueOf(praises(type, id)), "collection_num", String.valueOf(favourites(type, id)),
                "created_at", s(a, "created_at"));
    }

    /** GoodsBean: a product in a list. */
    JsonObject goodsView(JsonObject g) {
        JsonObject cat = st.find("goods_cats", s(g, "cat_id"));
        String owner = s(g, "user_id");
        return obj("id", s(g, "id"), "name", s(g, "name"), "price", s(g, "price"), "cover", s(g, "cover"),
                "files", g.has("files") ? g.get("files") : new JsonArray(),
                "cat_id", s(g, "cat_id"), "cat_name", s(cat, "cat_name"), "p_cat_id", s(cat, "pid"),
                "user_id", owner, "fac_name", nameOf(owner), "logo", avatarOf(owner), "city_name", s(g, "city_name"),
                "collection_num", String.valueOf(favourites("4", s(g, "id"))), "created_at", s(g, "created_at"));
    }

    int joinedNum(JsonObject a) {
        String id = s(a, "id");
        if (s(a, "type").equals("1")) {
            int n = 0;
            for (JsonObject t : st.where("teams", "activity_id", id)) n += st.where("team_members", "tuan_id", s(t, "id")).size();
            return n;
        }
        return st.where("joins", "activity_id", id).size();
    }

    boolean teamFull(JsonObject team, JsonObject activity) {
        return st.where("team_members", "tuan_id", s(team, "id")).size() >= num(activity, "tuan_num");
    }

    JsonObject memberOf(JsonObject team, String uid, String phone) {
        for (JsonObject m : st.where("team_members", "tuan_id", s(team, "id"))) {
            if (!uid.isEmpty() && s(m, "user_id").equals(uid) || !phone.isEmpty() && s(m, "phone").equals(phone)) return m;
        }
        return null;
    }

    /** has_joined of an activity for the user: 0 open, 1 joined, 2 ended (3, full, is per team). */
    int hasJoined(JsonObject a, String uid) {
        if (ended(a)) return 2;
        String id = s(a, "id");
        if (s(a, "type").equals("1")) {
            List<JsonObject> teams = st.where("teams", "activity_id", id);
            for (JsonObject t : teams) if (memberOf(t, uid, "") != null) return 1;
            return 0;                                   // a new team can always be started
        }
        if (!uid.isEmpty() && count("joins", j -> s(j, "activity_id").equals(id) && s(j, "user_id").equals(uid)) > 0) return 1;
        return 0;
    }

    /** ActivityBean: an activity or group buy in a list (id and activity_id are the activity's id). */
    JsonObject activityView(JsonObject a, String uid) {
        String creater = s(a, "creater");
        return obj("id", s(a, "id"), "activity_id", s(a, "id"), "type", s(a, "type"), "title", s(a, "title"),
                "banner", s(a, "banner"), "rmd_img", s(a, "rmd_img").isEmpty() ? s(a, "banner") : s(a, "rmd_img"),
                "joined_num", String.valueOf(joinedNum(a)), "end_time", s(a, "end_time"),
                "province_name", s(a, "province_name"), "city_name", s(a, "city_name"), "area_name", s(a, "area_name"),
                "address", s(a, "address"), "tuan_num", s(a, "tuan_num"), "claim_price", s(a, "claim_price"),
                "renling_price", s(a, "renling_price"), "creater", creater,
                "portrait_img", creater.equals("0") ? "" : avatarOf(creater), "has_joined", hasJoined(a, uid),
                "is_renling", 0);
    }

    /** ActivityBean shape for a group-buy team: id is the team's id, activity_id its group buy's. */
    JsonObject teamView(JsonObject t, String uid) {
        JsonObject a = st.find("activities", s(t, "activity_id"));
        JsonObject v = activityView(a, uid);
        int joined = st.where("team_members", "tuan_id", s(t, "id")).size();
        int state = ended(a) ? 2 : memberOf(t, uid, "") != null ? 1 : joined >= num(a, "tuan_num") ? 3 : 0;
        v.addProperty("id", s(t, "id"));
        v.addProperty("tuan_id", s(t, "id"));
        v.addProperty("joined_num", String.valueOf(joined));
        for (String k : new String[] {"province_name", "city_name", "area_name", "address"}) v.addProperty(k, s(t, k));
        v.addProperty("portrait_img", s(st.find("users", s(t, "user_id")), "portrait_img"));
        v.addProperty("has_joined", state);
        return v;
    }
}
