/*
 * Shows a centred sign-up form for an activity whose inputs come from the server, plus a province,
 * city and area address. When its data loads it fetches the field list to build one EditText per
 * field and, if the host activity has a location, looks up that district to prefill the address.
 * Every field value and the chosen region ids live in fieldMap, which the text watchers, the
 * address picker and the region lookup all write to. prepareJoin checks that map and joinActivity
 * posts it as the request body. setActivityId must be called before the data loads, because both
 * the field request and the join request send that id.
 */
package com.lanrolix.li.dyzx.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.ActivitesDetailActivity;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.base.BaseFragmentDialog;
import com.lanrolix.li.dyzx.bean.AddressResultBean;
import com.lanrolix.li.dyzx.bean.AreaBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CityBean;
import com.lanrolix.li.dyzx.bean.CustomFieldBean;
import com.lanrolix.li.dyzx.bean.ProvinceBean;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.callback.PickerActionCallback;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.PickerUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class JoinActivityDialog extends BaseFragmentDialog {
    @BindView(R.id.tv_province)
    TextView provinceTv;
    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.tv_area)
    TextView areaTv;
    @BindView(R.id.ll_field_view)
    LinearLayout fidleViewLl;

    /**
     * Field descriptions from the last successful getViews response; createFieldView turns each
     * one, except the one named address, into an input.
     */
    List<CustomFieldBean> fieldDatas = new ArrayList<>();
    /**
     * Region ids come from the picker or from the location lookup; prepareJoin only checks cityId
     * before submitting.
     */
    String provinceId;
    String cityId;
    String areaId;
    String activityId;
    /**
     * Request body for joinActivity, keyed by server field name. Every entry must be non-empty for
     * prepareJoin to submit, so each key added here becomes a required value.
     */
    Map<String, String> fieldMap = new HashMap<>();

    @Override
    protected void initView(View rootView) {
        setAnimStyle(R.style.centerDialog);
        setShowGrivity(Gravity.CENTER);
        // Leaves 30dp of screen on each side: on a 1080px-wide screen where 60dp converts to
        // 180px, the dialog is 900px wide.
        setmWidth(getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(getContext(), 60));
    }

    @Override
    protected void initData(Context context) {
        // The host must be a BaseActivity; its last known location, if there is one, seeds the
        // address with its district name.
        BaseActivity activity = (BaseActivity) context;
        if (activity.location != null) {
            getCityDatas(activity.location.getDistrict());
        }
        // Runs whether or not there is a location, so the form fields load even when no address
        // can be prefilled.
        getViews();
    }


    @OnClick({R.id.ib_close, R.id.tv_province, R.id.tv_city, R.id.tv_area, R.id.bt_join})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                dismiss();
                break;
            // All three address labels open the same picker, which sets province, city and area
            // together.
            case R.id.tv_province:
                showCityPicker();
                break;
            case R.id.tv_city:
                showCityPicker();
                break;
            case R.id.tv_area:
                showCityPicker();
                break;
            case R.id.bt_join:
                prepareJoin();
                break;
        }
    }

    /**
     * Validates in order: the address must have a city id, then every fieldMap value must be
     * non-empty, and a value under phone must pass the mobile check. The first failure shows a
     * toast and stops; only then is the join request sent.
     */
    private void prepareJoin() {
        if (StringUtils.isEmpty(cityId)) {
            showToast("请选择地址");
            return;
        }

        // HashMap iteration order is unspecified, so when several values fail, which toast appears
        // can vary.
        Set<String> keys = fieldMap.keySet();
        for (String key : keys) {
            String value = fieldMap.get(key);
            if (StringUtils.isEmpty(value)) {
                showToast("请把信息填写完整");
                return;
            } else if (key.equals("phone")) {
                if (!StringUtils.checkMobile(value)) {
                    showToast("请填写正确的手机号码");
                    return;
                }
            }
        }

        joinActivity();
    }

    private void createFieldView() {
        // Needed to prefill the phone field from the logged-in user, so the host must be a
        // BaseActivity.
        BaseActivity activity = ((BaseActivity) getContext());
        for (CustomFieldBean fieldBean : fieldDatas) {
            // The address is supplied through the picker's region ids, so it gets no text input.
            if (fieldBean.getName().equals("address")) {
                continue;
            }
            EditText view = new EditText(Objects.requireNonNull(getActivity()));
            view.setBackground(Objects.requireNonNull(getActivity()).getResources().getDrawable(R.drawable.shape_corner_border_gray));
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.color_text_1));
            view.setHintTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.color_hint_2));
            view.setTextSize(14);
            // Each input is capped at 20 characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            view.setFilters(filters);
            view.setHint(fieldBean.getPlaceholder());
            // Full width and 40dp high, with 15dp above each input so the inputs stack evenly
            // inside fidleViewLl.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 40));
            layoutParams.setMargins(0, DensityUtils.dp2px(getContext(), 15), 0, 0);
            view.setLayoutParams(layoutParams);
            view.setTop(DensityUtils.dp2px(getContext(), 15));
            fidleViewLl.addView(view);

            // Phone gets a phone keypad and, for a logged-in user with loaded info, the account
            // mobile as its starting text. Age, price and area_info get a numeric keypad, and
            // other fields accept any text.
            if (fieldBean.getName().equals("phone")) {
                view.setInputType(InputType.TYPE_CLASS_PHONE);
                if (activity.isLogin() && activity.getUserInfo() != null) {
                    view.setText(StringUtils.security(activity.getUserInfo().getMobile()));
                }
            } else if (fieldBean.getName().equals("age") || fieldBean.getName().equals("price") || fieldBean.getName().equals("area_info")) {
                view.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // Records the starting text before the watcher is attached. A prefilled phone
            // therefore counts as filled without any typing, while an untouched field stays empty
            // and blocks submission.
            fieldMap.put(fieldBean.getName(), view.getText().toString());
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Values are trimmed, so a field holding only spaces counts as empty.
                    String content = s.toString().trim();
                    // Keep empty values too, so a cleared field fails validation
                    fieldMap.put(fieldBean.getName(), content);
                }
            });
        }
    }

    private void showCityPicker() {
        // On confirm the picker returns an AddressResultBean. Its ids replace any prefilled ones
        // in both the fields and fieldMap, and its names go to the three labels.
        PickerUtils pickerUtils = new PickerUtils(getContext(), new PickerActionCallback() {
            @Override
            public void onClickConfirm(Object resultBean) {
                AddressResultBean addressResultBean = (AddressResultBean) resultBean;
                provinceId = addressResultBean.getpId();
                cityId = addressResultBean.getcId();
                areaId = addressResultBean.getaId();
                provinceTv.setText(addressResultBean.getpName());
                cityTv.setText(addressResultBean.getcName());
                areaTv.setText(addressResultBean.getaName());

                fieldMap.put("province_id", provinceId);
                fieldMap.put("city_id", cityId);
                fieldMap.put("area_id", areaId);
            }
        });
        // The picker is given the dialog window's root view as its container rather than the host
        // activity's.
        pickerUtils.showAddressPicker((ViewGroup) getDialog().getWindow().getDecorView());
    }

    /**
     * Loads the custom field list for activityId. A success replaces fieldDatas and builds inputs
     * from it; a failure goes to handleError and leaves the form without custom fields.
     */
    private void getViews() {
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", activityId);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/getClaimFieldList", JoinActivityDialog.this, params,
                new JsonCallback<BaseResponseBean<List<CustomFieldBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<List<CustomFieldBean>>> response) {
                        super.onSuccess(response);
                        fieldDatas.clear();
                        fieldDatas.addAll(response.body().list);
                        createFieldView();
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<List<CustomFieldBean>>> response) {
                        super.onError(response);
                        handleError(response);
                    }
                });
    }

    /**
     * Adds coordinates and activityId to fieldMap and posts the whole map. The host must be an
     * ActivitesDetailActivity, since the cast fails for any other host. Without a location, lng
     * and lat are empty strings.
     */
    private void joinActivity() {
        ActivitesDetailActivity detailActivity = (ActivitesDetailActivity) getActivity();
        fieldMap.put("lng", detailActivity.location != null ? String.valueOf(detailActivity.location.getLongitude()) : "");
        fieldMap.put("lat", detailActivity.location != null ? String.valueOf(detailActivity.location.getLatitude()) : "");
        fieldMap.put("activity_id", activityId);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/joinClaim", JoinActivityDialog.this, fieldMap,
                new DialogCallback<BaseResponseBean<Void>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<Void>> response) {
                        super.onSuccess(response);
                        showToast("报名成功");
                        // Tells the caller that the join succeeded before closing; nothing is sent
                        // if no callback was set.
                        if (getDialgCallback() != null) {
                            getDialgCallback().onClickConfirm(true);
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<Void>> response) {
                        super.onError(response);
                        handleError(response);
                        // lng and lat belong to this request only; a retry validates the form without them.
                        fieldMap.remove("lng");
                        fieldMap.remove("lat");
                    }
                });
    }

    /**
     * Looks up the region by the given name and prefills the address from the first province, its
     * first city and that city's first area.
     */
    private void getCityDatas(String cityName) {
        Map<String, String> params = new HashMap<>();
        params.put("region_name", cityName);
        params.put("level", "3");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Default/getRegionByname", JoinActivityDialog.this, params,
                new JsonCallback<BaseResponseBean<List<ProvinceBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<List<ProvinceBean>>> response) {
                        super.onSuccess(response);
                        List<ProvinceBean> provinceBeans = response.body().list;
                        // An empty or missing list leaves the address unset, so the user must pick
                        // one before prepareJoin allows submission.
                        if (provinceBeans != null && provinceBeans.size() > 0) {
                            ProvinceBean provinceBean = provinceBeans.get(0);
                            provinceId = provinceBean.getId();
                            provinceTv.setText(StringUtils.security(provinceBean.getName()));
                            // If the province has no cities, cityId keeps its previous value,
                            // which is null when nothing was picked, and prepareJoin then asks for
                            // an address.
                            if (provinceBean.getCity().size() > 0) {
                                CityBean cityBean = provinceBean.getCity().get(0);
                                cityId = cityBean.getId();
                                cityTv.setText(StringUtils.security(cityBean.getName()));
                                if (cityBean.getArea().size() > 0) {
                                    AreaBean areaBean = cityBean.getArea().get(0);
                                    areaId = areaBean.getId();
                                    areaTv.setText(StringUtils.security(areaBean.getName()));
                                }
                            }
                            // Written even when the city or area was missing, so fieldMap holds
                            // whatever those ids currently are.
                            fieldMap.put("province_id", provinceId);
                            fieldMap.put("city_id", cityId);
                            fieldMap.put("area_id", areaId);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<List<ProvinceBean>>> response) {
                        super.onError(response);
                        handleError(response);
                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_join_activity;
    }

    /**
     * Must be set before the dialog loads its data, since getViews reads it then.
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
