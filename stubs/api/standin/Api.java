/*
 * Answers API calls in process. Each call looks up the route string in a sorted map filled by this
 * class, Content and Events, runs that handler on the shared store while holding the store's lock,
 * and wraps the outcome as code, msg and list. A Req.Reply thrown by a handler supplies its own
 * code and list, and any other runtime exception becomes code 500 with the exception text.
 * Handlers change the stored JSON objects directly, so paid orders, bound accounts and read
 * messages show on later calls. A new verification code is never sent anywhere; it is only printed
 * to standard output.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The router (route "Controller/action" from the s param → handler) and the Index, Default, Power,
 * Cost, Payment, Facilitator, Team and Advert controllers. Case/Article/Goods/Comment live in
 * {@link Content}, Activity/Hongbao/Subscribe in {@link Events}. Every answer is
 * {"code", "msg", "list"}: 200 success, 109 not bound, 112 nothing to pay, 400 failure with a
 * readable msg, 401 not logged in, 402 store must be upgraded.
 */
final class Api extends Base {
    private final Map<String, H> routes = new TreeMap<>();
    private final ApiStandIn settings;

    Api(Store st, ApiStandIn settings) {
        super(st);
        this.settings = settings;
        routes(routes);
        new Content(st).routes(routes);
        new Events(st).routes(routes);
    }

    Set<String> routeNames() {
        return routes.keySet();
    }

    /** Answers one call; the store is locked for its duration. */
    JsonObject call(String route, Map<String, String> params) {
        synchronized (st) {
            try {
                H h = routes.get(route);
                if (h == null) throw fail("接口不存在：" + route);
                return envelope(200, "请求成功", h.run(new Req(params, st)));
            } catch (Req.Reply r) {
                return envelope(r.code, r.getMessage(), r.list);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return envelope(500, "服务器错误：" + e, null);
            }
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement list) {
        return obj("code", code, "msg", msg, "list", list == null ? JsonNull.INSTANCE : list);
    }

    @Override
    void routes(Map<String, H> m) {
        m.put("Index/login", this::login);
        m.put("Index/thirdlogin", this::thirdLogin);
        m.put("Index/bindMobile", this::bindMobile);
        m.put("Index/register", this::register);
        m.put("Index/forgetPassword", this::forgetPassword);
        m.put("Index/sendcode", this::sendCode);
        m.put("Index/getUserInfo", r -> userInfo(r.login(), r.s("token")));
        m.put("Index/setUserInfo", this::setUserInfo);
        m.put("Index/setAuthentication", this::setAuthentication);
        m.put("Index/setRegistrationId", r -> set(r.login(), "registration_id", r.s("registration_id")));
        m.put("Index/setUserBackgroundImg", r -> set(r.login(), "bg_img", img(r.need("bg_img", "请上传背景图片"), "img.app.example")));
        m.put("Index/getUserHomepage", this::homepage);
        m.put("Default/getVersion", r -> obj("code", settings.versionCode, "version", settings.versionName,
                "content", st.setting("Version_Content"), "path", st.setting("Version_Path")));
        m.put("Default/getRegionByname", this::regionByName);
        m.put("Default/getSetUp", this::setUp);
        m.put("Default/getCollocation", this::collocation);
        m.put("Default/getMassageNum", this::messageNum);
        m.put("Default/getMassageList", this::messageList);
        m.put("Default/getMassage", this::message);
        m.put("Power/getUserPower", this::userPower);
        m.put("Power/getPowerList", this::powerList);
        m.put("Cost/getCostList", this::costList);
        m.put("Cost/getSettledCostList", this::settledCostList);
        m.put("Payment/createOrder", this::createOrder);
        m.put("Payment/getSettledOrder", this::settledOrder);
        m.put("Facilitator/getNearbyFacilitator", this::nearby);
        m.put("Facilitator/getCat", r -> arr(st.all("fac_cats")));
        m.put("Facilitator/getService", r -> arr(st.where("fac_services", "cat_id", r.need("cat_id", "请选择服务商类型"))));
        m.put("Facilitator/getTag", r -> arr(st.where("fac_tags", "cat_id", r.need("cat_id", "请选择服务商类型"))));
        m.put("Facilitator/addFacilitator", this::addFacilitator);
        m.put("Facilitator/getModify", this::getModify);
        m.put("Facilitator/modifyFacilitator", this::modifyFacilitator);
        m.put("Team/getTeamList", this::teamList);
        m.put("Advert/getAdvert", this::advert);
        m.put("Advert/getAdvertPosition", r -> arr(st.all("advert_positions")));
    }

    // ---------------------------------------------------------------- Index

    private void checkCode(Req r, String mobile) {
        if (!st.useCode(mobile, r.need("code", "请输入验证码"))) throw fail("验证码错误");
    }

    private static String password(Req r) {
        String p = r.need("password", "请输入密码");
        if (p.length() < 6) throw fail("密码不能少于6位");
        return p;
    }

    private JsonObject newUser(String mobile, String password) {
        return st.insert("users", obj("mobile", mobile, "password", password,
                "nickname", "用户" + mobile.substring(7), "portrait_img", "", "bg_img", "",
                "level", 1, "auth_status", 0, "check_in", "", "fac_status", "", "package_type", "", "give_num", "0"));
    }

    private JsonElement login(Req r) {
        JsonObject u = st.userByMobile(r.need("mobile", "请输入手机号码"));
        String password = r.need("password", "请输入密码");
        if (u == null) throw fail("该手机号未注册");
        if (!s(u, "password").equals(password)) throw fail("密码错误");
        return userInfo(u, st.newToken(u));
    }

    private JsonObject boundUser(String loginType, String openid) {
        for (JsonObject u : st.all("users")) {
            if (u.has("binds") && s(u.getAsJsonObject("binds"), loginType).equals(openid)) return u;
        }
        return null;
    }

    private JsonElement thirdLogin(Req r) {
        JsonObject u = boundUser(r.need("login_type", "缺少登录方式"), r.need("openid", "缺少授权信息"));
        if (u == null) throw new Req.Reply(109, "请先绑定手机号", null);
        return userInfo(u, st.newToken(u));
    }

    private JsonElement bindMobile(Req r) {
        String type = r.need("login_type", "缺少登录方式");
        String openid = r.need("openid", "缺少授权信息");
        String mobile = mobile(r, "mobile");
        checkCode(r, mobile);
        JsonObject old = boundUser(type, openid);
        if (old != null) old.getAsJsonObject("binds").remove(type);
        JsonObject u = st.userByMobile(mobile);
        if (u == null) u = newUser(mobile, "");
        if (!u.has("binds")) u.add("binds", new JsonObject());
        u.getAsJsonObject("binds").addProperty(type, openid);
        return userInfo(u, st.newToken(u));
    }

    private JsonElement register(Req r) {
        String mobile = mobile(r, "mobile");
        if (st.userByMobile(mobile) != null) throw fail("该手机号已注册");
        String password = password(r);
        checkCode(r, mobile);
        JsonObject u = newUser(mobile, password);
        return userInfo(u, st.newToken(u));
    }

    private JsonElement forgetPassword(Req r) {
        String mobile = mobile(r, "mobile");
        JsonObject u = st.userByMobile(mobile);
        if (u == null) throw fail("该手机号未注册");
        String password = password(r);
        checkCode(r, mobile);
        u.addProperty("password", password);
        return null;
    }

    private JsonElement sendCode(Req r) {
        String mobile = mobile(r, "mobile");
        String action = r.s("action").toLowerCase();
        boolean known = st.userByMobile(mobile) != null;
        if (action.startsWith("reg") && known) throw fail("该手机号已注册");
        if (action.startsWith("forget") && !known) throw fail("该手机号未注册");
        String code = st.newCode(mobile);
        System.out.println("[stand-in] SMS to " + mobile + ": " + code);
        return null;
    }

    private JsonElement set(JsonObject u, String key, String value) {
        if (!value.isEmpty()) u.addProperty(key, value);
        return null;
    }

    private JsonElement setUserInfo(Req r) {
        JsonObject u = r.login();
        String nickname = r.s("nickname");
        String portrait = r.s("portrait_img");
        if (nickname.isEmpty() && portrait.isEmpty()) throw fail("请填写要修改的资料");
        if (nickname.length() > 20) throw fail("昵称不能超过20个字");
        set(u, "nickname", nickname);
        set(u, "portrait_img", img(portrait, "img.app.example"));
        return userInfo(u, r.s("token"));
    }

    private JsonElement setAuthentication(Req r) {
        JsonObject u = r.login();
        String type = r.need("type", "请选择认证类型");
        if (!type.equals("1") && !type.equals("2")) throw fail("认证类型错误");
        if (type.equals("1")) {
            r.need("real_name", "请输入真实姓名");
            if (!r.need("id_card", "请输入身份证号").matches("\\d{17}[\\dXx]")) throw fail("请输入正确的身份证号");
        } else {
            r.need("company_name", "请输入企业名称");
            r.need("credit_code", "请输入统一社会信用代码");
            r.need("license_img", "请上传营业执照");
        }
        JsonObject auth = new JsonObject();
        r.p.forEach((k, v) -> {
            if (!k.equals("token") && !k.equals("s")) auth.addProperty(k, v);
        });
        u.add("auth", auth);
        u.addProperty("auth_status", Integer.parseInt(type));
        return userInfo(u, r.s("token"));
    }

    /** PersonBean: somebody's home page, as the viewer sees it. */
    private JsonElement homepage(Req r) {
        String id = r.need("user_homepage_id", "用户不存在");
        JsonObject u = st.find("users", id);
        if (u == null) throw fail("用户不存在");
        String viewer = r.uid();
        JsonObject fac = approvedFac(id);
        int level = level(u);
        boolean merchant = level == 2 || level == 3;
        return obj("id", id, "facilitator_id", fac == null ? "0" : s(fac, "id"), "fac_name", s(fac, "name"),
                "nickname", s(u, "nickname"), "telephone", fac != null ? s(fac, "telephone") : s(u, "mobile"),
                "fac_remark", s(fac, "remark"), "bg_img", s(u, "bg_img").isEmpty() ? s(fac, "bg_img") : s(u, "bg_img"),
                "logo", s(fac, "logo"), "portrait_img", s(u, "portrait_img"), "share_url", shareUrl("home", id),
                "level", level, "auth_status", num(u, "auth_status"), "give_num", num(owner(u), "give_num"),
                "focuson_num", String.valueOf(count("follows", f -> s(f, "user_id").equals(id))),
                "fans_num", String.valueOf(count("follows", f -> s(f, "focus_user_id").equals(id))),
                "collection_num", String.valueOf(count("favorites", f -> s(f, "user_id").equals(id))),
                "comment_num", String.valueOf(count("comments", c -> s(c, "author_id").equals(id))),
                "is_own", id.equals(viewer), "is_case", merchant || !st.where("cases", "user_id", id).isEmpty(),
                "is_article", true, "is_goods", merchant || !st.where("goods", "user_id", id).isEmpty(),
                "is_activity", fac != null, "is_team", !st.where("team", "owner_id", id).isEmpty(),
                "is_assemble", count("activities", a -> s(a, "creater").equals(id) && s(a, "type").equals("1")) > 0,
                "is_follow", count("follows", f -> s(f, "user_id").equals(viewer) && s(f, "focus_user_id").equals(id)) > 0);
    }

    // ---------------------------------------------------------------- Default

    /** [province {city: [city {area: [area]}]}] holding just the region named, at the level asked (3 by default). */
    private JsonElement regionByName(Req r) {
        String name = r.s("region_name");
        String level = r.s("level").isEmpty() ? "3" : r.s("level");
        JsonArray out = new JsonArray();
        for (JsonElement pe : st.regions()) {
            JsonObject p = pe.getAsJsonObject();
            if (level.equals("1") && sameName(s(p, "name"), name)) {
                out.add(p.deepCopy());
                return out;
            }
            for (JsonElement ce : p.getAsJsonArray("city")) {
                JsonObject c = ce.getAsJsonObject().deepCopy();
                boolean hit = level.equals("2") && sameName(s(c, "name"), name);
                for (JsonElement ae : ce.getAsJsonObject().getAsJsonArray("area")) {
                    if (level.equals("3") && sameName(s(ae.getAsJsonObject(), "name"), name)) {
                        JsonArray one = new JsonArray();
                        one.add(ae.deepCopy());
                        c.add("area", one);
                        hit = true;
                    }
                }
                if (hit) {
                    JsonObject prov = p.deepCopy();
                    JsonArray cities = new JsonArray();
                    cities.add(c);
                    prov.add("city", cities);
                    out.add(prov);
                    return out;
                }
            }
        }
        return out;
    }

    /** "广州市" = "广州", "天河区" = "天河"; "" matches nothing. */
    private static boolean sameName(String a, String b) {
        return !b.isEmpty() && a.replaceAll("[省市区县]$", "").equals(b.replaceAll("[省市区县]$", ""));
    }

    private JsonElement setUp(Req r) {
        String key = r.need("key", "缺少配置项");
        if (!st.settings().has(key)) throw fail("未找到该配置：" + key);
        return obj("key", key, "value", st.setting(key));
    }

    private JsonElement collocation(Req r) {
        String key = r.need("key", "缺少配置项");
        JsonElement v = st.settings().get(key);
        if (v == null) throw fail("未找到该配置：" + key);
        return v.isJsonObject() ? v.deepCopy() : obj("key", key, "value", st.setting(key));
    }

    private List<JsonObject> messagesOf(String uid) {
        return newestFirst(filter("messages", m -> s(m, "user_id").equals("0") || s(m, "user_id").equals(uid)));
    }

    private static boolean read(JsonObject m, String uid) {
        return m.has("read_by") && m.getAsJsonArray("read_by").toString().contains("\"" + uid + "\"");
    }

    private JsonElement messageNum(Req r) {
        String uid = s(r.login(), "id");
        return obj("massage_num", String.valueOf(messagesOf(uid).stream().filter(m -> !read(m, uid)).count()));
    }

    private JsonElement messageList(Req r) {
        String uid = s(r.login(), "id");
        return page(messagesOf(uid), r, m -> obj("id", s(m, "id"), "title", s(m, "title"), "sub_title", s(m, "sub_title"),
                "img", s(m, "img"), "created_at", s(m, "created_at"), "is_read", read(m, uid) ? "1" : "0"));
    }

    private JsonElement message(Req r) {
        String uid = s(r.login(), "id");
        JsonObject m = st.find("messages", r.need("user_massage_id", "消息不存在"));
        if (m == null || !(s(m, "user_id").equals("0") || s(m, "user_id").equals(uid))) throw fail("消息不存在");
        if (!read(m, uid)) {
            if (!m.has("read_by")) m.add("read_by", new JsonArray());
            m.getAsJsonArray("read_by").add(uid);
        }
        return obj("id", s(m, "id"), "title", s(m, "title"), "sub_title", s(m, "sub_title"), "img", s(m, "img"),
                "content", s(m, "content"), "created_at", s(m, "created_at"));
    }

    // ---------------------------------------------------------------- Power, Cost

    private JsonElement userPower(Req r) {
        JsonObject u = r.login();
        Set<String> flags = powersOf(u);
        String name = r.s("power_name");
        if (name.isEmpty()) {
            JsonArray a = new JsonArray();
            flags.forEach(a::add);
            return a;
        }
        needPower(u, name);
        return null;
    }

    private JsonElement powerList(Req r) {
        JsonObject cost = st.find("costs", r.need("cost_id", "请选择套餐"));
        if (cost == null) throw fail("套餐不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.all("powers")) {
            boolean has = cost.getAsJsonArray("powers").toString().contains("\"" + s(p, "flag") + "\"");
            out.add(obj("id", s(p, "id"), "name", s(p, "name"), "power_name", s(p, "flag"), "flag", has ? 1 : 0,
                    "img1", s(p, "img1"), "img2", s(p, "img2")));
        }
        return arr(out);
    }

    private static JsonObject costView(JsonObject c) {
        return obj("id", s(c, "id"), "name", s(c, "name"), "price", s(c, "price"), "package_type", s(c, "package_type"),
                "give_num", s(c, "give_num"), "term", s(c, "term"), "term_type", s(c, "term_type"));
    }

    private JsonElement costList(Req r) {
        String cat = r.s("p_cat_id");
        if (!cat.isEmpty() && st.find("fac_cats", cat) == null) throw fail("服务商类型不存在");
        String type = r.s("cost_type").isEmpty() ? "1" : r.s("cost_type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("costs", "cost_type", type)) out.add(costView(c));
        out.sort(Comparator.comparingInt(c -> num(c, "package_type")));
        return arr(out);
    }

    private JsonElement settledCostList(Req r) {
        JsonObject u = r.merchant();
        if (level(u) == 2) throw fail("子帐号没有此权限");
        String type = r.need("type", "请选择续费或升级");
        if (!type.equals("0") && !type.equals("1")) throw fail("类型错误");
        int mine = num(u, "package_type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("costs", "cost_type", "1")) {
            int p = num(c, "package_type");
            if (type.equals("0") ? p == mine : type.equals("1") && p > mine) out.add(costView(c));
        }
        return arr(out);
    }

    // ---------------------------------------------------------------- Payment

    /** What an order of this type for this thing costs (and checks that the user may buy it). */
    private double priceOf(JsonObject u, String type, String from) {
        String store = s(owner(u), "id");
        switch (type) {
            case "1": {
                JsonObject cost = st.find("costs", from);
                if (cost == null) throw fail("套餐不存在");
                if (level(u) != 1 || facOf(u) == null) throw fail("请先提交入驻资料");
                return Store.parseDouble(s(cost, "price"));
            }
            case "3": {
                JsonObject d = st.find("dispatches", from);
                if (d == null || !s(d, "store_id").equals(store)) throw fail("订单不存在");
                if (d.get("paid").getAsBoolean()) throw fail("订单已支付");
                return Store.parseDouble(s(st.find("receipts", s(d, "receipt_id")), "price"));
            }
            case "4":
            case "5": {
                JsonObject pay = st.find("hongbao_pays", from);
                if (pay == null || !s(pay, "store_id").equals(store)) throw fail("订单不存在");
                if (pay.get("paid").getAsBoolean()) throw fail("订单已支付");
                return Store.parseDouble(s(pay, "total"));
            }
            case "6": {
                JsonObject a = st.find("activities", from);
                if (a == null || !s(a, "creater").equals(store)) throw fail("活动不存在");
                if (s(a, "status").equals("1")) throw fail("订单已支付");
                return Store.parseDouble(s(a, "publish_price"));
            }
            case "7":
            case "11": {
                JsonObject rl = st.find("renlings", from);
                if (rl == null || !s(rl, "store_id").equals(store)) throw fail("订单不存在");
                if (rl.get("paid").getAsBoolean()) throw fail("订单已支付");
                return Store.parseDouble(s(rl, "price"));
            }
            case "8":
            case "9": {
                JsonObject cost = st.find("costs", from);
                if (cost == null) throw fail("套餐不存在");
                if (level(u) != 3) throw fail("子帐号没有此权限");
                return Store.parseDouble(s(cost, "price"));
            }
            default:
                throw fail("订单类型错误");
        }
    }

    private JsonElement createOrder(Req r) {
        JsonObject u = r.login();
        String type = r.need("type", "订单类型错误");
        String from = r.need("from_id", "订单不存在");
        double price = priceOf(u, type, from);
        for (JsonObject o : st.where("orders", "from_id", from)) {           // one open order per thing
            if (s(o, "type").equals(type) && s(o, "status").equals("0")) st.table("orders").remove(o);
        }
        JsonObject order = st.insert("orders", obj("user_id", s(u, "id"), "type", type, "from_id", from,
                "price", money(price), "status", "0", "create_time", String.valueOf(Store.now())));
        order.addProperty("orderid", "DY" + Store.now() + s(order, "id"));
        JsonObject bean = obj("orderid", s(order, "orderid"), "price", money(price));
        if (price <= 0) {
            paid(order);
            throw new Req.Reply(112, "无需支付", bean);
        }
        return bean;
    }

    /** Marks the order paid and does what was bought. */
    void paid(JsonObject order) {
        if (s(order, "status").equals("1")) return;
        order.addProperty("status", "1");
        JsonObject u = st.find("users", s(order, "user_id"));
        JsonObject owner = owner(u);
        String from = s(order, "from_id");
        switch (s(order, "type")) {
            case "1": {
                JsonObject cost = st.find("costs", from);
                u.addProperty("check_in", settings.autoApprove ? "2" : "1");
                if (settings.autoApprove) {
                    u.addProperty("level", 3);
                    u.addProperty("fac_status", "2");
                    u.addProperty("package_type", s(cost, "package_type"));
                    u.addProperty("give_num", String.valueOf(num(u, "give_num") + num(cost, "give_num")));
                    u.addProperty("due_time", String.valueOf(Store.now() + 365L * 86400));
                    facOf(u).addProperty("status", "1");
                }
                break;
            }
            case "3":
                st.find("dispatches", from).addProperty("paid", true);
                break;
            case "4":
            case "5":
                st.find("hongbao_pays", from).addProperty("paid", true);
                break;
            case "6":
                st.find("activities", from).addProperty("status", "1");
                break;
            case "7":
            case "11":
                st.find("renlings", from).addProperty("paid", true);
                break;
            case "8":
            case "9": {
                JsonObject cost = st.find("costs", from);
                long due = Math.max(Store.now(), Store.parseLong(s(owner, "due_time")));
                owner.addProperty("due_time", String.valueOf(due + 365L * 86400));
                if (s(order, "type").equals("9")) owner.addProperty("package_type", s(cost, "package_type"));
                owner.addProperty("give_num", String.valueOf(num(owner, "give_num") + num(cost, "give_num")));
                break;
            }
            default:
        }
    }

    private JsonElement settledOrder(Req r) {
        String uid = s(r.login(), "id");
        List<JsonObject> open = newestFirst(filter("orders", o -> s(o, "user_id").equals(uid)
                && s(o, "type").equals("1") && s(o, "status").equals("0")));
        if (open.isEmpty()) return null;
        JsonObject o = open.get(0);
        JsonObject cost = st.find("costs", s(o, "from_id"));
        return obj("orderid", s(o, "orderid"), "payment", s(o, "price"), "remark", "店铺入驻（" + s(cost, "name") + "）",
                "term", s(cost, "term"), "term_type", s(cost, "term_type"), "create_time", s(o, "create_time"));
    }

    // ---------------------------------------------------------------- Facilitator, Team, Advert

    private JsonElement nearby(Req r) {
        String lng = r.s("lng");
        String lat = r.s("lat");
        List<JsonObject> facs = filter("facilitators", f -> s(f, "status").equals("1") && cityOk(s(f, "city_name"), r.s("city_name")));
        facs.sort(Comparator.comparingDouble(f -> distance(f, lng, lat)));
        return page(facs, r, f -> {
            String uid = s(f, "user_id");
            return obj("id", s(f, "id"), "user_id", uid, "name", s(f, "name"), "logo", s(f, "logo"), "bg_img", s(f, "bg_img"),
                    "case_num", String.valueOf(st.where("cases", "user_id", uid).size()),
                    "strategy_num", String.valueOf(count("articles", a -> s(a, "user_id").equals(uid) && s(a, "type").equals("1"))),
                    "diary_num", String.valueOf(count("articles", a -> s(a, "user_id").equals(uid) && s(a, "type").equals("2"))),
                    "auth_status", String.valueOf(num(st.find("users", uid), "auth_status")),
                    "address", s(f, "address"), "city_name", s(f, "city_name"), "lng", s(f, "lng"), "lat", s(f, "lat"));
        });
    }

    private static final String[] FAC_FIELDS = {"cat_id", "city_name", "area_name", "tag_id", "logo", "service_id",
        "lng", "lat", "name", "telephone", "address", "remark"};

    private void fill(JsonObject fac, Req r) {
        for (String k : FAC_FIELDS) if (!r.s(k).isEmpty()) fac.addProperty(k, k.equals("logo") ? img(r.s(k), "img.app.example") : r.s(k));
        for (JsonElement p : st.regions()) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("city")) {
                if (cityOk(s(c.getAsJsonObject(), "name"), s(fac, "city_name"))) {
                    fac.addProperty("province_name", s(p.getAsJsonObject(), "name"));
                }
            }
        }
    }

    private JsonElement addFacilitator(Req r) {
        JsonObject u = r.login();
        if (level(u) != 1) throw fail("您已入驻，无需重复提交");
        if (num(u, "auth_status") == 0) throw fail("请先进行实名认证");
        String cat = r.need("cat_id", "请选择服务商类型");
        if (st.find("fac_cats", cat) == null) throw fail("服务商类型不存在");
        r.need("name", "请输入店铺名称");
        r.need("telephone", "请输入联系电话");
        r.need("address", "请选择店铺地址");
        JsonObject fac = facOf(u);
        if (fac == null) fac = st.insert("facilitators", obj("user_id", s(u, "id"), "bg_img", "", "status", "0"));
        fill(fac, r);
        u.addProperty("check_in", "0");
        return null;
    }

    private JsonObject myFac(Req r) {
        JsonObject fac = facOf(owner(r.merchant()));
        if (fac == null) throw fail("店铺不存在");
        return fac;
    }

    private JsonElement getModify(Req r) {
        JsonObject f = myFac(r);
        JsonObject owner = owner(r.login());
        JsonArray services = new JsonArray();
        List<String> tags = new ArrayList<>();
        for (String id : s(f, "service_id").split(",")) {
            JsonObject sv = st.find("fac_services", id.trim());
            if (sv != null) services.add(obj("id", s(sv, "id"), "service_name", s(sv, "service_name")));
        }
        for (String id : s(f, "tag_id").split(",")) {
            JsonObject t = st.find("fac_tags", id.trim());
            if (t != null) tags.add(s(t, "tag_name"));
        }
        JsonObject out = obj("id", s(f, "id"), "parent_cat_name", nameIn("fac_cats", s(f, "cat_id"), "cat_name"),
                "tag", String.join(",", tags), "service", services, "package_type", s(owner, "package_type"));
        for (String k : FAC_FIELDS) out.addProperty(k, s(f, k));
        out.addProperty("province_name", s(f, "province_name"));
        return out;
    }

    private JsonElement modifyFacilitator(Req r) {
        if (level(r.merchant()) == 2) throw fail("子帐号没有此权限");
        fill(myFac(r), r);
        return null;
    }

    private JsonElement teamList(Req r) {
        String owner = r.s("user_id").isEmpty() ? s(owner(r.login()), "id") : r.s("user_id");
        return page(st.where("team", "owner_id", owner), r, t -> obj("id", s(t, "id"), "user_id", s(t, "user_id"),
                "nickname", s(t, "nickname"), "portrait_img", s(t, "portrait_img"), "position_name", s(t, "position_name")));
    }

    private JsonElement advert(Req r) {
        String position = r.need("en_name", "缺少广告位");
        return arr(filter("adverts", a -> s(a, "en_name").equals(position) && cityOk(s(a, "city_name"), r.s("city_name"))));
    }
}
