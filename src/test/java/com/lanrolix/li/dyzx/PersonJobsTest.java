/*
 * Robolectric tests that drive the person tab, the message list, user home pages and the
 * favourites, follows and fans screens against a local server whose store the tests seed and
 * query. Each test logs in with a phone number, starts a screen or reads the tab, clicks views,
 * and then checks view text, the next started intent, or what the server now returns. Logging in
 * comes before starting a screen so that the screen loads that account's data. The private helpers
 * at the end open a loaded home page, find the RecyclerView or banner pages inside a screen, and
 * read a token's unread count from the server.
 */
package com.lanrolix.li.dyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanrolix.li.dyzx.activity.ActivitesDetailActivity;
import com.lanrolix.li.dyzx.activity.BusinessUpgradeActivity;
import com.lanrolix.li.dyzx.activity.EditPersonInfoActivity;
import com.lanrolix.li.dyzx.activity.ExampleDetailActivity;
import com.lanrolix.li.dyzx.activity.GoodsDetailActivity;
import com.lanrolix.li.dyzx.activity.GroupActivitiesDetailActivity;
import com.lanrolix.li.dyzx.activity.MessageActivity;
import com.lanrolix.li.dyzx.activity.MessageDetailActivity;
import com.lanrolix.li.dyzx.activity.MyAttentionActivity;
import com.lanrolix.li.dyzx.activity.MyCollectionActivity;
import com.lanrolix.li.dyzx.activity.MyFansActivity;
import com.lanrolix.li.dyzx.activity.MainActivity;
import com.lanrolix.li.dyzx.activity.MyOrderReservationActivity;
import com.lanrolix.li.dyzx.activity.OfferActivity;
import com.lanrolix.li.dyzx.activity.OwnOrderActivity;
import com.lanrolix.li.dyzx.activity.RecruitmentActivity;
import com.lanrolix.li.dyzx.activity.RecruitmentEditActivity;
import com.lanrolix.li.dyzx.activity.ServiceHomeActivity;
import com.lanrolix.li.dyzx.activity.SettingActivity;
import com.lanrolix.li.dyzx.activity.StrategyDetailActivity;
import com.lanrolix.li.dyzx.fragment.MainPersonFragment;
import com.lanrolix.li.dyzx.fragment.UserDiaryFragment;
import com.lanrolix.li.dyzx.fragment.UserExampleFragment;
import com.lanrolix.li.dyzx.fragment.UserGoodsFragment;
import com.lanrolix.li.dyzx.fragment.UserStrategyFragment;
import com.lanrolix.li.dyzx.view.BannerView.BannerView;
import com.lanrolix.li.dyzx.view.BookingBusinessDialog;
import com.lanrolix.li.dyzx.view.GetCouponGialog;
import com.lanrolix.li.dyzx.view.ShareDialog;
import com.lanrolix.li.dyzx.view.WeChatCustomerDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/** Issue 10: the 我的 tab, messages, a user's home page, and favourites, follows and fans. */
public class PersonJobsTest extends JobTest {

    /** Job 5: the tab shows the profile, badge, counts, shop version, unread dot and order count, and an item opens its screen. */
    @Test
    public void personTabShowsTheProfileAndOpensItsItems() {
        login("13800000003");
        plainHttpClosed();
        MainPersonFragment tab = personTab(start(MainActivity.class));
        View v = tab.getView();
        // Loading is asynchronous, so the test polls until the name and the visible unread dot
        // have both arrived before asserting anything else.
        TestSupport.waitFor(() -> "陈匠".equals(text(v, R.id.tv_name)) && v.findViewById(R.id.tv_dot).getVisibility() == View.VISIBLE);
        // Compound drawables come in start, top, end, bottom order, so index 2 is the badge drawn
        // after the name, and its resource id shows which level icon was chosen.
        assertEquals(R.mipmap.btn_vip3, shadowOf(((TextView) v.findViewById(R.id.tv_name)).getCompoundDrawables()[2]).getCreatedFromResId());
        // Five fields are joined with spaces so one assertion checks them all; "8 2 0 3 预约店" means
        // 8 examples, 2 strategies, 0 diaries, 3 goods and the shop version text.
        assertEquals("8 2 0 3 预约店", text(v, R.id.tv_example_num) + " " + text(v, R.id.tv_strategy_num) + " "
                + text(v, R.id.tv_diary_num) + " " + text(v, R.id.tv_goods_num) + " " + text(v, R.id.tv_version_type));
        RecyclerView menu = v.findViewById(R.id.rv_list_view);
        // Adapter position 1 of the menu is the row that carries the order count for this merchant
        // account.
        assertEquals("可接单量：5", text(menu.findViewHolderForAdapterPosition(1).itemView, R.id.tv_number));
        tapMenu(tab, 2, "预约订单");
        opened(MyOrderReservationActivity.class);
    }

    /** The tab's menu: items without the power lead to sign-up, upgrade or nowhere; 商户入驻 by level; phones dial; 微信客服 shows the number; 分享好友 shares. */
    @Test
    public void personMenuPermissionsPhonesWeChatAndShare() {
        MainPersonFragment tab = personTab("13800000001");
        tapMenu(tab, 2, "团装订单");
        confirmTip(tab.getChildFragmentManager(), "请入驻店铺后操作");
        opened(RecruitmentActivity.class);
        // The three phone lines pair by index with numbers ending in i + 1, so 装修咨询 dials
        // tel:400-800-0001 and 售后投诉 dials tel:400-800-0003.
        String[] lines = {"装修咨询", "商家咨询", "售后投诉"};
        for (int i = 0; i < 3; i++) {
            tapMenu(tab, 5, lines[i]);
            // Each started intent is taken in turn, so every pass of the loop sees only the dial
            // intent from its own tap.
            Intent dial = nextStarted();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:400-800-000" + (i + 1), dial.getDataString());
        }
        tapMenu(tab, 5, "微信客服");
        // The dialog is looked up by a tag equal to its class's full name.
        WeChatCustomerDialog wx = (WeChatCustomerDialog) tab.getChildFragmentManager().findFragmentByTag(WeChatCustomerDialog.class.getName());
        assertEquals("微信号：shili_kefu", text(wx.getView(), R.id.tv_wx_number));
        tapMenu(tab, 5, "分享好友");
        ShareDialog share = (ShareDialog) tab.getChildFragmentManager().findFragmentByTag(ShareDialog.class.getName());
        click(share.getDialog().findViewById(R.id.bt_wechat));
        waitToast("分享成功");

        // Account 13800000003 is a merchant whose level lacks 同城置顶, so that item asks for an
        // upgrade while 商户入驻 opens the editor.
        MainPersonFragment merchant = personTab("13800000003");
        tapMenu(merchant, 3, "同城置顶");
        confirmTip(merchant.getChildFragmentManager(), "请升级店铺后操作");
        opened(BusinessUpgradeActivity.class);
        tapMenu(merchant, 3, "商户入驻");
        opened(RecruitmentEditActivity.class);
        // Account 13800000004 is a sub-account: 同城置顶 shows a tip, 商户入驻 only a toast, and no screen
        // is started.
        MainPersonFragment sub = personTab("13800000004");
        tapMenu(sub, 3, "同城置顶");
        confirmTip(sub.getChildFragmentManager(), "子帐号没有此权限");
        tapMenu(sub, 3, "商户入驻");
        assertEquals("子帐号没有此权限", toast());
        assertNull(nextStarted());
    }

    /** Job 6: the top of the tab opens messages, settings, my orders, my home page with my user_id and the profile editor. */
    @Test
    public void personTabTopOpensItsScreens() {
        MainPersonFragment tab = personTab("13800000001");
        // ids and screens are parallel arrays, so index i pairs a clicked view with the screen it
        // must open; bt_in_home and ll_layout_content both lead to the home page.
        int[] ids = {R.id.ib_news, R.id.ib_setting, R.id.layout_order, R.id.bt_in_home, R.id.ll_layout_content, R.id.iv_header};
        Class<?>[] screens = {MessageActivity.class, SettingActivity.class, OwnOrderActivity.class, ServiceHomeActivity.class,
                ServiceHomeActivity.class, EditPersonInfoActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(tab.getView().findViewById(ids[i]));
            Intent intent = opened(screens[i]);
            if (screens[i] == ServiceHomeActivity.class) {
                // "1" is the user_id of the logged-in account 13800000001, so both home-page
                // entries must open the user's own page.
                assertEquals("1", intent.getStringExtra("user_id"));
            }
        }
    }

    /** Job 9: messages come newest first a page at a time; one opens with its title and HTML and then counts as read. */
    @Test
    public void messagesArePagedAndOpenWithTheirContent() {
        String token = login("13800000001").getToken();
        // The inserts run while holding the store's monitor, so they don't interleave with other
        // code that locks the same store.
        synchronized (server.store()) {
            for (int i = 0; i < 11; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("user_id", "1");
                m.addProperty("title", "旧消息" + i);
                // The older created_at puts these eleven after the existing messages in
                // newest-first order.
                m.addProperty("created_at", "1600000000");
                server.store().insert("messages", m);
            }
        }
        MessageActivity messages = start(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_list_view);
        // Eleven inserted plus two existing messages make 13 rows; tapping row 12, the last one,
        // forces the list to load every page.
        tapRow(list, 12);
        assertEquals(13, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // The unread count matches all 13 rows before any message is opened.
        assertEquals("13", unread(token));
        // Row 0 is the newest message, whose id is "2"; opening it drops the unread count from 13
        // to 12.
        tapRow(list, 0);
        MessageDetailActivity detail = startNext(MessageDetailActivity.class);
        assertEquals("2", detail.getIntent().getStringExtra("message_id"));
        assertEquals("您的免费设计预约已提交", text(detail, R.id.tv_nav_title));
        assertEquals("<p>商家将在24小时内与您联系，请保持电话畅通。</p>", html(detail, R.id.wb_web_view));
        assertEquals("12", unread(token));
    }

    /** Job 11: a merchant's page shows name, counts, tabs and team; follow and unfollow reach the stand-in. */
    @Test
    public void merchantHomePageShowsItsProfileAndFollows() {
        // User 1 views user 3's page, which user 1 already follows, so the button starts as 已关注.
        ServiceHomeActivity home = home("13800000001", "3");
        View v = home.getWindow().getDecorView();
        // The four counts are follows, fans, favourites and messages, joined with spaces for one
        // assertion.
        assertEquals("0 2 0 1", text(v, R.id.tv_focus_num) + " " + text(v, R.id.tv_fans_num) + " "
                + text(v, R.id.tv_collection_num) + " " + text(v, R.id.tv_message_num));
        assertEquals(4, ((ViewPager) home.findViewById(R.id.vp_tag_viewpager)).getAdapter().getCount());
        TestSupport.waitFor(() -> "共2人".equals(text(v, R.id.tv_team_num)));
        assertEquals("已关注", text(v, R.id.bt_focus));
        // Each click toggles the follow on the server; the test waits for the label to flip and
        // then checks the server's follow record.
        click(home, R.id.bt_focus);
        TestSupport.waitFor(() -> "+关注".equals(text(v, R.id.bt_focus)));
        assertFalse(follows("1", "3"));
        click(home, R.id.bt_focus);
        TestSupport.waitFor(() -> "已关注".equals(text(v, R.id.bt_focus)));
        assertTrue(follows("1", "3"));
    }

    /** Job 11: each tab of a home page lists that user's items and opens its detail. */
    @Test
    public void homePageTabsOpenTheirDetails() {
        ServiceHomeActivity home = home("13800000001", "3");
        ViewPager pager = home.findViewById(R.id.vp_tag_viewpager);
        tapRow(listOf(home, UserExampleFragment.class), 0);
        opened(ExampleDetailActivity.class, "detail_id", "8");
        // The pager is switched before each list is looked up, so that tab's fragment and its list
        // are on screen.
        pager.setCurrentItem(1);
        tapRow(listOf(home, UserStrategyFragment.class), 0);
        opened(StrategyDetailActivity.class, "article_type", "1");
        pager.setCurrentItem(3);
        tapRow(listOf(home, UserGoodsFragment.class), 0);
        assertNotNull(opened(GoodsDetailActivity.class).getStringExtra("detail_id"));
        // A null mobile keeps the current login; on one's own page, tab 1 is the diary list rather
        // than strategies.
        ServiceHomeActivity own = home(null, "1");
        ((ViewPager) own.findViewById(R.id.vp_tag_viewpager)).setCurrentItem(1);
        tapRow(listOf(own, UserDiaryFragment.class), 0);
        Intent diary = opened(StrategyDetailActivity.class);
        // Diary details open StrategyDetailActivity with article_type "2" and article_id "9",
        // joined for one assertion.
        assertEquals("2 9", diary.getStringExtra("article_type") + " " + diary.getStringExtra("article_id"));
    }

    /** Job 11: coupons open GetCouponGialog; after a refresh with the picked city, group buys are that city's and open their detail; so do recommended activities. */
    @Test
    public void homePageActivitiesOpenTheirDetails() {
        // Account 13800000002 is used here, and its first coupon page is clicked.
        ServiceHomeActivity home = home("13800000002", "3");
        List<View> coupons = pages(home, R.id.bv_favorable_activity_view);
        click(coupons.get(0));
        GetCouponGialog coupon = dialog(home, GetCouponGialog.class);
        assertEquals("店铺专享红包", text(coupon.getView(), R.id.tv_coupons_price));
        coupon.dismiss();

        // The refresh must wait until the activity has a location, or the group buys would not be
        // filtered by the picked city.
        TestSupport.waitFor(() -> home.location != null);
        ((SmartRefreshLayout) home.findViewById(R.id.srl_refresh)).autoRefresh();
        TestSupport.settle(1500);
        Set<String> groupBuys = new HashSet<>();
        // Banner pages are collected into a set because a banner may build several views of the
        // same item; after deduplication exactly one title remains.
        for (View page : pages(home, R.id.bv_group_activity_view)) {
            groupBuys.add(text(page, R.id.tv_title));
        }
        assertEquals(Set.of("全屋定制 3人成团"), groupBuys);
        click(pages(home, R.id.bv_group_activity_view).get(0));
        opened(GroupActivitiesDetailActivity.class, "activity_id", "7");

        Set<String> recommended = new HashSet<>();
        // Each recommended page is clicked and its intent is reduced to target class plus
        // activity_id; a set makes the check independent of page order and repeats.
        for (View page : pages(home, R.id.bv_recomment_activity_view)) {
            click(page);
            Intent intent = nextStarted();
            recommended.add(intent.getComponent().getClassName() + " " + intent.getStringExtra("activity_id"));
        }
        assertEquals(Set.of(ActivitesDetailActivity.class.getName() + " 3", GroupActivitiesDetailActivity.class.getName() + " 7"), recommended);
    }

    /** Job 11: booking reaches Subscribe/bespoke for this merchant; quote, call and share open what they should. */
    @Test
    public void homePageBooksQuotesCallsAndShares() {
        ServiceHomeActivity home = home("13800000001", "3");
        click(home, R.id.bt_amount_room);
        View booking = dialog(home, BookingBusinessDialog.class).getView();
        // The phone field starts filled with the logged-in mobile.
        assertEquals("13800000001", text(booking, R.id.et_tel));
        ((TextView) booking.findViewById(R.id.et_name)).setText("王先生");
        click(booking.findViewById(R.id.bt_confirm));
        // The confirm button's text changes to 提交成功 once the booking is accepted.
        TestSupport.waitFor(() -> "提交成功".equals(text(booking, R.id.bt_confirm)));
        synchronized (server.store()) {
            // The receipt is found by the name typed above; its fac_id is "1" even though the
            // page's user_id is "3".
            JsonObject receipt = server.store().first("receipts", "name", "王先生");
            assertEquals("1 13800000001", receipt.get("fac_id").getAsString() + " " + receipt.get("mobile").getAsString());
        }
        click(home, R.id.bt_offer);
        Intent offer = opened(OfferActivity.class);
        // The quote screen gets this merchant's fac_id and shop name, joined for one assertion.
        assertEquals("1 匠心装饰", offer.getStringExtra("fac_id") + " " + offer.getStringExtra("fac_name"));
        click(home, R.id.bt_tel);
        assertEquals("tel:020-88880001", nextStarted().getDataString());
        click(home, R.id.ib_share);
        click(dialog(home, ShareDialog.class).getDialog().findViewById(R.id.bt_qq));
        waitToast("分享成功");
    }

    /** Job 11: on one's own page a new cover is uploaded and becomes the page's bg_img. */
    @Test
    public void ownHomePageTakesANewCover() throws Exception {
        ServiceHomeActivity own = home("13800000001", "1");
        // On one's own page the follow button is hidden.
        assertEquals(View.GONE, own.findViewById(R.id.bt_focus).getVisibility());
        gallery(own, own.findViewById(R.id.iv_top_cover), "cover.png");
        // The supplier asks the server again on every get, so waitFor polls until the upload has
        // stored a non-empty bg_img.
        Supplier<String> bgImg = () -> server.call("Index/getUserHomepage", TestSupport.params("user_homepage_id", "1"))
                .getAsJsonObject("list").get("bg_img").getAsString();
        TestSupport.waitFor(() -> !bgImg.get().isEmpty());
        String cover = bgImg.get();
        // The cover URL is passed as the failure message, so a wrong prefix shows the actual URL.
        assertTrue(cover, cover.startsWith("https://img.app.example/Uploads/Images/"));
        // The uploaded image must be on the server under the URL's path.
        assertNotNull(server.image(URI.create(cover).getPath()));
    }

    /** Job 12: my favourites, follows and fans list what the stand-in holds, and each row opens its detail or home page. */
    @Test
    public void favouritesFollowsAndFansOpenTheirRows() {
        ServiceHomeActivity own = home("13800000001", "1");
        click(own, R.id.ll_collection);
        MyCollectionActivity collection = startNext(MyCollectionActivity.class);
        tapRow(listOf(collection, UserExampleFragment.class), 0);
        opened(ExampleDetailActivity.class, "detail_id", "1");
        ((ViewPager) collection.findViewById(R.id.vp_viewpager)).setCurrentItem(1);
        tapRow(listOf(collection, UserStrategyFragment.class), 0);
        opened(StrategyDetailActivity.class, "article_id", "1");

        click(own, R.id.ll_attention);
        MyAttentionActivity follows = startNext(MyAttentionActivity.class);
        RecyclerView list = follows.findViewById(R.id.rv_attention_list);
        // Row 1 of the follows list is 陈匠, whose home page has user_id "3".
        tapRow(list, 1);
        assertEquals("刘设计 陈匠", names(list));
        opened(ServiceHomeActivity.class, "user_id", "3");

        // Logging in again as 13800000003 switches to the account whose fans list starts with 赵六,
        // user 7.
        login("13800000003");
        MyFansActivity fans = start(MyFansActivity.class);
        RecyclerView fanList = fans.findViewById(R.id.rv_fans_list);
        tapRow(fanList, 0);
        assertEquals("赵六 张三", names(fanList));
        opened(ServiceHomeActivity.class, "user_id", "7");
    }

    /** A failed page of the users I follow is fetched again on retry. */
    @Test
    public void followsRetryAFailedPage() {
        login("13800000001");
        // Thirty follows added to the two already there make the 32 rows the list must reach once
        // the failed page is fetched again.
        for (int i = 0; i < 30; i++) {
            JsonObject follow = new JsonObject();
            follow.addProperty("user_id", "1");
            follow.addProperty("focus_user_id", "4");
            server.store().insert("follows", follow);
        }
        MyAttentionActivity follows = start(MyAttentionActivity.class);
        assertEquals(32, retryFailedPage(follows.findViewById(R.id.rv_attention_list), "Comment/getMyFocusList"));
    }

    /** A failed page of my favourites is fetched again on retry, on each of the four tabs. */
    @Test
    public void favouritesRetryAFailedPage() {
        login("13800000001");
        // Each pair is a favourite's type and target_id, eleven favourites per type, one type per
        // tab.
        String[][] marks = {{"3", "1"}, {"1", "1"}, {"2", "8"}, {"4", "1"}};
        for (String[] mark : marks) {
            for (int i = 0; i < 11; i++) {
                JsonObject f = new JsonObject();
                f.addProperty("user_id", "1");
                f.addProperty("type", mark[0]);
                f.addProperty("target_id", mark[1]);
                f.addProperty("created_at", "1600000000");
                server.store().insert("favorites", f);
            }
        }
        MyCollectionActivity collection = start(MyCollectionActivity.class);
        Class<?>[] tabs = {UserExampleFragment.class, UserStrategyFragment.class, UserDiaryFragment.class, UserGoodsFragment.class};
        // The first two tabs already hold one favourite each, so 11 inserted plus 1 gives 12; the
        // last two tabs hold only the 11 inserted.
        int[] totals = {12, 12, 11, 11};
        for (int i = 0; i < tabs.length; i++) {
            // The tab is selected first, so its fragment's list exists before it is looked up.
            select(collection.findViewById(R.id.vp_viewpager), i);
            assertEquals(totals[i], retryFailedPage(listOf(collection, tabs[i].asSubclass(Fragment.class)), "Comment/getMyFavoritesList"));
        }
    }

    /** Logs in (unless mobile is null), picks 广州 and opens the home page of that user, loaded. */
    private ServiceHomeActivity home(String mobile, String userId) {
        // With a null mobile the current login stays in place.
        if (mobile != null) {
            login(mobile);
        }
        // The city is picked before the page starts, so the page loads with 广州 and these
        // coordinates.
        pickCity("广州市", 23.129, 113.264);
        ServiceHomeActivity home = start(ServiceHomeActivity.class, "user_id", userId);
        // A skeleton view stands in while loading, so the test waits for a non-empty tv_name
        // before returning.
        TestSupport.waitFor(() -> home.findViewById(R.id.tv_name) != null && !text(home, R.id.tv_name).isEmpty()); // a skeleton stands in while it loads
        // The extra settle lets the remaining parts of the page finish loading after the name
        // shows.
        TestSupport.settle(1000);
        return home;
    }

    /**
     * Asks the server for the token's unread count and returns list.massage_num as a string.
     */
    private String unread(String token) {
        return server.call("Default/getMassageNum", TestSupport.params("token", token)).getAsJsonObject("list").get("massage_num").getAsString();
    }

    /**
     * Reads only the rows attached to the RecyclerView, skipping children without a tv_name, and
     * joins the names with spaces, e.g. "刘设计 陈匠".
     */
    private static String names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_name) != null) {
                names.add(text(list.getChildAt(i), R.id.tv_name));
            }
        }
        return String.join(" ", names);
    }

    /** The pages a banner has made so far (the current one and its neighbours). */
    private static List<View> pages(ServiceHomeActivity home, int id) {
        // Takes the first ViewPager inside the banner and waits until it has at least one page.
        BannerView<?> banner = home.findViewById(id);
        ViewGroup pager = all(banner, ViewPager.class).get(0);
        TestSupport.waitFor(() -> pager.getChildCount() > 0);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        return pages;
    }

    /** The list of a fragment shown in the activity's pager. */
    private static RecyclerView listOf(FragmentActivity activity, Class<? extends Fragment> cls) {
        // The fragment's first RecyclerView is its list; the fragment must already have a view.
        return all(fragment(activity, cls).getView(), RecyclerView.class).get(0);
    }
}
