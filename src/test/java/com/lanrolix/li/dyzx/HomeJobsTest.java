package com.lanrolix.li.dyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.lzy.okgo.OkGo;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.yokeyword.indexablerv.IndexableLayout;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/** Jobs 1-8 of issue 8: the home screen, its lists, the city switch, the coupon and the push id. */
public class HomeJobsTest extends IssueEightSteps {

    /** Job 1: the banner shows the stand-in's slides; a tap opens the advert's page, a slide without a url opens nothing. */
    @Test
    public void bannerSlideOpensItsAdvertPage() {
        ViewPager banner = pager(home(), R.id.bv_banner);
        tapSlide(banner, 0);
        assertOpened(WapHtmlActivity.class, "external_url", "http://m.example/activity/1");
        tapSlide(banner, 1);
        assertOpened(WapHtmlActivity.class, "external_url", "http://m.example/guangzhou");
        tapSlide(banner, 2);
        assertNull(nextStarted());
    }

    /** Job 2: the city's recommended activities; type 1 opens the group buy, types 0 and 2 the activity. */
    @Test
    public void recommendedActivityOpensTheDetailOfItsType() {
        ViewPager activities = pager(home(), R.id.bv_activity);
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
        copies("facilitators", "1", 10);
        MainActivity main = home();
        RecyclerView companies = main.findViewById(R.id.rv_near_company_listview);
        assertEquals(10, data(companies).size());
        tapRow(companies, 0);
        assertOpened(ServiceHomeActivity.class, "user_id", "5");

        click(main, R.id.bt_near_company_more);
        Activity merchants = startNext();
        assertTrue(merchants instanceof DecorateMerchantActivity);
        RecyclerView list = merchants.findViewById(R.id.rv_list_view);
        assertEquals(10, data(list).size());
        scrollToEnd(list);
        assertEquals(12, data(list).size());
        tapRow(list, 11);
        assertOpened(ServiceHomeActivity.class, "user_id", "3");
    }

    /** Job 4: the four category tabs switch by tap and swipe, each list opens its detail; a pull reloads the home. */
    @Test
    public void categoryTabsSwitchAndOpenTheirDetailsAndPullReloads() {
        MainActivity main = home();
        ViewPager tabs = main.findViewById(R.id.vp_decorate_content);
        RecyclerView cases = list(tabs, 0);
        assertEquals(10, data(cases).size());
        scrollToEnd(cases);
        assertEquals(12, data(cases).size());
        tapRow(cases, 0);
        assertOpened(ExampleDetailActivity.class, "detail_id", "12");

        click(withText(main.findViewById(R.id.category_indicator_sticky_layout), "装修攻略"));
        assertEquals(1, tabs.getCurrentItem());
        tapRow(list(tabs, 1), 0);
        assertOpened(StrategyDetailActivity.class, "article_id", "6");
        select(tabs, 2);
        tapRow(list(tabs, 2), 0);
        assertEquals("2", assertOpened(StrategyDetailActivity.class, "article_id", "12").getStringExtra("article_type"));
        select(tabs, 3);
        tapRow(list(tabs, 3), 0);
        assertOpened(GoodsDetailActivity.class, "detail_id", "8");
        select(tabs, 1);
        assertEquals(4, all(main.findViewById(R.id.filter_indicator_sticky_layout), ColorTransitionPagerTitleView.class).size());

        copies("adverts", "1", 1).addProperty("url", "http://m.example/new");
        ((SmartRefreshLayout) main.findViewById(R.id.srl_refresh)).autoRefresh();
        quiet();
        tapSlide(pager(main, R.id.bv_banner), 3);
        assertOpened(WapHtmlActivity.class, "external_url", "http://m.example/new");
    }

    /** Job 5: a city found by the city search becomes the location; the home and the case tab show it and reload. */
    @Test
    public void citySearchPickReloadsTheHomeForTheCity() throws Exception {
        MainActivity main = home();
        List<BaseTabItem> bottom = all(main.findViewById(R.id.tab), BaseTabItem.class);
        click(bottom.get(1));
        click(bottom.get(0));
        click(main, R.id.bt_city);
        CityListActivity cities = (CityListActivity) startNext();
        type(cities.getWindow().getDecorView(), R.id.et_city_search, "杭州");
        RecyclerView results = cities.findViewById(R.id.rv_list_view);
        assertEquals(1, data(results).size());
        tapRow(results, 0);
        TestSupport.waitFor(cities::isFinishing);
        quiet();

        assertEquals("杭州市 杭州市", LocationUtils.userSelectLocation.getCity() + " " + text(main, R.id.bt_city));
        tapSlide(pager(main, R.id.bv_banner), 1);
        assertNull(nextStarted());
        assertEquals(0, pager(main, R.id.bv_activity).getAdapter().getCount());
        tapRow(main.findViewById(R.id.rv_near_company_listview), 0);
        assertOpened(ServiceHomeActivity.class, "user_id", "8");
        ViewPager tabs = main.findViewById(R.id.vp_decorate_content);
        assertEquals("[15, 14, 13]", caseIds(list(tabs, 0)));
        assertEquals("7", ((StrategyBean) data(list(tabs, 1)).get(0)).getId());
        View caseTab = main.getSupportFragmentManager().findFragmentByTag(MainExampleFragment.class.getName()).getView();
        assertEquals("[15, 14, 13]", caseIds(all(caseTab, RecyclerView.class).get(0)));
    }

    /** Job 6: the coupon button offers the city's red envelope; the dialog claims it and it shows in 我的红包. */
    @Test
    public void couponClaimShowsInMyRedEnvelopes() {
        login("13800000001");
        MainActivity main = home();
        click(main, R.id.ab_coupon);
        View dialog = couponDialog(main);
        assertEquals("设计费抵扣券 13800000001", text(dialog, R.id.tv_coupons_price) + " " + text(dialog, R.id.et_tel));
        click(dialog.findViewById(R.id.tv_province));
        confirmPicker();
        type(dialog, R.id.et_name, "张三");
        click(dialog.findViewById(R.id.bt_get));
        assertEquals("领取成功", toast());

        Activity orders = start(OwnOrderActivity.class);
        select(orders.findViewById(R.id.vp_viewpager), 1);
        assertNotNull(withText(orders.getWindow().getDecorView(), "设计费抵扣券"));
    }

    /** Job 7: the menu shortcuts and the search bar open their screens. */
    @Test
    public void menuShortcutsAndSearchBarOpenTheirScreens() {
        MainActivity main = home();
        int[] ids = {R.id.ll_free_design, R.id.ll_order_hall, R.id.ll_decorate_merchant, R.id.ll_decorate_offer,
            R.id.ll_decorate_strategy, R.id.tv_search};
        Class<?>[] screens = {AmountRoomActivity.class, OrderHallActivity.class, DecorateMerchantActivity.class,
            OfferActivity.class, DecorateStrategyActivity.class, SearchActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    /** Job 8: a logged-in start uploads the registration id MyApp stored; a start without login uploads none. */
    @Test
    public void loggedInStartUploadsThePushId() {
        String regId = MMKV.defaultMMKV().decodeString("dayu_user_jpush_reg_id_flag");
        assertFalse(regId.isEmpty());
        home();
        JsonObject user = server.store().find("users", "1");
        assertFalse(user.has("registration_id"));
        login("13800000001");
        home();
        TestSupport.waitFor(() -> user.has("registration_id"));
        assertEquals(regId, user.get("registration_id").getAsString());
    }

    /** The coupon dialog refuses a missing region, name or phone and a bad phone; a fix fills the region; a second claim is refused. */
    @Test
    public void couponDialogChecksItsFieldsAndRefusesASecondClaim() {
        MainActivity main = home();
        click(main, R.id.ab_coupon);
        View dialog = couponDialog(main);
        String[][] steps = {{"", "", "请选择区域"}, {"", "", "请输入您的姓名"}, {"王五", "", "请输入您的手机号码"},
            {"王五", "1390000", "请输入正确的手机号码"}, {"王五", "13900000099", "领取成功"}};
        for (int i = 0; i < steps.length; i++) {
            if (i == 1) {
                click(dialog.findViewById(R.id.tv_area));
                confirmPicker();
            }
            type(dialog, R.id.et_name, steps[i][0]);
            type(dialog, R.id.et_tel, steps[i][1]);
            click(dialog.findViewById(R.id.bt_get));
            assertEquals(steps[i][2], toast());
        }
        LocationUtils.mLocation = fix("天河区");
        click(main, R.id.ab_coupon);
        View again = couponDialog(main);
        assertEquals("广东省广州市天河区", text(again, R.id.tv_province) + text(again, R.id.tv_city) + text(again, R.id.tv_area));
        type(again, R.id.et_name, "王五");
        type(again, R.id.et_tel, "13900000099");
        click(again.findViewById(R.id.bt_get));
        assertEquals("您已领取过该红包", toast());
    }

    /** The city list finds cities by their initials, back closes the search, and a city tapped in the index is picked. */
    @Test
    public void cityListSearchesByInitialsAndPicksFromTheIndex() {
        CityListActivity cities = start(CityListActivity.class);
        type(cities.getWindow().getDecorView(), R.id.et_city_search, "sz");
        List<String> found = new ArrayList<>();
        for (Object city : data(cities.findViewById(R.id.rv_list_view))) {
            found.add(((CityBean) city).getName());
        }
        assertEquals("[深圳市, 苏州市]", found.toString());
        Fragment search = cities.getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        cities.onBackPressed();
        TestSupport.settle(300);
        assertTrue(search.isHidden());
        assertFalse(cities.isFinishing());

        RecyclerView index = ((IndexableLayout) cities.findViewById(R.id.il_city_list_view)).getRecyclerView();
        for (int position = 0; withText(index, "深圳市") == null; position += 5) {
            index.scrollToPosition(position);
            TestSupport.settle(50);
        }
        click(withText(index, "深圳市"));
        TestSupport.waitFor(cities::isFinishing);
        assertEquals("深圳市 22.543099", LocationUtils.userSelectLocation.getCity() + " " + LocationUtils.userSelectLocation.getLatitude());
    }

    private View couponDialog(MainActivity main) {
        return dialogView(main.getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getName())
                .getChildFragmentManager(), GetCouponGialog.class);
    }
}

/** Steps shared by the job tests of issue 8. */
abstract class IssueEightSteps extends JobTest {
    MainActivity home() {
        pickCity("广州市", 23.129, 113.264);
        return start(MainActivity.class);
    }

    @Override
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = super.start(cls, intent);
        quiet();
        return activity;
    }

    @Override
    protected void click(View view) {
        super.click(view);
        quiet();
    }

    /** Runs the main looper until no request is pending, three times over for the requests that answers start. */
    static void quiet() {
        for (int i = 0; i < 3; i++) {
            TestSupport.settle(200);
            TestSupport.waitFor(() -> {
                try {
                    Field pending = OkGo.class.getDeclaredField("pending");
                    pending.setAccessible(true);
                    return ((Collection<?>) pending.get(OkGo.getInstance())).isEmpty();
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(app, cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(cls, intent);
    }

    /** Inserts copies of the record (new ids) and answers the last one. */
    JsonObject copies(String table, String id, int count) {
        JsonObject copy = null;
        for (int i = 0; i < count; i++) {
            copy = server.store().find(table, id).deepCopy();
            copy.remove("id");
            server.store().insert(table, copy);
        }
        return copy;
    }

    /** A location fix as the AMap client would store it. */
    static AMapLocation fix(String district) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity("广州市");
        fix.setDistrict(district);
        return fix;
    }

    Intent assertOpened(Class<?> cls, String key, String value) {
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(key));
        return intent;
    }

    void confirmPicker() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static View dialogView(FragmentManager manager, Class<? extends DialogFragment> cls) {
        return ((DialogFragment) manager.findFragmentByTag(cls.getName())).getDialog().getWindow().getDecorView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        TestSupport.settle(100);
    }

    static ViewPager pager(Activity activity, int bannerId) {
        return (ViewPager) ((ViewGroup) activity.findViewById(bannerId)).getChildAt(0);
    }

    static void select(ViewPager pager, int index) {
        pager.setCurrentItem(index);
        quiet();
    }

    /** Turns the banner to the slide (0 is the first) and taps it. */
    static void tapSlide(ViewPager pager, int index) {
        pager.setCurrentItem(pager.getAdapter().getCount() / 2 + index, false);
        TestSupport.settle(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                TestSupport.settle(300);
                return;
            }
        }
        throw new AssertionError("no slide " + index);
    }

    static RecyclerView list(ViewPager tabs, int index) {
        View page = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(index).getView();
        RecyclerView list = page.findViewById(R.id.rv_list_view);
        return list != null ? list : page.findViewById(R.id.rv_strategy);
    }

    static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The ids of the cases in the list, advert rows left out. */
    static String caseIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object item : data(list)) {
            if (((ExampleBean) item).getItemType() != 2) {
                ids.add(((ExampleBean) item).getId());
            }
        }
        return ids.toString();
    }

    void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestSupport.settle(100);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Scrolls to the last row and lets the next page come in. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        quiet();
    }

    static <T> List<T> all(View view, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(view)) {
            out.add(cls.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) view).getChildAt(i), cls));
        }
        return out;
    }

    /** The first shown TextView under root with exactly that text, or null. */
    static TextView withText(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }
}
