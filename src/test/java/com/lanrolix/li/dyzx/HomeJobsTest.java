/*
 * Drives the app's home screen under Robolectric and checks what each tap starts, by the class and
 * string extras of the next started intent. Most tests begin with home(), which selects Guangzhou
 * in LocationUtils before MainActivity starts, so every request the home makes is for that city.
 * copies() adds records to the server's store so that lists need more than one page. Tests then
 * scroll, tap and select through the JobTest helpers, each of which waits until the app's requests
 * are answered. The city list and the coupon dialog are also driven on their own.
 */
package com.lanrolix.li.dyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.lanrolix.li.dyzx.activity.ActivitesDetailActivity;
import com.lanrolix.li.dyzx.activity.AmountRoomActivity;
import com.lanrolix.li.dyzx.activity.CityListActivity;
import com.lanrolix.li.dyzx.activity.DecorateMerchantActivity;
import com.lanrolix.li.dyzx.activity.DecorateStrategyActivity;
import com.lanrolix.li.dyzx.activity.ExampleDetailActivity;
import com.lanrolix.li.dyzx.activity.GoodsDetailActivity;
import com.lanrolix.li.dyzx.activity.GroupActivitiesDetailActivity;
import com.lanrolix.li.dyzx.activity.MainActivity;
import com.lanrolix.li.dyzx.activity.OfferActivity;
import com.lanrolix.li.dyzx.activity.OrderHallActivity;
import com.lanrolix.li.dyzx.activity.OwnOrderActivity;
import com.lanrolix.li.dyzx.activity.SearchActivity;
import com.lanrolix.li.dyzx.activity.ServiceHomeActivity;
import com.lanrolix.li.dyzx.activity.StrategyDetailActivity;
import com.lanrolix.li.dyzx.activity.WapHtmlActivity;
import com.lanrolix.li.dyzx.bean.CityBean;
import com.lanrolix.li.dyzx.bean.ExampleBean;
import com.lanrolix.li.dyzx.bean.StrategyBean;
import com.lanrolix.li.dyzx.fragment.MainExampleFragment;
import com.lanrolix.li.dyzx.fragment.MainHomeFragment;
import com.lanrolix.li.dyzx.utils.LocationUtils;
import com.lanrolix.li.dyzx.view.GetCouponGialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/** Jobs 1-8 of issue 8: the home screen, its lists, the city switch, the coupon and the push id. */
public class HomeJobsTest extends IssueEightSteps {

    /** Job 1: the banner shows the stand-in's slides; a tap opens the advert's page, a slide without a url opens nothing. */
    @Test
    public void bannerSlideOpensItsAdvertPage() {
        // pager() takes the first child of the banner view, which is the ViewPager that holds the
        // slides.
        ViewPager banner = pager(home(), R.id.bv_banner);
        tapSlide(banner, 0);
        opened(WapHtmlActivity.class, "external_url", "http://m.example/activity/1");
        tapSlide(banner, 1);
        opened(WapHtmlActivity.class, "external_url", "http://m.example/guangzhou");
        // The third slide has no url, so tapping it must start nothing and nextStarted() answers
        // null.
        tapSlide(banner, 2);
        assertNull(nextStarted());
    }

    /** Job 2: the city's recommended activities; type 1 opens the group buy, types 0 and 2 the activity. */
    @Test
    public void recommendedActivityOpensTheDetailOfItsType() {
        ViewPager activities = pager(home(), R.id.bv_activity);
        // Each entry is the expected activity_id, a space and the detail class, in slide order, so
        // one comparison checks both the id and the screen.
        String[] opened = {"7 " + GroupActivitiesDetailActivity.class.getName(), "3 " + ActivitesDetailActivity.class.getName(),
            "1 " + ActivitesDetailActivity.class.getName(), "7 " + GroupActivitiesDetailActivity.class.getName()};
        for (int i = 0; i < opened.length; i++) {
            tapSlide(activities, i);
            Intent intent = nextStarted();
            assertEquals(opened[i], intent.getStringExtra("activity_id") + " " + intent.getComponent().getClassName());
        }
    }

    /** Job 3: the nearest companies open their home; "more" lists them all, page by page. */
    @Test
    public void nearbyCompaniesOpenTheirHomeAndMoreListsThemPaged() throws Exception {
        // Adds ten facilitators copied from record 1, so the companies no longer fit on one page.
        copies("facilitators", "1", 10);
        MainActivity main = home();
        RecyclerView companies = main.findViewById(R.id.rv_near_company_listview);
        // The home shows only the first page, ten rows, and asks for no more.
        assertEquals(10, data(companies).size());
        tapRow(companies, 0);
        opened(ServiceHomeActivity.class, "user_id", "5");

        click(main, R.id.bt_near_company_more);
        Activity merchants = startNext();
        assertTrue(merchants instanceof DecorateMerchantActivity);
        RecyclerView list = merchants.findViewById(R.id.rv_list_view);
        assertEquals(10, data(list).size());
        // scrollToEnd keeps scrolling until a round brings no new rows, so 12 is the total after
        // every page has loaded.
        assertEquals(12, scrollToEnd(list));
        tapRow(list, 11);
        opened(ServiceHomeActivity.class, "user_id", "3");
    }

    /** A failed page of the nearby companies, and of the home's case tab, is fetched again on retry. */
    @Test
    public void companiesAndCaseTabRetryAFailedPage() {
        copies("facilitators", "1", 10);
        // home() is not called here, so the city must be selected before the merchant screen
        // starts and builds its first request.
        pickCity("广州市", 23.129, 113.264);
        DecorateMerchantActivity merchants = start(DecorateMerchantActivity.class);
        // Returns 12, the same total as a clean load, only if the page that failed was fetched
        // again after the retry and not skipped.
        assertEquals(12, retryFailedPage(merchants.findViewById(R.id.rv_list_view), "Facilitator/getNearbyFacilitator"));
        MainActivity main = home();
        assertEquals(12, retryFailedPage(list(main.findViewById(R.id.vp_decorate_content), 0), "Case/getCaseList"));
    }

    /** Job 4: the four category tabs switch by tap and swipe, each list opens its detail; a pull reloads the home. */
    @Test
    public void categoryTabsSwitchAndOpenTheirDetailsAndPullReloads() {
        MainActivity main = home();
        ViewPager tabs = main.findViewById(R.id.vp_decorate_content);
        // list() looks for rv_list_view in the tab fragment's view and falls back to rv_strategy
        // for tabs laid out with that id.
        RecyclerView cases = list(tabs, 0);
        assertEquals(10, data(cases).size());
        assertEquals(12, scrollToEnd(cases));
        tapRow(cases, 0);
        opened(ExampleDetailActivity.class, "detail_id", "12");

        // The indicator tab is tapped by its visible title, and the ViewPager must then move to
        // page 1.
        click(withText(main.findViewById(R.id.category_indicator_sticky_layout), "装修攻略"));
        assertEquals(1, tabs.getCurrentItem());
        tapRow(list(tabs, 1), 0);
        opened(StrategyDetailActivity.class, "article_id", "6");
        select(tabs, 2);
        tapRow(list(tabs, 2), 0);
        // opened() returns the intent, so a second extra, the article type, can be checked on the
        // same start.
        assertEquals("2", opened(StrategyDetailActivity.class, "article_id", "12").getStringExtra("article_type"));
        select(tabs, 3);
        tapRow(list(tabs, 3), 0);
        opened(GoodsDetailActivity.class, "detail_id", "8");
        select(tabs, 1);
        // After moving back to tab 1, the filter indicator must show four titles.
        assertEquals(4, all(main.findViewById(R.id.filter_indicator_sticky_layout), ColorTransitionPagerTitleView.class).size());

        // With a count of 1, copies() returns the one new advert, whose url is set so that the
        // refreshed banner can be told apart.
        copies("adverts", "1", 1).addProperty("url", "http://m.example/new");
        ((SmartRefreshLayout) main.findViewById(R.id.srl_refresh)).autoRefresh();
        // Waits for the requests that the pull to refresh sends before the banner is read again.
        quiet();
        // The added advert is expected as the fourth slide of the reloaded banner.
        tapSlide(pager(main, R.id.bv_banner), 3);
        opened(WapHtmlActivity.class, "external_url", "http://m.example/new");
    }

    /** Job 5: a city found by the city search becomes the location; the home and the case tab show it and reload. */
    @Test
    public void citySearchPickReloadsTheHomeForTheCity() throws Exception {
        MainActivity main = home();
        // Visits bottom tab 1 and returns, so the MainExampleFragment read at the end has been
        // created before the city changes.
        click(tabs(main).get(1));
        click(tabs(main).get(0));
        click(main, R.id.bt_city);
        CityListActivity cities = (CityListActivity) startNext();
        type(cities, R.id.et_city_search, "杭州");
        RecyclerView results = cities.findViewById(R.id.rv_list_view);
        assertEquals(1, data(results).size());
        tapRow(results, 0);
        // The city list finishes itself after a pick; quiet() then waits for the home's reload for
        // the new city.
        TestSupport.waitFor(cities::isFinishing);
        quiet();

        // Checks the static selection and the label of the home's city button in one comparison.
        assertEquals("杭州市 杭州市", LocationUtils.userSelectLocation.getCity() + " " + text(main, R.id.bt_city));
        tapSlide(pager(main, R.id.bv_banner), 1);
        // For the new city this slide opens nothing, and the activity pager below has no pages.
        assertNull(nextStarted());
        assertEquals(0, pager(main, R.id.bv_activity).getAdapter().getCount());
        tapRow(main.findViewById(R.id.rv_near_company_listview), 0);
        opened(ServiceHomeActivity.class, "user_id", "8");
        ViewPager tabs = main.findViewById(R.id.vp_decorate_content);
        // caseIds drops advert rows; the city's cases arrive newest id first.
        assertEquals("[15, 14, 13]", caseIds(list(tabs, 0)));
        assertEquals("7", ((StrategyBean) data(list(tabs, 1)).get(0)).getId());
        // The case tab of the bottom bar must show the same cases as the home's case list.
        View caseTab = fragment(main, MainExampleFragment.class).getView();
        assertEquals("[15, 14, 13]", caseIds(all(caseTab, RecyclerView.class).get(0)));
    }

    /** Job 6: the coupon button offers the city's red envelope; the dialog claims it and it shows in 我的红包. */
    @Test
    public void couponClaimShowsInMyRedEnvelopes() {
        // login() writes the user and the token to MMKV before the home starts, which is where the
        // dialog's phone field gets its number.
        login("13800000001");
        MainActivity main = home();
        click(main, R.id.ab_coupon);
        View dialog = couponDialog(main);
        assertEquals("设计费抵扣券 13800000001", text(dialog, R.id.tv_coupons_price) + " " + text(dialog, R.id.et_tel));
        // Tapping the province opens the region picker; confirmPicker() with no rows accepts its
        // preset rows.
        click(dialog.findViewById(R.id.tv_province));
        confirmPicker();
        type(dialog, R.id.et_name, "张三");
        click(dialog.findViewById(R.id.bt_get));
        assertEquals("领取成功", toast());

        Activity orders = start(OwnOrderActivity.class);
        // Page 1 of the orders screen is where the claimed coupon is listed.
        select(orders.findViewById(R.id.vp_viewpager), 1);
        assertNotNull(withText(orders.getWindow().getDecorView(), "设计费抵扣券"));
    }

    /** Job 7: the menu shortcuts and the search bar open their screens. */
    @Test
    public void menuShortcutsAndSearchBarOpenTheirScreens() {
        MainActivity main = home();
        // ids and screens are parallel arrays: tapping ids[i] must start screens[i].
        int[] ids = {R.id.ll_free_design, R.id.ll_order_hall, R.id.ll_decorate_merchant, R.id.ll_decorate_offer,
            R.id.ll_decorate_strategy, R.id.tv_search};
        Class<?>[] screens = {AmountRoomActivity.class, OrderHallActivity.class, DecorateMerchantActivity.class,
            OfferActivity.class, DecorateStrategyActivity.class, SearchActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            opened(screens[i]);
        }
    }

    /** Job 8: a logged-in start uploads the registration id MyApp stored; a start without login uploads none. */
    @Test
    public void loggedInStartUploadsThePushId() {
        // The registration id is read from MMKV under the key the app stores it with; it must be
        // present before any login.
        String regId = MMKV.defaultMMKV().decodeString("dayu_user_jpush_reg_id_flag");
        assertFalse(regId.isEmpty());
        home();
        JsonObject user = server.store().find("users", "1");
        // A start without login must leave user 1 with no registration_id.
        assertFalse(user.has("registration_id"));
        login("13800000001");
        home();
        // The upload happens after the home starts, so the test polls the user record until the
        // field appears.
        TestSupport.waitFor(() -> user.has("registration_id"));
        assertEquals(regId, user.get("registration_id").getAsString());
    }

    /** The coupon dialog refuses a missing region, name or phone and a bad phone; a fix fills the region; a second claim is refused. */
    @Test
    public void couponDialogChecksItsFieldsAndRefusesASecondClaim() {
        MainActivity main = home();
        click(main, R.id.ab_coupon);
        View dialog = couponDialog(main);
        // Each step holds the name, the phone and the expected toast; the checks are ordered so
        // that each step clears the previous complaint and exposes the next.
        String[][] steps = {{"", "", "请选择区域"}, {"", "", "请输入您的姓名"}, {"王五", "", "请输入您的手机号码"},
            {"王五", "1390000", "请输入正确的手机号码"}, {"王五", "13900000099", "领取成功"}};
        for (int i = 0; i < steps.length; i++) {
            // The region is picked once, before step 1, and stays set for the steps after it.
            if (i == 1) {
                click(dialog.findViewById(R.id.tv_area));
                confirmPicker();
            }
            type(dialog, R.id.et_name, steps[i][0]);
            type(dialog, R.id.et_tel, steps[i][1]);
            click(dialog.findViewById(R.id.bt_get));
            assertEquals(steps[i][2], toast());
        }
        // A location with a district lets the reopened dialog fill in the province, city and
        // district by itself.
        LocationUtils.mLocation = fix("天河区");
        click(main, R.id.ab_coupon);
        View again = couponDialog(main);
        assertEquals("广东省广州市天河区", text(again, R.id.tv_province) + text(again, R.id.tv_city) + text(again, R.id.tv_area));
        type(again, R.id.et_name, "王五");
        type(again, R.id.et_tel, "13900000099");
        click(again.findViewById(R.id.bt_get));
        // The phone claimed in the last step is refused a second time for the same coupon.
        assertEquals("您已领取过该红包", toast());
    }

    /** The city list finds cities by their initials, back closes the search, and a city tapped in the index is picked. */
    @Test
    public void cityListSearchesByInitialsAndPicksFromTheIndex() {
        CityListActivity cities = start(CityListActivity.class);
        // Searches by the initials of city names and not by the full text.
        type(cities, R.id.et_city_search, "sz");
        List<String> found = new ArrayList<>();
        for (Object city : data(cities.findViewById(R.id.rv_list_view))) {
            found.add(((CityBean) city).getName());
        }
        assertEquals("[深圳市, 苏州市]", found.toString());
        Fragment search = cities.getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        // With the search fragment open, back hides the search and keeps the list screen running.
        cities.onBackPressed();
        TestSupport.settle(300);
        assertTrue(search.isHidden());
        assertFalse(cities.isFinishing());

        RecyclerView index = ((IndexableLayout) cities.findViewById(R.id.il_city_list_view)).getRecyclerView();
        // The index builds rows only when they are laid out, so it scrolls five positions at a
        // time until the city's row is shown.
        for (int position = 0; withText(index, "深圳市") == null; position += 5) {
            index.scrollToPosition(position);
            TestSupport.settle(50);
        }
        click(withText(index, "深圳市"));
        TestSupport.waitFor(cities::isFinishing);
        // Tapping a city in the index sets the user's selected location, latitude included.
        assertEquals("深圳市 22.543099", LocationUtils.userSelectLocation.getCity() + " " + LocationUtils.userSelectLocation.getLatitude());
    }

    /**
     * The coupon dialog belongs to MainHomeFragment's child fragment manager; waitDialog finds it
     * by its class name once it shows.
     */
    private View couponDialog(MainActivity main) {
        return waitDialog(fragment(main, MainHomeFragment.class).getChildFragmentManager(), GetCouponGialog.class).getView();
    }
}

/** Steps shared by the job tests of issue 8. */
abstract class IssueEightSteps extends JobTest {
    MainActivity home() {
        // The city must be selected before MainActivity starts, because the home's first requests
        // are built from it.
        pickCity("广州市", 23.129, 113.264);
        return start(MainActivity.class);
    }

    /** Inserts copies of the record (new ids) and answers the last one. */
    JsonObject copies(String table, String id, int count) {
        JsonObject copy = null;
        for (int i = 0; i < count; i++) {
            // Each copy is a deep copy of the source record with its id removed, so the insert
            // gives it a new id. With a count of 0 the method returns null.
            copy = server.store().find(table, id).deepCopy();
            copy.remove("id");
            server.store().insert(table, copy);
        }
        return copy;
    }

    /** A location fix as the AMap client would store it. */
    static AMapLocation fix(String district) {
        // The city is always Guangzhou; only the district changes between callers.
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity("广州市");
        fix.setDistrict(district);
        return fix;
    }

    /** Turns the banner to the slide (0 is the first) and taps it. */
    static void tapSlide(ViewPager pager, int index) {
        // Starts at the middle of the adapter's range, which is taken as slide 0. For example,
        // with a count of 400, slide 2 selects item 202.
        pager.setCurrentItem(pager.getAdapter().getCount() / 2 + index, false);
        TestSupport.settle(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The slide on screen is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                TestSupport.settle(300);
                return;
            }
        }
        // Fails when no child lines up with the scroll offset after the jump.
        throw new AssertionError("no slide " + index);
    }

    static RecyclerView list(ViewPager tabs, int index) {
        // The page's view comes from the fragment that the FragmentPagerAdapter returns for that
        // index.
        View page = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(index).getView();
        RecyclerView list = page.findViewById(R.id.rv_list_view);
        return list != null ? list : page.findViewById(R.id.rv_strategy);
    }

    /** The ids of the cases in the list, advert rows left out. */
    static String caseIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object item : data(list)) {
            // Item type 2 marks advert rows, which have no case id to list.
            if (((ExampleBean) item).getItemType() != 2) {
                ids.add(((ExampleBean) item).getId());
            }
        }
        return ids.toString();
    }
}
