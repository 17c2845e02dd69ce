/*
 * Shows the ad-placement screen: a rotating banner of ads, a numbered list of ad positions, and a
 * consult button that dials a phone number fetched from the server. onCreate sets the layout, then
 * initViews wires the banner page factory and a list adapter over advertDatas, and initDatas sends
 * three independent POST requests. Their callbacks fill the banner, append the positions to the
 * list, and store the phone number. The phone field stays null until its request succeeds, so the
 * consult button checks it before dialing.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.AdvertBean;
import com.lanrolix.li.dyzx.bean.AdvertPositionBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.ProtocolBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.DeviceUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.view.BannerView.BannerView;
import com.lanrolix.li.dyzx.view.ScaleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家广告咨询
 */
public class AdvertConsultActivity extends BaseActivity {
    /**
     * Assigned by AdvertConsultActivity_ViewBinding from the layout's views, like the other bound
     * fields below.
     */
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;

    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;

    @BindView(R.id.bv_banner)
    BannerView bannerView;


    /**
     * Kept as a field so the positions callback can append rows after the list is already on
     * screen.
     */
    BaseQuickAdapter adapter;

    /**
     * Backing list handed to the adapter at creation; rows added through adapter.addData end up in
     * the list the adapter renders.
     */
    List<AdvertPositionBean> advertDatas = new ArrayList<>();

    /**
     * Null until getPhone's request succeeds, and it stays null if that request fails; onClickView
     * relies on this to decide whether it can dial.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews and initDatas both touch views from this layout, so the layout must be set
        // before either runs.
        setContentView(R.layout.activity_advert_consult);
        initViews();
        initDatas();
    }

    private void initViews() {
        // BannerView calls this factory once per AdvertBean to build each page, so every page is a
        // fresh ImageView with its own click target.
        bannerView.setViewFactory(new BannerView.ViewFactory<AdvertBean>() {
            @Override
            public View create(AdvertBean data, int position, ViewGroup container) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Loads the ad image with corner value 10 and shows img_default_banner until the
                // load finishes.
                ImageLoaderUtils.loadRoundCircleImage(AdvertConsultActivity.this, data.getFile_path(), 10, R.mipmap.img_default_banner, imageView);


                // A tap opens the ad's url in WapHtmlActivity, passed under the "external_url"
                // extra; data is the bean this page was built from.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AdvertConsultActivity.this, WapHtmlActivity.class);
                        intent.putExtra("external_url", data.getUrl());
                        startActivity(intent);
                    }

                });
                return imageView;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is assigned inline so the field and the RecyclerView share one instance.
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<AdvertPositionBean, BaseViewHolder>(R.layout.item_advert_position, advertDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, AdvertPositionBean item) {
                // Numbering starts at 1 because the adapter position is 0-based: the first row
                // reads "1、" followed by its name, the second "2、" and so on.
                helper.setText(R.id.tv_title, (helper.getAdapterPosition() + 1) + "、" + item.getName());
                ScaleImageView imageView = helper.getView(R.id.iv_img);
                // Gives the image view the item's width and height before the image is loaded into
                // it.
                imageView.setInitSize(item.getWide(), item.getHigh());
                ImageLoaderUtils.loadRoundCircleImage(AdvertConsultActivity.this, item.getImg(), 10, imageView);
            }
        });

    }

    @OnClick({R.id.bt_consult})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_consult:
                // A null phone means the settings request has not finished or failed; the tap
                // starts a new fetch and shows a retry toast instead of dialing, so a later tap
                // can dial once the fetch succeeds.
                if (phone == null) {
                    getPhone();
                    showToast("系统繁忙,请稍候重试");
                    return;
                }
                DeviceUtils.callPhone(this, phone);
                break;
        }
    }

    private void initDatas() {
        navTitleTv.setText("广告投放");

        // The three requests run independently, and their responses may arrive in any order; each
        // callback updates only its own part of the screen.
        getBannerAdvert();
        getAdvertPosition();
        getPhone();
    }

    private void getBannerAdvert() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("en_name", "TuanActivityBanner");
        // Uses the city from the inherited location when one is set, otherwise sends an empty city
        // name.
        parmas.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Advert/getAdvert", this, parmas, new JsonCallback<BaseResponseBean<List<AdvertBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onSuccess(response);
                // The banner list is handed to the BannerView and rotation is started only after
                // the data arrives.
                List<AdvertBean> bannerDatas = response.body().list;

                bannerView.setDataList(bannerDatas);
                bannerView.start();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void getAdvertPosition() {
        Map<String, String> parmas = new HashMap<>();
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Advert/getAdvertPosition", this, parmas, new JsonCallback<BaseResponseBean<List<AdvertPositionBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AdvertPositionBean>>> response) {
                super.onSuccess(response);
                List<AdvertPositionBean> positionDatas = response.body().list;
                // addData appends rather than replaces, so each successful call adds its positions
                // after any rows already shown; initDatas calls this method once.
                adapter.addData(positionDatas);

            }

            @Override
            public void onError(Response<BaseResponseBean<List<AdvertPositionBean>>> response) {
                super.onError(response);
                // Failures of the banner and position requests both go to the inherited
                // handleError.
                handleError(response);
            }
        });
    }

    private void getPhone() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("key", "Business_Consultation");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Default/getSetUp", this, parmas, new JsonCallback<BaseResponseBean<ProtocolBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<ProtocolBean>> response) {
                super.onSuccess(response);
                ProtocolBean detail = response.body().list;
                // The phone number is the value field of the Business_Consultation setting
                // returned by getSetUp.
                phone = detail.getValue();
            }

            @Override
            public void onError(Response<BaseResponseBean<ProtocolBean>> response) {
                // A failure here sets nothing, so phone keeps its previous value and the consult
                // button keeps asking to retry.
                super.onError(response);
            }
        });
    }

}
