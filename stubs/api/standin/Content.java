package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Case, Article, Goods and Comment: what users publish, and comments, likes, favourites, follows. */
final class Content extends Base {
    Content(Store st) {
        super(st);
    }

    @Override
    void routes(Map<String, H> m) {
        m.put("Case/getStyle", r -> arr(st.all("styles")));
        m.put("Case/getApartment", r -> arr(st.all("apartments")));
        m.put("Case/getAreaRange", r -> arr(st.all("area_ranges")));
        m.put("Case/getCaseList", this::caseList);
        m.put("Case/getUserCase", r -> page(newestFirst(st.where("cases", "user_id", ownerId(r))), r, this::caseView));
        m.put("Case/getCase", this::getCase);
        m.put("Case/addCase", this::addCase);
        m.put("Article/getTag", r -> arr(topTags(r.s("type").isEmpty() ? "1" : r.s("type"), false)));
        m.put("Article/getTagList", r -> arr(topTags(r.s("type").isEmpty() ? "1" : r.s("type"), true)));
        m.put("Article/getArticleList", this::articleList);
        m.put("Article/getUserArticleList", r -> {
            String uid = r.need("user_id", "缺少用户");
            return page(newestFirst(filter("articles", a -> s(a, "user_id").equals(uid)
                    && (r.s("type").isEmpty() || s(a, "type").equals(r.s("type"))))), r, this::articleView);
        });
        m.put("Article/getCityRecommendList", this::recommendArticles);
        m.put("Article/getArticle", this::getArticle);
        m.put("Article/addArticle", this::addArticle);
        m.put("Goods/getGoodsCat", r -> arr(filter("goods_cats", c -> st.where("goods_cats", "pid", s(c, "id")).isEmpty())));
        m.put("Goods/getGoodsList", this::goodsList);
        m.put("Goods/getUserGoodsList", r -> page(newestFirst(st.where("goods", "user_id", ownerId(r))), r, this::goodsView));
        m.put("Goods/getGoods", this::getGoods);
        m.put("Goods/addGoods", this::addGoods);
        m.put("Comment/getCommentsListById", this::commentList);
        m.put("Comment/InsertCommentByUser", this::addComment);
        m.put("Comment/ReplyComment", this::reply);
        m.put("Comment/getUserCommentsList", r -> {
            String uid = s(r.login(), "id");
            return page(newestFirst(st.where("comments", "author_id", uid)), r, this::commentView);
        });
        m.put("Comment/InsertOrCancelFocusOn", this::focus);
        m.put("Comment/InsertOrCancelPraise", r -> mark(r, "praises"));
        m.put("Comment/InsertOrCancelFavorites", r -> mark(r, "favorites"));
        m.put("Comment/getMyFavoritesList", this::favourites);
        m.put("Comment/getMyFocusList", r -> {
            String uid = s(r.login(), "id");
            return page(newestFirst(st.where("follows", "user_id", uid)), r, f -> personRow(s(f, "focus_user_id")));
        });
        m.put("Comment/getMyFansList", r -> {
            String uid = s(r.login(), "id");
            return page(newestFirst(st.where("follows", "focus_user_id", uid)), r, f -> personRow(s(f, "user_id")));
        });
    }

    /** The store owner of the user_id param (cases and goods belong to the store). */
    private String ownerId(Req r) {
        String id = r.need("user_id", "缺少用户");
        JsonObject u = st.find("users", id);
        return u == null ? id : s(owner(u), "id");
    }

    private boolean viewerHas(Req r, String table, String type, String id) {
        String uid = r.uid();
        return !uid.isEmpty() && count(table, f -> s(f, "user_id").equals(uid) && s(f, "type").equals(type)
                && s(f, "target_id").equals(id)) > 0;
    }

    private static void viewed(JsonObject o) {
        o.addProperty("view_num", String.valueOf(Store.parseLong(s(o, "view_num")) + 1));
    }

    /** The first picture of an HTML text, for a cover. */
    private static String firstImage(String html) {
        Matcher m = Pattern.compile("<img[^>]*src=\"([^\"]+)\"").matcher(html);
        return m.find() ? m.group(1) : "";
    }

    // ---------------------------------------------------------------- Case

    private JsonElement caseList(Req r) {
        double min = Store.parseDouble(r.s("min_area"));
        double max = Store.parseDouble(r.s("max_area"));
        return page(newestFirst(filter("cases", c -> {
            double area = Store.parseDouble(s(c, "area"));
            JsonObject range = st.find("area_ranges", s(c, "area_id"));     // a case published with an area range
            double rangeMax = Store.parseDouble(s(range, "max_area"));
            boolean areaOk = range == null ? area >= min && (max <= 0 || area <= max)
                    : Store.parseDouble(s(range, "min_area")) >= min && (max <= 0 || rangeMax > 0 && rangeMax <= max);
            return cityOk(s(c, "city_name"), r.s("city_name"))
                    && (r.s("style_id").isEmpty() || s(c, "style_id").equals(r.s("style_id")))
                    && (r.s("apartment_id").isEmpty() || s(c, "apartment_id").equals(r.s("apartment_id")))
                    && areaOk
                    && like(s(c, "title"), r.s("search").isEmpty() ? r.s("keyword") : r.s("search"));
        })), r, this::caseView);
    }

    /** ExampleDetailBean: title, cover, content, facilitator_id, logo, name (and the rest of the list view). */
    private JsonElement getCase(Req r) {
        JsonObject c = st.find("cases", r.need("id", "案例不存在"));
        if (c == null) throw fail("案例不存在");
        viewed(c);
        JsonObject out = caseView(c);
        out.addProperty("content", s(c, "content"));
        out.add("files", c.has("files") ? c.get("files") : new JsonArray());
        out.addProperty("share_url", shareUrl("case", s(c, "id")));
        out.addProperty("is_collection", viewerHas(r, "favorites", "3", s(c, "id")));
        out.addProperty("is_praise", viewerHas(r, "praises", "3", s(c, "id")));
        return out;
    }

    private JsonElement addCase(Req r) {
        JsonObject u = r.merchant();
        needPower(u, "CaseListedSite");
        String title = r.need("title", "请输入案例标题");
        String content = r.need("content", "请输入案例内容");
        JsonArray files = files(r.s("files"), "img.app.example");
        String cover = img(r.s("cover"), "img.app.example");
        if (cover.isEmpty()) cover = files.size() > 0 ? s(files.get(0).getAsJsonObject(), "img") : firstImage(content);
        if (cover.isEmpty()) throw fail("请上传案例封面");
        if (!r.s("style_id").isEmpty() && st.find("styles", r.s("style_id")) == null) throw fail("风格不存在");
        if (!r.s("apartment_id").isEmpty() && st.find("apartments", r.s("apartment_id")) == null) throw fail("户型不存在");
        if (!r.s("area_id").isEmpty() && st.find("area_ranges", r.s("area_id")) == null) throw fail("面积不存在");
        JsonObject owner = owner(u);
        String city = r.s("city_name").isEmpty() ? s(facOf(owner), "city_name") : r.s("city_name");
        st.insert("cases", obj("user_id", s(owner, "id"), "title", title, "cover", cover, "files", files,
                "style_id", r.s("style_id"), "apartment_id", r.s("apartment_id"), "area", r.s("area"),
                "area_id", r.s("area_id"), "city_name", city, "content", content, "view_num", "0"));
        return null;                            // the app reads no answer (BaseResponseBean<Void>)
    }

    // ---------------------------------------------------------------- Article

    private List<JsonObject> topTags(String type, boolean withChildren) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : filter("article_tags", t -> s(t, "type").equals(type) && s(t, "pid").equals("0"))) {
            JsonObject v = obj("id", s(t, "id"), "tag", s(t, "tag"));
            if (withChildren) {
                JsonArray child = new JsonArray();
                for (JsonObject c : st.where("article_tags", "pid", s(t, "id"))) child.add(obj("id", s(c, "id"), "tag", s(c, "tag")));
                v.add("child", child);
            }
            out.add(v);
        }
        return out;
    }

    /** True when the article's tag is the tag asked for or one of its children. */
    private boolean tagged(JsonObject a, String tag) {
        return tag.isEmpty() || s(a, "tag_id").equals(tag) || s(st.find("article_tags", s(a, "tag_id")), "pid").equals(tag);
    }

    private JsonElement articleList(Req r) {
        return page(newestFirst(filter("articles", a -> (r.s("type").isEmpty() || s(a, "type").equals(r.s("type")))
                && tagged(a, r.s("p_tag_id")) && tagged(a, r.s("tag_id")) && cityOk(s(a, "city_name"), r.s("city_name"))
                && like(s(a, "title"), r.s("search").isEmpty() ? r.s("keyword") : r.s("search")))), r, this::articleView);
    }

    private JsonElement recommendArticles(Req r) {
        List<JsonObject> items = filter("articles", a -> (r.s("type").isEmpty() || s(a, "type").equals(r.s("type")))
                && (r.s("user_id").isEmpty() || s(a, "user_id").equals(r.s("user_id"))) && cityOk(s(a, "city_name"), r.s("city_name")));
        items.sort(Comparator.comparingLong((JsonObject a) -> Store.parseLong(s(a, "view_num"))).reversed());
        return page(items, r, this::articleView);
    }

    /** StrategyDetailBean. */
    private JsonElement getArticle(Req r) {
        JsonObject a = st.find("articles", r.need("article_id", "文章不存在"));
        if (a == null) throw fail("文章不存在");
        viewed(a);
        String id = s(a, "id");
        String type = s(a, "type");
        String author = s(a, "user_id");
        JsonObject fac = approvedFac(author);
        JsonObject out = articleView(a);
        out.addProperty("author_id", author);
        out.addProperty("logo", s(fac, "logo"));
        out.addProperty("name", s(fac, "name"));
        out.addProperty("content", s(a, "content"));
        out.addProperty("share_url", shareUrl("article", id));
        out.addProperty("is_collection", viewerHas(r, "favorites", type, id));
        out.addProperty("is_praise", viewerHas(r, "praises", type, id));
        String uid = r.uid();
        out.addProperty("is_focuson", count("follows", f -> s(f, "user_id").equals(uid) && s(f, "focus_user_id").equals(author)) > 0);
        return out;
    }

    private JsonElement addArticle(Req r) {
        JsonObject u = r.login();
        needPower(u, "ArticlesUploaded");
        String type = r.need("type", "文章类型错误");
        if (!type.equals("1") && !type.equals("2")) throw fail("文章类型错误");
        String title = r.need("title", "请输入标题");
        String content = r.need("content", "请输入内容");
        JsonObject tag = st.find("article_tags", r.need("tag_id", "请选择标签"));
        if (tag == null || !s(tag, "type").equals(type)) throw fail("标签不存在");
        JsonArray files = files(r.s("files"), "img.app.example");
        String cover = files.size() > 0 ? s(files.get(0).getAsJsonObject(), "img") : firstImage(content);
        String city = r.s("city_name");
        st.insert("articles", obj("type", type, "user_id", s(u, "id"), "title", title, "cover", cover, "files", files,
                "tag_id", s(tag, "id"), "content", content, "city_name", city, "province_name", r.s("province_name"),
                "area_name", r.s("area_name"), "seo_keyword", r.s("seo_keyword"), "seo_description", r.s("seo_description"),
                "view_num", "0"));
        return null;
    }

    // ---------------------------------------------------------------- Goods

    private JsonElement goodsList(Req r) {
        return page(newestFirst(filter("goods", g -> {
            String pid = s(st.find("goods_cats", s(g, "cat_id")), "pid");
            return (r.s("p_cat_id").isEmpty() || pid.equals(r.s("p_cat_id")) || s(g, "cat_id").equals(r.s("p_cat_id")))
                    && (r.s("cat_id").isEmpty() || s(g, "cat_id").equals(r.s("cat_id")))
                    && cityOk(s(g, "city_name"), r.s("city_name"))
                    && like(s(g, "name"), r.s("search").isEmpty() ? r.s("keyword") : r.s("search"));
        })), r, this::goodsView);
    }

    private JsonElement getGoods(Req r) {
        JsonObject g = st.find("goods", r.need("id", "商品不存在"));
        if (g == null) throw fail("商品不存在");
        JsonObject fac = approvedFac(s(g, "user_id"));
        JsonObject out = goodsView(g);
        out.addProperty("content", s(g, "content"));
        out.addProperty("remark", s(g, "remark"));
        out.addProperty("facilitator_id", fac == null ? "0" : s(fac, "id"));
        out.addProperty("telephone", s(fac, "telephone"));
        out.addProperty("share_url", shareUrl("goods", s(g, "id")));
        out.addProperty("is_collection", viewerHas(r, "favorites", "4", s(g, "id")));
        return out;
    }

    private JsonElement addGoods(Req r) {
        JsonObject u = r.merchant();
        needPower(u, "GoodsFileUpload");
        String name = r.need("name", "请输入商品名称");
        String price = r.need("price", "请输入商品价格");
        if (Store.parseDouble(price) <= 0) throw fail("商品价格不正确");
        String cat = r.need("cat_id", "请选择商品分类");
        if (st.find("goods_cats", cat) == null) throw fail("商品分类不存在");
        String content = r.need("content", "请输入商品详情");
        JsonArray files = files(r.s("files"), "img.goods.example");
        JsonObject owner = owner(u);
        st.insert("goods", obj("user_id", s(owner, "id"), "name", name, "price", money(Store.parseDouble(price)),
                "cat_id", cat, "cover", files.size() > 0 ? s(files.get(0).getAsJsonObject(), "img") : firstImage(content),
                "files", files, "content", content, "remark", r.s("remark"), "city_name", s(facOf(owner), "city_name")));
        return null;
    }

    // ---------------------------------------------------------------- Comment

    /** What a comment, like or favourite of this type is about: 1 guide, 2 diary, 3 case, 4 goods, 5 activity. */
    private JsonObject target(String type, String id) {
        switch (type) {
            case "1":
            case "2": {
                JsonObject a = st.find("articles", id);
                return a != null && s(a, "type").equals(type) ? a : null;
            }
            case "3":
                return st.find("cases", id);
            case "4":
                return st.find("goods", id);
            case "5":
                return st.find("activities", id);
            default:
                return null;
        }
    }

    private JsonObject replyView(JsonObject rp) {
        String uid = s(rp, "user_id");
        return obj("id", s(rp, "id"), "comment_id", s(rp, "comment_id"), "user_id", uid,
                "nickname", s(st.find("users", uid), "nickname"), "portrait_img", s(st.find("users", uid), "portrait_img"),
                "content", s(rp, "content"), "created_at", s(rp, "created_at"));
    }

    /** CommentDetailBean with its replies (oldest first). */
    private JsonObject commentView(JsonObject c) {
        String uid = s(c, "user_id");
        JsonArray replies = new JsonArray();
        for (JsonObject rp : st.where("replies", "comment_id", s(c, "id"))) replies.add(replyView(rp));
        return obj("id", s(c, "id"), "type", s(c, "type"), "target_id", s(c, "target_id"), "user_id", uid,
                "nickname", s(st.find("users", uid), "nickname"), "portrait_img", s(st.find("users", uid), "portrait_img"),
                "content", s(c, "content"), "created_at", s(c, "created_at"),
                "reply_num", String.valueOf(replies.size()), "reply_list", replies);
    }

    private JsonElement commentList(Req r) {
        String id = r.need("id", "缺少评论对象");
        String type = r.need("type", "缺少评论类型");
        return page(newestFirst(filter("comments", c -> s(c, "type").equals(type) && s(c, "target_id").equals(id))), r, this::commentView);
    }

    private JsonElement addComment(Req r) {
        JsonObject u = r.login();
        String content = r.need("content", "请输入评论内容");
        if (content.length() > 500) throw fail("您最多能输入500个字");
        String type = r.need("type", "缺少评论类型");
        JsonObject t = target(type, r.need("id", "缺少评论对象"));
        if (t == null) throw fail("评论对象不存在");
        String author = s(t, type.equals("5") ? "creater" : "user_id");
        return commentView(st.insert("comments", obj("type", type, "target_id", s(t, "id"), "author_id", author,
                "user_id", s(u, "id"), "content", content)));
    }

    private JsonElement reply(Req r) {
        JsonObject u = r.login();
        JsonObject c = st.find("comments", r.need("comment_id", "评论不存在"));
        if (c == null) throw fail("评论不存在");
        String content = r.need("content", "请输入回复内容");
        if (content.length() > 500) throw fail("您最多能输入500个字");
        return replyView(st.insert("replies", obj("comment_id", s(c, "id"), "user_id", s(u, "id"), "content", content)));
    }

    /** type "1" adds, "2" removes, anything else toggles; answers whether the mark is now set. */
    private boolean toggle(String table, JsonObject key, String type) {
        JsonObject found = null;
        for (JsonObject o : st.all(table)) {
            boolean same = true;
            for (Map.Entry<String, JsonElement> e : key.entrySet()) same &= s(o, e.getKey()).equals(e.getValue().getAsString());
            if (same) found = o;
        }
        boolean want = type.equals("1") || !type.equals("2") && found == null;
        if (want && found == null) st.insert(table, key);
        if (!want && found != null) st.table(table).remove(found);
        return want;
    }

    private JsonElement focus(Req r) {
        String uid = s(r.login(), "id");
        String other = r.need("focus_user_id", "缺少关注对象");
        if (other.equals(uid)) throw fail("不能关注自己");
        if (st.find("users", other) == null) throw fail("用户不存在");
        toggle("follows", obj("user_id", uid, "focus_user_id", other), r.s("type"));
        return null;
    }

    private JsonElement mark(Req r, String table) {
        String uid = s(r.login(), "id");
        String from = r.need("from", "缺少类型");
        JsonObject t = target(from, r.need("id", "缺少对象"));
        if (t == null) throw fail(table.equals("praises") ? "点赞对象不存在" : "收藏对象不存在");
        toggle(table, obj("user_id", uid, "type", from, "target_id", s(t, "id")), r.s("type"));
        return null;
    }

    private JsonElement favourites(Req r) {
        String uid = r.s("user_id").isEmpty() ? s(r.login(), "id") : r.s("user_id");
        String type = r.need("type", "缺少收藏类型");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : newestFirst(filter("favorites", f -> s(f, "user_id").equals(uid) && s(f, "type").equals(type)))) {
            JsonObject t = target(type, s(f, "target_id"));
            if (t != null) items.add(t);
        }
        return page(items, r, t -> type.equals("3") ? caseView(t) : type.equals("4") ? goodsView(t)
                : type.equals("5") ? activityView(t, uid) : articleView(t));
    }
}
