/*
 * Collects and submits a registration form for the service category and package passed in the
 * launching Intent. At startup it reads those extras, sets the protocol button text and protocol
 * type from the package type, and requests the service-type and field-tag lists. Picker dialogs
 * store the chosen positions and comma-joined ids in fields, a map screen fills the location
 * fields, and an image pick is previewed and uploaded to OSS to obtain the logo URL. Submitting
 * validates the fields, then startIn posts the form, and only its success leads to createOrder.
 * createOrder either opens the payment dialog or closes this screen and RecruitmentActivity
 * directly.
 */
package com.lanrolix.li.dyzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CreateOrderBean;
import com.lanrolix.li.dyzx.bean.GeneralItemBean;
import com.lanrolix.li.dyzx.bean.GoodFieldTagBean;
import com.lanrolix.li.dyzx.bean.PayParams;
import com.lanrolix.li.dyzx.bean.ServiceTypeBean;
import com.lanrolix.li.dyzx.bean.UploadFileBean;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.IOssCallBack;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.ActivityManager;
import com.lanrolix.li.dyzx.utils.FileUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.MyUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.Oss2Utils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.MultipleTextDialog;
import com.lanrolix.li.dyzx.view.PayDialog;
import com.lanrolix.li.dyzx.view.TagTextView;
import com.lanrolix.li.dyzx.utils.GlideEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecruitmentInfoActivity extends BaseActivity {
    /**
     * Request code for MapAddressActivity, matched in onActivityResult; it must differ from
     * PictureConfig.CHOOSE_REQUEST so the two results can be told apart.
     */
    public static final int CHOOSE_ADDRESS = 1010;
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.tv_in_type)
    TextView inTypeTv;
    @BindView(R.id.iv_logo)
    ImageView logoImgIv;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_tel)
    EditText telEt;
    @BindView(R.id.et_remark)
    EditText remarkEt;
    @BindView(R.id.tv_good_field)
    TagTextView goodFieldTv;
    @BindView(R.id.tv_servict_type)
    TagTextView serviceTypeTv;
    @BindView(R.id.tv_address)
    TextView addressTv;
    @BindView(R.id.cb_agreement)
    CheckBox agreementCb;
    @BindView(R.id.bt_check_protocol)
    Button protocolBtn;
    /**
     * Option list for the field-tag dialog, filled by getGoodFieldTags; the selected indexes below
     * are positions in this list.
     */
    List<GeneralItemBean> goodFieldDatas = new ArrayList<>();
    List<GeneralItemBean> serviceTypeDatas = new ArrayList<>();
    /**
     * Start as empty sets but are replaced by whatever set the dialog returns on confirm, and are
     * passed back to it as the preselection.
     */
    Set<Integer> goodFieldIndexs = new LinkedHashSet<>();
    Set<Integer> serviceTypIndexs = new LinkedHashSet<>();
    /**
     * Set only by a successful logo upload; it stays null until one completes, and that value goes
     * out as the "logo" parameter.
     */
    String logoUrl;
    String name;
    String tel;
    String remark;
    /**
     * Comma-joined ids built on dialog confirm, for example positions {0, 2} holding ids 5 and 9
     * give "5,9"; they stay null until the first confirm, which prepareEnter rejects.
     */
    String goodFieldIds;
    String serviceTypeIds;
    /**
     * Filled from the MapAddressActivity result; prepareEnter requires city, area, lat and lng,
     * but not address.
     */
    String lng, lat, cityName, areaName, address;
    /**
     * Stays 0 when the package type is 0 or unmatched; it is forwarded to ProtocolActivity as
     * "protocol_type".
     */
    int protocolType;

    /**
     * These values are read once from the launching Intent in initData; costPrice feeds both the
     * order request and the payment amount.
     */
    String costId;
    String costPrice;
    String packageType;
    String businessId;
    String serviceTypeName;
    /**
     * Set by the createOrder response and read by showPayDialog, which therefore has to run after
     * it.
     */
    CreateOrderBean orderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_info);
        initViews();
        // initViews has no body, so initData is what fills the title, extras, protocol choice and
        // tag requests.
        initData();
    }

    /**
     * The generated binding attaches a listener to each of these six views that forwards here.
     */
    @OnClick({R.id.bt_check_protocol, R.id.bt_enter, R.id.iv_logo, R.id.tv_address, R.id.tv_good_field, R.id.tv_servict_type})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_check_protocol:
                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.putExtra("protocol_type", protocolType);
                startActivity(intent);
                break;
            case R.id.bt_enter:
                prepareEnter();
                break;
            case R.id.iv_logo:
                showMediaSelector();
                break;
            case R.id.tv_address:
                startActivityForResult(new Intent(this, MapAddressActivity.class), CHOOSE_ADDRESS);
                break;
            case R.id.tv_good_field:
                showGoodFieldDialog();
                break;
            case R.id.tv_servict_type:
                showServiceTypeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Returns early when the category id is empty, which leaves protocolType at 0 and both option
     * lists unrequested.
     */
    protected void initData() {
        navTitleTv.setText("我要入驻");

        startLocation();

        businessId = getIntent().getStringExtra("service_category_id");
        packageType = getIntent().getStringExtra("package_type");
        costPrice = getIntent().getStringExtra("cost_price");
        costId = getIntent().getStringExtra("cost_id");
        serviceTypeName = getIntent().getStringExtra("service_category_name");
        inTypeTv.setText(StringUtils.security(serviceTypeName));

        if (StringUtils.isEmpty(businessId)) {
            return;
        }
        // Parses the package_type extra, for example "2" sets the second label and protocolType
        // 4004, while "0" or any other number keeps the layout's button text and 0.
        switch (Integer.valueOf(packageType)) {
            case 0:
                break;
            case 1:
                protocolBtn.setText("《入驻免费版店铺协议》");
                protocolType = 4003;
                break;
            case 2:
                protocolBtn.setText("《入驻预约版店铺协议》");
                protocolType = 4004;
                break;
            case 3:
                protocolBtn.setText("《入驻推客版店铺协议》");
                protocolType = 4005;
                break;
            default:
                break;
        }
        // Both lists are requested up front so the dialogs usually have data on first tap; the two
        // requests are independent and may finish in either order.
        getServiceTags();
        getGoodFieldTags();
    }

    /**
     * Reads and trims the three text fields into fields that startIn later sends. It then checks
     * name, phone, field tags, service types, location, remark and agreement in that order, and
     * stops at the first failure with a toast.
     */
    private void prepareEnter() {
        name = nameEt.getText().toString().trim();
        tel = telEt.getText().toString().trim();
        remark = remarkEt.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            showToast("请输入真实姓名");
            return;
        }
        if (StringUtils.isEmpty(tel)) {
            showToast("请输入电话号码");
            return;
        }
        if (StringUtils.isEmpty(goodFieldIds)) {
            showToast("请选择擅长领域");
            return;
        }
        if (StringUtils.isEmpty(serviceTypeIds)) {
            showToast("请选择服务类型");
            return;
        }
        if (StringUtils.isEmpty(cityName) || StringUtils.isEmpty(areaName)||
                StringUtils.isEmpty(lat) || StringUtils.isEmpty(lng)) {
            showToast("请选择公司地址");
            return;
        }
        if (StringUtils.isEmpty(remark)) {
            showToast("请输入服务特色");
            return;
        }
        if (!agreementCb.isChecked()) {
            showToast("请同意《入驻店铺协议》");
            return;
        }
        startIn();
    }

    /**
     * The picked image comes back through onActivityResult, which previews it and starts the
     * upload.
     */
    private void showMediaSelector() {
        // single image selection, result delivered with request code 188
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * With no data yet it shows a toast, fires another fetch and returns, so the user must tap
     * again once the list has loaded.
     */
    private void showGoodFieldDialog() {
        if (goodFieldDatas.isEmpty()) {
            showToast("请稍候，正在获取..");
            getGoodFieldTags();
            return;
        }
        MultipleTextDialog dialog = new MultipleTextDialog();
        dialog.setItemBeans(goodFieldDatas);
        dialog.setDefaultSelectIndex(goodFieldIndexs);
        dialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object obj) {
                // The dialog hands back its selection as an untyped object, cast here to a set of
                // positions in goodFieldDatas.
                goodFieldIndexs = (Set<Integer>) obj;

                List<String> contents = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                // The set's iteration order decides the order of both the displayed tags and the
                // joined ids.
                for (Integer index : goodFieldIndexs) {
                    contents.add(goodFieldDatas.get(index).getTitle());
                    ids.add(String.valueOf(goodFieldDatas.get(index).getId()));
                }
                goodFieldTv.setMultiTagAndContent(contents, "");
                goodFieldIds = TextUtils.join(",", ids);
            }

            @Override
            public void onClickCancel() {
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Same flow as showGoodFieldDialog, but over serviceTypeDatas, serviceTypIndexs and
     * serviceTypeIds.
     */
    private void showServiceTypeDialog() {
        if (serviceTypeDatas.isEmpty()) {
            showToast("请稍候，正在获取..");
            getServiceTags();
            return;
        }
        MultipleTextDialog dialog = new MultipleTextDialog();
        dialog.setItemBeans(serviceTypeDatas);
        dialog.setDefaultSelectIndex(serviceTypIndexs);
        dialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object obj) {
                serviceTypIndexs = (Set<Integer>) obj;

                List<String> contents = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (Integer index : serviceTypIndexs) {
                    contents.add(serviceTypeDatas.get(index).getTitle());
                    ids.add(String.valueOf(serviceTypeDatas.get(index).getId()));
                }
                serviceTypeTv.setMultiTagAndContent(contents, "");
                serviceTypeIds = TextUtils.join(",", ids);
            }

            @Override
            public void onClickCancel() {
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Requires orderBean from createOrder; the price is parsed from the costPrice string with
     * Double.valueOf, so "99.00" becomes 99.0.
     */
    private void showPayDialog() {
        PayParams payParams = new PayParams();
        payParams.setPayName(serviceTypeName + "入驻");
        payParams.setOrderId(orderBean.getOrderid());
        payParams.setOrderPrice(Double.valueOf(costPrice));
        PayDialog payDialog = PayDialog.newInstance(payParams);
        payDialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object obj) {
                // The payment dialog reports a boolean; false does nothing here, so the screen
                // stays open.
                if ((boolean) obj) {
                    showToast("提交成功");
                    payDialog.dismiss();
                    // After 500 ms it closes RecruitmentActivity through ActivityManager and then
                    // this activity.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityManager.getInstance().finishActivity(RecruitmentActivity.class);
                            finish();
                        }
                    }, 500);
                }
            }

            @Override
            public void onClickCancel() {
            }
        });
        payDialog.show(getSupportFragmentManager());
    }

    /**
     * Posts the category id and, on success, rebuilds serviceTypeDatas, converting each string id
     * with Integer.parseInt, which throws NumberFormatException for a non-numeric id.
     */
    private void getServiceTags() {
        Map<String, String> params = new HashMap<>();
        params.put("cat_id", businessId);
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Facilitator/getService", this, params,
                new JsonCallback<BaseResponseBean<List<ServiceTypeBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<List<ServiceTypeBean>>> response) {
                        super.onSuccess(response);
                        // Clearing first keeps repeated fetches, such as the retry from the
                        // dialog, from duplicating entries.
                        serviceTypeDatas.clear();
                        for (ServiceTypeBean bean : response.body().list) {
                            serviceTypeDatas.add(new GeneralItemBean(Integer.parseInt(bean.getId()), bean.getService_name()));
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<List<ServiceTypeBean>>> response) {
                        super.onError(response);
                        handleError(response);
                    }
                });
    }

    /**
     * Same request pattern as getServiceTags, but it fills goodFieldDatas from the tag names.
     */
    private void getGoodFieldTags() {
        Map<String, String> params = new HashMap<>();
        params.put("cat_id", businessId);
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Facilitator/getTag", this, params,
                new JsonCallback<BaseResponseBean<List<GoodFieldTagBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<List<GoodFieldTagBean>>> response) {
                        super.onSuccess(response);
                        goodFieldDatas.clear();
                        for (GoodFieldTagBean bean : response.body().list) {
                            goodFieldDatas.add(new GeneralItemBean(Integer.parseInt(bean.getId()), bean.getTag_name()));
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<List<GoodFieldTagBean>>> response) {
                        super.onError(response);
                        handleError(response);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the previous logo and address stay as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Single selection mode means the first entry is the chosen image.
                    String path = selectList.get(0).getPath();
                    // The preview appears at once, before the upload has produced logoUrl.
                    ImageLoaderUtils.loadCircleImage(this, path, logoImgIv);
                    uploadLogo(path);
                    break;
                case CHOOSE_ADDRESS:
                    lat = data.getStringExtra("lat");
                    lng = data.getStringExtra("lng");
                    String province = data.getStringExtra("province");
                    cityName = data.getStringExtra("city");
                    areaName = data.getStringExtra("area");
                    address = data.getStringExtra("address");
                    // The four parts are joined with no separators; province is shown but not
                    // stored or sent.
                    addressTv.setText(province + cityName + areaName + address);
                    break;
            }
        }
    }

    /**
     * Builds the object key as "Uploads/Images/" plus the name from MyUtils and uploads a single
     * file; the callbacks switch to the UI thread with runOnUiThread before touching fields or
     * showing toasts.
     */
    private void uploadLogo(String logoPath) {
        String ossKey = "Uploads/Images/" + MyUtils.getOSSObjectName(logoPath);
        String picName = FileUtils.getFileName(logoPath);
        UploadFileBean fileBean = new UploadFileBean();
        fileBean.setOssKey(ossKey);
        fileBean.setPicName(picName);
        fileBean.setPicPath(logoPath);
        Oss2Utils.getInstance().uploadDatas(fileBean, new IOssCallBack() {
            @Override
            public void success(final Map<String, Object> uploadDatas, final List<String> failedDatas) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After the loop logoUrl holds the value stored under the last key
                        // visited.
                        for (Object key : uploadDatas.keySet()) {
                            logoUrl = (String) uploadDatas.get(key);
                        }
                    }
                });
            }

            @Override
            public void failure(Map<String, Object> uploadDatas, List<String> failedDatas) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("上传失败");
                    }
                });
            }

            @Override
            public void progress(int progress) {

            }
        });
    }

    /**
     * Runs only after startIn succeeds. It sends costPrice as both order_price and payment, with
     * type "1" and costId as from_id, and String.valueOf turns a null price into the text "null".
     */
    protected void createOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("order_price", String.valueOf(costPrice));
        params.put("payment", String.valueOf(costPrice));
        params.put("type", String.valueOf(1));
        params.put("from_id", costId);
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Payment/createOrder", this, params,
                new DialogCallback<BaseResponseBean<CreateOrderBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<CreateOrderBean>> response) {
                        super.onSuccess(response);
                        // Stored before branching because showPayDialog reads orderBean for the
                        // order id.
                        orderBean = response.body().list;
                        // code 112: no payment dialog is shown, the submission is finished directly
                        if (response.body().code != 112) {
                            showPayDialog();
                        } else {
                            showToast("提交成功");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ActivityManager.getInstance().finishActivity(RecruitmentActivity.class);
                                    finish();
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<CreateOrderBean>> response) {
                        super.onError(response);
                        handleError(response);
                    }
                });
    }

    /**
     * Sends every collected form value, with logoUrl still null if no upload has finished. Success
     * chains into createOrder, while an error goes to handleError and no order is created.
     */
    protected void startIn() {
        Map<String, String> params = new HashMap<>();
        params.put("cat_id", businessId);
        params.put("city_name", cityName);
        params.put("area_name", areaName);
        params.put("tag_id", goodFieldIds);
        params.put("logo", logoUrl);
        params.put("service_id", serviceTypeIds);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("name", name);
        params.put("telephone", tel);
        params.put("address", address);
        params.put("remark", remark);
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Facilitator/addFacilitator", this, params,
                new DialogCallback<BaseResponseBean<Void>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<Void>> response) {
                        super.onSuccess(response);
                        createOrder();
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<Void>> response) {
                        super.onError(response);
                        handleError(response);
                    }
                });
    }

    /**
     * Has no body; onCreate still calls it before initData.
     */
    private void initViews() {
    }
}
