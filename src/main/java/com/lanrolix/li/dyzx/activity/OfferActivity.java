/*
 * Collects a decoration quote request (house type, region, community, floor area, name, mobile)
 * and posts it to the server. initData reads the factory id and name from the intent, prefills the
 * phone for a logged-in user, starts location and loads the top and bottom advert banners. A
 * location result fills province, city and district from the server's match for the district name,
 * and the picker can overwrite them. Confirm runs prepareUpload, which checks the fields in order
 * and only then calls uploadInfo; uploadInfo's result updates the same loading dialog. The share
 * button shares the top banner image.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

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
import com.lanrolix.li.dyzx.view.NumberView;
import com.lanrolix.li.dyzx.view.ShareDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 装修报价
 */
public class OfferActivity extends BaseActivity{
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.ib_right)
    ImageButton navRightBtn;
    @BindView(R.id.tv_money)
    NumberView moneyView;
    @BindView(R.id.tv_province)
    TextView provinceTv;
    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.tv_area)
    TextView areaTv;
    @BindView(R.id.rg_room)
    RadioGroup roomTypeRg;
    @BindView(R.id.iv_top_banner)
    ImageView topBannerIv;
    @BindView(R.id.iv_bottom_banner)
    ImageView bottomBannerIv;

    @BindView(R.id.et_village_name)
    EditText villageNameEt;
    @BindView(R.id.et_acreage)
    EditText acreageEt;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_tel)
    EditText telEt;


    /**
     * Factory id and name read from the "fac_id" and "fac_name" extras; both go through
     * StringUtils.security when uploaded.
     */
    String facId;
    String facName;
    /**
     * Set from the top advert once it loads; until then the share dialog receives null as its
     * image URL.
     */
    String shareImgUrl;

    /**
     * Filled by prepareUpload from the form just before the checks; uploadInfo reads these fields,
     * so it must run after prepareUpload.
     */
    String roomType;
    String villageNameStr;
    String acreageStr;
    String nameStr;
    String telStr;

    /**
     * Region ids set by the location lookup in getCityDatas or by the picker, whichever happens
     * last.
     */
    String provinceId;
    String cityId;
    String areaId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        initViews();
        initData();
    }

    private void initViews() {
        navRightBtn.setImageResource(R.mipmap.icon_share);
    }
    @OnClick({R.id.bt_confirm,R.id.ib_right,R.id.tv_city,R.id.tv_province,R.id.tv_area})
    public void onClickView(View v){
        switch (v.getId()){
            case R.id.bt_confirm:
                prepareUpload();
                break;
            case R.id.ib_right:
                showShareDialog();
                break;
            case R.id.tv_area:
            // All three region labels open the same picker, which sets province, city and district
            // together.
            case R.id.tv_city:
            case R.id.tv_province:
                showCityPicker();
                break;
        }
    }

    private void initData() {
        navTitleTv.setText("装修报价");
        facId = getIntent().getStringExtra("fac_id");
        facName = getIntent().getStringExtra("fac_name");
        if (isLogin() && getUserInfo() != null){
            // Prefills the phone only when the user is logged in and user info is available; the
            // field stays editable.
            telEt.setText(StringUtils.security(getUserInfo().getMobile()));
        }
        moneyView.dance();
        // The location result comes back later through onLocationResult; the banner requests below
        // are sent at once without waiting for it.
        startLocation();//开启定位
        getBannerAdvertTop();
        getBannerAdvertBottom();
    }

    private void showShareDialog() {
        ShareParams shareParams = new ShareParams();
        shareParams.setDataType(3);
        shareParams.setImageUrl(shareImgUrl);
        shareParams.setUrl("http://m.example/offer");
        shareParams.setContent("装修报价");
        shareParams.setTitle("广发装修");
        ShareDialog.newInstance(shareParams).show(getSupportFragmentManager());//显示分享的弹窗
    }


    private void showCityPicker() {
        new PickerUtils<>(this, new PickerActionCallback() {
            @Override
            public void onClickConfirm(Object result) {
                // The picker returns an AddressResultBean with a name and an id for each level;
                // labels and ids are replaced together, so the shown text matches what is
                // uploaded.
                AddressResultBean item = (AddressResultBean) result;
                provinceTv.setText(item.getpName());
                cityTv.setText(item.getcName());
                areaTv.setText(item.getaName());
                provinceId = item.getpId();
                cityId = item.getcId();
                areaId = item.getaId();
            }
        }).showAddressPicker();
    }

    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        // Only the district name is used; the server is asked to resolve it into a province, city
        // and district chain.
        getCityDatas(aMapLocation.getDistrict());//获取省市区选择的信息
    }

    private void prepareUpload() {
        // If neither radio button is checked, roomType keeps any value set by an earlier confirm,
        // so the first check below fails only while nothing has ever been chosen.
        switch (roomTypeRg.getCheckedRadioButtonId()){
            case R.id.rb_new:
                roomType = "新房";
                break;

            case R.id.rb_old:
                roomType = "旧房";
                break;
        }
        villageNameStr = villageNameEt.getText().toString().trim();
        acreageStr = acreageEt.getText().toString().trim();
        nameStr = nameEt.getText().toString().trim();
        telStr = telEt.getText().toString().trim();
        // The checks run in this order and stop at the first failure, showing one toast; only the
        // province and city ids are required, and the district id is not checked.
        if (StringUtils.isEmpty(roomType)){
            showToast("请选择房屋类型");
        }else if (StringUtils.isEmpty(provinceId) || StringUtils.isEmpty(cityId)){
            showToast("请选择城市");
        }else if(StringUtils.isEmpty(villageNameStr)){
            showToast("请输入小区名称");
        }else if (StringUtils.isEmpty(acreageStr)){
            showToast("请输入房屋面积");
        }else if (StringUtils.isEmpty(nameStr)){
            showToast("请输入姓名");
        }else if (StringUtils.isEmpty(telStr)){
            showToast("请输入联系电话");
        }else if (! StringUtils.checkMobile(telStr)){
            showToast("请输入正确的手机号码");
        }else{
            // uploadInfo's callbacks later turn this progress dialog into a success or error
            // dialog instead of closing it.
            showLoadingDialog("","提交中..",SweetAlertDialog.PROGRESS_TYPE);
            uploadInfo();
        }

    }

    /***
     * 该接口可以返回查询的城市等
     * @param districtStr
     */
    private void getCityDatas(String districtStr){
        Map<String,String> params = new HashMap<>();
        params.put("region_name",districtStr);
        params.put("level","3");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Default/getRegionByname", this, params, new JsonCallback<BaseResponseBean<List<ProvinceBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ProvinceBean>>> response) {
                super.onSuccess(response);
                List<ProvinceBean> provinceBeans = response.body().list;
                // Takes the first province, then its first city and that city's first district,
                // each only if its list is non-empty, and leaves a level unchanged when its list
                // is empty. For example, one province with two cities fills the first city and its
                // first district.
                if (provinceBeans != null && provinceBeans.size() > 0){
                    ProvinceBean provinceBean = provinceBeans.get(0);//默认取第一个省份
                    provinceId = provinceBean.getId();
                    provinceTv.setText(provinceBean.getName());
                    if (provinceBean.getCity().size() > 0){
                        CityBean cityBean = provinceBean.getCity().get(0);//默认取第一个城市
                        cityId = cityBean.getId();
                        cityTv.setText(cityBean.getName());
                        if (cityBean.getArea().size() > 0){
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
                handleError(response);
            }
        });
    }

    private void uploadInfo() {
        Map<String,String> params = new HashMap<>();
        // type is fixed to "1", source marks the request as coming from this Android screen, and
        // decorate_cat carries the house type text chosen in prepareUpload.
        params.put("fac_id",StringUtils.security(facId));
        params.put("fac_name",StringUtils.security(facName));
        params.put("type","1");
        params.put("area_info",acreageStr);
        params.put("community",villageNameStr);
        params.put("province_id",provinceId);
        params.put("city_id",cityId);
        params.put("area_id",areaId);
        params.put("mobile",telStr);
        params.put("decorate_cat",roomType);
        params.put("source","Android-装修报价");
        params.put("name",nameStr);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Subscribe/bespoke", this, params, new JsonCallback<BaseResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                // On success the money view's dance runs again and the progress dialog becomes a
                // success notice.
                moneyView.dance();
                changeLoadingDialog("","提交成功", SweetAlertDialog.SUCCESS_TYPE);
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                // On failure the dialog switches to an error state with a resubmit label and a
                // null listener.
                changeLoadingDialog("", "提交失败", "重新提交", SweetAlertDialog.ERROR_TYPE, null);
            }
        });
    }

    /**
     * 获取顶部广告的图片
     */
    private void getBannerAdvertTop() {
        Map<String,String> params = new HashMap<>();
        params.put("en_name","SubscribeTopAdvert");
        // Sends the city from the last location if there is one, otherwise an empty value.
        params.put("city_name",location !=null ? location.getCity() : "");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Advert/getAdvert", this, params, new JsonCallback<BaseResponseBean<List<AdvertBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onSuccess(response);
                List<AdvertBean>  datas = response.body().list;
                // Only the first advert is used; its image fills the top banner and also becomes
                // the share image.
                if (datas != null && ! datas.isEmpty()){
                    AdvertBean topAdvertBean = datas.get(0);
                    shareImgUrl = topAdvertBean.getFile_path();
                    ImageLoaderUtils.loadRoundCircleImage(OfferActivity.this, topAdvertBean.getFile_path(), 5, R.mipmap.img_default_banner,topBannerIv);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 获取底部广告的图片
     */
    private void getBannerAdvertBottom() {
        Map<String,String> params = new HashMap<>();
        params.put("en_name","SubscribeBottomAdvert");
        params.put("city_name",location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Advert/getAdvert", this, params, new JsonCallback<BaseResponseBean<List<AdvertBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onSuccess(response);
                List<AdvertBean>  datas = response.body().list;
                // Follows the top banner steps, but the bottom image is not used for sharing.
                if (datas != null && !datas.isEmpty()){
                    AdvertBean bottomAdvertBean = datas.get(0);
                    ImageLoaderUtils.loadRoundCircleImage(OfferActivity.this, bottomAdvertBean.getFile_path(), 5, R.mipmap.img_default_banner,bottomBannerIv);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onError(response);
            }
        });
    }


}
