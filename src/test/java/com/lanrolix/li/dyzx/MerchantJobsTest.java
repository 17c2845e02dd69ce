/*
 * Drives the merchant screens end to end on top of JobTest. Each test logs in by a mobile number
 * and opens a screen from a section of the person tab through open. It then acts on views and
 * checks the texts, the toast or tip, the started intents and the records left in the server's
 * store. Changes and reads of the store run inside synchronized(server.store()), the same lock
 * setting uses. The step-2 form is filled through fill, whose numbering follows the refusal order
 * the form enforces. The map picker runs by starting MapAddressActivity with the intent the form
 * asked for and handing its result back through receiveResult.
 */
package com.lanrolix.li.dyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanrolix.li.dyzx.activity.AuthenticationActivity;
import com.lanrolix.li.dyzx.activity.BusinessUpgradeActivity;
import com.lanrolix.li.dyzx.activity.MainActivity;
import com.lanrolix.li.dyzx.activity.MapAddressActivity;
import com.lanrolix.li.dyzx.activity.PromotionsActivity;
import com.lanrolix.li.dyzx.activity.RecruitmentActivity;
import com.lanrolix.li.dyzx.activity.RecruitmentEditActivity;
import com.lanrolix.li.dyzx.activity.RecruitmentInfoActivity;
import com.lanrolix.li.dyzx.activity.RedEnvelopeInfoActivity;
import com.lanrolix.li.dyzx.activity.ServiceHomeActivity;
import com.lanrolix.li.dyzx.activity.WapHtmlActivity;
import com.lanrolix.li.dyzx.bean.PayParams;
import com.lanrolix.li.dyzx.fragment.MainPersonFragment;
import com.lanrolix.li.dyzx.view.MultipleTextDialog;
import com.lanrolix.li.dyzx.view.PayDialog;
import com.lanrolix.li.dyzx.view.ShareDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;

import java.util.List;

/** Merchant sign-up, the shop's edit, the map picker, renew/upgrade, red envelopes, advertising, city top, team. */
public class MerchantJobsTest extends JobTest {

    /** 商户入驻 step 1: types, packages, powers and rule; a swipe and a tile change the choice that enter hands on. */
    @Test
    public void signUpStep1ShowsTheOffersAndEnterHandsOnTheChoice() throws Exception {
        // 13800000001 is not yet a merchant, so 商户入驻 opens the first sign-up step rather than the
        // edit screen.
        Activity step1 = open("13800000001", 3, "商户入驻");
        assertTrue(step1 instanceof RecruitmentActivity);
        RecyclerView costs = step1.findViewById(R.id.rv_cost_list_view);
        // The slide pager holds 4 service types, and the tiles show the 3 packages of the type
        // chosen first.
        assertEquals(4, pager(step1, R.id.slide_view).getAdapter().getCount());
        assertEquals(3, data(costs).size());
        assertEquals("免费版", text(row(costs, 0), R.id.tv_title));
        // The gift count stays invisible until a tile is tapped; after the tap below it reads
        // 赠送订单数：20.
        assertEquals(View.INVISIBLE, step1.findViewById(R.id.tv_give_num).getVisibility());
        assertEquals(12, data(step1.findViewById(R.id.rv_vip_privilege_list_view)).size());
        // The rule text is compared with the store's Business_Settled_rule setting, so the test
        // follows the seeded data.
        assertEquals(setting("Business_Settled_rule"), text(step1, R.id.tv_intro));

        // Page 1 is the type with id 2 (设计工作室), and tile 1 is cost 2 at 1980.00 with package_type
        // 2, as the extras below show.
        select(pager(step1, R.id.slide_view), 1);
        click(row(costs, 1));
        assertEquals("赠送订单数：20", text(step1, R.id.tv_give_num));
        click(step1, R.id.bt_enter);
        Intent next = opened(RecruitmentInfoActivity.class);
        assertEquals("2", next.getStringExtra("service_category_id"));
        assertEquals("设计工作室", next.getStringExtra("service_category_name"));
        assertEquals("2", next.getStringExtra("cost_id"));
        assertEquals("1980.00", next.getStringExtra("cost_price"));
        assertEquals("2", next.getStringExtra("package_type"));
    }

    /** A type without packages empties the tiles: a tap on the old tile chooses nothing and enter refuses. */
    @Test
    public void signUpStep1TypeWithoutPackagesEmptiesTheTiles() throws Exception {
        Activity step1 = open("13800000001", 3, "商户入驻");
        // The tile is captured before the swipe, so the later tap hits a row that is no longer
        // bound to a package.
        View tile = row(step1.findViewById(R.id.rv_cost_list_view), 0);
        synchronized (server.store()) {
            // Setting cost_type to "2" on every cost leaves the type on page 1 with no tiles after
            // the swipe.
            server.store().all("costs").forEach(c -> c.addProperty("cost_type", "2"));
        }
        select(pager(step1, R.id.slide_view), 1);
        click(tile);
        click(step1, R.id.bt_enter);
        assertEquals("无法入驻", toast());
    }

    /** Step 2: logo, name, phone, tags, services, map address, remark, agreement; paid: both steps close and the user is a merchant. */
    @Test
    public void signUpStep2SubmitsPaysAndClosesBothSteps() throws Exception {
        Activity step1 = open("13800000001", 3, "商户入驻");
        select(pager(step1, R.id.slide_view), 1);
        click(row(step1.findViewById(R.id.rv_cost_list_view), 1));
        click(step1, R.id.bt_enter);
        Activity step2 = startNext();
        assertEquals("设计工作室", text(step2, R.id.tv_in_type));
        assertEquals("《入驻预约版店铺协议》", text(step2, R.id.bt_check_protocol));
        click(step2, R.id.bt_check_protocol);
        // The agreement link starts an activity with protocol_type 4004.
        assertEquals(4004, nextStarted().getIntExtra("protocol_type", 0));
        // Picks the city, uploads the logo, then fills fields 1 to 7 in order.
        fillSignUp(step2);
        assertEquals("广东省广州市越秀区人民公园", text(step2, R.id.tv_address));
        // Each chosen tag is followed by a space, so a single tag ends with one.
        assertEquals("小户型 ", text(step2, R.id.tv_good_field));
        click(step2, R.id.bt_enter);

        // The payment dialog shows the chosen package price with ¥ and two decimals.
        assertEquals("¥1980.00", text(dialog(step2, PayDialog.class).getView(), R.id.tv_price));
        PayParams params = pay(step2, true);
        assertEquals("设计工作室入驻", params.getPayName());
        assertEquals("提交成功", toast());
        // The 600 ms settle gives both steps time to finish after the payment callback.
        TestSupport.settle(600);
        assertTrue(step1.isFinishing() && step2.isFinishing());

        // Settles the order on the server before the shop and user records it affects are read.
        server.payOrder(params.getOrderId());
        JsonObject fac = record("facilitators", "user_id", "1");
        assertEquals("优家小筑", s(fac, "name"));
        assertEquals("越秀区", s(fac, "area_name"));
        String logo = s(fac, "logo");
        assertTrue(logo, logo.startsWith("https://img.app.example/Uploads/Images/"));
        // Stripping the host prefix from the logo URL gives the path under which server.image
        // keeps the uploaded bytes.
        assertNotNull(server.image(logo.substring("https://img.app.example".length())));
        assertEquals("2", s(record("users", "id", "1"), "check_in"));
        // With check_in now "2", the same menu item opens the edit screen instead of sign-up.
        assertTrue(open("13800000001", 3, "商户入驻") instanceof RecruitmentEditActivity);
    }

    /** 商户入驻 for a merchant: the form filled from getModify; the changed name shows on the shop's home page. */
    @Test
    public void editShopSavesAndTheHomePageShowsIt() throws Exception {
        // 13800000003 is already a merchant, so the form opens filled with the shop's current
        // data.
        Activity edit = open("13800000003", 3, "商户入驻");
        assertTrue(edit instanceof RecruitmentEditActivity);
        assertEquals("匠心装饰", text(edit, R.id.et_name));
        assertEquals("装修公司", text(edit, R.id.tv_in_type));
        assertEquals("现代简约 北欧风格 ", text(edit, R.id.tv_good_field));
        assertEquals("全包 半包 ", text(edit, R.id.tv_servict_type));
        assertEquals("广东省广州市天河区天河路385号", text(edit, R.id.tv_address));
        assertEquals("确认修改", text(edit, R.id.bt_enter));

        ((EditText) edit.findViewById(R.id.et_name)).setText("匠心装饰旗舰店");
        ((CheckBox) edit.findViewById(R.id.cb_agreement)).setChecked(true);
        click(edit, R.id.bt_enter);
        assertEquals("提交成功", toast());
        assertTrue(edit.isFinishing());
        // The home page of user 3 is started anew, so its name comes from the saved record.
        Activity home = start(ServiceHomeActivity.class, "user_id", "3");
        assertEquals("匠心装饰旗舰店", text(home, R.id.tv_name));
    }

    /** Before a home page has loaded (its request failed), share and follow do nothing. */
    @Test
    public void homePageTapsBeforeItLoadsDoNothing() {
        login("13800000002");
        // Every Index/getUserHomepage request fails, so the page never gets data to share or
        // follow.
        server.failing.add("Index/getUserHomepage");
        Activity home = start(ServiceHomeActivity.class, "user_id", "3");
        click(home, R.id.ib_share);
        click(home, R.id.bt_focus);
        assertNull(dialog(home, ShareDialog.class));
        // No follow record from user 2 to user 3 was written.
        assertFalse(follows("2", "3"));
    }

    /** The map picker: nearby places of the location, a keyword search, and the pick handed back to the form. */
    @Test
    public void mapPickerSearchesAndHandsThePlaceBack() throws Exception {
        // Sets the current city and the location (23.129, 113.264) that the map searches for
        // nearby places.
        pickCity("广州市", 23.129, 113.264);
        Activity edit = open("13800000003", 3, "商户入驻");
        click(edit, R.id.tv_address);
        Intent asked = nextStarted();
        // Starting the map with the exact intent the form sent keeps its extras, and the same
        // intent is handed back with the result below.
        MapAddressActivity map = start(MapAddressActivity.class, asked);
        RecyclerView rows = map.findViewById(R.id.rv_address_list_view);
        // The adapter's live list, which waitFor polls until the nearby search has filled it with
        // 2 places.
        List<?> places = data(rows);
        TestSupport.waitFor(() -> places.size() == 2);
        assertEquals("人民公园", text(row(rows, 0), R.id.tv_title));
        assertEquals("北京路步行街", text(row(rows, 1), R.id.tv_title));

        click(map, R.id.bt_search);
        // An empty keyword is refused with a toast before any search runs.
        assertEquals("请输入搜索关键字", toast());
        ((EditText) map.findViewById(R.id.et_search_text)).setText("天河");
        click(map, R.id.bt_search);
        TestSupport.waitFor(() -> places.size() == 1);
        click(row(rows, 0));
        assertTrue(map.isFinishing());
        Intent picked = shadowOf(map).getResultIntent();
        // The result carries each part as a string extra; joined with commas, they are checked in
        // one comparison.
        assertEquals("23.1375,113.3246,广东省,广州市,天河区,天河体育中心", String.join(",", picked.getStringExtra("lat"),
                picked.getStringExtra("lng"), picked.getStringExtra("province"), picked.getStringExtra("city"),
                picked.getStringExtra("area"), picked.getStringExtra("address")));
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, picked);
        // The form shows province, city, area and address run together with no separator.
        assertEquals("广东省广州市天河区天河体育中心", text(edit, R.id.tv_address));
    }

    /** A tap on a nearby place just after a keyword search starts picks nothing (its row is gone); the results then show. */
    @Test
    public void mapTapWhileSearchingPicksNothing() {
        pickCity("广州市", 23.129, 113.264);
        MapAddressActivity map = start(MapAddressActivity.class);
        RecyclerView rows = map.findViewById(R.id.rv_address_list_view);
        TestSupport.waitFor(() -> data(rows).size() == 2);
        // Captured before the search; the search clears the list, so the tap on this row finds no
        // place and the map stays open.
        View first = row(rows, 0);
        ((EditText) map.findViewById(R.id.et_search_text)).setText("天河");
        map.findViewById(R.id.bt_search).performClick();
        first.performClick();
        assertFalse(map.isFinishing());
        TestSupport.waitFor(() -> data(rows).size() == 1);
        assertEquals("天河体育中心", text(row(rows, 0), R.id.tv_title));
    }

    /** 续费升级: the user, package, due date, tiles, powers and rule; switched to upgrade and paid, the store is upgraded. */
    @Test
    public void upgradeSwitchesPaysAndCloses() throws Exception {
        Activity up = open("13800000003", 3, "续费升级");
        assertTrue(up instanceof BusinessUpgradeActivity);
        RecyclerView costs = up.findViewById(R.id.rv_cost_list_view);
        assertEquals("陈匠", text(up, R.id.tv_name));
        assertEquals("示例家装VIP会员（预约版店铺）", text(up, R.id.tv_title));
        // tv_des ends with the due-date suffix followed by the package name.
        assertTrue(text(up, R.id.tv_des).endsWith("到期（预约版店铺）"));
        assertEquals("预约版", text(row(costs, 0), R.id.tv_title));
        // In renew mode only the shop's current package is offered.
        assertEquals(1, data(costs).size());
        assertEquals(12, data(up.findViewById(R.id.rv_vip_privilege_list_view)).size());
        assertEquals(setting("Renew_Upgrade_Rule"), text(up, R.id.tv_intro));

        // Switching to upgrade changes the button text, shows the higher package 推客版 and its gift
        // count of 50.
        click(up, R.id.bt_switch_price);
        assertEquals("立即升级", text(up, R.id.bt_confirm));
        assertEquals("推客版", text(row(costs, 0), R.id.tv_title));
        assertEquals("赠送订单数：50", text(up, R.id.tv_give_num));
        ((CheckBox) up.findViewById(R.id.cb_agreement)).setChecked(true);
        click(up, R.id.bt_confirm);
        assertEquals("店铺升级", text(dialog(up, PayDialog.class).getView(), R.id.tv_pay_name));
        PayParams params = pay(up, true);
        assertEquals("支付成功", toast());
        assertTrue(up.isFinishing());
        // Upgrade orders have type 9; renew orders have type 8, as
        // upgradeRefusesAndOrdersTheCurrentChoice shows.
        assertEquals("9", s(record("orders", "orderid", params.getOrderId()), "type"));
        server.payOrder(params.getOrderId());
        // Once the order is paid, the user's package_type becomes that of 推客版.
        assertEquals("3", s(record("users", "id", "3"), "package_type"));
    }

    /** Switched to upgrade with no higher package: the tiles empty, a tap on the old tile chooses nothing and confirm asks for a cost. */
    @Test
    public void upgradeWithoutHigherPackageEmptiesTheTiles() throws Exception {
        synchronized (server.store()) {
            // Cost 3 is given cost_type "2" before the screen opens, so switching to upgrade finds
            // no higher package.
            server.store().first("costs", "id", "3").addProperty("cost_type", "2");
        }
        Activity up = open("13800000003", 3, "续费升级");
        // Taken before the switch, so tapping it afterwards selects no cost.
        View tile = row(up.findViewById(R.id.rv_cost_list_view), 0);
        click(up, R.id.bt_switch_price);
        click(tile);
        ((CheckBox) up.findViewById(R.id.cb_agreement)).setChecked(true);
        click(up, R.id.bt_confirm);
        assertEquals("请选择费用", toast());
    }

    /** 店铺红包: the list and rule, refreshed; a row's quantity and total, paid: both screens close and the purchase is held. */
    @Test
    public void redEnvelopeIsBoughtAndPaid() throws Exception {
        Activity list = open("13800000003", 4, "店铺红包");
        assertEquals("店铺红包投放工具", text(list, R.id.tv_nav_title));
        RecyclerView envelopes = list.findViewById(R.id.rv_list_view);
        assertEquals(2, data(envelopes).size());
        assertEquals("店铺专享红包", text(row(envelopes, 0), R.id.tv_coupons_price));
        ((RefreshLayout) list.findViewById(R.id.srl_refresh)).autoRefresh();
        quiet();
        // Still 2 rows after the refresh, so the new page replaced the old one rather than being
        // appended.
        assertEquals(2, data(envelopes).size());
        assertNotNull(withText(envelopes, setting("Shop_Hongbao_Rule")));

        click(row(envelopes, 0));
        Activity info = startNext();
        assertEquals("消费满20000可使用", text(info, R.id.tv_conditions));
        ((EditText) info.findViewById(R.id.et_buy_num)).setText("3");
        // 3 envelopes giving a total of 15.0 means a unit price of 5; the field shows one decimal,
        // while the dialog below shows ¥15.00.
        assertEquals("15.0", text(info, R.id.tv_total_price));
        click(info, R.id.bt_pay);
        assertEquals("¥15.00", text(dialog(info, PayDialog.class).getView(), R.id.tv_price));
        PayParams params = pay(info, true);
        assertEquals("投放成功", toast());
        TestSupport.settle(600);
        assertTrue(list.isFinishing() && info.isFinishing());
        JsonObject order = record("orders", "orderid", params.getOrderId());
        assertEquals("4", s(order, "type"));
        // The order's from_id points to the hongbao_pays record, which keeps the quantity of 3.
        assertEquals("3", s(record("hongbao_pays", "id", s(order, "from_id")), "pay_num"));
    }

    /** 广告投放: banner (its tap hands on the advert's url), positions sized by width and height, consult dials. */
    @Test
    public void advertisingShowsPositionsAndConsultDials() throws Exception {
        Activity ads = open("13800000003", 4, "广告投放");
        // Tapping the first banner image opens WapHtmlActivity with the advert's external_url.
        click(all(ads.findViewById(R.id.bv_banner), ImageView.class).get(0));
        opened(WapHtmlActivity.class, "external_url", "http://m.example/tuan");
        assertEquals(4, data(ads.findViewById(R.id.rv_list_view)).size());
        View position = row(ads.findViewById(R.id.rv_list_view), 0);
        assertEquals("1、首页轮播", text(position, R.id.tv_title));
        View img = position.findViewById(R.id.iv_img);
        assertTrue(img.getWidth() > 0);
        // The image height follows a 750:360 ratio with integer division; a width of 750 gives
        // 360, and a width of 600 gives 288.
        assertEquals(img.getWidth() * 360 / 750, img.getHeight());
        click(ads, R.id.bt_consult);
        assertEquals("tel:400-800-0002", nextStarted().getDataString());
    }

    /** 同城置顶 (power CityRoof): the rule and the consult number; a shop without the power is sent to upgrade. */
    @Test
    public void sameCityTopShowsTheRuleAndDialsOrAsksToUpgrade() throws Exception {
        // 13800000006 holds the CityRoof power, so the screen opens with its rule and consult
        // number.
        Activity top = open("13800000006", 3, "同城置顶");
        assertEquals(setting("City_Roof_Rule"), text(top, R.id.tv_intro));
        click(top, R.id.bt_consult);
        assertEquals("tel:400-800-0002", nextStarted().getDataString());

        MainPersonFragment tab = personTab("13800000003");
        tapMenu(tab, 3, "同城置顶");
        // 13800000003 lacks that power; confirming the tip leads to BusinessUpgradeActivity.
        confirmTip(tab.getChildFragmentManager(), "请升级店铺后操作");
        opened(BusinessUpgradeActivity.class);
    }

    /** 我的团队 (power TeamManagement): the shop's members as on its home page, a page at a time. */
    @Test
    public void teamListsTheMembersPaged() throws Exception {
        // Adds 10 members on top of the 2 already seeded, giving 12 in all.
        workers(10);
        Activity team = open("13800000003", 3, "我的团队");
        RecyclerView members = team.findViewById(R.id.rv_list_view);
        assertEquals("我的团队", text(team, R.id.tv_nav_title));
        assertEquals("王工", text(row(members, 0), R.id.tv_title));
        assertEquals("项目经理", text(row(members, 0), R.id.tv_position));
        // Binding row 9 scrolls to the end of the first page, which loads the next one.
        row(members, 9);
        TestSupport.waitFor(() -> data(members).size() == 12);
        // The last row is the tenth inserted member, 工人9.
        assertEquals("工人9", text(row(members, 11), R.id.tv_title));
    }

    /** A failed page of the team is fetched again on retry. */
    @Test
    public void teamRetriesAFailedPage() throws Exception {
        // 30 added plus 2 seeded gives 32 members, which the retry must load in full.
        workers(30);
        Activity team = open("13800000003", 3, "我的团队");
        assertEquals(32, retryFailedPage(team.findViewById(R.id.rv_list_view), "Team/getTeamList"));
    }

    /**
     * Inserts n team members owned by user 3, named 工人0 to 工人(n-1), under the store lock.
     */
    private void workers(int n) {
        synchronized (server.store()) {
            for (int i = 0; i < n; i++) {
                JsonObject member = new JsonObject();
                member.addProperty("owner_id", "3");
                member.addProperty("nickname", "工人" + i);
                member.addProperty("position_name", "工人");
                server.store().insert("team", member);
            }
        }
    }

    /** PromotionsActivity lists the team's members; a page that failed is fetched again on retry. */
    @Test
    public void promotionsTeamRetriesAFailedPage() {
        login("13800000003");
        synchronized (server.store()) {
            for (int i = 0; i < 10; i++) {
                // Copies member 2 and drops its id before each insert, adding 10 members to the 2
                // seeded ones, 12 in all.
                JsonObject member = record("team", "id", "2");
                member.remove("id");
                server.store().insert("team", member);
            }
        }
        PromotionsActivity promotions = start(PromotionsActivity.class);
        assertEquals(12, retryFailedPage(promotions.findViewById(R.id.rv_list_view), "Team/getTeamList"));
    }

    /** The gates: sub-account, unverified user, the check-in gate's way to sign-up, a company type without company authentication. */
    @Test
    public void signUpGatesRefuse() throws Exception {
        // 13800000004 is a sub-account and is refused with a toast.
        tapMenu(personTab("13800000004"), 3, "商户入驻");
        assertEquals("子帐号没有此权限", toast());
        // 13800000002 is not verified: it gets a tip and nothing starts.
        MainPersonFragment unverified = personTab("13800000002");
        tapMenu(unverified, 3, "商户入驻");
        assertEquals("请进行实名认证后操作", tip(unverified.getActivity().getSupportFragmentManager()));
        assertNull(nextStarted());
        MainActivity main = (MainActivity) personTab("13800000001").getActivity();
        // A non-merchant trying to publish is sent through the tip to sign-up step 1.
        publish(main, R.id.bt_issue_example);
        confirmTip(main.getSupportFragmentManager(), "请进行商家入驻后操作");

        Activity step1 = startNext();
        assertTrue(step1 instanceof RecruitmentActivity);
        // Without a swipe the first type stays chosen, and it requires company authentication.
        click(step1, R.id.bt_enter);
        confirmTip(((RecruitmentActivity) step1).getSupportFragmentManager(), "请进行企业认证后操作");
        Intent auth = opened(AuthenticationActivity.class);
        // The authentication screen is opened with authentication_type 2.
        assertEquals(2, auth.getIntExtra("authentication_type", 0));
    }

    /** Step 2 refuses each missing field in the code's order; a free package needs no payment, and review holds the gates. */
    @Test
    public void signUpRefusesMissingFieldsAndAFreeShopAwaitsReview() throws Exception {
        // With auto-approval off, the shop stays in review, with check_in "1".
        server.autoApprove = false;
        Activity step1 = open("13800000001", 3, "商户入驻");
        select(pager(step1, R.id.slide_view), 1);
        // No tile is tapped, and the assertions below show that this submission asks for no
        // payment.
        click(step1, R.id.bt_enter);
        Activity step2 = startNext();
        String[] refusals = {"请输入真实姓名", "请输入电话号码", "请选择擅长领域", "请选择服务类型", "请选择公司地址", "请输入服务特色",
            "请同意《入驻店铺协议》"};
        // fill(step2, 0) fills nothing, so round 0 expects the name refusal; each round i fills
        // field i and expects the refusal for field i+1, up to the agreement after the remark is
        // filled in round 6.
        for (int i = 0; i < refusals.length; i++) {
            fill(step2, i);
            click(step2, R.id.bt_enter);
            assertEquals(refusals[i], toast());
        }
        // fill(step2, 7) checks the agreement, the last missing field, so the next submit goes
        // through.
        fill(step2, refusals.length);
        click(step2, R.id.bt_enter);
        assertNull(dialog(step2, PayDialog.class));
        assertEquals("提交成功", toast());
        TestSupport.settle(600);
        assertTrue(step1.isFinishing() && step2.isFinishing());
        // check_in "1" marks the shop as waiting for review.
        assertEquals("1", s(record("users", "id", "1"), "check_in"));

        MainPersonFragment tab = personTab("13800000001");
        tapMenu(tab, 3, "商户入驻");
        // While in review, the sign-up item only toasts.
        assertEquals("入驻信息正在审核中", toast());
        // Publishing is held too, with its own toast.
        publish((MainActivity) tab.getActivity(), R.id.bt_issue_example);
        assertEquals("等待审核，请稍候", toast());
    }

    /** Upgrade refusals; a changed choice makes a new order; a free shop is offered upgrades only. */
    @Test
    public void upgradeRefusesAndOrdersTheCurrentChoice() throws Exception {
        Activity up = open("13800000003", 3, "续费升级");
        click(up, R.id.bt_confirm);
        // The agreement is checked first, before any order is made.
        assertEquals("请同意《入驻店铺协议》", toast());
        ((CheckBox) up.findViewById(R.id.cb_agreement)).setChecked(true);
        click(up, R.id.bt_confirm);
        // pay(up, false) leaves the order unpaid but still returns its id; the renew order has
        // type 8 and the screen stays open.
        assertEquals("8", s(record("orders", "orderid", pay(up, false).getOrderId()), "type"));
        assertEquals("支付未完成", toast());
        assertFalse(up.isFinishing());
        click(up, R.id.bt_switch_price);
        click(up, R.id.bt_confirm);
        // After switching, a new order is made for the current choice, with type 9.
        assertEquals("9", s(record("orders", "orderid", pay(up, false).getOrderId()), "type"));

        // 13800000005 runs a free shop: there is no switch button, the button reads upgrade, and
        // there are 2 higher packages.
        Activity free = open("13800000005", 3, "续费升级");
        assertEquals(View.INVISIBLE, free.findViewById(R.id.bt_switch_price).getVisibility());
        assertEquals("立即升级", text(free, R.id.bt_confirm));
        assertEquals(2, data(free.findViewById(R.id.rv_cost_list_view)).size());
        ((CheckBox) free.findViewById(R.id.cb_agreement)).setChecked(true);
        click(free, R.id.bt_confirm);
        // The order's from_id is the id of the chosen cost: 2 for the default tile, and 3 after
        // tile 1 is tapped.
        assertEquals("2", s(record("orders", "orderid", pay(free, false).getOrderId()), "from_id"));
        click(row(free.findViewById(R.id.rv_cost_list_view), 1));
        click(free, R.id.bt_confirm);
        assertEquals("3", s(record("orders", "orderid", pay(free, false).getOrderId()), "from_id"));
    }

    /** A tap on a red envelope while the list refreshes opens nothing (its row is gone). */
    @Test
    public void redEnvelopeTapWhileRefreshing() throws Exception {
        Activity list = open("13800000003", 4, "平台红包");
        // Taps a row while the refresh is running; the row is gone by then, so nothing starts.
        tapWhileRefreshing(list.findViewById(R.id.srl_refresh), list.findViewById(R.id.rv_list_view));
        assertNull(nextStarted());
        assertEquals(2, data(list.findViewById(R.id.rv_list_view)).size());
    }

    /** Red envelope purchase refusals, and an unpaid payment keeps the screen. */
    @Test
    public void redEnvelopePurchaseRefuses() throws Exception {
        Activity list = open("13800000003", 4, "平台红包");
        assertEquals("平台红包投放工具", text(list, R.id.tv_nav_title));
        click(row(list.findViewById(R.id.rv_list_view), 0));
        Activity info = startNext();
        assertTrue(info instanceof RedEnvelopeInfoActivity);
        ((EditText) info.findViewById(R.id.et_buy_num)).setText("");
        // An empty quantity shows a total of "0", and paying is refused.
        assertEquals("0", text(info, R.id.tv_total_price));
        click(info, R.id.bt_pay);
        assertEquals("请输入购买数量", toast());
        ((EditText) info.findViewById(R.id.et_buy_num)).setText("2");
        // The agreement box starts checked: the first click unchecks it and brings the refusal,
        // and the second click checks it again.
        click(info, R.id.cb_agreement);
        click(info, R.id.bt_pay);
        assertEquals("请阅读并同意《支付协议》", toast());
        click(info, R.id.cb_agreement);
        click(info, R.id.bt_pay);
        // Platform red envelope orders have type 5, against type 4 for the shop's own envelopes.
        assertEquals("5", s(record("orders", "orderid", pay(info, false).getOrderId()), "type"));
        assertEquals("支付未完成", toast());
        assertFalse(info.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Fills field n of step 2: 1 name, 2 phone, 3 tags, 4 services, 5 address, 6 remark, 7 agreement. */
    private void fill(Activity form, int n) throws Exception {
        // Values of n outside 1 to 7 fill nothing; the refusal loop relies on this for n = 0.
        if (n == 1) ((EditText) form.findViewById(R.id.et_name)).setText("优家小筑");
        if (n == 2) ((EditText) form.findViewById(R.id.et_tel)).setText("13800000001");
        if (n == 3) tick(form, R.id.tv_good_field);
        if (n == 4) tick(form, R.id.tv_servict_type);
        if (n == 5) pickNearby(form);
        if (n == 6) ((EditText) form.findViewById(R.id.et_remark)).setText("小户型改造");
        if (n == 7) ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
    }

    private void fillSignUp(Activity form) throws Exception {
        // The city and location are set before anything else, so the map opened by field 5 finds
        // nearby places.
        pickCity("广州市", 23.129, 113.264);
        gallery(form, form.findViewById(R.id.iv_logo), "logo.png");
        // Waits until the server has logged the logo's PUT upload, then settles 200 ms so the form
        // can take the uploaded URL.
        TestSupport.waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("PUT img.app.example")));
        TestSupport.settle(200);
        for (int i = 1; i <= 7; i++) fill(form, i);
    }

    /** Opens the multiple-choice dialog of the view and confirms its first item. */
    private void tick(Activity form, int id) {
        // Opens the view's MultipleTextDialog, ticks the first entry in ll_items, then confirms.
        click(form, id);
        MultipleTextDialog dialog = dialog(form, MultipleTextDialog.class);
        ViewGroup items = dialog.getDialog().findViewById(R.id.ll_items);
        click(items.getChildAt(0));
        click(dialog.getDialog().findViewById(R.id.bt_confirm));
    }

    /** Picks the nearest place on the map the form opens, and hands it back. */
    private void pickNearby(Activity form) throws Exception {
        // Uses the same city and location as fillSignUp, so the first nearby place is always the
        // same.
        pickCity("广州市", 23.129, 113.264);
        click(form, R.id.tv_address);
        Intent asked = nextStarted();
        MapAddressActivity map = start(MapAddressActivity.class, asked);
        TestSupport.waitFor(() -> !data(map.findViewById(R.id.rv_address_list_view)).isEmpty());
        click(row(map.findViewById(R.id.rv_address_list_view), 0));
        // The map's own result code and intent are delivered to the form under the intent it asked
        // with.
        shadowOf(form).receiveResult(asked, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /** Logs in, opens the 我的 tab, taps that item of the section and starts what it opens. */
    private Activity open(String mobile, int section, String title) throws Exception {
        // Logs in as the given mobile, taps the titled item of the section and returns the
        // activity that tap started.
        tapMenu(personTab(mobile), section, title);
        return startNext();
    }

    private String setting(String key) {
        // Read under the store lock, the same one the store edits use.
        synchronized (server.store()) {
            return server.store().setting(key);
        }
    }
}
