package com.lanrolix.li.dyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.lanrolix.li.dyzx.activity.CommentReplyActivity;
import com.lanrolix.li.dyzx.activity.DecorateStrategyActivity;
import com.lanrolix.li.dyzx.activity.ExampleDetailActivity;
import com.lanrolix.li.dyzx.activity.GoodsDetailActivity;
import com.lanrolix.li.dyzx.activity.GroupActivitiesDetailActivity;
import com.lanrolix.li.dyzx.activity.MainActivity;
import com.lanrolix.li.dyzx.activity.MyLeaveMessageActivity;
import com.lanrolix.li.dyzx.activity.SearchActivity;
import com.lanrolix.li.dyzx.activity.ServiceHomeActivity;
import com.lanrolix.li.dyzx.activity.StrategyDetailActivity;
import com.lanrolix.li.dyzx.activity.WapHtmlActivity;
import com.lanrolix.li.dyzx.bean.ExampleBean;
import com.lanrolix.li.dyzx.bean.StrategyBean;
import com.lanrolix.li.dyzx.fragment.MainExampleFragment;
import com.lanrolix.li.dyzx.utils.LocationUtils;
import com.lanrolix.li.dyzx.view.BookingBusinessDialog;
import com.lanrolix.li.dyzx.view.CommentInputDialog;
import com.lanrolix.li.dyzx.view.ShareDialog;
import com.lanrolix.li.dyzx.view.TipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Jobs 9-17 of issue 8: the case tab, search, case, goods and article details, guides, comments and the web page. */
public class ContentJobsTest extends IssueEightSteps {

    /** Job 9: the 风格, 面积 and 户型 filters narrow the case tab and name their tab; cases and adverts open. */
    @Test
    public void caseTabFiltersNarrowTheListAndRowsOpen() {
        MainActivity main = home();
        View root = mainTab(main, 1, MainExampleFragment.class).getView();
        RecyclerView cases = all(root, RecyclerView.class).get(0);
        int advert = -1;
        for (int i = 0; advert < 0 && i < 60; i++) {
            ((SmartRefreshLayout) cases.getParent()).autoRefresh();
            quiet();
            for (int j = 0; j < data(cases).size(); j++) {
                advert = ((ExampleBean) data(cases).get(j)).getItemType() == 2 ? j : advert;
            }
        }
        tapRow(cases, advert);
        opened(WapHtmlActivity.class, "external_url", "http://m.example/case");

        pick(root, "风格", "北欧");
        assertEquals("[10, 2]", caseIds(cases));
        pick(root, "面积", "60-90㎡");
        assertEquals("[2]", caseIds(cases));
        tapRow(cases, ((ExampleBean) data(cases).get(0)).getItemType() == 2 ? 1 : 0);
        opened(ExampleDetailActivity.class, "detail_id", "2");
        pick(root, "户型", "四居室");
        assertEquals("[]", caseIds(cases));
        for (String tab : new String[]{"北欧", "60-90㎡", "四居室"}) {
            assertNotNull(withText(root, tab));
        }
    }

    /** A failed page of the case tab is fetched again on retry. */
    @Test
    public void caseTabRetriesAFailedPage() {
        pickCity("广州市", 23.129, 113.264);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        tabs(main.get()).get(1).performClick();
        TestSupport.waitFor(() -> main.get().getSupportFragmentManager().findFragmentByTag(MainExampleFragment.class.getName()) != null);
        RecyclerView cases = all(fragment(main.get(), MainExampleFragment.class).getView(), RecyclerView.class).get(0);
        TestSupport.waitFor(() -> data(cases).size() >= 10);
        server.failing.add("Case/getCaseList");
        main.visible(); // the list lays out and asks for its next page only now
        retryFailedPage(cases, "Case/getCaseList");
        assertEquals(12, caseIds(cases).split(",").length);
    }

    /** Job 10: a search shows matching cases, guides, diaries and goods in four paged tabs that open their details. */
    @Test
    public void searchShowsMatchesInFourTabs() {
        copies("goods", "5", 10);
        SearchActivity search = start(SearchActivity.class);
        type(search, R.id.et_search, "北欧");
        click(search, R.id.tv_search);
        ViewPager tabs = search.findViewById(R.id.vp_search);
        assertEquals("[14, 10, 2]", caseIds(list(tabs, 0)));
        tapRow(list(tabs, 0), 0);
        opened(ExampleDetailActivity.class, "detail_id", "14");
        select(tabs, 1);
        assertEquals(0, data(list(tabs, 1)).size());
        select(tabs, 2);
        tapRow(list(tabs, 2), 0);
        assertEquals("2", opened(StrategyDetailActivity.class, "article_id", "12").getStringExtra("article_type"));
        select(tabs, 3);
        RecyclerView goods = list(tabs, 3);
        assertEquals(10, data(goods).size());
        assertEquals(11, scrollToEnd(goods));
        tapRow(goods, 10);
        opened(GoodsDetailActivity.class, "detail_id", "5");
    }

    /** A search tab's page that fails is fetched again on retry: no page of cases, diaries or goods is skipped. */
    @Test
    public void searchTabsRetryAFailedPage() {
        copies("cases", "14", 10);
        copies("articles", "12", 10);
        copies("goods", "5", 10);
        SearchActivity search = start(SearchActivity.class);
        type(search, R.id.et_search, "北欧");
        click(search, R.id.tv_search);
        ViewPager tabs = search.findViewById(R.id.vp_search);
        assertEquals(13, retryFailedPage(list(tabs, 0), "Case/getCaseList"));
        select(tabs, 2);
        assertEquals(11, retryFailedPage(list(tabs, 2), "Article/getArticleList"));
        select(tabs, 3);
        assertEquals(11, retryFailedPage(list(tabs, 3), "Goods/getGoodsList"));
    }

    /** Job 11: a case detail books a measurement with its merchant, the region taken from the location; the merchant opens. */
    @Test
    public void caseDetailBooksAMeasurement() {
        login("13800000001");
        LocationUtils.mLocation = fix("天河区");
        ExampleDetailActivity detail = start(ExampleDetailActivity.class, "detail_id", "1");
        assertEquals("天河98㎡现代简约三居 匠心装饰", text(detail, R.id.tv_title) + " " + text(detail, R.id.tv_name));
        click(detail, R.id.bt_amount_room);
        View dialog = waitDialog(detail.getSupportFragmentManager(), BookingBusinessDialog.class).getView();
        assertEquals("13800000001", text(dialog, R.id.et_tel));
        type(dialog, R.id.et_name, "张三");
        click(dialog.findViewById(R.id.bt_confirm));
        TestSupport.waitFor(() -> text(dialog, R.id.bt_confirm).equals("提交成功"));
        JsonObject receipt = last("receipts");
        assertEquals("张三 13800000001 1 广东省广州市天河区", receipt.get("name").getAsString() + " " + receipt.get("mobile").getAsString()
                + " " + receipt.get("fac_id").getAsString() + " " + receipt.get("address").getAsString());
        click(detail, R.id.ll_merchant);
        opened(ServiceHomeActivity.class, "user_id", "3");
    }

    /** A booking that succeeds after its screen has gone to the background still closes its dialog, without a crash. */
    @Test
    public void bookingClosesAfterItsScreenStops() {
        login("13800000001");
        ActivityController<ExampleDetailActivity> screen = Robolectric.buildActivity(ExampleDetailActivity.class,
                new Intent(app, ExampleDetailActivity.class).putExtra("detail_id", "1")).setup();
        quiet();
        FragmentManager fm = screen.get().getSupportFragmentManager();
        click(screen.get(), R.id.bt_amount_room);
        View dialog = waitDialog(fm, BookingBusinessDialog.class).getView();
        type(dialog, R.id.et_name, "张三");
        dialog.findViewById(R.id.bt_confirm).performClick();
        screen.pause().stop();
        TestSupport.waitFor(() -> text(dialog, R.id.bt_confirm).equals("提交成功"));
        TestSupport.settle(1000);
        assertTrue(TestSupport.await(() -> fm.findFragmentByTag(BookingBusinessDialog.class.getName()) == null));
    }

    /** Job 12: a goods detail shows the goods, its price and its merchant, who opens. */
    @Test
    public void goodsDetailShowsTheGoodsAndItsMerchant() {
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, "detail_id", "6");
        assertEquals("意式真皮三人沙发 ￥5899.00 匠心装饰", text(detail, R.id.tv_title) + " " + text(detail, R.id.tv_price)
                + " " + text(detail, R.id.tv_name));
        click(detail, R.id.ll_merchant);
        opened(ServiceHomeActivity.class, "user_id", "3");
    }

    /** Job 13: the guide tags filter the list, an advert row comes after the guides; rows open the advert or the guide. */
    @Test
    public void guideTagsFilterTheListWithAnAdvertRow() {
        pickCity("广州市", 23.129, 113.264);
        DecorateStrategyActivity guides = start(DecorateStrategyActivity.class);
        RecyclerView list = guides.findViewById(R.id.rv_strategy);
        View tags = guides.findViewById(R.id.filter_indicator_sticky_layout);
        for (int i = 0; i == 0 || i < 60 && data(list).size() < 3; i++) {
            click(withText(tags, "装修前"));
        }
        List<?> rows = data(list);
        assertEquals("2 1 3", ((StrategyBean) rows.get(0)).getId() + " " + ((StrategyBean) rows.get(1)).getId()
                + " " + ((StrategyBean) rows.get(2)).getFile_single());
        tapRow(list, 2);
        opened(WapHtmlActivity.class, "external_url", "http://m.example/article");
        tapRow(list, 0);
        assertEquals("1", opened(StrategyDetailActivity.class, "article_id", "2").getStringExtra("article_type"));
    }

    /** A second tag tapped before the first tag's guides arrive shows only its own guides. */
    @Test
    public void guideTagTappedWhileLoadingShowsOnlyItsGuides() {
        pickCity("广州市", 23.129, 113.264);
        DecorateStrategyActivity guides = start(DecorateStrategyActivity.class);
        View tags = guides.findViewById(R.id.filter_indicator_sticky_layout);
        withText(tags, "装修前").performClick();
        withText(tags, "装修中").performClick();
        quiet();
        assertEquals("[4, 3]", guideIds(guides.findViewById(R.id.rv_strategy)).toString());
    }

    /** A failed page of the guides is fetched again on retry. */
    @Test
    public void guidesRetryAFailedPage() {
        copies("articles", "2", 10);
        pickCity("广州市", 23.129, 113.264);
        RecyclerView list = start(DecorateStrategyActivity.class).findViewById(R.id.rv_strategy);
        retryFailedPage(list, "Article/getArticleList");
        assertEquals(15, guideIds(list).size());
    }

    /** Job 14: an article shows content and author; like, collect and follow toggle; share, advert, lists and comments open. */
    @Test
    public void articleDetailTogglesAndOpensItsParts() {
        login("13800000002");
        StrategyDetailActivity detail = start(StrategyDetailActivity.class, "article_id", "2", "article_type", "1");
        assertEquals("小户型设计的五个技巧 匠心装饰 还没有评论哦~", text(detail, R.id.tv_title) + " " + text(detail, R.id.tv_name)
                + " " + text(detail, R.id.tv_comment_empty_view));
        int likes = Integer.parseInt(text(detail, R.id.tv_give_like));
        int stars = Integer.parseInt(text(detail, R.id.tv_collection));
        click(detail, R.id.tv_give_like);
        click(detail, R.id.tv_collection);
        click(detail, R.id.bt_focus);
        assertEquals((likes + 1) + " " + (stars + 1) + " 已关注", text(detail, R.id.tv_give_like) + " "
                + text(detail, R.id.tv_collection) + " " + text(detail, R.id.bt_focus));
        assertEquals("1 1 1", marks("praises", "target_id") + " " + marks("favorites", "target_id") + " " + marks("follows", "focus_user_id"));
        click(detail, R.id.tv_give_like);
        assertEquals(likes + " 0", text(detail, R.id.tv_give_like) + " " + marks("praises", "target_id"));

        click(detail, R.id.ib_share);
        assertNotNull(dialog(detail, ShareDialog.class));
        tapSlide(pager(detail, R.id.bv_advert_banner), 0);
        opened(WapHtmlActivity.class, "external_url", "http://m.example/goods");
        tapRow(detail.findViewById(R.id.rv_strategy_list_view), 0);
        opened(StrategyDetailActivity.class, "article_id", "7");
        tapRow(detail.findViewById(R.id.rv_activity_list_view), 0);
        opened(GroupActivitiesDetailActivity.class, "activity_id", "7");
        click(detail, R.id.iv_logo);
        opened(ServiceHomeActivity.class, "user_id", "3");
        click(detail, R.id.tv_comments);
        Intent comments = opened(CommentReplyActivity.class, "detail_id", "2");
        assertEquals("1 3", comments.getStringExtra("detail_type") + " " + comments.getStringExtra("author_id"));
    }

    /** Before the article has loaded (its request failed), share, like, collect and the comment buttons do nothing. */
    @Test
    public void articleTapsBeforeItLoadsDoNothing() {
        login("13800000002");
        server.failing.add("Article/getArticle");
        StrategyDetailActivity detail = start(StrategyDetailActivity.class, "article_id", "2", "article_type", "1");
        for (int id : new int[]{R.id.ib_share, R.id.tv_give_like, R.id.tv_collection, R.id.tv_comments, R.id.tv_comment}) {
            click(detail, id);
        }
        assertNull(nextStarted());
        assertNull(dialog(detail, ShareDialog.class));
        assertEquals("0 0", marks("praises", "target_id") + " " + marks("favorites", "target_id"));
    }

    /** Job 15: comments with their replies; a new comment and a reply show at once and stay on the stand-in. */
    @Test
    public void commentAndReplyShowAndStay() {
        login("13800000002");
        CommentReplyActivity page = start(CommentReplyActivity.class, "detail_id", "1", "detail_type", "3", "author_id", "3");
        ExpandableListView list = page.findViewById(R.id.lv_comment_list_view);
        ExpandableListAdapter comments = list.getExpandableListAdapter();
        assertEquals("1 1", comments.getGroupCount() + " " + comments.getChildrenCount(0));
        write(page, "很实用");
        assertEquals(2, comments.getGroupCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        quiet();
        write(page, "谢谢");
        assertEquals("回复成功 2", toast() + " " + comments.getChildrenCount(0));
        JsonObject comment = server.store().first("comments", "content", "很实用");
        assertEquals("2 3 1", comment.get("user_id").getAsString() + " " + comment.get("type").getAsString() + " "
                + comment.get("target_id").getAsString());
        assertEquals("2", server.store().first("replies", "content", "谢谢").get("comment_id").getAsString());
    }

    /** Job 16: 我的留言 from the user's home lists the comments on their posts with replies; a pull shows new ones. */
    @Test
    public void myCommentsListWithRepliesAndRefresh() throws Exception {
        login("13800000003");
        click(start(ServiceHomeActivity.class, "user_id", "3"), R.id.ll_leave_message);
        Activity mine = startNext();
        assertTrue(mine instanceof MyLeaveMessageActivity);
        ExpandableListAdapter comments = ((ExpandableListView) mine.findViewById(R.id.lv_comment_list_view)).getExpandableListAdapter();
        assertEquals("1 1", comments.getGroupCount() + " " + comments.getChildrenCount(0));
        server.call("Comment/InsertCommentByUser", TestSupport.params("token", server.tokenFor("13800000001"),
                "id", "2", "type", "1", "content", "写得好"));
        ((SmartRefreshLayout) mine.findViewById(R.id.srl_refresh)).autoRefresh();
        quiet();
        assertEquals(2, comments.getGroupCount());
    }

    /** A pull on 我的留言 that fails leaves the list in step with its emptied comments. */
    @Test
    public void myCommentsFailedRefreshKeepsTheListInStep() {
        login("13800000003");
        MyLeaveMessageActivity mine = start(MyLeaveMessageActivity.class);
        ExpandableListView list = mine.findViewById(R.id.lv_comment_list_view);
        server.failing.add("Comment/getUserCommentsList");
        ((SmartRefreshLayout) mine.findViewById(R.id.srl_refresh)).autoRefresh();
        quiet();
        list.requestLayout();
        TestSupport.settle(300);
        assertEquals(0, list.getChildCount());
    }

    /** Job 17: the web page screen loads the url it is given. */
    @Test
    public void webPageLoadsItsUrl() {
        WapHtmlActivity page = start(WapHtmlActivity.class, "external_url", "http://m.example/case");
        assertEquals("http://m.example/case", shadowOf((WebView) page.findViewById(R.id.wb_webview)).getLastLoadedUrl());
    }

    /** The booking dialog asks for the name, then the phone, refuses a bad phone, and shows the server's refusal. */
    @Test
    public void bookingDialogChecksNameAndPhone() {
        ExampleDetailActivity detail = start(ExampleDetailActivity.class, "detail_id", "1");
        click(detail, R.id.bt_amount_room);
        View dialog = waitDialog(detail.getSupportFragmentManager(), BookingBusinessDialog.class).getView();
        TextInputLayout name = dialog.findViewById(R.id.til_name_layout);
        TextInputLayout tel = dialog.findViewById(R.id.til_tel_layout);
        click(dialog.findViewById(R.id.bt_confirm));
        assertEquals("请输入姓名", String.valueOf(name.getError()));
        type(dialog, R.id.et_name, "张三");
        click(dialog.findViewById(R.id.bt_confirm));
        assertEquals("null 请输入联系电话", name.getError() + " " + tel.getError());
        type(dialog, R.id.et_tel, "12345");
        click(dialog.findViewById(R.id.bt_confirm));
        assertEquals("请输入正确的手机号码", toast());
        int receipts = server.store().all("receipts").size();
        server.store().find("facilitators", "1").addProperty("status", "0");
        type(dialog, R.id.et_tel, "13900000099");
        click(dialog.findViewById(R.id.bt_confirm));
        TestSupport.waitFor(() -> text(dialog, R.id.bt_confirm).equals("提交失败"));
        assertEquals(receipts, server.store().all("receipts").size());
    }

    /** A guest's like gets the login prompt and a guest's comment the server's refusal; a comment is cut at 500 characters. */
    @Test
    public void commentsAndLikesNeedALoginAndCommentsAreCut() {
        StrategyDetailActivity detail = start(StrategyDetailActivity.class, "article_id", "2", "article_type", "1");
        click(detail, R.id.tv_give_like);
        assertNotNull(dialog(detail, TipDialog.class));
        assertEquals(1, server.store().all("praises").size());
        CommentReplyActivity page = start(CommentReplyActivity.class, "detail_id", "2", "detail_type", "1", "author_id", "3");
        write(page, "游客评论");
        assertEquals("请先登录", toast());
        login("13800000002");
        View dialog = waitDialog(page.getSupportFragmentManager(), CommentInputDialog.class).getView();
        type(dialog, R.id.et_comment, TestSupport.repeat('好', 501));
        assertEquals("您最多能输入500个字", toast());
        click(dialog.findViewById(R.id.bt_confirm));
        assertEquals(500, server.store().first("comments", "target_id", "2").get("content").getAsString().length());
    }

    /** A platform article shows 示例家居 with no follow button and its comments; a diary's recommendations open as diaries. */
    @Test
    public void platformArticleAndDiaryRecommendations() {
        StrategyDetailActivity platform = start(StrategyDetailActivity.class, "article_id", "1", "article_type", "1");
        assertEquals("示例家居", text(platform, R.id.tv_name));
        assertEquals(View.INVISIBLE, platform.findViewById(R.id.bt_focus).getVisibility());
        assertEquals(1, ((ExpandableListView) platform.findViewById(R.id.lv_comment_list_view)).getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, platform.findViewById(R.id.tv_all_comment).getVisibility());
        StrategyDetailActivity diary = start(StrategyDetailActivity.class, "article_id", "8", "article_type", "2");
        tapRow(diary.findViewById(R.id.rv_strategy_list_view), 0);
        assertEquals("2", opened(StrategyDetailActivity.class, "article_id", "12").getStringExtra("article_type"));
    }

    /** Details of items that are gone show the server's message; a search needs a text and a new one replaces the results. */
    @Test
    public void missingItemsAndEmptySearchShowTheirMessage() {
        start(ExampleDetailActivity.class, "detail_id", "99");
        assertEquals("案例不存在", toast());
        start(GoodsDetailActivity.class, "detail_id", "99");
        assertEquals("商品不存在", toast());
        start(StrategyDetailActivity.class, "article_id", "99", "article_type", "1");
        assertEquals("文章不存在", toast());
        SearchActivity search = start(SearchActivity.class);
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容", toast());
        for (String text : new String[]{"北欧", "日式"}) {
            type(search, R.id.et_search, text);
            click(search, R.id.tv_search);
        }
        assertEquals("[15, 6]", caseIds(list(search.findViewById(R.id.vp_search), 0)));
    }

    /** How many of that table's records user 2 has on article 2 or its author 3. */
    private long marks(String table, String key) {
        return server.store().all(table).stream().filter(m -> m.get("user_id").getAsString().equals("2")
                && m.get(key).getAsString().equals(key.equals("target_id") ? "2" : "3")).count();
    }

    /** The ids of the guides in the list, advert rows left out. */
    private static List<String> guideIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object row : data(list)) {
            if (((StrategyBean) row).getFile_single() != 3) {
                ids.add(((StrategyBean) row).getId());
            }
        }
        return ids;
    }

    /** Opens the drop-down tab and taps the tag. */
    private void pick(View root, String tab, String tag) {
        click(withText(root, tab));
        click((View) withText(root, tag).getParent());
    }

    /** Types the text into the comment dialog that shows and sends it. */
    private void write(FragmentActivity page, String text) {
        View dialog = waitDialog(page.getSupportFragmentManager(), CommentInputDialog.class).getView();
        type(dialog, R.id.et_comment, text);
        click(dialog.findViewById(R.id.bt_confirm));
    }
}
