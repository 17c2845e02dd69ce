/*
 * Shows a bottom dialog that collects a name and phone number to book the provider whose details
 * are handed in through setDetailBean before the dialog is shown. During setup it shows the
 * provider's logo and name, fills the phone field for a logged-in user, and starts a location
 * lookup. The district name from that lookup is sent to a region service, and the first province,
 * city and area in the reply fill the three region ids. Confirming validates the form and posts a
 * booking with those ids, which stay empty strings if the lookup has not answered yet. Every
 * request is tagged with this dialog so that onDestroy can cancel them.
 */
package com.lanrolix.li.dyzx.view;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.location.AMapLocation;
import com.google.android.material.textfield.TextInputLayout;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.base.BaseFragmentDialog;
import com.lanrolix.li.dyzx.bean.AreaBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CityBean;
import com.lanrolix.li.dyzx.bean.ExampleDetailBean;
import com.lanrolix.li.dyzx.bean.ProvinceBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.LocationUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookingBusinessDialog extends BaseFragmentDialog {

    @BindView(R.id.bt_confirm)
    Button confirmBtn;
    @BindView(R.id.iv_logo)
    ImageView logoIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_tel)
    EditText telEt;
    @BindView(R.id.til_name_layout)
    TextInputLayout nameLayout;
    @BindView(R.id.til_tel_layout)
    TextInputLayout telLayout;
    /**
     * Must be set before initData runs, because initData and amountRoom read it without checking
     * for null.
     */
    private ExampleDetailBean detailBean;
    /**
     * Trimmed form values captured by prepareReservation and then read by amountRoom when it
     * builds the request.
     */
    private String name, tel;
    /**
     * The region ids start as empty strings so the request parameters are never null. getCityDatas
     * fills them asynchronously, and each one is sent as it stands when the user submits.
     */
    private String provinceId = "";
    private String cityId = "";
    private String areaId = "";


    @Override
    protected int initLayout() {
        return R.layout.dialog_booking_business;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Context context) {
        setAnimStyle(R.style.bottomDialog);
        setShowGrivity(Gravity.BOTTOM);

        // The mipmap resource is the placeholder image for the logo.
        ImageLoaderUtils.loadCircleImage(getContext(), detailBean.getLogo(), R.mipmap.img_default_ivator, logoIv);

        titleTv.setText(detailBean.getName());

        // The host context is cast to BaseActivity, which supplies the login state and the user's
        // details.
        BaseActivity baseActivity = (BaseActivity) getContext();
        if (baseActivity.isLogin() && baseActivity.getUserInfo() != null) {
            telEt.setText(StringUtils.security(baseActivity.getUserInfo().getMobile()));
        }

        // The fix arrives later through a callback. Only a non-null location starts the region
        // lookup, so a missing fix leaves all three ids empty.
        LocationUtils.getInstance().start(new LocationUtils.OnLocationListener() {
            @Override
            public void getData(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    getCityDatas(StringUtils.security(amapLocation.getDistrict()));
                }
            }
        });
    }


    @OnClick({R.id.ib_close, R.id.bt_confirm})
    public void onClickView(View view) {
        // The confirm and close buttons both route here through the binding and are told apart by
        // view id.
        switch (view.getId()) {
            case R.id.bt_confirm:
                prepareReservation();
                break;
            case R.id.ib_close:
                dismiss();
                break;
        }
    }

    @OnTextChanged(value = R.id.et_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterNameTextChanged(Editable editable) {
        // This only clears the error once the field is non-empty. Emptying the field again does
        // not bring the error back; prepareReservation raises it again on confirm.
        if (!StringUtils.isEmpty(editable.toString())) {
            nameLayout.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_tel, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTelTextChanged(Editable editable) {
        if (!StringUtils.isEmpty(editable.toString())) {
            telLayout.setErrorEnabled(false);
        }
    }

    /**
     * The checks run in order and stop at the first failure: an empty name, then an empty phone,
     * then a phone rejected by checkMobile. The last case is reported as a toast, not a field
     * error. For example, a name "Li" with phone "123" shows the toast and sends nothing. Only a
     * form that passes all three checks calls amountRoom.
     */
    private void prepareReservation() {
        name = nameEt.getText().toString().trim();
        tel = telEt.getText().toString().trim();
        // Both errors are reset first, so a field that was flagged earlier stops showing its error
        // once it has been corrected.
        nameLayout.setErrorEnabled(false);
        telLayout.setErrorEnabled(false);

        if (StringUtils.isEmpty(name)) {
            nameLayout.setError("请输入姓名");
        } else if (StringUtils.isEmpty(tel)) {
            telLayout.setError("请输入联系电话");
        } else if (!StringUtils.checkMobile(tel)) {
            showToast("请输入正确的手机号码");
        } else {
            amountRoom();
        }
    }

    /**
     * 预定意向
     */
    private void amountRoom() {
        // The button label doubles as the submission status: progress here, then success or
        // failure from the callback.
        confirmBtn.setText("提交中，请稍后...");

        Map<String, String> params = new HashMap<>();
        params.put("fac_id", detailBean.getFacilitator_id());
        params.put("fac_name", detailBean.getName());
        // These values are the same on every booking from this dialog; only the ids, name and
        // phone vary.
        params.put("type", "2");
        params.put("area_info", "");
        params.put("community", "");
        params.put("province_id", provinceId);
        params.put("city_id", cityId);
        params.put("area_id", areaId);
        params.put("mobile", tel);
        params.put("source", "Android-预约量房");
        params.put("name", name);

        // Passing this as the tag links the request to the dialog so that onDestroy can cancel it.
        OkGoUtils.postRequest("https://api.booking.example/index.php?s=/ApiV2/Subscribe/bespoke", this, params,
                new JsonCallback<BaseResponseBean<Void>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<Void>> response) {
                        super.onSuccess(response);
                        confirmBtn.setText("提交成功");
                        // The dialog stays open for 500 ms so the success text can be seen before
                        // it closes, on the main thread, also when the host has saved its state.
                        confirmBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissAllowingStateLoss();
                            }
                        }, 500);
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<Void>> response) {
                        super.onError(response);
                        // On failure only the label changes and the dialog stays open, so the user
                        // can tap confirm again.
                        confirmBtn.setText("提交失败");
                    }
                });
    }

    /**
     * 获取省市区数据
     */
    private void getCityDatas(String addr) {
        Map<String, String> params = new HashMap<>();
        params.put("region_name", addr);
        // The lookup is by the located district name, sent together with a fixed level value.
        params.put("level", "3");

        OkGoUtils.postRequest("https://api.booking.example/index.php?s=/ApiV2/Default/getRegionByname", this, params,
                new JsonCallback<BaseResponseBean<List<ProvinceBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<List<ProvinceBean>>> response) {
                        super.onSuccess(response);
                        // Only the first match at each level is used. A deeper level is read only
                        // when the level above it exists, so a reply with a province but no cities
                        // sets provinceId alone and leaves cityId and areaId as they were.
                        List<ProvinceBean> provinceBeans = response.body().list;
                        if (provinceBeans != null && provinceBeans.size() > 0) {
                            ProvinceBean provinceBean = provinceBeans.get(0);
                            provinceId = provinceBean.getId();
                            if (provinceBean.getCity().size() > 0) {
                                CityBean cityBean = provinceBean.getCity().get(0);
                                cityId = cityBean.getId();
                                if (cityBean.getArea().size() > 0) {
                                    AreaBean areaBean = cityBean.getArea().get(0);
                                    areaId = areaBean.getId();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<List<ProvinceBean>>> response) {
                        // Any error is left to the base callback, and the region ids keep their
                        // current values.
                        super.onError(response);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the tagged requests stops their callbacks from touching the button or fields
        // after the dialog is gone.
        OkGoUtils.cancel(this);
    }

    public ExampleDetailBean getDetailBean() {
        return detailBean;
    }

    /**
     * Call this before the dialog is shown; initData reads the value during setup.
     */
    public void setDetailBean(ExampleDetailBean detailBean) {
        this.detailBean = detailBean;
    }

}
