package com.lanrolix.li.dyzx;

import static com.lanrolix.li.dyzx.TestSupport.params;
import static com.lanrolix.li.dyzx.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lanrolix.li.dyzx.TestSupport.Result;
import com.lanrolix.li.dyzx.bean.ActivityApplyBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CreateOrderBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.ExampleBean;
import com.lanrolix.li.dyzx.bean.IssueOrderBean;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.utils.EventBusUtils;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.ApiStandIn;

/** The API stand-in, reached through the app's OkGoUtils and JsonCallback. */
@RunWith(RobolectricTestRunner.class)
public class ApiStandInTest {
    private static final String API = "http://api.example/index.php?s=/ApiV2/";
    private ApiStandIn server;
    private final List<EventMessage> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = ApiStandIn.start();
        EventBusUtils.register(this);
    }

    @After
    public void stop() {
        EventBusUtils.unregister(this);
        server.close();
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    /** Logs in as LoginActivity does and keeps the token where JsonCallback reads it. */
    private UserInfo login(String mobile) {
        Response<BaseResponseBean<UserInfo>> response = post(API + "Index/login",
                params("mobile", mobile, "password", "123456"), new Result<BaseResponseBean<UserInfo>>() {});
        MMKV.defaultMMKV().encode("dayu_user_token", response.body().list.getToken());
        return response.body().list;
    }

    private List<ExampleBean> cases(String... filter) {
        return post(API + "Case/getCaseList", params(filter), new Result<BaseResponseBean<List<ExampleBean>>>() {}).body().list;
    }

    @Test
    public void loginThenUserInfoWithTheToken() {
        UserInfo user = login("13800000003");
        assertFalse(user.getToken().isEmpty());

        Response<BaseResponseBean<UserInfo>> info = post(API + "Index/getUserInfo", params(),
                new Result<BaseResponseBean<UserInfo>>() {});
        assertEquals("13800000003", info.body().list.getMobile());
        assertEquals(3, info.body().list.getLevel());
    }

    @Test
    public void listFiltersAndPages() {
        List<ExampleBean> first = cases("city_name", "广州市", "page", "1", "limit", "10");
        List<ExampleBean> second = cases("city_name", "广州市", "page", "2", "limit", "10");
        List<ExampleBean> styled = cases("city_name", "广州市", "style_id", "1", "page", "1", "limit", "10");
        assertEquals(10, first.size());
        assertEquals(2, second.size());
        Set<String> ids = new HashSet<>();
        for (ExampleBean bean : first) ids.add(bean.getId());
        for (ExampleBean bean : second) ids.add(bean.getId());
        assertEquals(12, ids.size());
        assertTrue(styled.size() > 0 && styled.size() < 10);
    }

    @Test
    public void writeShowsInTheNextRead() {
        login("13800000003");
        post(API + "Activity/sjAddShenqing", params("content", "申请一场周末活动"), new Result<BaseResponseBean<Void>>() {});
        List<ActivityApplyBean> applies = post(API + "Activity/sjGetShenqingList", params("page", "1", "limit", "10"),
                new Result<BaseResponseBean<List<ActivityApplyBean>>>() {}).body().list;
        assertEquals("申请一场周末活动", applies.get(0).getContent());
    }

    @Test
    public void focusTogglesOnAndOff() {
        login("13800000001");
        Result<BaseResponseBean<List<JsonObject>>> read = new Result<BaseResponseBean<List<JsonObject>>>() {};
        int before = post(API + "Comment/getMyFocusList", params("page", "1", "limit", "10"), read).body().list.size();
        post(API + "Comment/InsertOrCancelFocusOn", params("focus_user_id", "5"), new Result<BaseResponseBean<Void>>() {});
        int followed = post(API + "Comment/getMyFocusList", params("page", "1", "limit", "10"),
                new Result<BaseResponseBean<List<JsonObject>>>() {}).body().list.size();
        post(API + "Comment/InsertOrCancelFocusOn", params("focus_user_id", "5"), new Result<BaseResponseBean<Void>>() {});
        int after = post(API + "Comment/getMyFocusList", params("page", "1", "limit", "10"),
                new Result<BaseResponseBean<List<JsonObject>>>() {}).body().list.size();
        assertEquals(1, Math.abs(followed - before));
        assertEquals(before, after);
    }

    @Test
    public void createOrderIsFreeOrPriced() {
        login("13800000003");
        String end = String.valueOf(System.currentTimeMillis() / 1000 + 30 * 86400);
        IssueOrderBean tuan = post(API + "Activity/sjAddTuan", params("title", "团装", "content", "简介", "tuan_num", "3",
                "claim_price", "100", "end_time", end), new Result<BaseResponseBean<IssueOrderBean>>() {}).body().list;
        Response<BaseResponseBean<CreateOrderBean>> free = post(API + "Payment/createOrder",
                params("type", "6", "from_id", tuan.getActivity_id()), new Result<BaseResponseBean<CreateOrderBean>>() {});
        assertEquals(112, free.body().code);

        IssueOrderBean claim = post(API + "Activity/sjAddClaim", params("title", "活动", "content", "内容", "end_time", end),
                new Result<BaseResponseBean<IssueOrderBean>>() {}).body().list;
        Response<BaseResponseBean<CreateOrderBean>> paid = post(API + "Payment/createOrder",
                params("type", "6", "from_id", claim.getActivity_id()), new Result<BaseResponseBean<CreateOrderBean>>() {});
        assertEquals(200, paid.body().code);
        assertNotEquals("", paid.body().list.getOrderid());
    }

    @Test
    public void withoutATokenTheUserIsAskedToLogIn() {
        Response<BaseResponseBean<UserInfo>> response = post(API + "Index/getUserInfo", params(),
                new Result<BaseResponseBean<UserInfo>>() {});
        assertEquals("请先登录", response.getException().getMessage());
        TestSupport.waitFor(() -> !events.isEmpty());
        assertEquals(1002, events.get(0).getCode());
    }

    @Test
    public void answersOverHttps() {
        List<ExampleBean> list = post("https://app.example/index.php?s=/ApiV2/Case/getCaseList",
                params("page", "1", "limit", "5"), new Result<BaseResponseBean<List<ExampleBean>>>() {}).body().list;
        assertEquals(5, list.size());
        assertTrue(server.requests.contains("CONNECT app.example:443 HTTP/1.1") || server.requests.toString().contains("CONNECT app.example:443"));
    }
}
