package com.lanrolix.li.dyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanrolix.li.dyzx.activity.ActivitesDetailActivity;
import com.lanrolix.li.dyzx.activity.ActivityOrderInfoActivity;
import com.lanrolix.li.dyzx.activity.BusinessOrderActivity;
import com.lanrolix.li.dyzx.activity.BusinessUpgradeActivity;
import com.lanrolix.li.dyzx.activity.GroupActivitiesDetailActivity;
import com.lanrolix.li.dyzx.activity.GroupOrderInfoActivity;
import com.lanrolix.li.dyzx.activity.MainActivity;
import com.lanrolix.li.dyzx.activity.MyOrderActivitiesActivity;
import com.lanrolix.li.dyzx.activity.MyOrderGroupActivity;
import com.lanrolix.li.dyzx.activity.MyOrderRedEnvelopeActivity;
import com.lanrolix.li.dyzx.activity.MyOrderReservationActivity;
import com.lanrolix.li.dyzx.activity.OrderHallActivitiesActivity;
import com.lanrolix.li.dyzx.activity.OrderHallActivity;
import com.lanrolix.li.dyzx.activity.OrderHallGroupActivity;
import com.lanrolix.li.dyzx.activity.OrderHallReservationActivity;
import com.lanrolix.li.dyzx.activity.OwnOrderActivity;
import com.lanrolix.li.dyzx.activity.WaitPaidActivity;
import com.lanrolix.li.dyzx.bean.ActivityBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.PersonItem;
import com.lanrolix.li.dyzx.fragment.MainPersonFragment;
import com.lanrolix.li.dyzx.fragment.OrderBusinessActivityFragment;
import com.lanrolix.li.dyzx.fragment.OrderBusinessReservationFragment;
import com.lanrolix.li.dyzx.fragment.OrderHallActivityFragment;
import com.lanrolix.li.dyzx.fragment.OrderHallGroupFragment;
import com.lanrolix.li.dyzx.fragment.OrderHallReservationFragment;
import com.lanrolix.li.dyzx.fragment.OwnOrderActivityFragment;
import com.lanrolix.li.dyzx.fragment.OwnOrderRedEnvelopeFragment;
import com.lanrolix.li.dyzx.fragment.OwnOrderReservationFragment;
import com.lanrolix.li.dyzx.view.PayDialog;
import com.lanrolix.li.dyzx.view.TipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The order hall, grabbing and claiming orders, the merchant's and the user's orders, the waiting payment. */
public class OrderJobsTest extends JobTest {
    private static final String MERCHANT = "13800000003";
    private static final String FREE_STORE = "13800000005";
    private static final String USER = "13800000001";

    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            codes.add(message.getCode());
        }
    }

    /** Hall: bookings paged ten at a time and refreshed from page 1; activity rows open mode 103, group rows mode 101. */
    @Test
    public void hallTabsPageAndRefreshAndOpenTheirOrders() {
        String token = login(MERCHANT).getToken();
        for (int i = 0; i < 8; i++) {
            book(token, "客户" + i);
        }
        pickCity("广州市", 23.129, 113.264);
        OrderHallActivity hall = start(OrderHallActivity.class);
        View bookings = fragment(hall, OrderHallReservationFragment.class).getView();
        RecyclerView list = rows(bookings, R.id.rv_list_view, 10);
        assertEquals("客**", text(row(list, 0), R.id.tv_name));
        assertEquals("139****0000", text(row(list, 0), R.id.tv_mobile));
        row(list, 10);
        rows(bookings, R.id.rv_list_view, 12);
        assertEquals("可抢单", text(row(list, 8), R.id.bt_grab));
        assertEquals("已撤回", text(row(list, 9), R.id.bt_grab));
        assertEquals("已抢单/去查看", text(row(list, 11), R.id.bt_grab));
        assertEquals("没有更多了", text(row(list, 12)));
        refresh(bookings);
        rows(bookings, R.id.rv_list_view, 10);

        ViewPager pager = hall.findViewById(R.id.vp_viewpager);
        pager.setCurrentItem(1);
        RecyclerView activities = rows(fragment(hall, OrderHallActivityFragment.class).getView(), R.id.rv_list_view, 2);
        assertEquals("匠心装饰 开业特惠", text(row(activities, 0), R.id.tv_title));
        click(row(activities, 1));
        Intent claim = opened(ActivityOrderInfoActivity.class);
        assertEquals(103, claim.getIntExtra("order_from", 0));
        assertEquals("1", ((ActivityBean) claim.getSerializableExtra("activity_data")).getActivity_id());

        pager.setCurrentItem(2);
        View groupTab = fragment(hall, OrderHallGroupFragment.class).getView();
        RecyclerView groups = rows(groupTab, R.id.rv_list_view, 2);
        refresh(groupTab);
        rows(groupTab, R.id.rv_list_view, 2);
        assertEquals("厨卫翻新 2人团", text(row(groups, 0), R.id.tv_title));
        assertEquals("广东省广州市天河区", text(row(groups, 1), R.id.tv_address));
        click(row(groups, 1));
        Intent group = opened(GroupOrderInfoActivity.class);
        assertEquals(101, group.getIntExtra("order_from", 0));
        assertEquals("1", ((ActivityBean) group.getSerializableExtra("activity_data")).getId());
    }

    /** Hall bookings tab: a page that failed is fetched again on retry. */
    @Test
    public void hallBookingsTabRetriesAFailedPage() {
        twelveBookings();
        assertEquals(12, retryFailedPage(rows(hallTab(0, OrderHallReservationFragment.class), R.id.rv_list_view, 10), "Subscribe/GetReceiptHallList"));
    }

    /** Hall bookings tab: 抢单 tapped while refreshing does nothing; the refreshed list pages on to the end. */
    @Test
    public void hallBookingsTabTapWhileRefreshing() {
        twelveBookings();
        assertEquals(12, refreshAtTheEnd(hallTab(0, OrderHallReservationFragment.class), R.id.rv_list_view, R.id.bt_grab));
    }

    /** Hall activity tab: a page that failed is fetched again on retry. */
    @Test
    public void hallActivityTabRetriesAFailedPage() {
        claimedActivities(10);
        assertEquals(12, retryFailedPage(rows(hallTab(1, OrderHallActivityFragment.class), R.id.rv_list_view, 10), "Activity/sjGetDatingClaimList"));
    }

    /** Hall activity tab: a row tapped while refreshing opens nothing; the refreshed list pages on to the end. */
    @Test
    public void hallActivityTabTapWhileRefreshing() {
        claimedActivities(10);
        assertEquals(12, refreshAtTheEnd(hallTab(1, OrderHallActivityFragment.class), R.id.rv_list_view, 0));
        assertNull(nextStarted());
    }

    /** Hall group tab: a page that failed is fetched again on retry. */
    @Test
    public void hallGroupTabRetriesAFailedPage() {
        hallTeams(10);
        assertEquals(12, retryFailedPage(rows(hallTab(2, OrderHallGroupFragment.class), R.id.rv_list_view, 10), "Activity/sjGetDatingTuanOrder"));
    }

    /** Hall group tab: a row tapped while refreshing opens nothing; the refreshed list pages on to the end. */
    @Test
    public void hallGroupTabTapWhileRefreshing() {
        hallTeams(10);
        assertEquals(12, refreshAtTheEnd(hallTab(2, OrderHallGroupFragment.class), R.id.rv_list_view, 0));
        assertNull(nextStarted());
    }

    /** Grab in the hall with gift orders left: the deduction prompt, then the row is taken, 1000 is posted, a tap opens my bookings. */
    @Test
    public void grabWithGiftOrdersLeftConfirmsAndMarksTheRowTaken() {
        login(MERCHANT);
        pickCity("广州市", 23.129, 113.264);
        Events events = listen();
        OrderHallActivity hall = start(OrderHallActivity.class);
        OrderHallReservationFragment tab = fragment(hall, OrderHallReservationFragment.class);
        RecyclerView list = rows(tab.getView(), R.id.rv_list_view, 4);
        assertEquals("郑**", text(row(list, 0), R.id.tv_name));
        tap(list, 0, R.id.bt_grab);
        confirmTip(tab.getChildFragmentManager(), "本次扣除一个接单量");
        waitToast("抢单成功");
        assertEquals("已抢单/去查看", text(row(list, 0), R.id.bt_grab));
        assertEquals(List.of(1000), events.codes);
        assertEquals("4", db("users", "3", "give_num"));
        assertEquals("true", s(server.store().first("dispatches", "receipt_id", "5"), "paid"));

        tap(list, 0, R.id.bt_grab);
        opened(MyOrderReservationActivity.class);
    }

    /** Grab from the 预约订单 menu with no gift orders: createOrder type 3 and the PayDialog; paid marks the row taken. */
    @Test
    public void grabWithoutGiftOrdersPaysThroughThePayDialog() {
        login(FREE_STORE);
        pickCity("广州市", 23.129, 113.264);
        OrderHallReservationActivity hall = start(OrderHallReservationActivity.class);
        RecyclerView list = rows(hall.getWindow().getDecorView(), R.id.rv_list_view, 4);
        assertEquals("林**", text(row(list, 2), R.id.tv_name));
        tap(list, 2, R.id.bt_grab);
        PayDialog payDialog = waitDialog(hall.getSupportFragmentManager(), PayDialog.class);
        assertEquals("¥20.00", text(payDialog.getView(), R.id.tv_price));
        assertEquals("20.00", s(server.store().first("orders", "type", "3"), "price"));
        pay(hall, true);
        assertEquals("支付成功", toast());
        assertEquals("已抢单/去查看", text(row(list, 2), R.id.bt_grab));
    }

    /** 预约订单: a page that failed is fetched again on retry. */
    @Test
    public void bookingHallRetriesAFailedPage() {
        twelveBookings();
        OrderHallReservationActivity hall = start(OrderHallReservationActivity.class);
        assertEquals(12, retryFailedPage(hall.findViewById(R.id.rv_list_view), "Subscribe/GetReceiptHallList"));
    }

    /** 预约订单: 抢单 tapped while refreshing does nothing; the refreshed list pages on to the end. */
    @Test
    public void bookingHallTapWhileRefreshing() {
        twelveBookings();
        OrderHallReservationActivity hall = start(OrderHallReservationActivity.class);
        assertEquals(12, refreshAtTheEnd(hall.getWindow().getDecorView(), R.id.rv_list_view, R.id.bt_grab));
    }

    /** An order without a package type is listed in 预约订单 and in the hall's bookings tab. */
    @Test
    public void bookingWithoutPackageTypeIsListed() {
        login(MERCHANT);
        pickCity("广州市", 23.129, 113.264);
        synchronized (server.store()) {
            server.store().find("receipts", "1").addProperty("package_type", "");
        }
        OrderHallReservationActivity hall = start(OrderHallReservationActivity.class);
        assertEquals("张*", text(row(rows(hall.getWindow().getDecorView(), R.id.rv_list_view, 4), 3), R.id.tv_name));
        assertEquals("张*", text(row(rows(hallTab(0, OrderHallReservationFragment.class), R.id.rv_list_view, 4), 3), R.id.tv_name));
    }

    /** Grab gates: login, merchant sign-up, a package below the order's (upgrade), and a cancelled deduction prompt. */
    @Test
    public void grabIsRefusedBelowTheGatesAndCancelGrabsNothing() {
        pickCity("广州市", 23.129, 113.264);
        assertEquals("请登录后操作", grabTip(null));
        assertEquals("请进行商家入驻后操作", grabTip(USER));
        login(FREE_STORE);
        OrderHallReservationActivity hall = start(OrderHallReservationActivity.class);
        tap(rows(hall.getWindow().getDecorView(), R.id.rv_list_view, 4), 0, R.id.bt_grab);
        confirmTip(hall.getSupportFragmentManager(), "请升级店铺后操作");
        opened(BusinessUpgradeActivity.class);

        login(MERCHANT);
        hall = start(OrderHallReservationActivity.class);
        tap(rows(hall.getWindow().getDecorView(), R.id.rv_list_view, 4), 0, R.id.bt_grab);
        click(waitDialog(hall.getSupportFragmentManager(), TipDialog.class).getView().findViewById(R.id.bt_cancel));
        TestSupport.settle(300);
        assertFalse(server.requests.stream().anyMatch(r -> r.contains("buyDispatch")));
        assertEquals("5", db("users", "3", "give_num"));
    }

    /** Grab payment branches: an unpaid PayDialog leaves the row open; a free order (112) is taken without one. */
    @Test
    public void grabUnpaidStaysOpenAndFreeOrderIsTakenAtOnce() {
        login(FREE_STORE);
        pickCity("广州市", 23.129, 113.264);
        Events events = listen();
        OrderHallReservationActivity hall = start(OrderHallReservationActivity.class);
        RecyclerView list = rows(hall.getWindow().getDecorView(), R.id.rv_list_view, 4);
        tap(list, 2, R.id.bt_grab);
        pay(hall, false);
        assertEquals("支付未完成", toast());
        assertEquals("可抢单", text(row(list, 2), R.id.bt_grab));
        assertTrue(events.codes.isEmpty());

        synchronized (server.store()) {
            server.store().find("receipts", "2").addProperty("price", "0.00");
        }
        hall = start(OrderHallReservationActivity.class);
        list = rows(hall.getWindow().getDecorView(), R.id.rv_list_view, 4);
        tap(list, 2, R.id.bt_grab);
        waitToast("抢单成功");
        assertNull(hall.getSupportFragmentManager().findFragmentByTag(PayDialog.class.getName()));
        assertEquals("已抢单/去查看", text(row(list, 2), R.id.bt_grab));
        assertEquals(List.of(1000), events.codes);
        assertEquals("true", s(server.store().first("dispatches", "receipt_id", "2"), "paid"));
    }

    /** 接单大厅 and 我的订单 of the 我的 tab open their screens by class name; 团装订单 holds the hall's group tab. */
    @Test
    public void personMenuOpensHallAndOrderScreensByClassName() throws Exception {
        login(MERCHANT);
        pickCity("广州市", 23.129, 113.264);
        MainPersonFragment tab = personTab(start(MainActivity.class));
        RecyclerView menu = tab.getView().findViewById(R.id.rv_list_view);
        TestSupport.waitFor(() -> ((PersonItem) ((BaseQuickAdapter<?, ?>) menu.getAdapter()).getData().get(2)).getChildItems().get(3).isHavePermission());
        TestSupport.settle(200);
        tapMenu(tab, 1, "活动订单");
        opened(OrderHallActivitiesActivity.class);
        tapMenu(tab, 2, "红包订单");
        opened(MyOrderRedEnvelopeActivity.class);
        tapMenu(tab, 2, "待支付");
        opened(WaitPaidActivity.class);
        tapMenu(tab, 1, "团装订单");
        Intent hall = opened(OrderHallGroupActivity.class);

        Activity groups = start(OrderHallGroupActivity.class, hall);
        assertEquals("团装订单", text(groups, R.id.tv_nav_title));
        rows(groups.getWindow().getDecorView(), R.id.rv_list_view, 2);
        Activity activities = start(OrderHallActivitiesActivity.class);
        RecyclerView list = rows(activities.getWindow().getDecorView(), R.id.rv_list_view, 2);
        assertEquals("春季家装节 免费设计", text(row(list, 1), R.id.tv_title));
    }

    /** 活动订单 of the hall: a page that failed is fetched again on retry. */
    @Test
    public void hallActivitiesRetryAFailedPage() {
        claimedActivities(10);
        Activity hall = start(OrderHallActivitiesActivity.class);
        assertEquals(12, retryFailedPage(hall.findViewById(R.id.rv_list_view), "Activity/sjGetDatingClaimList"));
    }

    /** 活动订单 of the hall: a row tapped while refreshing opens nothing; the refreshed list pages on to the end. */
    @Test
    public void hallActivitiesTapWhileRefreshing() {
        claimedActivities(10);
        Activity hall = start(OrderHallActivitiesActivity.class);
        assertEquals(12, refreshAtTheEnd(hall.getWindow().getDecorView(), R.id.rv_list_view, 0));
        assertNull(nextStarted());
    }

    /** Claim an activity order: masked members, the deduction prompt, 认领成功 and 1000; a claimed row opens my activity orders. */
    @Test
    public void claimAnActivityOrderFromTheHall() throws Exception {
        login(MERCHANT);
        pickCity("广州市", 23.129, 113.264);
        Events events = listen();
        Activity hall = start(OrderHallActivitiesActivity.class);
        click(row(rows(hall.getWindow().getDecorView(), R.id.rv_list_view, 2), 1));
        Activity info = startNext();
        RecyclerView members = rows(info.getWindow().getDecorView(), R.id.rv_list_view, 2);
        assertEquals("2人", text(info, R.id.tv_number));
        assertEquals("张*", text(row(members, 0), R.id.tv_name));
        assertEquals("138****0001", text(row(members, 0), R.id.tv_mobile));
        assertEquals("已认领/去查看", text(row(members, 1), R.id.bt_ren_ling));

        tap(members, 0, R.id.bt_ren_ling);
        confirmTip(((FragmentActivity) info).getSupportFragmentManager(), "本次扣除一个接单量");
        waitToast("认领成功");
        assertEquals("已认领/去查看", text(row(members, 0), R.id.bt_ren_ling));
        assertEquals(List.of(1000), events.codes);
        assertEquals("4", db("users", "3", "give_num"));
        assertEquals("3", s(server.store().where("renlings", "target_id", "1").get(0), "store_id"));

        tap(members, 1, R.id.bt_ren_ling);
        opened(MyOrderActivitiesActivity.class);
    }

    /** Claims with no gift orders: activity (type 7) and group (type 11) go through the PayDialog; a free claim (112) is done; another store's is 已领完. */
    @Test
    public void claimsPayWhenNoGiftOrdersAreLeft() throws Exception {
        login(FREE_STORE);
        pickCity("广州市", 23.129, 113.264);
        Activity hall = start(OrderHallActivitiesActivity.class);
        click(row(rows(hall.getWindow().getDecorView(), R.id.rv_list_view, 2), 1));
        FragmentActivity info = (FragmentActivity) startNext();
        RecyclerView members = rows(info.getWindow().getDecorView(), R.id.rv_list_view, 2);
        assertEquals("已领完", text(row(members, 1), R.id.bt_ren_ling));
        assertFalse(row(members, 1).findViewById(R.id.bt_ren_ling).isClickable());
        tap(members, 0, R.id.bt_ren_ling);
        PayDialog payDialog = waitDialog(info.getSupportFragmentManager(), PayDialog.class);
        assertEquals("¥10.00", text(payDialog.getView(), R.id.tv_price));
        assertEquals("10.00", s(server.store().first("orders", "type", "7"), "price"));
        pay(info, true);
        assertEquals("已认领/去查看", text(row(members, 0), R.id.bt_ren_ling));

        Activity groups = start(OrderHallGroupActivity.class);
        click(row(rows(groups.getWindow().getDecorView(), R.id.rv_list_view, 1), 0));
        FragmentActivity team = (FragmentActivity) startNext();
        rows(team.getWindow().getDecorView(), R.id.rv_list_view, 2);
        click(team, R.id.bt_ren_ling);
        payDialog = waitDialog(team.getSupportFragmentManager(), PayDialog.class);
        assertEquals("¥15.00", text(payDialog.getView(), R.id.tv_price));
        assertEquals("15.00", s(server.store().first("orders", "type", "11"), "price"));
        pay(team, true);
        assertEquals("已认领/去查看", text(team, R.id.bt_ren_ling));

        synchronized (server.store()) {
            server.store().find("activities", "3").addProperty("renling_price", "0.00");
        }
        hall = start(OrderHallActivitiesActivity.class);
        click(row(rows(hall.getWindow().getDecorView(), R.id.rv_list_view, 2), 0));
        info = (FragmentActivity) startNext();
        members = rows(info.getWindow().getDecorView(), R.id.rv_list_view, 1);
        tap(members, 0, R.id.bt_ren_ling);
        waitToast("认领成功");
        assertNull(info.getSupportFragmentManager().findFragmentByTag(PayDialog.class.getName()));
        assertEquals("已认领/去查看", text(row(members, 0), R.id.bt_ren_ling));
    }

    /** Scrolled hall members: an unclaimed row in the view of a 已领完 row offers 认领 again. */
    @Test
    public void reusedMemberRowOffersTheClaimAgain() throws Exception {
        login(FREE_STORE);
        pickCity("广州市", 23.129, 113.264);
        for (int i = 0; i < 16; i++) {
            String join = s(insertCopy("joins", "1"), "id");
            if (i < 8) {
                insertCopy("renlings", "1", "target_id", join);
            }
        }
        Activity hall = start(OrderHallActivitiesActivity.class);
        click(row(rows(hall.getWindow().getDecorView(), R.id.rv_list_view, 2), 1));
        RecyclerView members = rows(startNext().getWindow().getDecorView(), R.id.rv_list_view, 18);
        for (int i = 10; i < 18; i++) {
            assertEquals("认领", text(row(members, i), R.id.bt_ren_ling));
        }
    }

    /** My activity orders: refreshed list; mode 104 shows my members, 查看 marks contacted and shows the phone, a tap dials it; the activity opens. */
    @Test
    public void myActivityOrdersContactAMemberAndOpenTheActivity() throws Exception {
        login(MERCHANT);
        Activity mine = start(MyOrderActivitiesActivity.class);
        View root = mine.getWindow().getDecorView();
        RecyclerView list = rows(root, R.id.rv_order_listview, 1);
        refresh(root);
        rows(root, R.id.rv_order_listview, 1);
        click(row(list, 0));
        assertEquals(104, nextStartedPeek().getIntExtra("order_from", 0));
        Activity info = startNext();
        RecyclerView members = rows(info.getWindow().getDecorView(), R.id.rv_list_view, 1);
        assertEquals("林小姐", text(row(members, 0), R.id.tv_name));
        assertEquals("139****0021", text(row(members, 0), R.id.tv_mobile));
        contactThenCall(members, 0, "13900000021", "renlings", "1", "is_called");
        click(info, R.id.tv_check_detail);
        Intent detail = opened(ActivitesDetailActivity.class);
        assertEquals("1", detail.getStringExtra("activity_id"));
    }

    /** My activity orders: a page that failed is fetched again on retry. */
    @Test
    public void myActivityOrdersRetryAFailedPage() {
        claimedActivities(10);
        Activity mine = start(MyOrderActivitiesActivity.class);
        assertEquals(11, retryFailedPage(mine.findViewById(R.id.rv_order_listview), "Activity/sjGetClaimList"));
    }

    /** My activity orders: a row tapped while refreshing opens nothing; the refreshed list pages on to the end. */
    @Test
    public void myActivityOrdersTapWhileRefreshing() {
        claimedActivities(10);
        Activity mine = start(MyOrderActivitiesActivity.class);
        assertEquals(11, refreshAtTheEnd(mine.getWindow().getDecorView(), R.id.rv_order_listview, 0));
        assertNull(nextStarted());
    }

    /** Claim a group order (deducts tuan_num), then my group orders: mode 102 lists the team, contact shows and dials the phone. */
    @Test
    public void claimAGroupOrderAndContactItsMembers() throws Exception {
        login(MERCHANT);
        pickCity("广州市", 23.129, 113.264);
        Events events = listen();
        Activity hall = start(OrderHallGroupActivity.class);
        click(row(rows(hall.getWindow().getDecorView(), R.id.rv_list_view, 2), 1));
        FragmentActivity team = (FragmentActivity) startNext();
        RecyclerView members = rows(team.getWindow().getDecorView(), R.id.rv_list_view, 2);
        assertEquals("陈**", text(row(members, 1), R.id.tv_name));
        click(team, R.id.bt_ren_ling);
        confirmTip(team.getSupportFragmentManager(), "本次扣除3的接单量");
        waitToast("认领成功");
        assertEquals("2", db("users", "3", "give_num"));
        assertEquals(List.of(1000), events.codes);
        click(team, R.id.bt_ren_ling);

        Activity mine = startNext(MyOrderGroupActivity.class);
        click(row(rows(mine.getWindow().getDecorView(), R.id.rv_order_listview, 2), 0));
        assertEquals(102, nextStartedPeek().getIntExtra("order_from", 0));
        Activity info = startNext();
        members = rows(info.getWindow().getDecorView(), R.id.rv_list_view, 2);
        assertEquals("张三", text(row(members, 0), R.id.tv_name));
        assertEquals("138****0001", text(row(members, 0), R.id.tv_mobile));
        contactThenCall(members, 0, "13800000001", "team_members", "1", "is_called");
    }

    /** My booking orders: a contacted row shows the phone; 查看 marks another contacted, then its phone dials. */
    @Test
    public void myBookingOrdersContactThenCall() {
        login(MERCHANT);
        Activity mine = start(MyOrderReservationActivity.class);
        RecyclerView list = rows(mine.getWindow().getDecorView(), R.id.rv_order_listview, 2);
        assertEquals("13900000034", text(row(list, 0), R.id.tv_mobile));
        assertEquals("138****0001", text(row(list, 1), R.id.tv_mobile));
        contactThenCall(list, 1, "13800000001", "dispatches", "1", "sign");
    }

    /** My booking orders: a page that failed is fetched again on retry. */
    @Test
    public void myBookingOrdersRetryAFailedPage() {
        dispatches(10);
        Activity mine = start(MyOrderReservationActivity.class);
        assertEquals(12, retryFailedPage(mine.findViewById(R.id.rv_order_listview), "Subscribe/getDispatchList"));
    }

    /** My booking orders: 查看 tapped while refreshing does nothing; the refreshed list pages on to the end. */
    @Test
    public void myBookingOrdersTapWhileRefreshing() {
        dispatches(10);
        Activity mine = start(MyOrderReservationActivity.class);
        assertEquals(12, refreshAtTheEnd(mine.getWindow().getDecorView(), R.id.rv_order_listview, R.id.bt_check));
    }

    /** 红包订单: the store's paid red-envelope purchases, newest first, ten a page. */
    @Test
    public void redEnvelopeOrdersListTheStoresPurchasesPaged() {
        envelopeOrders(login(MERCHANT).getToken());
        Activity mine = start(MyOrderRedEnvelopeActivity.class);
        View root = mine.getWindow().getDecorView();
        assertEquals("红包订单", text(root, R.id.tv_nav_title));
        RecyclerView list = rows(root, R.id.rv_order_listview, 10);
        assertEquals("购买10个，剩余10个", text(row(list, 0), R.id.tv_number));
        assertEquals("￥30.00", text(row(list, 0), R.id.tv_total));
        row(list, 10);
        rows(root, R.id.rv_order_listview, 11);
        View seed = row(list, 10);
        assertEquals("店铺专享红包", text(seed, R.id.tv_title));
        assertEquals("￥500", text(seed, R.id.tv_price));
        assertEquals("购买20个，剩余18个", text(seed, R.id.tv_number));
        assertEquals("￥100.00", text(seed, R.id.tv_total));
        assertEquals("没有更多了", text(row(list, 11)));
    }

    /** Red envelope orders: a failed page is fetched again on retry, and after a refresh the list pages again to its end. */
    @Test
    public void redEnvelopeOrdersRetryAFailedPageAndRefresh() {
        envelopeOrders(login(MERCHANT).getToken());
        Activity mine = start(MyOrderRedEnvelopeActivity.class);
        assertEquals(11, retryFailedPage(mine.findViewById(R.id.rv_order_listview), "Hongbao/sjGetHongbaoOrderList"));
        assertEquals(11, refreshAtTheEnd(mine.getWindow().getDecorView(), R.id.rv_order_listview, 0));
    }

    /** My bookings tab: a failed page is fetched again on retry. */
    @Test
    public void ownBookingsRetryAFailedPage() {
        String token = login(USER).getToken();
        for (int i = 0; i < 10; i++) {
            book(token, "张三");
        }
        OwnOrderActivity own = start(OwnOrderActivity.class);
        RecyclerView bookings = fragment(own, OwnOrderReservationFragment.class).getView().findViewById(R.id.rv_order_listview);
        assertEquals(11, retryFailedPage(bookings, "Subscribe/getMyBespokeList"));
    }

    /** My orders as a user: my bookings (with one just made), my red envelopes and my activities; a group-buy row opens its detail. */
    @Test
    public void ownOrdersShowWhatTheUserBookedClaimedAndJoined() {
        book(login(USER).getToken(), "张三");
        OwnOrderActivity own = start(OwnOrderActivity.class);
        RecyclerView bookings = rows(fragment(own, OwnOrderReservationFragment.class).getView(), R.id.rv_order_listview, 2);
        assertEquals("待接单", text(row(bookings, 0), R.id.bt_check));
        assertEquals("天河花园", text(row(bookings, 1), R.id.tv_tag));
        RecyclerView envelopes = rows(fragment(own, OwnOrderRedEnvelopeFragment.class).getView(), R.id.rv_order_listview, 1);
        assertEquals("店铺专享红包", text(row(envelopes, 0), R.id.tv_coupons_price));
        ((ViewPager) own.findViewById(R.id.vp_viewpager)).setCurrentItem(2);
        RecyclerView joined = rows(fragment(own, OwnOrderActivityFragment.class).getView(), R.id.rv_order_listview, 2);
        assertEquals("春季家装节 免费设计", text(row(joined, 0), R.id.tv_title));
        assertEquals("全屋定制 3人成团", text(row(joined, 1), R.id.tv_title));
        click(row(joined, 1));
        Intent detail = opened(GroupActivitiesDetailActivity.class);
        assertEquals("7", detail.getStringExtra("activity_id"));
    }

    /** Merchant order record, started directly: contact and call on the booking tab; the activity tab opens mode 104. */
    @Test
    public void merchantOrderRecordContactsCallsAndOpensActivityOrders() {
        login(MERCHANT);
        BusinessOrderActivity record = start(BusinessOrderActivity.class);
        RecyclerView list = rows(fragment(record, OrderBusinessReservationFragment.class).getView(), R.id.rv_order_listview, 2);
        assertEquals("张*", text(row(list, 1), R.id.tv_name));
        assertEquals("138****0001", text(row(list, 1), R.id.tv_mobile));
        tap(list, 1, R.id.bt_check);
        assertEquals("tel:13800000001", nextStarted().getDataString());
        assertEquals("13800000001", text(row(list, 1), R.id.tv_mobile));
        assertEquals("1", db("dispatches", "1", "sign"));
        tap(list, 0, R.id.bt_check);
        assertEquals("tel:13900000034", nextStarted().getDataString());

        RecyclerView activities = rows(fragment(record, OrderBusinessActivityFragment.class).getView(), R.id.rv_order_listview, 1);
        click(row(activities, 0));
        Intent info = opened(ActivityOrderInfoActivity.class);
        assertEquals(104, info.getIntExtra("order_from", 0));
    }

    /** Merchant order record, booking tab: a page that failed is fetched again on retry. */
    @Test
    public void merchantOrderRecordRetriesAFailedPage() {
        dispatches(10);
        BusinessOrderActivity record = start(BusinessOrderActivity.class);
        assertEquals(12, retryFailedPage(fragment(record, OrderBusinessReservationFragment.class).getView().findViewById(R.id.rv_order_listview),
                "Subscribe/getDispatchList"));
    }

    /** Waiting payment: the sign-up order shows; paying through the PayDialog closes the screen. */
    @Test
    public void waitPaidShowsTheSignUpOrderAndPayingClosesIt() {
        signUpOrder(login(USER).getToken());
        WaitPaidActivity wait = start(WaitPaidActivity.class);
        View root = wait.getWindow().getDecorView();
        TestSupport.waitFor(() -> text(root, R.id.tv_title).length() > 0);
        assertEquals("店铺入驻（预约版）", text(root, R.id.tv_title));
        assertEquals("1年", text(root, R.id.tv_duration));
        assertEquals("￥1980.00", text(root, R.id.tv_price));
        assertTrue(root.findViewById(R.id.ll_content).isShown());
        click(wait, R.id.bt_pay);
        pay(wait, true);
        assertTrue(wait.isFinishing());
    }

    /** Waiting payment states: nothing to pay shows empty; not logged in shows the error, and a tap on it retries. */
    @Test
    public void waitPaidShowsEmptyAndErrorAndRetries() {
        String token = login(USER).getToken();
        WaitPaidActivity empty = start(WaitPaidActivity.class);
        TestSupport.waitFor(() -> withText(empty.getWindow().getDecorView(), "暂无数据") != null);
        assertFalse(empty.findViewById(R.id.ll_content).isShown());

        MMKV.defaultMMKV().encode("dayu_user_token", "");
        WaitPaidActivity wait = start(WaitPaidActivity.class);
        TestSupport.waitFor(() -> withText(wait.getWindow().getDecorView(), "加载失败，请下拉刷新重试") != null);
        assertEquals("请先登录", toast());
        signUpOrder(token);
        MMKV.defaultMMKV().encode("dayu_user_token", token);
        click((View) withText(wait.getWindow().getDecorView(), "加载失败，请下拉刷新重试").getParent());
        TestSupport.waitFor(() -> wait.findViewById(R.id.ll_content).isShown());
        assertEquals("店铺入驻（预约版）", text(wait, R.id.tv_title));
    }

    /** Hall lists for a non-merchant: the activity and group tabs show the error view and the server's message. */
    @Test
    public void hallListsRefuseNonMerchants() {
        login(USER);
        pickCity("广州市", 23.129, 113.264);
        OrderHallActivity hall = start(OrderHallActivity.class);
        ((ViewPager) hall.findViewById(R.id.vp_viewpager)).setCurrentItem(2);
        TestSupport.waitFor(() -> withText(fragment(hall, OrderHallGroupFragment.class).getView(), "加载失败，请下拉刷新重试") != null);
        assertEquals("请先入驻成为商家", toast());
        TestSupport.waitFor(() -> withText(fragment(hall, OrderHallActivityFragment.class).getView(), "加载失败，请下拉刷新重试") != null);
    }

    /** Logs in the merchant, books 8 more orders (12 in the hall) and picks 广州. */
    private void twelveBookings() {
        String token = login(MERCHANT).getToken();
        for (int i = 0; i < 8; i++) {
            book(token, "客户" + i);
        }
        pickCity("广州市", 23.129, 113.264);
    }

    /** Logs in the merchant and adds n copies of activity 1, each with a sign-up the merchant claimed. */
    private void claimedActivities(int n) {
        login(MERCHANT);
        pickCity("广州市", 23.129, 113.264);
        for (int i = 0; i < n; i++) {
            String activity = s(insertCopy("activities", "1"), "id");
            insertCopy("renlings", "1", "target_id", s(insertCopy("joins", "1", "activity_id", activity), "id"));
        }
    }

    /** Logs in the merchant and adds n copies of team 1 to the hall. */
    private void hallTeams(int n) {
        login(MERCHANT);
        pickCity("广州市", 23.129, 113.264);
        for (int i = 0; i < n; i++) {
            insertCopy("teams", "1");
        }
    }

    /** Logs in the merchant and adds n copies of its booking order 1. */
    private void dispatches(int n) {
        login(MERCHANT);
        for (int i = 0; i < n; i++) {
            insertCopy("dispatches", "1");
        }
    }

    /** Inserts a copy of that record under a new id, with these fields (key, value, ...) changed. */
    private JsonObject insertCopy(String table, String id, String... changes) {
        synchronized (server.store()) {
            JsonObject copy = record(table, "id", id);
            copy.remove("id");
            for (int i = 0; i < changes.length; i += 2) {
                copy.addProperty(changes[i], changes[i + 1]);
            }
            return server.store().insert(table, copy);
        }
    }

    /** Starts the hall on that tab; the tab's view. */
    private View hallTab(int index, Class<? extends Fragment> cls) {
        OrderHallActivity hall = start(OrderHallActivity.class);
        ((ViewPager) hall.findViewById(R.id.vp_viewpager)).setCurrentItem(index);
        quiet();
        return fragment(hall, cls).getView();
    }

    /** Scrolls to the end, pulls to refresh and taps the first row (or its view id) before the answer; the rows then scrolled to. */
    private int refreshAtTheEnd(View root, int listId, int id) {
        RecyclerView list = root.findViewById(listId);
        scrollToEnd(list);
        View first = row(list, 0);
        ((SmartRefreshLayout) root.findViewById(R.id.srl_refresh)).autoRefresh();
        (id == 0 ? first : first.findViewById(id)).performClick();
        TestSupport.settle(300);
        quiet();
        return scrollToEnd(list);
    }

    /** Ten paid red envelope purchases of the store, and one unpaid. */
    private void envelopeOrders(String token) {
        for (int i = 1; i <= 10; i++) {
            String payId = server.call("Hongbao/sjPayHongbao", TestSupport.params("token", token, "hongbao_id", "4", "pay_num", String.valueOf(i)))
                    .getAsJsonObject("list").get("hongbao_pay_id").getAsString();
            JsonObject order = server.call("Payment/createOrder", TestSupport.params("token", token, "type", "4", "from_id", payId));
            server.payOrder(order.getAsJsonObject("list").get("orderid").getAsString());
        }
        server.call("Hongbao/sjPayHongbao", TestSupport.params("token", token, "hongbao_id", "4", "pay_num", "99"));
    }

    private void book(String token, String name) {
        JsonObject answer = server.call("Subscribe/bespoke", TestSupport.params("token", token, "name", name,
                "mobile", "13900000000", "province_id", "440000", "city_id", "440100", "area_id", "440106", "community", "花园"));
        assertEquals(200, answer.get("code").getAsInt());
    }

    private void signUpOrder(String token) {
        server.call("Facilitator/addFacilitator", TestSupport.params("token", token, "cat_id", "1", "name", "张三装饰",
                "telephone", "13800000001", "address", "天河路1号"));
        JsonObject answer = server.call("Payment/createOrder", TestSupport.params("token", token, "type", "1", "from_id", "2"));
        assertEquals(200, answer.get("code").getAsInt());
    }

    private String grabTip(String mobile) {
        if (mobile != null) {
            login(mobile);
        }
        OrderHallReservationActivity hall = start(OrderHallReservationActivity.class);
        tap(rows(hall.getWindow().getDecorView(), R.id.rv_list_view, 4), 0, R.id.bt_grab);
        return tip(hall.getSupportFragmentManager());
    }

    private Events listen() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        return events;
    }

    private Intent nextStartedPeek() {
        return org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity();
    }

    private String db(String table, String id, String key) {
        synchronized (server.store()) {
            return s(server.store().find(table, id), key);
        }
    }

    private static RecyclerView rows(View root, int id, int n) {
        RecyclerView list = root.findViewById(id);
        TestSupport.waitFor(() -> data(list).size() == n);
        TestSupport.settle(300);
        return list;
    }

    private void tap(RecyclerView list, int position, int id) {
        click(row(list, position).findViewById(id));
    }

    /** A masked phone dials nothing until 查看 marks the row contacted (the record's flag 1); then it shows whole and dials. */
    private void contactThenCall(RecyclerView list, int position, String phone, String table, String id, String flag) {
        tap(list, position, R.id.tv_mobile);
        assertNull(nextStarted());
        tap(list, position, R.id.bt_check);
        assertEquals(phone, text(row(list, position), R.id.tv_mobile));
        assertEquals("1", db(table, id, flag));
        tap(list, position, R.id.tv_mobile);
        assertEquals("tel:" + phone, nextStarted().getDataString());
    }

    private static void refresh(View root) {
        SmartRefreshLayout layout = root.findViewById(R.id.srl_refresh);
        assertTrue(layout.autoRefresh());
        TestSupport.waitFor(() -> layout.getState() != RefreshState.Refreshing);
    }
}
