/*
 * Shows a dialog for claiming one red-packet coupon and posts the claim to the server. newInstance
 * stores the coupon in the fragment arguments, and initData reads it back, fills the price and
 * description labels, and prefills the phone field for a logged-in user. When a cached location
 * exists, initData also asks the server to resolve its district into province, city and area ids.
 * The address picker can overwrite those ids later. The claim button checks the area and the form,
 * then sends the ids with the name and phone, and on success notifies the dialog callback and
 * closes.
 */
package com.lanrolix.li.dyzx.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.base.BaseFragmentDialog;
import com.lanrolix.li.dyzx.bean.AddressResultBean;
import com.lanrolix.li.dyzx.bean.AreaBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CityBean;
import com.lanrolix.li.dyzx.bean.HongBaoBean;
import com.lanrolix.li.dyzx.bean.ProvinceBean;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.callback.PickerActionCallback;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.LocationUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.PickerUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 领取红包 dialog
 */
public class GetCouponGialog extends BaseFragmentDialog {
    HongBaoBean hongBaoBean;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.tv_coupons_price)
    TextView couponsPriceTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_province)
    TextView provinceTv;
    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.tv_area)
    TextView areaTv;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_tel)
    EditText telEt;
    @BindView(R.id.tv_des)
    TextView desTv;

    /**
     * Region ids written by both the default-address lookup and the picker callback, whichever ran
     * last; lingQuHongBao sends all three, but prepareGet only requires provinceId.
     */
    String provinceId;
    String cityId;
    String areaId;

    /**
     * Trimmed form values captured by prepareGet, so lingQuHongBao must only run after prepareGet
     * has filled them.
     */
    String name;
    String tel;

    /**
     * The coupon travels under the "params" argument key, the same key initData reads, so the
     * dialog still has it after the fragment is recreated.
     */
    public static GetCouponGialog newInstance(HongBaoBean hongBaoBean) {
        GetCouponGialog getCouponGialog = new GetCouponGialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", hongBaoBean);
        getCouponGialog.setArguments(bundle);
        return getCouponGialog;
    }

    @Override
    protected void initView(View view) {
        setmWidth(DensityUtils.dp2px(getContext(), 300));
        setmHeight(DensityUtils.dp2px(getContext(), 460));
    }

    @Override
    protected void initData(Context context) {
        // Without a coupon there is nothing to show or claim, so the dialog closes before any view
        // is filled or request made.
        hongBaoBean = (HongBaoBean) getArguments().getSerializable("params");
        if (hongBaoBean == null) {
            dismiss();
            return;
        }

        // The lookup runs only when a location was already cached; otherwise the user must pick an
        // area manually before claiming.
        if (LocationUtils.mLocation != null) {
            getCityDatas(LocationUtils.mLocation.getDistrict());
        }

        // Assumes the host context is a BaseActivity; the phone is prefilled only when the user is
        // logged in and user info is present.
        BaseActivity baseActivity = (BaseActivity) context;
        if (baseActivity.isLogin() && baseActivity.getUserInfo() != null)
            telEt.setText(StringUtils.security(baseActivity.getUserInfo().getMobile()));

        priceTv.setText(hongBaoBean.getCanuse_price());
        desTv.setText("仅限" + hongBaoBean.getCanuse_cat() + "使用");
        couponsPriceTv.setText(hongBaoBean.getTitle());
        timeTv.setText(hongBaoBean.getCanuse_cat());
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_get_coupon;
    }

    @OnClick({R.id.bt_get, R.id.tv_province, R.id.tv_city, R.id.tv_area, R.id.ib_close})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                dismiss();
                break;
            case R.id.bt_get:
                // 领取
                prepareGet();
                break;
            // All three region labels open the same picker, which sets province, city and area
            // together.
            case R.id.tv_province:
            case R.id.tv_city:
            case R.id.tv_area:
                // 选择城市
                showCityPicker();
                break;
        }
    }


    private void prepareGet() {
        name = nameEt.getText().toString().trim();
        tel = telEt.getText().toString().trim();

        // Checks run in a fixed order (area, name, phone presence, phone format) and only the
        // first failure is reported, so an empty form shows only the area message.
        if (StringUtils.isEmpty(provinceId)) {
            showToast("请选择区域");
            return;
        }
        if (StringUtils.isEmpty(name)) {
            showToast("请输入您的姓名");
            return;
        }
        if (StringUtils.isEmpty(tel)) {
            showToast("请输入您的手机号码");
            return;
        }

        if (!StringUtils.checkMobile(tel)) {
            showToast("请输入正确的手机号码");
            return;
        }

        lingQuHongBao();
    }

    /**
     * 选择地址
     */
    private void showCityPicker() {
        // On confirm, the picker result is cast to AddressResultBean, and its ids and names
        // replace any values set by the default-address lookup.
        PickerUtils<Object> pickerUtils = new PickerUtils<>(getContext(), new PickerActionCallback() {
            @Override
            public void onClickConfirm(Object selectBean) {
                AddressResultBean addressResultBean = (AddressResultBean) selectBean;
                GetCouponGialog.this.provinceId = addressResultBean.getpId();
                GetCouponGialog.this.cityId = addressResultBean.getcId();
                GetCouponGialog.this.areaId = addressResultBean.getaId();
                GetCouponGialog.this.provinceTv.setText(addressResultBean.getpName());
                GetCouponGialog.this.cityTv.setText(addressResultBean.getcName());
                GetCouponGialog.this.areaTv.setText(addressResultBean.getaName());
            }
        });
        // The picker is attached to the dialog window's decor view so it appears above the dialog
        // rather than the activity.
        pickerUtils.showAddressPicker((ViewGroup) getDialog().getWindow().getDecorView());
    }

    /**
     * 领取优惠券
     */
    private void lingQuHongBao() {
        Map<String, String> paramas = new HashMap<>();
        paramas.put("hongbao_id", hongBaoBean.getId());
        paramas.put("username", name);
        paramas.put("phone", tel);
        paramas.put("province_id", provinceId);
        paramas.put("city_id", cityId);
        paramas.put("area_id", areaId);
        paramas.put("dianpu_id", hongBaoBean.getDianpu_id());

        // DialogCallback ties the request to the activity; on success the listener gets true
        // before the dialog is dismissed.
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Hongbao/signHongbao", this, paramas, new DialogCallback<BaseResponseBean<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                showToast("领取成功");
                if (getDialgCallback() != null) {
                    getDialgCallback().onClickConfirm(true);
                }
                dismiss();
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                handleError(response);
            }
        });

    }

    /**
     * 根据地址获取地址信息（默认地址）
     */
    private void getCityDatas(String cityName) {
        // Resolves a district name to ids by taking the first match at each level; for example,
        // one province holding two cities yields that province's first city and that city's first
        // area.
        Map<String, String> params = new HashMap<>();
        params.put("region_name", cityName);
        // The level value is sent as given; the response is read as a province list with nested
        // cities and areas.
        params.put("level", "3");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Default/getRegionByname", this, params, new JsonCallback<BaseResponseBean<List<ProvinceBean>>>() {

            @Override
            public void onSuccess(Response<BaseResponseBean<List<ProvinceBean>>> response) {
                super.onSuccess(response);
                List<ProvinceBean> proList = response.body().list;
                // An empty or null list leaves the ids unset, so prepareGet will still ask the
                // user to choose an area.
                if (proList != null && proList.size() > 0) {
                    ProvinceBean province = proList.get(0);
                    provinceId = province.getId();
                    provinceTv.setText(StringUtils.security(province.getName()));
                    // Each nested level is filled only when its list is non-empty, so a province
                    // with no cities sets only provinceId and leaves the city and area labels
                    // unchanged.
                    if (province.getCity().size() > 0) {
                        CityBean city = province.getCity().get(0);
                        cityId = city.getId();
                        cityTv.setText(StringUtils.security(city.getName()));
                        if (city.getArea().size() > 0) {
                            AreaBean area = city.getArea().get(0);
                            areaId = area.getId();
                            areaTv.setText(StringUtils.security(area.getName()));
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

}
