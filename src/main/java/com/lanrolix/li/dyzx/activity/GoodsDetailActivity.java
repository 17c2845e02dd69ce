/*
 * Shows one goods item: a banner of its pictures, name, price, merchant and HTML content, fetched
 * by the detail_id extra. onCreate exits at once without an id; otherwise it installs the banner's
 * view factory and requests the detail. On success detailBean is set, and loadData fills the
 * views, builds bannerDatas and starts the banner. The merchant row uses detailBean and does
 * nothing before it is loaded.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.FilesBean;
import com.lanrolix.li.dyzx.bean.GoodsBean;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.BannerView.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好物详情：图片、名称、价格、商家、内容。
 */
public class GoodsDetailActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.bv_banner)
    BannerView bannerView;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.iv_logo)
    ImageView logoIv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.wb_webview)
    WebView webView;

    /**
     * Picture addresses for the banner, filled once per successful load in loadData.
     */
    List<String> bannerDatas = new ArrayList<>();
    String detailId;
    GoodsBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        navTitleTv.setText("好物详情");
        detailId = getIntent().getStringExtra("detail_id");
        // A missing id finishes the screen and returns before the factory is set or any request is
        // sent.
        if (StringUtils.isEmpty(detailId)) {
            finish();
            return;
        }
        // The factory is set up front so the banner can build page views as soon as data arrives.
        // Each page is a centre-cropped image with the default banner picture as fallback.
        bannerView.setViewFactory(new BannerView.ViewFactory<String>() {
            @Override
            public View create(String item, int position, ViewGroup container) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderUtils.loadImage(GoodsDetailActivity.this, item, R.mipmap.img_default_banner, imageView);
                return imageView;
            }
        });
        getDetailData();
    }

    @OnClick({R.id.ll_merchant})
    public void onClickView(View view) {
        // Ignored until the detail has loaded.
        if (detailBean != null) {
            Intent intent = new Intent(this, ServiceHomeActivity.class);
            intent.putExtra("user_id", detailBean.getUser_id());
            startActivity(intent);
        }
    }

    private void loadData() {
        titleTv.setText(detailBean.getName());
        // The price is shown with a ￥ prefix, so "99" reads "￥99".
        priceTv.setText("￥" + StringUtils.security(detailBean.getPrice()));
        nameTv.setText(detailBean.getFac_name());
        ImageLoaderUtils.loadCircleImage(this, detailBean.getLogo(), R.mipmap.img_default_ivator, logoIv);
        webView.loadDataWithBaseURL(null, StringUtils.security(detailBean.getContent()), "text/html", "UTF-8", null);
        // Use every file image when the list has entries; a null or empty list falls back to the
        // single cover picture, so the banner always gets at least one entry. For example, two
        // files give two pages and no files give one cover page.
        if (detailBean.getFiles() != null && !detailBean.getFiles().isEmpty()) {
            for (FilesBean file : detailBean.getFiles()) {
                bannerDatas.add(file.getImg());
            }
        } else {
            bannerDatas.add(detailBean.getCover());
        }
        // Data is handed over before start so the banner has pages to cycle.
        bannerView.setDataList(bannerDatas);
        bannerView.start();
    }

    private void getDetailData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", detailId);
        OkGoUtils.postRequest("https://api.shop.example/index.php?s=/ApiV2/Goods/getGoods", this, params, new DialogCallback<BaseResponseBean<GoodsBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<GoodsBean>> response) {
                super.onSuccess(response);
                // Assigned before loadData, which reads only detailBean.
                detailBean = response.body().list;
                loadData();
            }

            @Override
            public void onError(Response<BaseResponseBean<GoodsBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
