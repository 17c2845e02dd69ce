/*
 * Tests each publishing screen end to end against the in-process test server: the publish menu's
 * gates, then guides, diaries, goods, cases, activities and group buys. Each test logs in, fills
 * the screen through the shared helpers, taps publish and reads the outcome from a toast or from
 * the progress dialog's last text. It then checks the record the server stored, compares uploaded
 * pictures byte for byte with the local files, and looks the record up in the server's list
 * routes. Failure cases rely on `server.failing` routes, deleted picture files or store edits made
 * before the tap.
 */
package com.lanrolix.li.dyzx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.lanrolix.li.dyzx.activity.AmountRoomActivity;
import com.lanrolix.li.dyzx.activity.IssueActivitiesActivity;
import com.lanrolix.li.dyzx.activity.IssueArticleActivity;
import com.lanrolix.li.dyzx.activity.IssueExampleActivity;
import com.lanrolix.li.dyzx.activity.IssueGoodsActivity;
import com.lanrolix.li.dyzx.activity.IssueGroupActivitiesActivity;
import com.lanrolix.li.dyzx.activity.MainActivity;
import com.lanrolix.li.dyzx.utils.LocationUtils;
import com.lanrolix.li.dyzx.view.IssueEntranceDialog;
import com.lanrolix.li.dyzx.view.PayDialog;
import com.lanrolix.li.dyzx.view.TipDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Publishing: the publish menu, guides and diaries, goods, cases, activities and group buys. */
public class PublishJobsTest extends JobTest {

    /** The publish menu opens each screen once the server grants its power; 免费预约 books; the close button closes. */
    @Test
    public void publishMenuOpensEachScreen() {
        // This account passes every gate, as the refusal test shows for the other accounts.
        login("13800000003");
        MainActivity main = start(MainActivity.class);
        // A granted button closes the menu as it starts its screen, so the menu is gone
        // afterwards.
        assertEquals(IssueExampleActivity.class.getName(), menu(main, R.id.bt_issue_example).getComponent().getClassName());
        assertNull(dialog(main, IssueEntranceDialog.class));
        Intent guide = menu(main, R.id.bt_issue_strategy);
        assertEquals(IssueArticleActivity.class.getName(), guide.getComponent().getClassName());
        // The same article screen serves both kinds: guide is type 1 and diary is type 2.
        assertEquals(1, guide.getIntExtra("article_type", 0));
        assertEquals(2, menu(main, R.id.bt_issue_diary).getIntExtra("article_type", 0));
        assertEquals(IssueGoodsActivity.class.getName(), menu(main, R.id.bt_issue_goods).getComponent().getClassName());
        assertEquals(AmountRoomActivity.class.getName(), menu(main, R.id.bt_free_subscribe).getComponent().getClassName());
        // After 免费预约 the menu is still shown, so its close button can still be tapped.
        click(dialog(main, IssueEntranceDialog.class).getDialog().findViewById(R.id.ib_close));
        assertNull(dialog(main, IssueEntranceDialog.class));
        // Closing starts nothing.
        assertNull(nextStarted());
    }

    /** The menu's gates: login, verification, merchant sign-up, and the server refusing a lapsed store's power. */
    @Test
    public void publishMenuRefusals() {
        // With no login, the first gate is refused.
        MainActivity main = start(MainActivity.class);
        assertNull(menu(main, R.id.bt_issue_strategy));
        assertEquals("请登录后操作", tip(main.getSupportFragmentManager()));
        // This account is logged in but not verified.
        login("13800000002");
        main = start(MainActivity.class);
        assertNull(menu(main, R.id.bt_issue_example));
        assertEquals("请进行实名认证后操作", tip(main.getSupportFragmentManager()));
        // This account is verified but not signed up as a merchant.
        login("13800000001");
        main = start(MainActivity.class);
        assertNull(menu(main, R.id.bt_issue_goods));
        assertEquals("请进行商家入驻后操作", tip(main.getSupportFragmentManager()));
        synchronized (server.store()) {
            // With package_type 0 the server refuses the power: it answers with a toast, the menu
            // closes and a tip asks for an upgrade.
            server.store().userByMobile("13800000005").addProperty("package_type", "0");
        }
        login("13800000005");
        main = start(MainActivity.class);
        assertNull(menu(main, R.id.bt_issue_goods));
        assertEquals("当前店铺版本没有此权限，请升级店铺", toast());
        assertNull(dialog(main, IssueEntranceDialog.class));
        assertEquals("请升级店铺后操作", tip(main.getSupportFragmentManager()));
    }

    /** A guide: cover, title, tag and a text with a picture go up; the record holds the uploaded paths and the fix's place, and the lists show it. */
    @Test
    public void guidePublishes() throws Exception {
        login("13800000001");
        plainHttpClosed();
        // A fixed location fix; the stored province, city and area must match the province, city
        // and district set here.
        AMapLocation fix = new AMapLocation("gps");
        fix.setProvince("广东省");
        fix.setCity("广州市");
        fix.setDistrict("天河区");
        fix.setPoiName("天河城");
        fix.setAoiName("体育中心");
        LocationUtils.mLocation = fix;
        IssueArticleActivity a = start(IssueArticleActivity.class, new Intent(app, IssueArticleActivity.class).putExtra("article_type", 1));
        assertEquals("新建攻略", text(a, R.id.tv_nav_title));
        String cover = gallery(a, a.findViewById(R.id.iv_cover_img), "cover.png")[0];
        type(a, R.id.et_article_title, "小户型预算清单");
        click(a, R.id.tv_category_tag);
        confirmPicker();
        assertEquals("#装修前-预算", text(a, R.id.tv_category_tag));
        EditText editor = a.findViewById(R.id.re_editor);
        // With the cursor at the end, the picture lands after the text.
        editor.setText("先列清单");
        editor.setSelection(editor.length());
        String step = gallery(a, a.findViewById(R.id.bt_picture), "step.png")[0];
        click(a, R.id.bt_issue);
        assertEquals("发布成功", published());

        JsonObject article = last("articles");
        // The fields are joined into one string so a mismatch shows them all at once.
        assertEquals("1 小户型预算清单 11 广东省 广州市 天河区", String.join(" ", s(article, "type"), s(article, "title"),
                s(article, "tag_id"), s(article, "province_name"), s(article, "city_name"), s(article, "area_name")));
        // The content's image must point to the uploaded copy of the step picture, not to the
        // local path.
        assertUploaded(step, picture(s(article, "content")));
        assertFalse(s(article, "content").contains(step));
        assertUploaded(cover, s(article, "cover"));
        // The new article must come first in both the city list for type 1 and the user's own
        // list.
        assertEquals(s(article, "id"), firstId("Article/getArticleList", "type", "1", "city_name", "广州市"));
        assertEquals(s(article, "id"), firstId("Article/getUserArticleList", "user_id", "1", "type", "1"));
    }

    /** A guide whose submission failed goes up on the next tap with one cover, not one per try. */
    @Test
    public void guideRetriedAfterFailedSubmitHasOneCover() throws Exception {
        login("13800000001");
        IssueArticleActivity a = start(IssueArticleActivity.class, new Intent(app, IssueArticleActivity.class).putExtra("article_type", 1));
        gallery(a, a.findViewById(R.id.iv_cover_img), "cover.png");
        type(a, R.id.et_article_title, "旧房翻新");
        click(a, R.id.tv_category_tag);
        confirmPicker();
        type(a, R.id.re_editor, "拆改");
        // While the route is listed in `server.failing` the submit fails; the retry must not add a
        // second cover to `files`.
        server.failing.add("Article/addArticle");
        failsToPublish(a, "articles");
        server.failing.remove("Article/addArticle");
        click(a, R.id.bt_issue);
        assertEquals("发布成功", published());
        assertEquals(1, last("articles").getAsJsonArray("files").size());
    }

    /** A diary refuses a missing cover, title, tag or content, cuts the title at 60, and a picture that can't go up publishes nothing. */
    @Test
    public void articleRefusals() throws Exception {
        login("13800000002");
        // Type 2 opens the screen as a diary.
        IssueArticleActivity a = start(IssueArticleActivity.class, new Intent(app, IssueArticleActivity.class).putExtra("article_type", 2));
        assertEquals("新建日记", text(a, R.id.tv_nav_title));
        refuses(a, "请选择标题图片");
        String cover = gallery(a, a.findViewById(R.id.iv_cover_img), "diary.png")[0];
        refuses(a, "请输入标题");
        // 61 characters are typed; the field keeps 60 and toasts the limit.
        type(a, R.id.et_article_title, TestSupport.repeat('题', 61));
        assertEquals("您最多能输入60个字", toast());
        assertEquals(60, text(a, R.id.et_article_title).length());
        refuses(a, "请选择分类");
        click(a, R.id.tv_category_tag);
        confirmPicker();
        refuses(a, "请输入内容");
        type(a, R.id.re_editor, "开工第一天");
        // With the chosen cover deleted from disk its upload fails, so nothing is stored.
        assertTrue(new File(cover).delete());
        failsToPublish(a, "articles");
    }

    /** Goods: pictures added and one removed, name, price, category and text; the goods carry the uploaded picture and show in the lists. */
    @Test
    public void goodsPublish() throws Exception {
        login("13800000003");
        IssueGoodsActivity a = start(IssueGoodsActivity.class);
        RecyclerView pictures = a.findViewById(R.id.rv_media_list);
        // Tile 0 is tapped to open the selector. After two pictures come back the list holds three
        // tiles, and deleting tile 0 leaves two. The stored `files` then holds one picture, the
        // second chosen.
        String[] chosen = gallery(a, tile(pictures, 0), "sofa1.png", "sofa2.png");
        assertEquals(3, pictures.getAdapter().getItemCount());
        click(tile(pictures, 0).findViewById(R.id.ib_delete));
        assertEquals("删除了", toast());
        assertEquals(2, pictures.getAdapter().getItemCount());
        type(a, R.id.et_goods_name, "布艺沙发");
        type(a, R.id.et_goods_price, "2999");
        click(a, R.id.tv_category);
        confirmPicker();
        assertEquals("沙发", text(a, R.id.tv_category));
        type(a, R.id.re_editor, "三人位");
        click(a, R.id.bt_issue);
        assertEquals("发布成功", published());

        JsonObject goods = last("goods");
        // The price typed as 2999 is stored as 2999.00.
        assertEquals("布艺沙发 2999.00 11", String.join(" ", s(goods, "name"), s(goods, "price"), s(goods, "cat_id")));
        assertEquals(1, goods.getAsJsonArray("files").size());
        assertUploaded(chosen[1], s(goods, "cover"));
        assertEquals(s(goods, "id"), firstId("Goods/getGoodsList", "city_name", "广州市"));
        assertEquals(s(goods, "id"), firstId("Goods/getUserGoodsList", "user_id", "3"));
    }

    /** A removed picture stays out when the selector is confirmed again; a publish retried after a failed submit sends each picture once. */
    @Test
    public void goodsRemovedPictureAndRetriedPublish() throws Exception {
        login("13800000003");
        IssueGoodsActivity a = start(IssueGoodsActivity.class);
        RecyclerView pictures = a.findViewById(R.id.rv_media_list);
        // Two pictures are chosen and the first is deleted, which leaves the picture at tile 0 and
        // the selector tile at 1.
        gallery(a, tile(pictures, 0), "chair1.png", "chair2.png");
        click(tile(pictures, 0).findViewById(R.id.ib_delete));
        click(tile(pictures, 1));
        Intent selector = shadowOf(a).getNextStartedActivityForResult().intent;
        // The selector is answered with the library's current selection list. The count staying at
        // 2 shows that the deleted picture was not added back.
        List<LocalMedia> ticked = PictureSelectionConfig.getInstance().selectionMedias;
        shadowOf(a).receiveResult(selector, Activity.RESULT_OK, PictureSelector.putIntentResult(ticked));
        assertEquals(2, pictures.getAdapter().getItemCount());
        type(a, R.id.et_goods_name, "餐椅");
        type(a, R.id.et_goods_price, "399");
        click(a, R.id.tv_category);
        confirmPicker();
        type(a, R.id.re_editor, "实木");
        server.failing.add("Goods/addGoods");
        // The failed submit and its retry must send the single picture once, not once per try.
        failsToPublish(a, "goods");
        server.failing.remove("Goods/addGoods");
        click(a, R.id.bt_issue);
        assertEquals("发布成功", published());
        assertEquals(1, last("goods").getAsJsonArray("files").size());
    }

    /** Goods refuse missing pictures, name, price, category or text, and a price the server refuses shows its message. */
    @Test
    public void goodsRefusals() throws Exception {
        login("13800000003");
        IssueGoodsActivity a = start(IssueGoodsActivity.class);
        refuses(a, "请添商品图片");
        gallery(a, tile(a.findViewById(R.id.rv_media_list), 0), "lamp.png");
        refuses(a, "请输入商品名称");
        type(a, R.id.et_goods_name, "吊灯");
        refuses(a, "请输入商品价格");
        // A price of 0 passes the screen's own check, but the server refuses it with 商品价格不正确.
        type(a, R.id.et_goods_price, "0");
        refuses(a, "请选择商品分类");
        click(a, R.id.tv_category);
        confirmPicker();
        refuses(a, "请输入商品简介");
        type(a, R.id.re_editor, "客厅用");
        failsToPublish(a, "goods");
        assertEquals("商品价格不正确", toast());
    }

    /** A case: cover, title, style, layout, area and a text with a picture; the case holds the uploaded paths and shows in the lists. */
    @Test
    public void casePublishes() throws Exception {
        login("13800000003");
        IssueExampleActivity a = start(IssueExampleActivity.class);
        String cover = gallery(a, a.findViewById(R.id.iv_cover_img), "case.png")[0];
        type(a, R.id.et_example_title, "三居室北欧风");
        // Each picker is confirmed with its preselected item; the stored style, layout and area
        // ids are expected to be 1.
        for (int id : new int[]{R.id.tv_style, R.id.tv_apartment, R.id.tv_area}) {
            click(a, id);
            confirmPicker();
        }
        type(a, R.id.re_editor, "客厅");
        EditText editor = a.findViewById(R.id.re_editor);
        editor.setSelection(editor.length());
        String room = gallery(a, a.findViewById(R.id.bt_picture), "room.png")[0];
        click(a, R.id.bt_issue);
        assertEquals("发布成功", published());

        JsonObject example = last("cases");
        assertEquals("三居室北欧风 1 1 1", String.join(" ", s(example, "title"), s(example, "style_id"),
                s(example, "apartment_id"), s(example, "area_id")));
        assertUploaded(cover, s(example, "cover"));
        assertUploaded(room, picture(s(example, "content")));
        assertEquals(s(example, "id"), firstId("Case/getCaseList", "city_name", "广州市"));
        assertEquals(s(example, "id"), firstId("Case/getUserCase", "user_id", "3"));
    }

    /** A case refuses a missing cover, title, style, layout, area or content. */
    @Test
    public void caseRefusals() throws Exception {
        login("13800000003");
        IssueExampleActivity a = start(IssueExampleActivity.class);
        refuses(a, "请选择封面图片");
        gallery(a, a.findViewById(R.id.iv_cover_img), "case.png");
        refuses(a, "请输入案例标题");
        type(a, R.id.et_example_title, "两居室");
        // Each round taps publish and expects the next missing field's tip, then fills that
        // picker. For i from 0 to 2 a picker is filled, and at i = 3 only the content tip is
        // checked, since there is no fourth picker.
        String[] tips = {"请选择装修风格", "请选择户型", "请选择面积", "请输入内容"};
        int[] pickers = {R.id.tv_style, R.id.tv_apartment, R.id.tv_area};
        for (int i = 0; i < tips.length; i++) {
            refuses(a, tips[i]);
            if (i < pickers.length) {
                click(a, pickers[i]);
                confirmPicker();
            }
        }
    }

    /** An activity goes up and is ordered; unpaid leaves it unpublished with the screen open, paid says "发布成功". */
    @Test
    public void activityPublishesAndPays() throws Exception {
        login("13800000003");
        IssueActivitiesActivity a = start(IssueActivitiesActivity.class);
        String cover = gallery(a, a.findViewById(R.id.iv_cover), "banner.png")[0];
        type(a, R.id.et_title, "夏季家装节");
        pickDate(a);
        type(a, R.id.re_editor, "到店有礼");
        // Publishing stores the activity at once with status 0 and shows the payment dialog for
        // 50.00.
        PayDialog payment = issueAndPay(a);
        assertEquals("¥50.00", text(payment.getView(), R.id.tv_price));
        JsonObject activity = last("activities");
        assertEquals("2 夏季家装节 0", String.join(" ", s(activity, "type"), s(activity, "title"), s(activity, "status")));
        assertUploaded(cover, s(activity, "banner"));
        // An unpaid order leaves status at 0 and the screen open for another try.
        pay(a, false);
        assertEquals("支付未完成", toast());
        assertEquals("0", s(last("activities"), "status"));
        assertFalse(a.isFinishing());

        // A second publish brings back the payment dialog; paying finishes the screen.
        issueAndPay(a);
        pay(a, true);
        assertEquals("发布成功", toast());
        assertTrue(a.isFinishing());
    }

    /** An activity refuses a missing cover or end date, cuts the title at 60, and an empty title gets the server's refusal. */
    @Test
    public void activityRefusals() throws Exception {
        login("13800000003");
        IssueActivitiesActivity a = start(IssueActivitiesActivity.class);
        refuses(a, "请选择标题图片");
        gallery(a, a.findViewById(R.id.iv_cover), "banner.png");
        refuses(a, "请选择结束时间");
        pickDate(a);
        type(a, R.id.et_title, TestSupport.repeat('活', 61));
        assertEquals("您最多能输入60个字", toast());
        assertEquals(60, text(a, R.id.et_title).length());
        // The screen does not check an empty title itself; the refusal comes from the server after
        // the tap.
        type(a, R.id.et_title, "");
        failsToPublish(a, "activities");
        assertEquals("请输入活动标题", toast());
    }

    /** A group buy with a free publish price (112) finishes with "发布成功" and shows in the group-buy list. */
    @Test
    public void groupBuyPublishes() throws Exception {
        login("13800000003");
        plainHttpClosed();
        // The group buy list is queried by the city picked here.
        pickCity("广州市", 23.129, 113.264);
        IssueGroupActivitiesActivity a = start(IssueGroupActivitiesActivity.class);
        String cover = gallery(a, a.findViewById(R.id.iv_cover), "group.png")[0];
        type(a, R.id.et_title, "三人成团");
        type(a, R.id.et_intro, "三人同行立减");
        type(a, R.id.et_price, "300");
        click(a, R.id.tv_join_number);
        // Picker index 1 gives 3人, where the default index 0 gives 2人.
        confirmPicker(1);
        assertEquals("3人", text(a, R.id.tv_join_number));
        pickDate(a);
        click(a, R.id.bt_issue);
        // A free publish ends by finishing the screen, so the test waits on that rather than on a
        // progress dialog.
        TestSupport.waitFor(a::isFinishing);
        assertEquals("发布成功", toast());
        JsonObject group = last("activities");
        // Status 1 shows that no payment was needed.
        assertEquals("1 三人成团 3 300.00 1", String.join(" ", s(group, "type"), s(group, "title"),
                s(group, "tuan_num"), s(group, "claim_price"), s(group, "status")));
        assertUploaded(cover, s(group, "banner"));
        assertEquals(s(group, "id"), firstId("Activity/getTuanList", "city_name", "广州市"));
    }

    /** A cropped cover: the cropped, compressed picture that the screen shows is the one that goes up. */
    @Test
    public void groupBuyUploadsTheCroppedCover() throws Exception {
        login("13800000003");
        IssueGroupActivitiesActivity a = start(IssueGroupActivitiesActivity.class);
        String cropped = pickCropped(a);
        fillGroupBuy(a);
        click(a, R.id.bt_issue);
        TestSupport.waitFor(a::isFinishing);
        // The uploaded banner must hold the bytes of the cropped file returned by pickCropped, not
        // the original.
        assertUploaded(cropped, s(last("activities"), "banner"));
    }

    /** A cover that can't go up says 上传失败 and publishes nothing. */
    @Test
    public void groupBuyCoverUploadFailureIsShown() throws Exception {
        login("13800000003");
        IssueGroupActivitiesActivity a = start(IssueGroupActivitiesActivity.class);
        String cover = gallery(a, a.findViewById(R.id.iv_cover), "group.png")[0];
        fillGroupBuy(a);
        // The cover is deleted after it was chosen, so its upload fails.
        assertTrue(new File(cover).delete());
        // The count is taken before the tap so that a stored record would show.
        int count = server.store().all("activities").size();
        click(a, R.id.bt_issue);
        waitToast("上传失败");
        assertEquals(count, server.store().all("activities").size());
        assertFalse(a.isFinishing());
    }

    /** A group buy refuses missing fields, cuts the intro at 500, shows the server's refusal, and a priced publish waits for payment. */
    @Test
    public void groupBuyRefusals() throws Exception {
        login("13800000003");
        IssueGroupActivitiesActivity a = start(IssueGroupActivitiesActivity.class);
        refuses(a, "请输入标题");
        type(a, R.id.et_title, "团");
        refuses(a, "请选择团装人数");
        click(a, R.id.tv_join_number);
        confirmPicker();
        assertEquals("2人", text(a, R.id.tv_join_number));
        refuses(a, "请输入优惠价格");
        // A price of 0 passes the screen; the end date tip comes next, and the server later
        // refuses the amount.
        type(a, R.id.et_price, "0");
        refuses(a, "请选择结束时间");
        // 501 characters are typed; the intro keeps 500.
        type(a, R.id.et_intro, TestSupport.repeat('介', 501));
        assertEquals("您最多能输入500个字", toast());
        assertEquals(500, text(a, R.id.et_intro).length());
        pickDate(a);
        click(a, R.id.bt_issue);
        waitToast("优惠金额不正确");

        synchronized (server.store()) {
            // A publish price of 20.00 turns the next publish into a paid one.
            server.store().settings().addProperty("Tuan_Publish_Price", "20.00");
        }
        type(a, R.id.et_price, "300");
        click(a, R.id.bt_issue);
        // Leaving the payment unpaid keeps the screen open, and the stored group buy stays at
        // status 0.
        pay(a, false);
        assertEquals("支付未完成", toast());
        assertFalse(a.isFinishing());
        assertEquals("0", s(last("activities"), "status"));
    }

    /** Opens the publish menu from MainActivity's 发布 tab, taps the button, and gives what was started (or null). */
    private Intent menu(MainActivity main, int button) {
        // publish opens the menu and taps the button.
        IssueEntranceDialog menu = publish(main, button);
        // Polls for up to 100 rounds of 50 ms until the menu closes, a tip dialog shows or an
        // activity starts. A late start then still has 300 ms to land before nextStarted reads it;
        // null means nothing started.
        until(() -> !menu.isAdded() || dialog(main, TipDialog.class) != null || shadowOf(app).peekNextStartedActivity() != null);
        TestSupport.settle(300);
        return nextStarted();
    }

    /**
     * Taps publish and waits for the payment dialog, which the caller uses to check the price and
     * pay.
     */
    private PayDialog issueAndPay(IssueActivitiesActivity a) {
        click(a, R.id.bt_issue);
        return waitDialog(a.getSupportFragmentManager(), PayDialog.class);
    }

    /**
     * Fills every group buy field with valid values: two people, a price of 200 and an end date a
     * week ahead.
     */
    private void fillGroupBuy(Activity a) {
        type(a, R.id.et_title, "两人成团");
        type(a, R.id.et_intro, "两人同行立减");
        type(a, R.id.et_price, "200");
        click(a, R.id.tv_join_number);
        confirmPicker();
        pickDate(a);
    }

    /** Answers the cover selector as a crop does: the original picture and, apart, its cropped and compressed copy; the copy's path. */
    private String pickCropped(Activity a) throws IOException {
        // The tap makes the screen start the selector; its intent is answered below.
        click(a, R.id.iv_cover);
        Intent selector = shadowOf(a).getNextStartedActivityForResult().intent;
        File original = new File(app.getCacheDir(), "photo.png");
        File crop = new File(app.getCacheDir(), "photo_crop.png");
        // The original is 8 by 8 and the crop keeps the 8 by 4 rows from y = 2, so the two files
        // differ. An upload of the crop's bytes can only come from the cut or compressed path, and
        // both point at it.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(original); FileOutputStream c = new FileOutputStream(crop)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
            Bitmap.createBitmap(bitmap, 0, 2, 8, 4).compress(Bitmap.CompressFormat.PNG, 100, c);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(original.getPath());
        media.setCut(true);
        media.setCutPath(crop.getPath());
        media.setCompressed(true);
        media.setCompressPath(crop.getPath());
        // Answers the selector with one media item, as the library does after a crop.
        shadowOf(a).receiveResult(selector, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        TestSupport.settle(300);
        return crop.getPath();
    }

    /** Picks a week from today in the date picker and confirms; gives the date as shown. */
    private String pickDate(Activity a) {
        // The tap opens the date picker; the newest dialog is that picker.
        click(a, R.id.tv_time);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 7);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so the date passes through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The field must show the date as yyyy-MM-dd.
        String shown = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        assertEquals(shown, text(a, R.id.tv_time));
        return shown;
    }

    /**
     * Taps publish and expects the given tip as the toast.
     */
    private void refuses(Activity a, String message) {
        click(a, R.id.bt_issue);
        assertEquals(message, toast());
    }

    /** Taps publish: it ends in 上传失败 and the table holds no new record. */
    private void failsToPublish(Activity a, String table) {
        // The count is taken before the tap; an unchanged count after the failure means no record
        // was stored.
        int count = server.store().all(table).size();
        click(a, R.id.bt_issue);
        assertEquals("上传失败", published());
        assertEquals(count, server.store().all(table).size());
    }

    /** Waits for the upload and publish to end; gives the progress dialog's last text. */
    private String published() {
        // The progress text ends in ".." while work goes on, so the wait ends once it changes to
        // the outcome.
        TestSupport.waitFor(() -> !sweet().endsWith(".."));
        return sweet();
    }

    /**
     * Scans the shown dialogs from newest to oldest and returns the content text of the first
     * SweetAlertDialog. With none shown it gives "", which also ends the wait in published at
     * once.
     */
    private static String sweet() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof SweetAlertDialog) {
                return ((SweetAlertDialog) shown.get(i)).getContentText();
            }
        }
        return "";
    }

    private void assertUploaded(String local, String url) throws IOException {
        // The URL must start with one of the two image hosts' upload paths. Scheme and host are
        // then stripped, so the server is asked for a path such as /Uploads/Images/a.png, and its
        // stored bytes must equal the local file's bytes.
        assertTrue(url, url.startsWith("https://img.app.example/Uploads/Images/") || url.startsWith("https://img.goods.example/Uploads/Images/"));
        assertArrayEquals(Files.readAllBytes(new File(local).toPath()), server.image(url.replaceFirst("https://[^/]+", "")));
    }

    /**
     * Returns the src of the first img tag in the HTML. The offset 10 is the length of `<img
     * src="`, and the value ends at the next double quote.
     */
    private static String picture(String html) {
        int at = html.indexOf("<img src=\"") + 10;
        return html.substring(at, html.indexOf('"', at));
    }

    /**
     * Calls the route on the server directly and gives the id of the first entry in its list.
     */
    private String firstId(String route, String... params) {
        return server.call(route, TestSupport.params(params)).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }

    /**
     * The view holder exists only for a position that is laid out and bound.
     */
    private static View tile(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Polls at most 100 times, 50 ms apart, and returns quietly when time runs out, leaving the
     * caller's asserts to fail.
     */
    private static void until(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            TestSupport.settle(50);
        }
    }
}
