package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Activity (sign-up activities, type 0 platform / 2 merchant, and group buys, type 1, with their
 * teams), Hongbao (red envelopes) and Subscribe (bookings and the order hall). Merchants ("sj*")
 * act for their store: a sub-account's owner. Claiming an order (renling, grabbing) spends the
 * store's give_num when it has enough, otherwise makes an unpaid record that Payment/createOrder
 * turns into an order.
 */
final class Events extends Base {
    Events(Store st) {
        super(st);
    }

    @Override
    void routes(Map<String, H> m) {
        m.put("Activity/getRecommendList", this::recommendList);
        m.put("Activity/getHotList", this::hotList);
        m.put("Activity/getClaim", this::claimDetail);
        m.put("Activity/getClaimFieldList", r -> fields(activity(r.need("activity_id", "活动不存在"), false)));
        m.put("Activity/joinClaim", this::joinClaim);
        m.put("Activity/getMyJoinList", this::myJoins);
        m.put("Activity/getTuanList", r -> page(newestFirst(filter("activities", a -> s(a, "type").equals("1")
                && s(a, "status").equals("1") && cityOk(s(a, "city_name"), r.s("city_name")))), r, a -> activityView(a, r.uid())));
        m.put("Activity/getTuan", this::tuanDetail);
        m.put("Activity/getNearbyTuanTeam", r -> arr(openTeams(r, null, 10)));
        m.put("Activity/joinTuanTeam", this::joinTuanTeam);
        m.put("Activity/addTuanTeam", this::addTuanTeam);
        m.put("Activity/getTeam", r -> {
            String store = store(r);
            return members(team(r.need("tuan_id", "团不存在")), store, false);
        });
        m.put("Activity/sjGetDatingTuanOrder", this::datingTuans);
        m.put("Activity/sjRenlingTuanOrder", this::renlingTuan);
        m.put("Activity/sjGetMyTuanTeamList", r -> members(myTeam(r), store(r), true));
        m.put("Activity/setTuanOrderDispatch", this::tuanCalled);
        m.put("Activity/sjGetTuanClaimList", this::claimedTuans);
        m.put("Activity/sjGetDatingClaimList", this::datingClaims);
        m.put("Activity/sjGetDatingClaimOrder", r -> joins(r, false));
        m.put("Activity/sjRenlingCliamOrder", this::renlingClaim);
        m.put("Activity/sjGetMyClaimOrder", r -> joins(r, true));
        m.put("Activity/setActivityOrderDispatch", this::claimCalled);
        m.put("Activity/sjGetClaimList", this::claimedActivities);
        m.put("Activity/sjAddShenqing", r -> {
            String store = store(r);
            st.insert("applies", obj("store_id", store, "content", r.need("content", "请输入申请内容"), "status", "0"));
            return null;
        });
        m.put("Activity/sjGetShenqingList", r -> page(newestFirst(st.where("applies", "store_id", store(r))), r,
                a -> obj("id", s(a, "id"), "content", s(a, "content"), "created_at", s(a, "created_at"), "status", s(a, "status"))));
        m.put("Activity/sjAddClaim", r -> publish(r, "2"));
        m.put("Activity/sjAddTuan", r -> publish(r, "1"));
        m.put("Hongbao/getHongbaoList", this::hongbaoList);
        m.put("Hongbao/signHongbao", this::signHongbao);
        m.put("Hongbao/getMyHongbaoList", this::myHongbao);
        m.put("Hongbao/sjGetHongbaoList", r -> {
            store(r);
            return page(filter("hongbaos", h -> r.s("type").isEmpty() || s(h, "type").equals(r.s("type"))), r, Events::hongbaoView);
        });
        m.put("Hongbao/sjPayHongbao", this::payHongbao);
        m.put("Hongbao/sjGetHongbaoOrderList", r -> {     // HongBaoOrderBean: the store's paid purchases
            String store = store(r);
            return page(newestFirst(filter("hongbao_pays", p -> s(p, "store_id").equals(store) && p.get("paid").getAsBoolean())), r, p -> {
                JsonObject v = hongbaoView(st.find("hongbaos", s(p, "hongbao_id")));
                for (String k : new String[] {"pay_num", "remain", "total", "created_at"}) v.addProperty(k, s(p, k));
                v.addProperty("hongbao_pay_id", s(p, "id"));
                return v;
            });
        });
        m.put("Subscribe/bespoke", this::bespoke);
        m.put("Subscribe/GetReceiptHallList", this::receiptHall);
        m.put("Subscribe/buyDispatch", this::buyDispatch);
        m.put("Subscribe/getDispatchList", this::dispatchList);
        m.put("Subscribe/setDispatch", this::setDispatch);
        m.put("Subscribe/getMyBespokeList", this::myBespokes);
    }

    // ---------------------------------------------------------------- shared

    /** The merchant's store id (the owner's user id). */
    private String store(Req r) {
        return s(owner(r.merchant()), "id");
    }

    private JsonObject activity(String id, boolean groupBuy) {
        JsonObject a = st.find("activities", id);
        if (a == null || s(a, "type").equals("1") != groupBuy) throw fail(groupBuy ? "团装活动不存在" : "活动不存在");
        return a;
    }

    private static boolean published(JsonObject a) {
        return s(a, "status").equals("1");
    }

    /** province_name, city_name, area_name of the region ids (unknown ids give ""). */
    private JsonObject regionNames(String provinceId, String cityId, String areaId) {
        JsonObject out = obj("province_id", provinceId, "city_id", cityId, "area_id", areaId,
                "province_name", "", "city_name", "", "area_name", "");
        for (JsonElement pe : st.regions()) {
            JsonObject p = pe.getAsJsonObject();
            if (!s(p, "id").equals(provinceId)) continue;
            out.addProperty("province_name", s(p, "name"));
            for (JsonElement ce : p.getAsJsonArray("city")) {
                JsonObject c = ce.getAsJsonObject();
                if (!s(c, "id").equals(cityId)) continue;
                out.addProperty("city_name", s(c, "name"));
                for (JsonElement ae : c.getAsJsonArray("area")) {
                    if (s(ae.getAsJsonObject(), "id").equals(areaId)) out.addProperty("area_name", s(ae.getAsJsonObject(), "name"));
                }
            }
        }
        if (!provinceId.isEmpty() && s(out, "province_name").isEmpty()) throw fail("所在地区不存在");
        return out;
    }

    /** The paid claim (renling) of a join or team, or null. */
    private JsonObject claimOf(String kind, String target) {
        for (JsonObject rl : st.where("renlings", "target_id", target)) {
            if (s(rl, "kind").equals(kind) && rl.get("paid").getAsBoolean()) return rl;
        }
        return null;
    }

    /** is_renling for the store: 0 free, 1 claimed by this store, 2 claimed by another. */
    private int claimState(String kind, String target, String store) {
        JsonObject rl = claimOf(kind, target);
        return rl == null ? 0 : s(rl, "store_id").equals(store) ? 1 : 2;
    }

    /** RenLingOrderBean: status 2 done (give_num spent), status 1 to pay through createOrder. */
    private JsonElement claim(Req r, String kind, String target, int cost, String price) {
        JsonObject owner = owner(r.merchant());
        String store = s(owner, "id");
        JsonObject done = claimOf(kind, target);
        if (done != null) throw fail(s(done, "store_id").equals(store) ? "您已认领该订单" : "该订单已被认领");
        int give = num(owner, "give_num");
        if (give >= cost) {
            owner.addProperty("give_num", String.valueOf(give - cost));
            JsonObject rl = st.insert("renlings", obj("kind", kind, "target_id", target, "store_id", store,
                    "price", price, "paid", true, "is_called", "0"));
            return obj("status", 2, "rengling_id", s(rl, "id"));
        }
        for (JsonObject rl : st.where("renlings", "target_id", target)) {
            if (s(rl, "kind").equals(kind) && s(rl, "store_id").equals(store)) return obj("status", 1, "rengling_id", s(rl, "id"));
        }
        JsonObject rl = st.insert("renlings", obj("kind", kind, "target_id", target, "store_id", store,
                "price", price, "paid", false, "is_called", "0"));
        return obj("status", 1, "rengling_id", s(rl, "id"));
    }

    // ---------------------------------------------------------------- activities

    private JsonElement recommendList(Req r) {
        List<JsonObject> items = newestFirst(filter("activities", a -> published(a) && !ended(a)
                && s(a, "is_recommend").equals("1") && cityOk(s(a, "city_name"), r.s("city_name"))
                && (r.s("dianpu_id").isEmpty() || s(a, "creater").equals(r.s("dianpu_id")))));
        r.p.putIfAbsent("limit", "10");
        return page(items, r, a -> activityView(a, r.uid()));
    }

    private JsonElement hotList(Req r) {
        String type = r.s("type");
        List<JsonObject> items = newestFirst(filter("activities", a -> published(a)
                && (type.isEmpty() ? !s(a, "type").equals("1") : s(a, "type").equals(type))
                && cityOk(s(a, "city_name"), r.s("city_name"))));
        items.sort(Comparator.comparingInt(this::joinedNum).reversed());
        return page(items, r, a -> activityView(a, r.uid()));
    }

    /** ActivityDetailBean. */
    private JsonElement claimDetail(Req r) {
        JsonObject a = st.find("activities", r.need("activity_id", "活动不存在"));
        if (a == null) throw fail("活动不存在");
        String uid = r.uid();
        String creater = s(a, "creater");
        boolean follows = count("follows", f -> s(f, "user_id").equals(uid) && s(f, "focus_user_id").equals(creater)) > 0;
        JsonObject out = activityView(a, uid);
        out.addProperty("nickname", creater.equals("0") ? "示例家居" : nameOf(creater));
        out.addProperty("content", s(a, "content"));
        out.addProperty("comment_num", String.valueOf(comments("5", s(a, "id"))));
        out.addProperty("share_url", shareUrl("activity", s(a, "id")));
        out.addProperty("has_focusoned", follows ? "1" : "0");
        out.addProperty("has_joined", String.valueOf(hasJoined(a, uid)));
        return out;
    }

    private JsonArray fields(JsonObject a) {
        JsonArray f = a.has("fields") ? a.getAsJsonArray("fields") : st.settings().getAsJsonArray("Claim_Fields");
        return f.deepCopy();
    }

    private JsonElement joinClaim(Req r) {
        JsonObject a = activity(r.need("activity_id", "活动不存在"), false);
        if (!published(a)) throw fail("活动不存在");
        if (ended(a)) throw fail("活动已结束");
        JsonObject u = r.user();
        if (u != null && level(u) != 1) throw fail("商家不能参与活动");
        JsonObject values = new JsonObject();
        for (JsonElement fe : fields(a)) {
            String name = s(fe.getAsJsonObject(), "name");
            if (!name.equals("address")) values.addProperty(name, r.need(name, "请把信息填写完整"));
        }
        String phone = s(values, "phone").isEmpty() ? s(u, "mobile") : s(values, "phone");
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号码");
        String uid = s(u, "id");
        String id = s(a, "id");
        if (count("joins", j -> s(j, "activity_id").equals(id) && (s(j, "phone").equals(phone) || !uid.isEmpty() && s(j, "user_id").equals(uid))) > 0) {
            throw fail("您已报名该活动");
        }
        JsonObject join = regionNames(r.need("province_id", "请选择所在地区"), r.s("city_id"), r.s("area_id"));
        String name = s(values, "username").isEmpty() ? s(values, "name") : s(values, "username");
        join.addProperty("activity_id", id);
        join.addProperty("user_id", uid);
        join.addProperty("username", name.isEmpty() ? s(u, "nickname") : name);
        join.addProperty("phone", phone);
        join.addProperty("area_info", s(values, "area_info"));
        join.add("fields", values);
        join.addProperty("lng", r.s("lng"));
        join.addProperty("lat", r.s("lat"));
        st.insert("joins", join);
        return null;
    }

    private JsonElement myJoins(Req r) {
        String uid = s(r.login(), "id");
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject j : newestFirst(st.where("joins", "user_id", uid))) ids.add(s(j, "activity_id"));
        for (JsonObject m : newestFirst(st.where("team_members", "user_id", uid))) {
            ids.add(s(st.find("teams", s(m, "tuan_id")), "activity_id"));
        }
        List<JsonObject> items = new ArrayList<>();
        for (String id : ids) if (st.find("activities", id) != null) items.add(st.find("activities", id));
        return page(items, r, a -> activityView(a, uid));
    }

    /** Teams of the group buy (or of all running group buys) that still have room, nearest first. */
    private List<JsonObject> openTeams(Req r, JsonObject groupBuy, int max) {
        List<JsonObject> teams = filter("teams", t -> {
            JsonObject a = st.find("activities", s(t, "activity_id"));
            return (groupBuy == null ? published(a) && !ended(a) && cityOk(s(t, "city_name"), r.s("city_name"))
                    : s(t, "activity_id").equals(s(groupBuy, "id"))) && !teamFull(t, a);
        });
        newestFirst(teams).sort(Comparator.comparingDouble(t -> distance(t, r.s("lng"), r.s("lat"))));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : teams) if (out.size() < max) out.add(teamView(t, r.uid()));
        return out;
    }

    /** GroupActivityDetailBean: tuan_list holds the teams one can join. */
    private JsonElement tuanDetail(Req r) {
        JsonObject a = activity(r.need("activity_id", "团装活动不存在"), true);
        JsonObject out = activityView(a, r.uid());
        out.addProperty("content", s(a, "content"));
        out.addProperty("share_url", shareUrl("tuan", s(a, "id")));
        out.add("tuan_list", arr(openTeams(r, a, 100)));
        return out;
    }

    private void checkJoinable(JsonObject a, JsonObject u) {
        if (!published(a)) throw fail("团装活动不存在");
        if (ended(a)) throw fail("团装已结束");
        if (u != null && level(u) != 1) throw fail("商家不能参与团装活动");
    }

    private JsonObject newTeam(JsonObject a, String uid, Req r) {
        JsonObject t = obj("activity_id", s(a, "id"), "user_id", uid, "lng", r.s("lng").isEmpty() ? s(a, "lng") : r.s("lng"),
                "lat", r.s("lat").isEmpty() ? s(a, "lat") : r.s("lat"));
        for (String k : new String[] {"province_name", "city_name", "area_name", "address"}) t.addProperty(k, s(a, k));
        return st.insert("teams", t);
    }

    private void addMember(JsonObject team, String uid, String name, String phone) {
        st.insert("team_members", obj("tuan_id", s(team, "id"), "user_id", uid, "username", name, "phone", phone,
                "is_called", "0", "province_name", s(team, "province_name"), "city_name", s(team, "city_name"),
                "area_name", s(team, "area_name"), "area_info", ""));
    }

    private boolean inGroupBuy(JsonObject a, String uid, String phone) {
        for (JsonObject t : st.where("teams", "activity_id", s(a, "id"))) if (memberOf(t, uid, phone) != null) return true;
        return false;
    }

    /** Joins the team named by tuan_id, else the oldest with room, else starts one; without a login the phone is checked by SMS code. */
    private JsonElement joinTuanTeam(Req r) {
        JsonObject a = activity(r.need("activity_id", "团装活动不存在"), true);
        JsonObject u = r.user();
        checkJoinable(a, u);
        String name = r.need("username", "请输入姓名");
        String phone = mobile(r, "phone");
        if (u == null && !st.useCode(phone, r.need("code", "请输入验证码"))) throw fail("验证码错误");
        if (u == null) u = st.userByMobile(phone);
        String uid = s(u, "id");
        if (inGroupBuy(a, uid, phone)) throw fail("您已参与该团装");
        List<JsonObject> open = filter("teams", t -> s(t, "activity_id").equals(s(a, "id")) && !teamFull(t, a)
                && (r.s("tuan_id").isEmpty() || s(t, "id").equals(r.s("tuan_id"))));
        if (open.isEmpty() && !r.s("tuan_id").isEmpty()) throw fail("该团已满员");
        JsonObject team = open.isEmpty() ? newTeam(a, uid, r) : open.get(0);
        addMember(team, uid, name, phone);
        return null;
    }

    private JsonElement addTuanTeam(Req r) {
        JsonObject u = r.login();
        JsonObject a = activity(r.need("activity_id", "团装活动不存在"), true);
        checkJoinable(a, u);
        String name = r.s("username").isEmpty() ? s(u, "nickname") : r.s("username");
        String phone = r.s("phone").isEmpty() ? s(u, "mobile") : mobile(r, "phone");
        if (inGroupBuy(a, s(u, "id"), phone)) throw fail("您已参与该团装");
        JsonObject team = newTeam(a, s(u, "id"), r);
        addMember(team, s(u, "id"), name, phone);
        return null;                            // the app reads no answer (BaseResponseBean<Void>)
    }

    private JsonObject team(String id) {
        JsonObject t = st.find("teams", id);
        if (t == null) throw fail("团不存在");
        return t;
    }

    /** The store's claimed team (tuan_id param). */
    private JsonObject myTeam(Req r) {
        JsonObject t = team(r.need("tuan_id", "团不存在"));
        if (claimState("tuan", s(t, "id"), store(r)) != 1) throw fail("您未认领该团");
        return t;
    }

    /** GroupMembersBean rows of a team. */
    private JsonArray members(JsonObject t, String store, boolean mine) {
        JsonObject a = st.find("activities", s(t, "activity_id"));
        JsonObject rl = claimOf("tuan", s(t, "id"));
        int state = claimState("tuan", s(t, "id"), store);
        JsonArray out = new JsonArray();
        for (JsonObject m : st.where("team_members", "tuan_id", s(t, "id"))) {
            JsonObject row = obj("id", s(m, "user_id"), "join_id", s(m, "id"), "tuan_id", s(t, "id"),
                    "username", s(m, "username"), "nickname", s(st.find("users", s(m, "user_id")), "nickname"),
                    "phone", s(m, "phone"), "portrait_img", s(st.find("users", s(m, "user_id")), "portrait_img"),
                    "province_name", s(m, "province_name"), "city_name", s(m, "city_name"), "area_name", s(m, "area_name"),
                    "area_info", s(m, "area_info"), "is_called", s(m, "is_called"), "is_renling", state,
                    "renling_price", s(a, "renling_price"), "order_id", state == 1 ? s(rl, "id") : "");
            if (!mine || state == 1) out.add(row);
        }
        return out;
    }

    private JsonElement datingTuans(Req r) {
        String store = store(r);
        List<JsonObject> teams = newestFirst(filter("teams", t -> {
            JsonObject a = st.find("activities", s(t, "activity_id"));
            return published(a) && cityOk(s(t, "city_name"), r.s("city_name")) && claimState("tuan", s(t, "id"), store) != 2;
        }));
        teams.sort(Comparator.comparingDouble(t -> distance(t, r.s("lng"), r.s("lat"))));
        return page(teams, r, t -> claimed(teamView(t, r.uid()), claimState("tuan", s(t, "id"), store)));
    }

    private static JsonObject claimed(JsonObject view, int state) {
        view.addProperty("is_renling", state);
        return view;
    }

    private JsonElement renlingTuan(Req r) {
        JsonObject t = team(r.need("tuan_id", "团不存在"));
        JsonObject a = st.find("activities", s(t, "activity_id"));
        return claim(r, "tuan", s(t, "id"), Math.max(1, num(a, "tuan_num")), s(a, "renling_price"));
    }

    private JsonElement tuanCalled(Req r) {
        JsonObject t = myTeam(r);
        JsonObject m = st.find("team_members", r.need("tuan_join_id", "成员不存在"));
        if (m == null || !s(m, "tuan_id").equals(s(t, "id"))) throw fail("成员不存在");
        m.addProperty("is_called", "1");
        return null;
    }

    private JsonElement claimedTuans(Req r) {
        String store = store(r);
        List<JsonObject> teams = new ArrayList<>();
        for (JsonObject rl : newestFirst(filter("renlings", x -> s(x, "kind").equals("tuan") && s(x, "store_id").equals(store)
                && x.get("paid").getAsBoolean()))) {
            teams.add(st.find("teams", s(rl, "target_id")));
        }
        return page(teams, r, t -> claimed(teamView(t, r.uid()), 1));
    }

    private JsonElement datingClaims(Req r) {
        String store = store(r);
        return page(newestFirst(filter("activities", a -> published(a) && !s(a, "type").equals("1")
                && cityOk(s(a, "city_name"), r.s("city_name"))
                && count("joins", j -> s(j, "activity_id").equals(s(a, "id")) && claimState("claim", s(j, "id"), store) != 2) > 0)),
                r, a -> activityView(a, r.uid()));
    }

    /** GroupMembersBean rows: an activity's sign-ups (mine = only those this store claimed). */
    private JsonElement joins(Req r, boolean mine) {
        String store = store(r);
        JsonObject a = activity(r.need("activity_id", "活动不存在"), false);
        JsonArray out = new JsonArray();
        for (JsonObject j : st.where("joins", "activity_id", s(a, "id"))) {
            JsonObject rl = claimOf("claim", s(j, "id"));
            int state = claimState("claim", s(j, "id"), store);
            if (mine && state != 1) continue;
            String uid = s(j, "user_id");
            out.add(obj("id", uid, "join_id", s(j, "id"), "activity_id", s(a, "id"), "username", s(j, "username"),
                    "nickname", s(st.find("users", uid), "nickname"), "phone", s(j, "phone"),
                    "portrait_img", s(st.find("users", uid), "portrait_img"), "province_name", s(j, "province_name"),
                    "city_name", s(j, "city_name"), "area_name", s(j, "area_name"), "area_info", s(j, "area_info"),
                    "is_renling", state, "is_called", state == 1 ? s(rl, "is_called") : "0",
                    "order_id", state == 1 ? s(rl, "id") : "", "renling_price", s(a, "renling_price"),
                    "created_at", s(j, "created_at")));
        }
        return out;
    }

    private JsonElement renlingClaim(Req r) {
        JsonObject j = st.find("joins", r.need("join_id", "报名信息不存在"));
        if (j == null) throw fail("报名信息不存在");
        return claim(r, "claim", s(j, "id"), 1, s(st.find("activities", s(j, "activity_id")), "renling_price"));
    }

    private JsonElement claimCalled(Req r) {
        String store = store(r);
        JsonObject rl = st.find("renlings", r.need("order_id", "订单不存在"));
        if (rl == null || !s(rl, "store_id").equals(store) || !rl.get("paid").getAsBoolean()) throw fail("订单不存在");
        rl.addProperty("is_called", "1");
        return null;
    }

    private JsonElement claimedActivities(Req r) {
        String store = store(r);
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject rl : newestFirst(filter("renlings", x -> s(x, "kind").equals("claim") && s(x, "store_id").equals(store)
                && x.get("paid").getAsBoolean()))) {
            ids.add(s(st.find("joins", s(rl, "target_id")), "activity_id"));
        }
        List<JsonObject> items = new ArrayList<>();
        for (String id : ids) items.add(st.find("activities", id));
        return page(items, r, a -> activityView(a, r.uid()));
    }

    /** sjAddClaim (type 2) / sjAddTuan (type 1): an unpublished activity; createOrder type 6 publishes it. */
    private JsonElement publish(Req r, String type) {
        JsonObject u = r.merchant();
        needPower(u, type.equals("1") ? "GroupLoadingPassengerSource" : "ActivitySource");
        JsonObject owner = owner(u);
        JsonObject fac = facOf(owner);
        String title = r.need("title", "请输入活动标题");
        if (title.length() > 60) throw fail("标题不能超过60个字");
        String content = r.need("content", type.equals("1") ? "请输入活动简介" : "请输入活动内容");
        String end = endOfDay(r.need("end_time", "请选择截止时间"));
        if (Store.parseLong(end) < Store.now()) throw fail("截止时间不能早于今天");
        JsonObject a = obj("type", type, "creater", s(owner, "id"), "title", title, "content", content,
                "banner", img(r.s("banner"), "img.app.example"), "end_time", end, "status", "0", "is_recommend", "0",
                "province_name", s(fac, "province_name"), "city_name", s(fac, "city_name"), "area_name", s(fac, "area_name"),
                "address", s(fac, "address"), "lng", r.s("lng").isEmpty() ? s(fac, "lng") : r.s("lng"),
                "lat", r.s("lat").isEmpty() ? s(fac, "lat") : r.s("lat"), "renling_price", st.setting("Renling_Price"));
        if (type.equals("1")) {
            long size = Store.parseLong(r.need("tuan_num", "请选择成团人数"));
            if (size < 2 || size > 9) throw fail("成团人数为2-9人");
            double price = Store.parseDouble(r.need("claim_price", "请输入优惠金额"));
            if (price <= 0) throw fail("优惠金额不正确");
            a.addProperty("tuan_num", String.valueOf(size));
            a.addProperty("claim_price", money(price));
            a.addProperty("publish_price", st.setting("Tuan_Publish_Price"));
        } else {
            a.addProperty("join_num", r.s("join_num"));
            a.addProperty("publish_price", st.setting("Activity_Publish_Price"));
        }
        st.insert("activities", a);
        return obj("price", s(a, "publish_price"), "activity_id", s(a, "id"));
    }

    // ---------------------------------------------------------------- red envelopes

    private static JsonObject hongbaoView(JsonObject h) {
        return obj("id", s(h, "id"), "type", s(h, "type"), "title", s(h, "title"), "paper_price", s(h, "paper_price"),
                "canuse_price", s(h, "canuse_price"), "canuse_cat", s(h, "canuse_cat"), "pay_price", s(h, "pay_price"));
    }

    private JsonObject hongbaoOrderView(JsonObject o) {
        JsonObject v = hongbaoView(st.find("hongbaos", s(o, "hongbao_id")));
        for (String k : new String[] {"dianpu_id", "username", "phone", "province_name", "city_name", "area_name", "created_at"}) {
            v.addProperty(k, s(o, k));
        }
        v.addProperty("order_id", s(o, "id"));
        v.addProperty("fac_name", nameOf(s(o, "dianpu_id")));
        return v;
    }

    /** Envelopes that stores have paid for and that still have some left (one per envelope and store). */
    private JsonElement hongbaoList(Req r) {
        JsonObject u = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pay : newestFirst(st.all("hongbao_pays"))) {
            String store = s(pay, "store_id");
            boolean seen = out.stream().anyMatch(v -> s(v, "id").equals(s(pay, "hongbao_id")) && s(v, "dianpu_id").equals(store));
            boolean taken = u != null && count("hongbao_orders", o -> s(o, "pay_id").equals(s(pay, "id"))
                    && (s(o, "user_id").equals(s(u, "id")) || s(o, "phone").equals(s(u, "mobile")))) > 0;
            if (!pay.get("paid").getAsBoolean() || num(pay, "remain") <= 0 || seen || taken) continue;
            if (!r.s("dianpu_id").isEmpty() && !store.equals(r.s("dianpu_id"))) continue;
            if (!cityOk(s(approvedFac(store), "city_name"), r.s("city_name"))) continue;
            JsonObject v = hongbaoView(st.find("hongbaos", s(pay, "hongbao_id")));
            v.addProperty("dianpu_id", store);
            v.addProperty("fac_name", nameOf(store));
            v.addProperty("remain", s(pay, "remain"));
            out.add(v);
        }
        return arr(out);
    }

    private JsonElement signHongbao(Req r) {
        String hongbao = r.need("hongbao_id", "红包不存在");
        String store = r.s("dianpu_id");
        String name = r.need("username", "请输入姓名");
        String phone = mobile(r, "phone");
        JsonObject where = regionNames(r.need("province_id", "请选择所在地区"), r.s("city_id"), r.s("area_id"));
        JsonObject u = r.user();
        JsonObject pay = null;
        for (JsonObject p : st.where("hongbao_pays", "hongbao_id", hongbao)) {
            if (p.get("paid").getAsBoolean() && num(p, "remain") > 0 && (store.isEmpty() || s(p, "store_id").equals(store))) pay = p;
        }
        if (pay == null) throw fail(st.find("hongbaos", hongbao) == null ? "红包不存在" : "红包已领完");
        String payId = s(pay, "id");
        if (count("hongbao_orders", o -> s(o, "pay_id").equals(payId) && (s(o, "phone").equals(phone)
                || u != null && s(o, "user_id").equals(s(u, "id")))) > 0) {
            throw fail("您已领取过该红包");
        }
        pay.addProperty("remain", String.valueOf(num(pay, "remain") - 1));
        where.addProperty("hongbao_id", hongbao);
        where.addProperty("pay_id", payId);
        where.addProperty("dianpu_id", s(pay, "store_id"));
        where.addProperty("user_id", s(u, "id"));
        where.addProperty("username", name);
        where.addProperty("phone", phone);
        st.insert("hongbao_orders", where);
        return null;
    }

    private JsonElement myHongbao(Req r) {
        JsonObject u = r.login();
        return page(newestFirst(filter("hongbao_orders", o -> s(o, "user_id").equals(s(u, "id"))
                || s(o, "phone").equals(s(u, "mobile")))), r, this::hongbaoOrderView);
    }

    private JsonElement payHongbao(Req r) {
        String store = store(r);
        JsonObject h = st.find("hongbaos", r.need("hongbao_id", "红包不存在"));
        if (h == null) throw fail("红包不存在");
        long n = Store.parseLong(r.need("pay_num", "请输入购买数量"));
        if (n <= 0 || n > 10000) throw fail("购买数量不正确");
        JsonObject pay = st.insert("hongbao_pays", obj("hongbao_id", s(h, "id"), "store_id", store, "pay_num", String.valueOf(n),
                "remain", String.valueOf(n), "total", money(n * Store.parseDouble(s(h, "pay_price"))), "paid", false));
        return obj("hongbao_pay_id", s(pay, "id"), "total", s(pay, "total"));
    }

    // ---------------------------------------------------------------- bookings

    private JsonElement bespoke(Req r) {
        String type = r.s("type").isEmpty() ? "3" : r.s("type");
        if (!type.matches("[123]")) throw fail("预约类型错误");
        String name = r.need("name", "请输入姓名");
        String phone = mobile(r, "mobile");
        JsonObject fac = null;
        if (!r.s("fac_id").isEmpty()) {
            fac = st.find("facilitators", r.s("fac_id"));
            if (fac == null || !s(fac, "status").equals("1")) throw fail("商家不存在");
        }
        JsonObject rc = regionNames(r.s("province_id"), r.s("city_id"), r.s("area_id"));
        for (String k : new String[] {"area_info", "community", "decorate_cat", "source"}) rc.addProperty(k, r.s(k));
        rc.addProperty("user_id", r.uid());
        rc.addProperty("type", type);
        rc.addProperty("name", name);
        rc.addProperty("mobile", phone);
        rc.addProperty("address", s(rc, "province_name") + s(rc, "city_name") + s(rc, "area_name") + r.s("community"));
        rc.addProperty("fac_id", fac == null ? "" : s(fac, "id"));
        rc.addProperty("package_type", st.setting("Receipt_Package_Type"));
        rc.addProperty("price", st.setting("Receipt_Price"));
        rc.addProperty("status", "1");
        st.insert("receipts", rc);
        if (fac != null) {                      // booked with a merchant: straight to that store
            st.insert("dispatches", obj("receipt_id", s(rc, "id"), "store_id", s(fac, "user_id"), "paid", true, "sign", "0"));
        }
        return null;
    }

    private List<JsonObject> grabs(JsonObject rc) {
        return filter("dispatches", d -> s(d, "receipt_id").equals(s(rc, "id")) && d.get("paid").getAsBoolean());
    }

    /** 1 open, 2 taken by enough stores, 3 withdrawn, 4 grabbed by this store. */
    private String receiptStatus(JsonObject rc, String store) {
        List<JsonObject> grabs = grabs(rc);
        if (!store.isEmpty() && grabs.stream().anyMatch(d -> s(d, "store_id").equals(store))) return "4";
        if (s(rc, "status").equals("3")) return "3";
        return grabs.size() >= Store.parseLong(st.setting("Receipt_Max_Grab")) ? "2" : "1";
    }

    private JsonObject receiptView(JsonObject rc, String store) {
        return obj("id", s(rc, "id"), "portrait_img", s(st.find("users", s(rc, "user_id")), "portrait_img"),
                "name", s(rc, "name"), "mobile", s(rc, "mobile"), "area_info", s(rc, "area_info"),
                "community", s(rc, "community"), "address", s(rc, "address"), "package_type", s(rc, "package_type"),
                "status", receiptStatus(rc, store), "price", s(rc, "price"), "type", s(rc, "type"),
                "decorate_cat", s(rc, "decorate_cat"), "fac_name", nameOf(s(st.find("facilitators", s(rc, "fac_id")), "user_id")),
                "created_at", s(rc, "created_at"));
    }

    private JsonElement receiptHall(Req r) {
        JsonObject u = r.user();
        String store = u != null && level(u) != 1 ? s(owner(u), "id") : "";
        return page(newestFirst(filter("receipts", rc -> s(rc, "fac_id").isEmpty()
                && cityOk(s(rc, "city_name"), r.s("city_name")))), r, rc -> receiptView(rc, store));
    }

    /** GrabBean: status 2 grabbed with give_num, status 1 to pay (log_id → createOrder type 3). */
    private JsonElement buyDispatch(Req r) {
        JsonObject owner = owner(r.merchant());
        String store = s(owner, "id");
        JsonObject rc = st.find("receipts", r.need("receipt_id", "订单不存在"));
        if (rc == null || !s(rc, "fac_id").isEmpty()) throw fail("订单不存在");
        switch (receiptStatus(rc, store)) {
            case "4":
                throw fail("您已抢过该订单");
            case "3":
                throw fail("该订单已撤回");
            case "2":
                throw fail("该订单已被抢完");
            default:
        }
        if (num(owner, "package_type") < num(rc, "package_type")) throw new Req.Reply(402, "当前店铺版本不能抢该订单，请升级店铺", null);
        int give = num(owner, "give_num");
        if (give > 0) {
            owner.addProperty("give_num", String.valueOf(give - 1));
            JsonObject d = st.insert("dispatches", obj("receipt_id", s(rc, "id"), "store_id", store, "paid", true, "sign", "0"));
            return obj("status", 2, "log_id", s(d, "id"));
        }
        for (JsonObject d : st.where("dispatches", "receipt_id", s(rc, "id"))) {
            if (s(d, "store_id").equals(store)) return obj("status", 1, "log_id", s(d, "id"));
        }
        JsonObject d = st.insert("dispatches", obj("receipt_id", s(rc, "id"), "store_id", store, "paid", false, "sign", "0"));
        return obj("status", 1, "log_id", s(d, "id"));
    }

    private JsonElement dispatchList(Req r) {
        String store = store(r);
        return page(newestFirst(filter("dispatches", d -> s(d, "store_id").equals(store) && d.get("paid").getAsBoolean())), r, d -> {
            JsonObject rc = st.find("receipts", s(d, "receipt_id"));
            return obj("id", s(d, "id"), "receipt_id", s(rc, "id"), "portrait_img", s(st.find("users", s(rc, "user_id")), "portrait_img"),
                    "name", s(rc, "name"), "mobile", s(rc, "mobile"), "area_info", s(rc, "area_info"),
                    "decorate_style", s(rc, "decorate_cat").isEmpty() ? "不限" : s(rc, "decorate_cat"),
                    "community", s(rc, "community"), "address", s(rc, "address"), "sign", s(d, "sign"), "created_at", s(d, "created_at"));
        });
    }

    private JsonElement setDispatch(Req r) {
        String store = store(r);
        JsonObject d = st.find("dispatches", r.need("dispatch_id", "订单不存在"));
        if (d == null || !s(d, "store_id").equals(store) || !d.get("paid").getAsBoolean()) throw fail("订单不存在");
        d.addProperty("sign", "1");
        return null;
    }

    private JsonElement myBespokes(Req r) {
        JsonObject u = r.login();
        return page(newestFirst(filter("receipts", rc -> s(rc, "user_id").equals(s(u, "id")) || s(rc, "mobile").equals(s(u, "mobile")))),
                r, rc -> receiptView(rc, ""));
    }
}
