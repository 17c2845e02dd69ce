/*
 * Shows one agreement text in a web view. The integer protocol_type extra from the intent picks
 * both the navigation title and the key sent to the server. The server's reply carries the
 * agreement as an HTML string, which is loaded straight into the web view. Errors go to
 * handleError from the base activity.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.ProtocolBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.view.ProgressWebView;

import java.util.HashMap;
import java.util.Map;

public class ProtocolActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.wb_webview)
    ProgressWebView webView;
    String protocolKey;
    int protocolType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initViews();
        initData();
    }

    private void initData() {
        // A missing extra reads as 0, which falls into the default case below.
        protocolType = getIntent().getIntExtra("protocol_type", 0);
        String title;
        // The protocol type picks the server-side key and the page title
        switch (protocolType) {
            // For example, type 4000 gives the payment title and the key Agreement_payment; types
            // 4000 to 4005 each map to a fixed title and key.
            case 4000:
                title = "支付协议";
                protocolKey = "Agreement_payment";
                break;
            case 4001:
                title = "注册协议";
                protocolKey = "Agreement_Register";
                break;
            case 4002:
                title = "拼团协议";
                protocolKey = "Agreement_Assemble";
                break;
            case 4003:
                title = "入驻免费版店铺协议";
                protocolKey = "Agreement_Settled_Free";
                break;
            case 4004:
                title = "入驻预约版店铺协议";
                protocolKey = "Agreement_Settled_Subscribe";
                break;
            case 4005:
                title = "入驻推客版店铺协议";
                protocolKey = "Agreement_Settled_Pusher";
                break;
            default:
                // Any other type gets a generic title and does not set protocolKey, so the request
                // sends whatever protocolKey already holds.
                title = "协议";
                break;
        }
        navTitleTv.setText(title);
        getProtocol();
    }

    private void getProtocol() {
        Map<String, String> params = new HashMap<>();
        // The key is the only parameter; the reply's list field holds a single ProtocolBean, not a
        // list.
        params.put("key", protocolKey);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Default/getSetUp", this, params,
                new JsonCallback<BaseResponseBean<ProtocolBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<ProtocolBean>> response) {
                        super.onSuccess(response);
                        ProtocolBean protocol = response.body().list;
                        // The HTML is rendered from the string with no base URL, so relative links
                        // in it have no site to resolve against.
                        webView.loadDataWithBaseURL(null, protocol.getValue(), "text/html", "UTF-8", null);
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<ProtocolBean>> response) {
                        super.onError(response);
                        handleError(response);
                    }
                });
    }

    private void initViews() {

    }
}
