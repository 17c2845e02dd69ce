/*
 * Robolectric tests that drive the group-buy screens against the inherited fake `server` and check
 * both the text on screen and the records in its store. Each test first sets up shared state with
 * `pickCity`, `login` or direct edits to the store, then starts a screen through the `JobTest`
 * helpers. It taps views and reads the resulting toasts, dialogs and started activities.
 * `addActivities`, `assertRefreshes` and `titles` come from `ActivityJobsTest`, so list checks
 * work the same way as they do there. The private helpers at the end start a fresh detail or
 * initiate screen each time they are called, so every call reads the store as it stands at that
 * moment.
 */
package com.lanrolix.li.dyzx;

import static com.lanrolix.li.dyzx.ActivityJobsTest.addActivities;
import static com.lanrolix.li.dyzx.ActivityJobsTest.assertRefreshes;
import static com.lanrolix.li.dyzx.ActivityJobsTest.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrolix.li.dyzx.activity.GroupActivitiesActivity;
import com.lanrolix.li.dyzx.activity.GroupActivitiesDetailActivity;
import com.lanrolix.li.dyzx.activity.InitiateGroupActivitiesActivity;
import com.lanrolix.li.dyzx.activity.MainActivity;
import com.lanrolix.li.dyzx.activity.ProtocolActivity;
import com.lanrolix.li.dyzx.activity.WapHtmlActivity;
import com.lanrolix.li.dyzx.view.JoinGroupActivityDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Group buys: the list, the detail, joining a team, starting one and inviting friends. */
public class GroupBuyJobsTest extends JobTest {
    /** The group-buy list from the 团购活动 menu, after a city: banner, rows with their state, a row opening its detail. */
    @Test
    public void groupBuysListShowsBannerAndRowsAndOpensDetail() throws Exception {
        pickCity("广州市", 23.129, 113.264);
        // The menu's first item, labelled 团购活动, launches the list, and `startNext` returns the
        // activity it started.
        tapMenu(personTab(start(MainActivity.class)), 0, "团购活动");
        Activity list = startNext();
        assertTrue(list instanceof GroupActivitiesActivity);
        View root = list.getWindow().getDecorView();
        assertEquals(asList("厨卫翻新 2人团", "全屋定制 3人成团"), titles(root, R.id.rv_group_list_view));
        View row = ((ViewGroup) root.findViewById(R.id.rv_group_list_view)).getChildAt(1);
        // The row title comes back with non-breaking spaces, which are turned into plain spaces so
        // the string compares with an ordinary literal.
        assertEquals("全屋定制 3人成团 3人团", text(row, R.id.tv_title).replace('\u00a0', ' '));
        assertEquals("2人已参与", text(row, R.id.tv_des));
        assertEquals("参与拼团", text(row, R.id.bt_in));
        tapBanner(root);
        opened(WapHtmlActivity.class, "external_url", "http://m.example/tuan");
        tapRow(root.findViewById(R.id.rv_group_list_view), 1);
        opened(GroupActivitiesDetailActivity.class, "activity_id", "7");
    }

    /** The group-buy list pages, refreshes without doubling, and marks the user's own group buys. */
    @Test
    public void groupBuysListPagesAndRefreshes() {
        addActivities(server, "1", "广州市", 10);
        login("13800000001");
        pickCity("广州市", 23.129, 113.264);
        View root = start(GroupActivitiesActivity.class).getWindow().getDecorView();
        // The logged-in user already belongs to the second group buy, so its button reads 已参与
        // instead of 参与拼团.
        assertEquals("已参与", text(((ViewGroup) root.findViewById(R.id.rv_group_list_view)).getChildAt(1), R.id.bt_in));
        // The first test shows two seeded rows, and ten more are added here, so paging to the end
        // should reach 2 + 10 = 12 rows.
        assertEquals(12, scrollToEnd(root.findViewById(R.id.rv_group_list_view)));
        assertRefreshes(server, root, R.id.rv_group_list_view, "1");
    }

    /** A failed page of the group-buy list is fetched again on retry. */
    @Test
    public void groupBuysListRetriesAFailedPage() {
        addActivities(server, "1", "广州市", 10);
        pickCity("广州市", 23.129, 113.264);
        // The controller stops short of `visible()` so the first page can load while the list is
        // not yet laid out and asks for no second page.
        ActivityController<GroupActivitiesActivity> screen = Robolectric.buildActivity(GroupActivitiesActivity.class).create().start().resume();
        RecyclerView list = screen.get().findViewById(R.id.rv_group_list_view);
        TestSupport.waitFor(() -> data(list).size() >= 10);
        // The failure is registered only after the first page has arrived, so that page succeeds
        // and only the next request fails.
        server.failing.add("Activity/getTuanList");
        screen.visible(); // the list lays out and asks for its next page only now
        // The retry must bring back the missing second page, which restores the full count of 12.
        assertEquals(12, retryFailedPage(list, "Activity/getTuanList"));
    }

    /** A tap on a group buy while the list refreshes opens nothing; the refreshed list pages again to its end. */
    @Test
    public void groupBuysTapWhileRefreshing() {
        addActivities(server, "1", "广州市", 10);
        pickCity("广州市", 23.129, 113.264);
        GroupActivitiesActivity activity = start(GroupActivitiesActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_group_list_view);
        // The list is paged to its end first, so the refresh has a full list to replace.
        assertEquals(12, scrollToEnd(list));
        tapWhileRefreshing(activity.findViewById(R.id.srl_refresh), list);
        assertNull(nextStarted());
        // After the refresh the list pages again to the same 12 rows, with none lost or doubled.
        assertEquals(12, scrollToEnd(list));
    }

    /** The detail: cover text, team size, saving, content, the action, and the nearby teams. */
    @Test
    public void groupBuyDetailShowsItsTeamsNearby() {
        pickCity("广州市", 23.129, 113.264);
        login("13800000002");
        GroupActivitiesDetailActivity detail = detail("7");
        assertEquals("全屋定制 3人成团", text(detail, R.id.tv_title));
        assertEquals("3人团", text(detail, R.id.tv_number));
        assertEquals("省￥2000.00", text(detail, R.id.tv_save_price));
        assertTrue(text(detail, R.id.tv_content).contains("报名后将有专人与您联系"));
        assertEquals("参与团装", text(detail, R.id.bt_join_group_activity));
        View root = detail.getWindow().getDecorView();
        // The nearby-teams list for group buy 7 shows that same group buy as its only row.
        assertEquals(asList("全屋定制 3人成团"), titles(root, R.id.rv_near_group_list_view));
        assertEquals("2人已参与", text(((ViewGroup) root.findViewById(R.id.rv_near_group_list_view)).getChildAt(0), R.id.tv_des));
        tapRow(root.findViewById(R.id.rv_near_group_list_view), 0);
        opened(GroupActivitiesDetailActivity.class, "activity_id", "7");
    }

    /** The detail's action follows the user: join, start a team, invite, ended. */
    @Test
    public void groupBuyDetailActionFollowsTheUser() {
        // As a guest, an open team (7) offers joining, while group buy 9 offers starting a team.
        assertEquals("参与团装", action("7"));
        assertEquals("发起拼团", action("9"));
        login("13800000001");
        // This user is already in group buy 7, so the action changes to inviting friends.
        assertEquals("邀请好友参团", action("7"));
        // Only the stored `end_time` is changed, and the new detail that `action` starts reads it
        // and shows the ended label.
        server.store().where("activities", "id", "7").get(0).addProperty("end_time", "1600000000");
        assertEquals("已结束", action("7"));
    }

    /** A logged-in user joins from the detail's button; the detail then shows the joined state. */
    @Test
    public void joinTeamFromDetail() {
        pickCity("广州市", 23.129, 113.264);
        login("13800000002");
        GroupActivitiesDetailActivity detail = detail("7");
        click(detail, R.id.bt_join_group_activity);
        View form = dialog(detail, JoinGroupActivityDialog.class).getView();
        assertEquals("13800000002", text(form, R.id.et_tel));
        // A logged-in user needs no SMS code, so the code field stays hidden.
        assertEquals(View.GONE, form.findViewById(R.id.et_code).getVisibility());
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        click(form.findViewById(R.id.bt_confirm));
        assertEquals("加入成功", toast());
        assertEquals("邀请好友参团", text(detail, R.id.bt_join_group_activity));
        // Team 1 already had two members, shown as 2人已参与, so this join brings it to three.
        assertEquals(3, server.store().where("team_members", "tuan_id", "1").size());
        // The team that was just joined no longer appears among the nearby teams.
        assertTrue(data(detail.findViewById(R.id.rv_near_group_list_view)).isEmpty());
    }

    /** A guest joins a nearby team with the SMS code: a missing or wrong code is refused, the agreement is needed and shown. */
    @Test
    public void guestJoinsNearbyTeamWithSmsCode() throws Exception {
        pickCity("广州市", 23.129, 113.264);
        GroupActivitiesDetailActivity detail = detail("7");
        // The 参与拼团 button on a nearby row opens the same join dialog as the detail's main action.
        click(((ViewGroup) detail.findViewById(R.id.rv_near_group_list_view)).getChildAt(0).findViewById(R.id.bt_in));
        View form = dialog(detail, JoinGroupActivityDialog.class).getView();
        ((EditText) form.findViewById(R.id.et_name)).setText("钟先生");
        EditText tel = form.findViewById(R.id.et_tel);
        // A seven-digit number is refused before any code is sent.
        tel.setText("1390000");
        click(form.findViewById(R.id.bt_send_code));
        assertEquals("请输入正确的手机号码", toast());
        tel.setText("13900000099");
        click(form.findViewById(R.id.bt_confirm));
        assertEquals("请输入验证码", toast());
        click(form.findViewById(R.id.bt_send_code));
        assertEquals("验证码发送成功", toast());
        // The resend countdown starts at 60 and the button stays disabled while it runs.
        assertEquals("重新发送(60)", text(form, R.id.bt_send_code));
        assertFalse(form.findViewById(R.id.bt_send_code).isEnabled());

        // The code the server really issued is read here, so a wrong code can be chosen that
        // surely differs from it: 111111 when the real code is 000000, otherwise 000000.
        String code = server.lastCode("13900000099");
        ((EditText) form.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(false);
        // The agreement message appears even though the code is also wrong, so the agreement is
        // checked first.
        click(form.findViewById(R.id.bt_confirm));
        assertEquals("请同意《拼团免责协议》", toast());
        click(form.findViewById(R.id.bt_check_protocol));
        ProtocolActivity protocol = (ProtocolActivity) startNext();
        assertEquals("拼团协议", text(protocol, R.id.tv_nav_title));
        // `html` reads the content loaded into the protocol screen's web view.
        assertTrue(html(protocol, R.id.wb_webview).contains("参与团装即表示"));
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        click(form.findViewById(R.id.bt_confirm));
        assertEquals("验证码错误", toast());
        // A wrong code resets the send button from its countdown back to 发送验证码.
        assertEquals("发送验证码", text(form, R.id.bt_send_code));
        ((EditText) form.findViewById(R.id.et_code)).setText(code);
        click(form.findViewById(R.id.bt_confirm));
        assertEquals("加入成功", toast());
        // The guest's typed name is stored on the new member record, which is found by phone.
        assertEquals("钟先生", server.store().where("team_members", "phone", "13900000099").get(0).get("username").getAsString());
    }

    /** Merchants can neither join nor start a team. */
    @Test
    public void merchantsCannotJoinOrStartTeams() {
        // This account is a merchant, which both group buys refuse.
        login("13800000003");
        GroupActivitiesDetailActivity detail = detail("7");
        click(detail, R.id.bt_join_group_activity);
        assertEquals("商家不能参与团装活动", toast());
        // The refusal comes as a toast alone, with no join dialog opened.
        assertNull(dialog(detail, JoinGroupActivityDialog.class));
        detail = detail("9");
        assertEquals("发起拼团", text(detail, R.id.bt_join_group_activity));
        click(detail, R.id.bt_join_group_activity);
        assertEquals("商家不能参与团装活动", toast());
        // Starting a team is refused too, so the initiate screen never opens.
        assertNull(nextStarted());
    }

    /** Starting a team from the detail, then inviting friends with the share dialog. */
    @Test
    public void startTeamThenInviteFriends() throws Exception {
        login("13800000002");
        GroupActivitiesDetailActivity detail = detail("9");
        click(detail, R.id.bt_join_group_activity);
        InitiateGroupActivitiesActivity initiate = (InitiateGroupActivitiesActivity) startNext();
        // The form shows the group buy's title, size and saving, and fills the phone field from
        // the login.
        assertEquals(asList("厨卫翻新 2人团", "2人团", "省￥800.00", "13800000002"), asList(text(initiate, R.id.tv_title),
                text(initiate, R.id.tv_number), text(initiate, R.id.tv_save_price), text(initiate, R.id.et_tel)));
        ((EditText) initiate.findViewById(R.id.et_name)).setText("李四");
        click(initiate, R.id.bt_confirm);
        assertEquals("发起成功", toast());
        // A successful start closes the initiate screen.
        assertTrue(initiate.isFinishing());
        // The store keys this login as user 2, who now owns exactly one team.
        assertEquals(1, server.store().where("teams", "user_id", "2").size());

        // A fresh detail picks up the new team and offers inviting instead of starting.
        detail = detail("9");
        assertEquals("邀请好友参团", text(detail, R.id.bt_join_group_activity));
        click(detail, R.id.bt_join_group_activity);
        // The invite opens the share dialog with a link that ends in the group buy's id.
        assertEquals("http://m.example/tuan/9", share(detail).getUrl());
    }

    /** Starting a team needs a login, a name and a good phone, and is refused to a user already in the group buy. */
    @Test
    public void startTeamRefusals() {
        InitiateGroupActivitiesActivity guest = initiate("9");
        click(guest, R.id.bt_confirm);
        // A guest gets the login tip dialog rather than a toast.
        assertEquals("请登录后操作", tip(guest.getSupportFragmentManager()));

        login("13800000001");
        InitiateGroupActivitiesActivity initiate = initiate("7");
        EditText tel = initiate.findViewById(R.id.et_tel);
        // The phone comes prefilled from the login, so it is cleared to reach each check in turn:
        // name, empty phone, phone format, then membership.
        tel.setText("");
        click(initiate, R.id.bt_confirm);
        assertEquals("请输入您的称呼", toast());
        ((EditText) initiate.findViewById(R.id.et_name)).setText("张三");
        click(initiate, R.id.bt_confirm);
        assertEquals("请输入手机号码", toast());
        tel.setText("1380000");
        click(initiate, R.id.bt_confirm);
        assertEquals("请输入正确的手机号码", toast());
        tel.setText("13800000001");
        click(initiate, R.id.bt_confirm);
        // This user already belongs to group buy 7, so the server refuses and no second team is
        // made.
        assertEquals("您已参与该团装", toast());
        // After a refusal the screen stays open for another try.
        assertFalse(initiate.isFinishing());
        assertEquals(1, server.store().where("teams", "activity_id", "7").size());
    }

    private GroupActivitiesDetailActivity detail(String id) {
        // Each call starts a new detail screen, which loads the group buy from the store as it is
        // now.
        return start(GroupActivitiesDetailActivity.class, "activity_id", id);
    }

    private InitiateGroupActivitiesActivity initiate(String id) {
        // Starts a new initiate screen for the given group buy.
        return start(InitiateGroupActivitiesActivity.class, "activity_id", id);
    }

    private String action(String id) {
        // Returns the label on the detail's action button, read from a newly started detail.
        return text(detail(id), R.id.bt_join_group_activity);
    }
}
