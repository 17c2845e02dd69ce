/*
 * Runs the free-design booking form for a room-measuring appointment: the user picks a province,
 * city and area, enters a community name, floor area, name and phone number, and submits them. The
 * region fields are filled automatically from the located district through getCityDatas, or from
 * the address picker. prepare reads and checks the inputs into string fields, and amountRoom posts
 * them. Two banner requests fill the top and bottom images, and the top image's URL also becomes
 * the share dialog's image. A logged-in user's mobile number is filled into the phone field in
 * advance.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.AddressResultBean;
import com.lanrolix.li.dyzx.bean.AdvertBean;
import com.lanrolix.li.dyzx.bean.AreaBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CityBean;
import com.lanrolix.li.dyzx.bean.ProvinceBean;
import com.lanrolix.li.dyzx.bean.ShareParams;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.callback.PickerActionCallback;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.PickerUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.ShareDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 免费设计 预约量房
 */
public class AmountRoomActivity extends BaseActivity {
    @BindView(R.id.ib_right)
    ImageButton navRightBtn;
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.et_village_name)
    EditText villageNameEt;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_acreage)
    EditText acreageEt;
    @BindView(R.id.et_tel)
    EditText telEt;


    @BindView(R.id.tv_province)
    TextView provinceTv;
    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.tv_area)
    TextView areaTv;

    @BindView(R.id.iv_top_banner)
    ImageView topBannerIv;
    @BindView(R.id.iv_bottom_banner)
    ImageView bottomBannerIv;


    /**
     * Region ids set either by getCityDatas or by the picker, whichever ran last; prepare requires
     * provinceId and cityId, but areaId may still be null when the form is sent.
     */
    String provinceId;
    String cityId;
    String areaId;

    /**
     * Trimmed snapshots of the inputs, written by prepare just before amountRoom reads them, so
     * edits made after submitting are not sent.
     */
    String villageNameStr;
    String acreageStr;
    String nameStr;
    String telStr;

    /**
     * Read from the launching intent and null if the extras are absent; both pass through
     * StringUtils.security when sent.
     */
    String facId;
    String facName;

    /**
     * Set by the top banner callback and null until it succeeds, in which case the share carries
     * no image URL.
     */
    String shareImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amount_room);
        initViews();
        initData();
    }

    private void initViews() {
        navRightBtn.setImageResource(R.mipmap.icon_share);
    }

    @OnClick({R.id.bt_confirm, R.id.ib_right, R.id.tv_city, R.id.tv_province, R.id.tv_area})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                prepare();
                break;
            case R.id.ib_right:
                showShareDialog();
                break;
            // All three region labels open the same picker, which sets province, city and area
            // together.
            case R.id.tv_city:
            case R.id.tv_province:
            case R.id.tv_area:
                showCityPicker();
                break;
        }
    }

    private void initData() {
        navTitleTv.setText("免费设计");
        facId = getIntent().getStringExtra("fac_id");
        facName = getIntent().getStringExtra("fac_name");
        // Prefills the phone field only when the user is logged in and user info is available.
        if (isLogin() && getUserInfo() != null)
            telEt.setText(StringUtils.security(getUserInfo().getMobile()));

        startLocation();
        // The banner requests read location as it stands at this moment and send an empty city
        // name when it is null.
        getBannerAdvertTop();
        getBannerAdvertBottom();
    }

    @Override
    protected void onLocationResult(AMapLocation location) {
        // Looks up region records by the located district name, asking for level 3.
        getCityDatas(location.getDistrict());
    }


    private void showShareDialog() {
        ShareParams params = new ShareParams();
        params.setDataType(3);
        params.setImageUrl(shareImgUrl);
        params.setUrl("http://m.example/renovation");
        params.setContent("免费设计");
        params.setTitle("示例家装");

        ShareDialog dialog = ShareDialog.newInstance(params);
        dialog.show(getSupportFragmentManager());
    }

    private void prepare() {
        villageNameStr = villageNameEt.getText().toString().trim();
        acreageStr = acreageEt.getText().toString().trim();
        nameStr = nameEt.getText().toString().trim();
        telStr = telEt.getText().toString().trim();

        // Checks run in field order and stop at the first failure, so the user sees one toast at a
        // time; the area id is not checked.
        if (StringUtils.isEmpty(provinceId) || StringUtils.isEmpty(cityId)) {
            showToast("请选择城市");
            return;
        }

        if (StringUtils.isEmpty(villageNameStr)) {
            showToast("请输入小区名称");
            return;
        }

        if (StringUtils.isEmpty(acreageStr)) {
            showToast("请输入房屋面积");
            return;
        }

        if (StringUtils.isEmpty(nameStr)) {
            showToast("请输入姓名");
            return;
        }

        if (StringUtils.isEmpty(telStr)) {
            showToast("请输入联系电话");
            return;
        }

        // The format check runs only after the non-empty check, so an empty field gets the "enter
        // phone" toast rather than the format toast.
        if (!StringUtils.checkMobile(telStr)) {
            showToast("请输入正确的手机号码");
            return;
        }
        // The loading dialog opens before the request starts; both callbacks change it instead of
        // closing it.
        showLoadingDialog("", "提交中..", 5);
        amountRoom();
    }

    private void amountRoom() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("fac_id", StringUtils.security(facId));
        parmas.put("fac_name", StringUtils.security(facName));
        parmas.put("type", "3");
        parmas.put("area_info", acreageStr);
        parmas.put("community", villageNameStr);
        parmas.put("province_id", provinceId);
        parmas.put("city_id", cityId);
        parmas.put("area_id", areaId);
        parmas.put("mobile", telStr);
        parmas.put("source", "Android-预约量房");
        parmas.put("name", nameStr);

        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Subscribe/bespoke", this, parmas, new JsonCallback<BaseResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                changeLoadingDialog("", "提交成功", 2);
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);

                // On failure the dialog switches to a retry text with a null action.
                changeLoadingDialog("", "提交失败", "重新提交", 1, null);
            }
        });
    }


    private void getCityDatas(String regionName) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("region_name", regionName);
        parmas.put("level", "3");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Default/getRegionByname", this, parmas, new JsonCallback<BaseResponseBean<List<ProvinceBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ProvinceBean>>> response) {
                super.onSuccess(response);

                // Takes the first matching province, then that province's first city, then that
                // city's first area, filling each level only when its list is non-empty. For
                // example, when the first city has no areas, areaId keeps whatever value it had
                // before, whether null or set by the picker.
                List<ProvinceBean> list = response.body().list;
                if (list != null && list.size() > 0) {
                    ProvinceBean provinceBean = list.get(0);

                    provinceId = provinceBean.getId();
                    provinceTv.setText(provinceBean.getName());

                    if (provinceBean.getCity().size() > 0) {
                        CityBean cityBean = provinceBean.getCity().get(0);
                        cityId = cityBean.getId();
                        cityTv.setText(cityBean.getName());

                        if (cityBean.getArea().size() > 0) {
                            AreaBean areaBean = cityBean.getArea().get(0);
                            areaId = areaBean.getId();
                            areaTv.setText(areaBean.getName());
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ProvinceBean>>> response) {
                super.onError(response);
                // Unlike the banner requests, a failed region lookup is passed to handleError.
                handleError(response);
            }
        });
    }

    private void showCityPicker() {
        PickerUtils pickerUtils = new PickerUtils(this, new PickerActionCallback() {
            @Override
            public void onClickConfirm(Object obj) {
                // The picker returns an AddressResultBean, and confirming overwrites all three
                // labels and ids, replacing any values filled in from the location.
                AddressResultBean bean = (AddressResultBean) obj;
                provinceTv.setText(bean.getpName());
                cityTv.setText(bean.getcName());
                areaTv.setText(bean.getaName());

                provinceId = bean.getpId();
                cityId = bean.getcId();
                areaId = bean.getaId();
            }
        });

        pickerUtils.showAddressPicker();
    }


    private void getBannerAdvertTop() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("en_name", "FreeDesignTopAdvert");
        parmas.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Advert/getAdvert", this, parmas, new JsonCallback<BaseResponseBean<List<AdvertBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onSuccess(response);
                List<AdvertBean> bannerDatas = response.body().list;
                // Only the first ad is used; on an empty or missing list the image view keeps its
                // previous content and shareImgUrl stays unset.
                if (bannerDatas != null && !bannerDatas.isEmpty()) {
                    AdvertBean advertBean = bannerDatas.get(0);
                    // The share dialog reuses this image URL, so sharing before this response
                    // arrives sends no image.
                    shareImgUrl = advertBean.getFile_path();
                    ImageLoaderUtils.loadRoundCircleImage(AmountRoomActivity.this, advertBean.getFile_path(), 5, R.mipmap.img_default_banner, topBannerIv);
                }

            }

            @Override
            public void onError(Response<BaseResponseBean<List<AdvertBean>>> response) {
                // Banner failures are ignored here: no error handling runs and the layout's image
                // is left as it was.
                super.onError(response);
            }
        });
    }

    private void getBannerAdvertBottom() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("en_name", "FreeDesignBottomAdvert");
        parmas.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Advert/getAdvert", this, parmas, new JsonCallback<BaseResponseBean<List<AdvertBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onSuccess(response);
                List<AdvertBean> bannerDatas = response.body().list;
                // Same first-ad rule as the top banner, but the URL is only displayed and not
                // stored for sharing.
                if (bannerDatas != null && !bannerDatas.isEmpty()) {
                    AdvertBean advertBean = bannerDatas.get(0);
                    ImageLoaderUtils.loadRoundCircleImage(AmountRoomActivity.this, advertBean.getFile_path(), 5, R.mipmap.img_default_banner, bottomBannerIv);
                }

            }

            @Override
            public void onError(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onError(response);
            }
        });
    }

}
