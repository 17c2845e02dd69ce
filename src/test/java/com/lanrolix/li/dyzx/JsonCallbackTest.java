/*
 * Checks how JsonCallback sorts server replies by sending real requests through
 * OkGoUtils.postRequest to a local HttpServer whose reply body each test sets. The server handler
 * keeps the last request body, and an EventBus subscriber collects every EventMessage, so tests
 * can check the parsed Response, the form body that was sent and the events that were posted.
 * startServer must run before post, because post takes the port from the running server.
 * stopServer unregisters and stops the server after each test.
 */
package com.lanrolix.li.dyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.EventBusUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lzy.okgo.model.Response;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** JsonCallback's rules, through OkGoUtils, against a server that answers what each test sets. */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {
    /**
     * Bound fresh for each test on a free local port, so the request URL is built from its actual
     * address.
     */
    private HttpServer server;
    /**
     * Reply body the handler sends back; post sets it before each request, and the handler reads
     * it on the server's own thread.
     */
    private String answer;
    /**
     * Raw form-encoded body of the most recent request, so the token test can check which
     * parameters were forwarded.
     */
    private String lastRequestBody;
    /**
     * Filled by onEvent with each EventMessage posted during a test, in posting order.
     */
    private final List<EventMessage> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; post reads it back through
        // server.getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body must be read before the reply is sent, so lastRequestBody holds
            // exactly what OkGo posted.
            lastRequestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the character count: "小王" is 2
            // characters but 6 bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Registration lets onEvent receive the events JsonCallback posts during the test.
        EventBusUtils.register(this);
    }

    @After
    public void stopServer() {
        // Unregistering before the server stops keeps this test instance from collecting events of
        // later tests.
        EventBusUtils.unregister(this);
        server.stop(0);
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    /**
     * Sends one POST with the fixed mobile parameter, then waits for whichever callback fires
     * first and returns its Response.
     */
    private Response<BaseResponseBean<UserInfo>> post(String json) throws InterruptedException {
        answer = json;
        final List<Response<BaseResponseBean<UserInfo>>> results = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13800000001");
        OkGoUtils.postRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/index.php?s=/ApiV2/Index/getUserInfo",
                this, params, new JsonCallback<BaseResponseBean<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                        // The super calls run JsonCallback's own handling, which includes the
                        // event posting checked below, before the response is recorded.
                        super.onSuccess(response);
                        results.add(response);
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<UserInfo>> response) {
                        super.onError(response);
                        results.add(response);
                    }
                });
        // Up to 200 rounds of 10 ms, about 2 s in all; each round idles the main looper so
        // callbacks queued on the main thread can run, and the loop stops once a result arrives.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no callback arrived in time, get(0) throws and the test fails here.
        return results.get(0);
    }

    @Test
    public void successCodesReachOnSuccessParsed() throws Exception {
        // Each of the codes 200, 109 and 112 is expected to reach onSuccess with the list parsed
        // into UserInfo.
        for (int code : new int[]{200, 109, 112}) {
            Response<BaseResponseBean<UserInfo>> response = post("{\"code\":" + code + ",\"msg\":\"ok\",\"list\":{\"nickname\":\"小王\",\"level\":3}}");
            assertTrue(response.isSuccessful());
            assertEquals(code, response.body().code);
            assertEquals("小王", response.body().list.getNickname());
            assertEquals(3, response.body().list.getLevel());
        }
    }

    @Test
    public void otherCodesReachOnErrorWithTheServersMessage() throws Exception {
        Response<BaseResponseBean<UserInfo>> response = post("{\"code\":400,\"msg\":\"密码错误\",\"list\":null}");
        // On error the body is null, and the exception message carries the server's msg instead.
        assertNull(response.body());
        assertEquals("密码错误", response.getException().getMessage());
        // Code 400 posts no event, unlike 401 and 402 in the last test.
        assertTrue(events.isEmpty());
    }

    @Test
    public void sendsTheStoredTokenWithTheParams() throws Exception {
        post("{\"code\":200,\"msg\":\"ok\",\"list\":null}");
        // With no token stored, the body is expected to carry only the given parameters.
        assertEquals("mobile=13800000001", lastRequestBody);

        // Once a token is stored under this MMKV key, the next request carries token=t-123
        // alongside mobile.
        MMKV.defaultMMKV().encode("dayu_user_token", "t-123");
        post("{\"code\":200,\"msg\":\"ok\",\"list\":null}");
        assertTrue(lastRequestBody, lastRequestBody.contains("token=t-123"));
        assertTrue(lastRequestBody.contains("mobile=13800000001"));
    }

    @Test
    public void notLoggedInAndUpgradePostTheirEvents() throws Exception {
        Response<BaseResponseBean<UserInfo>> response = post("{\"code\":401,\"msg\":\"请先登录\",\"list\":null}");
        assertEquals("请先登录", response.getException().getMessage());
        post("{\"code\":402,\"msg\":\"请升级店铺\",\"list\":null}");
        // An extra idle delivers any event posted to the main looper after the second callback
        // already returned.
        shadowOf(Looper.getMainLooper()).idle();

        // 401 yields code 1002 with the server's msg as data, and 402 yields code 1003; the list
        // keeps the posting order.
        assertEquals(2, events.size());
        assertEquals(1002, events.get(0).getCode());
        assertEquals("请先登录", events.get(0).getData());
        assertEquals(1003, events.get(1).getCode());
    }
}
