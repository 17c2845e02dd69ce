/*
 * Shows one message. It reads the message id from the launching intent and fetches that message
 * from the server. It then puts the message's subtitle in the title bar and its HTML body in a
 * WebView. If the id is empty the screen closes without making a request. detailBean is set only
 * by the success callback, and loadData reads it, so loadData must run after that callback.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.MessageDetailBean;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.wb_web_view)
    WebView webView;

    String messageId;
    MessageDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initViews();
        initDatas();
    }

    private void initDatas() {
        // The id is read as a String extra under "message_id"; an empty value ends the screen
        // before any request is made.
        messageId = getIntent().getStringExtra("message_id");
        if (StringUtils.isEmpty(messageId)) {
            finish();
            return;
        }
        getDetailData();
    }

    private void initViews() {

    }

    private void loadData() {
        // The title is limited to one line of about 10 ems, so a long subtitle does not fill the
        // bar.
        navTitleTv.setMaxEms(10);
        navTitleTv.setMaxLines(1);
        navTitleTv.setText(detailBean.getSub_title());
        // The body is loaded as an HTML string in UTF-8 with no base URL, so relative links in the
        // content have nothing to resolve against.
        webView.loadDataWithBaseURL(null, detailBean.getContent(),"text/html", "UTF-8", null);
    }

    private void getDetailData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_massage_id", messageId);
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Default/getMassage", this, params, new DialogCallback<BaseResponseBean<MessageDetailBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<MessageDetailBean>> response) {
                super.onSuccess(response);
                // For this request the response's list field holds the single detail object.
                detailBean = response.body().list;
                loadData();
            }

            @Override
            public void onError(Response<BaseResponseBean<MessageDetailBean>> response) {
                super.onError(response);
                // On failure nothing is loaded, so the title and web view stay blank.
                handleError(response);
            }
        });
    }
}
