package com.lanrolix.li.dyzx;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.lanrolix.li.dyzx.activity.ActivitesDetailActivity;
import com.lanrolix.li.dyzx.activity.ActivitiesApplyActivity;
import com.lanrolix.li.dyzx.activity.ActivityCenterActivity;
import com.lanrolix.li.dyzx.activity.BusinessActivity;
import com.lanrolix.li.dyzx.activity.CommentReplyActivity;
import com.lanrolix.li.dyzx.activity.GroupActivitiesActivity;
import com.lanrolix.li.dyzx.activity.LoginActivity;
import com.lanrolix.li.dyzx.activity.MainActivity;
import com.lanrolix.li.dyzx.activity.OrderHallActivity;
import com.lanrolix.li.dyzx.activity.OwnOrderActivity;
import com.lanrolix.li.dyzx.activity.ServiceHomeActivity;
import com.lanrolix.li.dyzx.activity.WapHtmlActivity;
import com.lanrolix.li.dyzx.bean.ActivityApplyBean;
import com.lanrolix.li.dyzx.bean.ActivityBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.fragment.MainActivityFragment;
import com.lanrolix.li.dyzx.fragment.MainHomeFragment;
import com.lanrolix.li.dyzx.fragment.OrderHallActivityFragment;
import com.lanrolix.li.dyzx.fragment.OwnOrderActivityFragment;
import com.lanrolix.li.dyzx.utils.EventBusUtils;
import com.lanrolix.li.dyzx.view.JoinActivityDialog;
import com.lanrolix.li.dyzx.view.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import standin.ApiStandIn;

/** Activities: the activity tab and centre, the detail, joining, merchant activities and the application. */
public class ActivityJobsTest extends JobTest {
    /** The activity tab: banner, hot list, its rows and buttons, and a reload when the city changes. */
    @Test
    public void activityTabShowsBannerAndHotListAndReloadsOnCityChange() {
        pickCity("广州市", 23.129, 113.264);
        // Tab index 3 is the activity tab, and the helper is given the fragment class expected
        // there.
        View tab = mainTab(start(MainActivity.class), 3, MainActivityFragment.class).getView();
        assertEquals(asList("春季家装节 免费设计", "匠心装饰 开业特惠", "免费量房设计", "旧房翻新补贴报名"), titles(tab, R.id.rv_hot_activity_view));
        // The first row, 春季家装节 免费设计, shows its seeded join count as 报名2人.
        assertEquals("报名2人", text(((ViewGroup) tab.findViewById(R.id.rv_hot_activity_view)).getChildAt(0), R.id.tv_number));
        tapBanner(tab);
        opened(WapHtmlActivity.class, "external_url", "http://m.example/activity/3");
        // Row 1 is 匠心装饰 开业特惠, which is activity 3, the same one detail("3") shows further down.
        tapRow(tab.findViewById(R.id.rv_hot_activity_view), 1);
        opened(ActivitesDetailActivity.class, "activity_id", "3");
        click(tab.findViewById(R.id.bt_merchants));
        opened(BusinessActivity.class);
        click(tab.findViewById(R.id.bt_group));
        opened(GroupActivitiesActivity.class);

        // The new city alone is followed by an explicit 1001 event carrying the city name, and
        // quiet() runs before the list is read, so the reload is asserted only after both.
        pickCity("深圳市", 22.543, 114.058);
        EventBusUtils.post(new EventMessage<>(1001, "深圳市"));
        quiet();
        assertEquals(asList("深圳家居博览会", "旧房翻新补贴报名"), titles(tab, R.id.rv_hot_activity_view));
    }

    /** The activity tab pages its hot list and a pull to refresh loads it afresh. */
    @Test
    public void activityTabPagesAndRefreshes() {
        // Twelve extra 广州市 activities of type 0 join the four seeded ones, so paging to the end
        // must give 4 + 12 = 16 rows.
        addActivities(server, "0", "广州市", 12);
        pickCity("广州市", 23.129, 113.264);
        View tab = mainTab(start(MainActivity.class), 3, MainActivityFragment.class).getView();
        assertEquals(16, scrollToEnd(tab.findViewById(R.id.rv_hot_activity_view)));
        assertRefreshes(server, tab, R.id.rv_hot_activity_view, "0");
    }

    /** A failed page of the activity tab's hot list is fetched again on retry. */
    @Test
    public void activityTabRetriesAFailedPage() {
        addActivities(server, "0", "广州市", 12);
        pickCity("广州市", 23.129, 113.264);
        // The controller is built by hand and left not yet visible, so retryFailedSecondPage can
        // make it visible only after the first page has arrived.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // Clicking the fourth tab selects the activity tab in place of mainTab.
        tabs(main.get()).get(3).performClick();
        assertEquals(16, retryFailedSecondPage(main, R.id.rv_hot_activity_view));
    }

    /** A tap on a hot activity while the tab refreshes opens nothing; the refreshed list pages again to its end. */
    @Test
    public void activityTabTapWhileRefreshing() {
        addActivities(server, "0", "广州市", 12);
        pickCity("广州市", 23.129, 113.264);
        View tab = mainTab(start(MainActivity.class), 3, MainActivityFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.rv_hot_activity_view);
        assertEquals(16, scrollToEnd(list));
        tapWhileRefreshing(tab.findViewById(R.id.srl_refresh), list);
        // A null here means the tap during the refresh queued no activity start at all.
        assertNull(nextStarted());
        assertEquals(16, scrollToEnd(list));
    }

    /** The activity centre from the 活动中心 menu and the home screen: the banner hands on its url, the hot list and the buttons. */
    @Test
    public void activityCentreFromHomeShowsBannerAndHotList() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Two ways into the activity centre are checked: the 活动中心 entry in the person tab's menu,
        // then the home tab's more button.
        tapMenu(personTab(main), 0, "活动中心");
        opened(ActivityCenterActivity.class);
        click(mainTab(main, 0, MainHomeFragment.class).getView().findViewById(R.id.bt_activity_more));
        Activity centre = startNext();
        assertTrue(centre instanceof ActivityCenterActivity);
        // The centre is not filtered by city: all six seeded activities appear, 深圳 and 杭州 ones
        // included.
        assertEquals(asList("春季家装节 免费设计", "深圳家居博览会", "匠心装饰 开业特惠", "杭州样板间参观", "免费量房设计", "旧房翻新补贴报名"),
                titles(centre.getWindow().getDecorView(), R.id.rv_hot_activity_view));
        tapBanner(centre.getWindow().getDecorView());
        opened(WapHtmlActivity.class, "external_url", "http://m.example/activity/3");
        // The banner tap must have started only the web page, nothing after it.
        assertNull(nextStarted());
        tapRow(centre.findViewById(R.id.rv_hot_activity_view), 1);
        // Row 1 of the centre is 深圳家居博览会, activity 6, unlike row 1 of the city-filtered tab.
        opened(ActivitesDetailActivity.class, "activity_id", "6");
        click(centre, R.id.bt_group);
        opened(GroupActivitiesActivity.class);
        click(centre, R.id.bt_merchants);
        opened(BusinessActivity.class);
    }

    /** The activity centre pages its list, and a refresh starts over without doubling rows or banners. */
    @Test
    public void activityCentrePagesAndRefreshes() {
        // Ten type 2 activities with no city join the six seeded ones: 6 + 10 = 16 rows after
        // paging.
        addActivities(server, "2", "", 10);
        ActivityCenterActivity centre = start(ActivityCenterActivity.class);
        View root = centre.getWindow().getDecorView();
        assertEquals(16, scrollToEnd(root.findViewById(R.id.rv_hot_activity_view)));
        assertRefreshes(server, root, R.id.rv_hot_activity_view, "2");
        // Integer division by 10000 turns the looping banner adapter's count into a banner count;
        // 2 shows the refresh did not append the banners a second time.
        assertEquals(2, pager(centre, R.id.bv_banner).getAdapter().getCount() / 10000);
    }

    /** A failed page of the activity centre is fetched again on retry. */
    @Test
    public void activityCentreRetriesAFailedPage() {
        addActivities(server, "2", "", 10);
        // The same 16 rows as the paging test must come back, with the failed page fetched once
        // more instead of skipped.
        assertEquals(16, retryFailedSecondPage(Robolectric.buildActivity(ActivityCenterActivity.class).create().start().resume(), R.id.rv_hot_activity_view));
    }

    /** A tap on the activity centre's row while it refreshes opens nothing; the refreshed list pages again to its end. */
    @Test
    public void activityCentreTapWhileRefreshing() {
        addActivities(server, "2", "", 10);
        ActivityCenterActivity centre = start(ActivityCenterActivity.class);
        RecyclerView list = centre.findViewById(R.id.rv_hot_activity_view);
        assertEquals(16, scrollToEnd(list));
        tapWhileRefreshing(centre.findViewById(R.id.srl_refresh), list);
        assertNull(nextStarted());
        assertEquals(16, scrollToEnd(list));
    }

    /** The detail: what it shows, following the creator and back, the comments, the shop and sharing. */
    @Test
    public void detailShowsActivityFollowsCommentsAndShares() {
        login("13800000002");
        ActivitesDetailActivity detail = detail("3");
        assertEquals("匠心装饰 开业特惠", text(detail, R.id.tv_title));
        assertEquals("匠心装饰", text(detail, R.id.tv_name));
        assertEquals("0", text(detail, R.id.tv_comments));
        assertTrue(html(detail, R.id.wb_webview).contains("开业特惠"));
        assertEquals("参与活动", text(detail, R.id.bt_join));
        assertEquals("关注", text(detail, R.id.bt_focus));
        click(detail, R.id.bt_focus);
        assertEquals("已关注", text(detail, R.id.bt_focus));
        assertTrue(follows("2", "3"));
        click(detail, R.id.bt_focus);
        assertEquals("关注", text(detail, R.id.bt_focus));
        assertFalse(follows("2", "3"));

        click(detail, R.id.tv_comments);
        Intent comments = opened(CommentReplyActivity.class);
        // The comment screen gets the activity id 3, detail type 5 and the author id 3.
        assertEquals(asList("3", "5", "3"), asList(comments.getStringExtra("detail_id"), comments.getStringExtra("detail_type"), comments.getStringExtra("author_id")));
        click(detail, R.id.iv_logo);
        opened(ServiceHomeActivity.class, "user_id", "3");
        click(detail, R.id.ib_share);
        assertEquals("http://m.example/activity/3", share(detail).getUrl());
    }

    /** The nav bar is opaque while the header is open and fades a little once the header has scrolled away. */
    @Test
    public void detailNavFadesWithTheHeader() {
        ActivitesDetailActivity detail = detail("3");
        View nav = detail.findViewById(R.id.view_nav);
        // While the app bar is expanded the nav bar is fully opaque.
        assertEquals(1f, nav.getAlpha(), 0.001f);
        ((AppBarLayout) detail.findViewById(R.id.abl_app_bar)).setExpanded(false, false);
        // settle(300) lets the collapse reach the offset listener before the alpha is read.
        TestSupport.settle(300);
        assertEquals(0.92f, nav.getAlpha(), 0.001f);
    }

    /** Before the detail has loaded (its request failed), share, the logo, comments and follow open and send nothing. */
    @Test
    public void detailTapsBeforeItLoadsOpenNothing() {
        login("13800000002");
        // With getClaim failing the detail never receives its data, so every tap below must be a
        // no-op.
        server.failing.add("Activity/getClaim");
        ActivitesDetailActivity detail = detail("3");
        for (int id : new int[]{R.id.ib_share, R.id.iv_logo, R.id.tv_comments, R.id.bt_focus}) {
            click(detail, id);
        }
        assertNull(nextStarted());
        assertNull(dialog(detail, ShareDialog.class));
        assertFalse(follows("2", "3"));
    }

    /** A platform activity names the platform and hides the follow button; comments and following need a login. */
    @Test
    public void detailOfPlatformActivityAndLoginGate() {
        // Activity 1 is shown without a login; its creator name is the platform's and the follow
        // button is hidden but keeps its space.
        ActivitesDetailActivity detail = detail("1");
        assertEquals("示例家居", text(detail, R.id.tv_name));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.bt_focus).getVisibility());
        assertEquals("1", text(detail, R.id.tv_comments));
        click(detail, R.id.tv_comments);
        // The comments tap starts nothing itself; it shows a tip whose confirmation leads to
        // LoginActivity.
        assertNull(nextStarted());
        confirmTip(detail.getSupportFragmentManager(), "请登录后操作");
        opened(LoginActivity.class);
    }

    /** Joining: one field per server field, the region from the picker; then 已参与, the 优惠活动 tab and the merchant's hall. */
    @Test
    public void joinActivitySignsUpAndShowsInOrdersAndHall() {
        pickCity("广州市", 23.129, 113.264);
        login("13800000002");
        ActivitesDetailActivity detail = detail("4");
        // The dialog builds one EditText per field the server sends for activity 4; there are
        // three, and the second is prefilled with the login's phone.
        List<EditText> fields = openJoin(detail);
        assertEquals(3, fields.size());
        assertEquals("13800000002", fields.get(1).getText().toString());
        fields.get(0).setText("李四");
        fields.get(2).setText("90");
        View form = joinDialog(detail).getView();
        // Either region view opens the same picker; its default confirms as 北京市 东城区, stored as
        // area_id 110101.
        pickRegion(form, R.id.tv_province);
        assertEquals("北京市东城区", text(form, R.id.tv_city) + text(form, R.id.tv_area));
        click(form.findViewById(R.id.bt_join));
        assertEquals("报名成功", toast());
        assertEquals("已参与", text(detail, R.id.bt_join));
        JsonObject join = server.store().where("joins", "activity_id", "4").get(0);
        // The stored join maps the fields in order: field 0 to username, field 1 to phone, field 2
        // to area_info, and the region to area_id.
        assertEquals(asList("2", "李四", "13800000002", "110101", "90"), asList(join.get("user_id").getAsString(),
                join.get("username").getAsString(), join.get("phone").getAsString(), join.get("area_id").getAsString(), join.get("area_info").getAsString()));

        // Activity 4, 免费量房设计, then shows under the joiner's orders tab 2 and, for merchant
        // 13800000003, in the order hall tab 1.
        FragmentActivity orders = start(OwnOrderActivity.class);
        assertTrue(titles(tabPage(orders, 2, OwnOrderActivityFragment.class), R.id.rv_order_listview).contains("免费量房设计"));
        login("13800000003");
        FragmentActivity hall = start(OrderHallActivity.class);
        assertTrue(titles(tabPage(hall, 1, OrderHallActivityFragment.class), R.id.rv_list_view).contains("免费量房设计"));
    }

    /** Joining is refused to merchants, without an address, with a field left empty or a bad phone, and by the server once ended. */
    @Test
    public void joinActivityRefusals() {
        // User 13800000004 is a merchant; the app refuses with a toast before any dialog is shown.
        login("13800000004");
        ActivitesDetailActivity merchant = detail("4");
        click(merchant, R.id.bt_join);
        assertEquals("商家不能参与活动", toast());
        assertNull(joinDialog(merchant));

        login("13800000001");
        ActivitesDetailActivity detail = detail("1");
        // User 13800000001 has already joined activity 1, so its button reads 已参与 on load.
        assertEquals("已参与", text(detail, R.id.bt_join));
        detail = detail("4");
        List<EditText> fields = openJoin(detail);
        View form = joinDialog(detail).getView();
        // The checks run in order: address first, then empty fields, then the phone format, then
        // the server.
        click(form.findViewById(R.id.bt_join));
        assertEquals("请选择地址", toast());
        pickRegion(form, R.id.tv_area);
        fields.get(0).setText("张三");
        click(form.findViewById(R.id.bt_join));
        assertEquals("请把信息填写完整", toast());
        fields.get(2).setText("80");
        // A seven-digit phone is refused by the client before anything is sent.
        fields.get(1).setText("1380000");
        click(form.findViewById(R.id.bt_join));
        assertEquals("请填写正确的手机号码", toast());
        fields.get(1).setText("13900000021");
        server.store().where("activities", "id", "4").get(0).addProperty("end_time", "1600000000");
        click(form.findViewById(R.id.bt_join));
        assertEquals("活动已结束", toast());
        // None of the refused attempts left a row in joins.
        assertEquals(0, server.store().where("joins", "activity_id", "4").size());
    }

    /** A join that failed on the server can be sent again from the same form, with no location known. */
    @Test
    public void failedJoinIsSentAgain() {
        // No city is picked here, so the form works without a known location.
        login("13800000001");
        ActivitesDetailActivity detail = detail("4");
        List<EditText> fields = openJoin(detail);
        View form = joinDialog(detail).getView();
        pickRegion(form, R.id.tv_area);
        fields.get(0).setText("张三");
        fields.get(2).setText("80");
        server.failing.add("Activity/joinClaim");
        click(form.findViewById(R.id.bt_join));
        server.failing.remove("Activity/joinClaim");
        click(form.findViewById(R.id.bt_join));
        assertEquals("报名成功", toast());
        assertEquals(1, server.store().where("joins", "activity_id", "4").size());
    }

    /** Merchant activities: only what merchants publish, paged; a row opens its detail. */
    @Test
    public void merchantActivitiesListPagesAndOpensDetail() {
        // Merchant activities are type 2: the three seeded ones plus ten added give 13 rows.
        addActivities(server, "2", "", 10);
        BusinessActivity list = start(BusinessActivity.class);
        View root = list.getWindow().getDecorView();
        // The seeded merchant activities lead in this order, ahead of the ten added ones.
        assertEquals(asList("匠心装饰 开业特惠", "杭州样板间参观", "免费量房设计"), titles(root, R.id.rv_list_view).subList(0, 3));
        assertEquals(13, scrollToEnd(root.findViewById(R.id.rv_list_view)));
        // Row 0, 匠心装饰 开业特惠, opens activity 3.
        tapRow(root.findViewById(R.id.rv_list_view), 0);
        opened(ActivitesDetailActivity.class, "activity_id", "3");
    }

    /** A failed page of the merchant activities is fetched again on retry. */
    @Test
    public void merchantActivitiesRetryAFailedPage() {
        addActivities(server, "2", "", 10);
        assertEquals(13, retryFailedSecondPage(Robolectric.buildActivity(BusinessActivity.class).create().start().resume(), R.id.rv_list_view));
    }

    /** The merchant's application: an empty text is refused, a text is sent and heads the paged history. */
    @Test
    public void merchantAppliesForActivityAndSeesHistory() {
        // Merchant 13800000003 is store 3; ten applies for it join one seeded apply, giving 11
        // history rows.
        login("13800000003");
        for (int i = 0; i < 10; i++) {
            server.store().insert("applies", obj("store_id", "3", "content", "申请" + i, "created_at", "1700000000"));
        }
        ActivitiesApplyActivity apply = start(ActivitiesApplyActivity.class);
        View root = apply.getWindow().getDecorView();
        assertEquals(11, scrollToEnd(root.findViewById(R.id.rv_history_view)));
        // The seeded apply 申请参加春季家装节 heads the history, ahead of the ten inserted ones.
        assertEquals("申请参加春季家装节", ((ActivityApplyBean) data(root.findViewById(R.id.rv_history_view)).get(0)).getContent());
        ((EditText) apply.findViewById(R.id.et_content)).setText("   ");
        click(apply, R.id.bt_submit);
        assertEquals("请输入活动内容", toast());
        ((EditText) apply.findViewById(R.id.et_content)).setText("想参加五一家装节");
        click(apply, R.id.bt_submit);
        assertEquals("申请成功", toast());
        // A successful submit clears the input, and the new apply heads the history.
        assertEquals("", text(apply, R.id.et_content));
        assertEquals("想参加五一家装节", ((ActivityApplyBean) data(root.findViewById(R.id.rv_history_view)).get(0)).getContent());
        assertEquals(1, server.store().where("applies", "content", "想参加五一家装节").size());
    }

    /** A history page that fails is fetched again when the user taps retry: no page is skipped. */
    @Test
    public void failedHistoryPageIsRetried() {
        login("13800000003");
        // Twenty inserted applies plus the seeded one give 21 rows, so paging crosses more than
        // one page boundary.
        for (int i = 0; i < 20; i++) {
            server.store().insert("applies", obj("store_id", "3", "content", "申请" + i, "created_at", "1700000000"));
        }
        ActivitiesApplyActivity apply = start(ActivitiesApplyActivity.class);
        assertEquals(21, retryFailedPage(apply.findViewById(R.id.rv_history_view), "Activity/sjGetShenqingList"));
    }

    /** A user who is no merchant gets the server's refusal for the history and for a submission. */
    @Test
    public void applicationRefusedToNonMerchant() {
        login("13800000001");
        ActivitiesApplyActivity apply = start(ActivitiesApplyActivity.class);
        // Loading the history already draws the server's refusal for a non-merchant.
        assertEquals("请先入驻成为商家", toast());
        // The toast record is reset so the next check sees the submission's own refusal.
        ShadowToast.reset();
        ((EditText) apply.findViewById(R.id.et_content)).setText("申请");
        click(apply, R.id.bt_submit);
        assertEquals("请先入驻成为商家", toast());
        // Only the one seeded apply is stored; the refused submission added nothing.
        assertEquals(1, server.store().all("applies").size());
    }

    /**
     * Starts the detail screen with the id as its activity_id extra.
     */
    private ActivitesDetailActivity detail(String id) {
        return start(ActivitesDetailActivity.class, "activity_id", id);
    }

    /**
     * Returns the fragment tagged "dialog", or null when none is shown, which joinActivityRefusals
     * relies on for merchants.
     */
    private static DialogFragment joinDialog(FragmentActivity detail) {
        return (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * Taps join, requires the dialog to be a JoinActivityDialog, and returns the EditTexts under
     * ll_field_view in layout order.
     */
    private List<EditText> openJoin(ActivitesDetailActivity detail) {
        click(detail, R.id.bt_join);
        assertTrue(joinDialog(detail) instanceof JoinActivityDialog);
        return all(joinDialog(detail).getView().findViewById(R.id.ll_field_view), EditText.class);
    }

    /**
     * Opens the region picker from the given view and confirms its default choice.
     */
    private void pickRegion(View form, int id) {
        click(form.findViewById(id));
        confirmPicker();
    }

    /**
     * Each added activity is titled 活动0 to 活动n-1 with the same created_at, so the titles stay
     * distinct for the duplicate check in assertRefreshes.
     */
    static void addActivities(ApiStandIn server, String type, String city, int n) {
        for (int i = 0; i < n; i++) {
            addActivity(server, type, city, "活动" + i, "1600000000");
        }
    }

    private static void addActivity(ApiStandIn server, String type, String city, String title, String created) {
        // Every seeded row is status 1 with end_time 1893427200 and tuan_num 3; only type, city,
        // title and created_at vary.
        server.store().insert("activities", obj("type", type, "creater", "0", "title", title, "city_name", city,
                "status", "1", "end_time", "1893427200", "tuan_num", "3", "created_at", created));
    }

    /**
     * Reads the arguments as key, value pairs; an odd count throws on the last key.
     */
    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /**
     * Adds 新活动 with the current time in seconds as created_at, refreshes, and requires it in the
     * list; a title set as large as the title list proves no row appears twice.
     */
    static void assertRefreshes(ApiStandIn server, View root, int id, String type) {
        addActivity(server, type, "", "新活动", String.valueOf(System.currentTimeMillis() / 1000));
        ((SmartRefreshLayout) root.findViewById(R.id.srl_refresh)).autoRefresh();
        quiet();
        List<String> titles = titles(root, id);
        assertTrue(titles.contains("新活动"));
        assertEquals(titles.size(), new HashSet<>(titles).size());
    }

    /** Shows the screen (its list lays out and pages on) once the list's first page is in, its next page failing; then as retryFailedPage. */
    private int retryFailedSecondPage(ActivityController<?> screen, int id) {
        TestSupport.waitFor(() -> screen.get().findViewById(id) != null && data(screen.get().findViewById(id)).size() >= 10);
        // Every list checked with this helper, the merchant list included, pages through
        // Activity/getHotList.
        server.failing.add("Activity/getHotList");
        screen.visible();
        return retryFailedPage(screen.get().findViewById(id), "Activity/getHotList");
    }

    /**
     * Selects the pager page, then returns the view of the fragment of the given class.
     */
    private View tabPage(FragmentActivity activity, int index, Class<? extends Fragment> cls) {
        select(activity.findViewById(R.id.vp_viewpager), index);
        return fragment(activity, cls).getView();
    }

    /**
     * Reads the list's adapter data and casts each row to ActivityBean, so it only suits lists of
     * activities.
     */
    static List<String> titles(View root, int id) {
        List<String> titles = new ArrayList<>();
        for (Object row : data(root.findViewById(id))) {
            titles.add(((ActivityBean) row).getTitle());
        }
        return titles;
    }
}
