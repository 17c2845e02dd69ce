/*
 * Shows one case's cover, title, merchant and HTML content, fetched by the detail_id extra.
 * onCreate leaves at once when the id is missing. Otherwise getDetailData posts the id, and on
 * success stores the response in detailBean and calls loadData to fill the views. Both click
 * targets read detailBean, so they do nothing until the request has succeeded.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.ExampleDetailBean;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.BookingBusinessDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 案例详情：封面、标题、商家、内容，可预约量房。
 */
public class ExampleDetailActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.iv_cover)
    ImageView coverIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_logo)
    ImageView logoIv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.wb_webview)
    WebView webView;

    String detailId;
    /**
     * Null until the detail request succeeds; loadData runs only after it is assigned.
     */
    ExampleDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example_detail);
        navTitleTv.setText("案例详情");
        detailId = getIntent().getStringExtra("detail_id");
        // A null or empty id closes the screen without sending a request; the return stops
        // onCreate from reaching getDetailData.
        if (StringUtils.isEmpty(detailId)) {
            finish();
            return;
        }
        getDetailData();
    }

    @OnClick({R.id.ll_merchant, R.id.bt_amount_room})
    public void onClickView(View view) {
        // Taps before the data arrives are ignored, since both actions need the merchant's user_id
        // or the full bean.
        if (detailBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_merchant:
                Intent intent = new Intent(this, ServiceHomeActivity.class);
                // Passes the case's user_id to ServiceHomeActivity.
                intent.putExtra("user_id", detailBean.getUser_id());
                startActivity(intent);
                break;
            case R.id.bt_amount_room:
                BookingBusinessDialog dialog = new BookingBusinessDialog();
                // The booking dialog receives the whole loaded bean.
                dialog.setDetailBean(detailBean);
                dialog.show(getSupportFragmentManager());
                break;
        }
    }

    private void loadData() {
        titleTv.setText(detailBean.getTitle());
        nameTv.setText(detailBean.getName());
        ImageLoaderUtils.loadImage(this, detailBean.getCover(), R.mipmap.img_default_banner, coverIv);
        ImageLoaderUtils.loadCircleImage(this, detailBean.getLogo(), R.mipmap.img_default_ivator, logoIv);
        // A null base URL means relative links in the HTML have no base to resolve against.
        webView.loadDataWithBaseURL(null, StringUtils.security(detailBean.getContent()), "text/html", "UTF-8", null);
    }

    private void getDetailData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", detailId);
        // Sent to the shop host, as the goods detail request is.
        OkGoUtils.postRequest("https://api.shop.example/index.php?s=/ApiV2/Case/getCase", this, params, new DialogCallback<BaseResponseBean<ExampleDetailBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<ExampleDetailBean>> response) {
                super.onSuccess(response);
                // Store before loadData, which reads every view value from detailBean.
                detailBean = response.body().list;
                loadData();
            }

            @Override
            public void onError(Response<BaseResponseBean<ExampleDetailBean>> response) {
                super.onError(response);
                // On error the views keep their layout defaults and detailBean stays null.
                handleError(response);
            }
        });
    }
}
