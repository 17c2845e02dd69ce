/*
 * Lets a service provider edit its existing listing. On create it asks the server for the
 * service-type and specialty tag lists and for the current details, then fills the form from those
 * details. Choices from the two multi-choice dialogs, the picked address and the uploaded logo URL
 * are kept in fields rather than read back from the views. The submit button checks those fields
 * with the typed text before posting everything in one modify request. All four requests send the
 * category id from the user info as cat_id, so initData must assign it before they are issued.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lanrolix.li.dyzx.bean.BusinessDetailBean;
import com.lanrolix.li.dyzx.bean.GeneralItemBean;
import com.lanrolix.li.dyzx.bean.GoodFieldTagBean;
import com.lanrolix.li.dyzx.bean.ServiceTypeBean;
import com.lanrolix.li.dyzx.bean.UploadFileBean;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.IOssCallBack;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.FileUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.MyUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.Oss2Utils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.MultipleTextDialog;
import com.lanrolix.li.dyzx.view.TagTextView;
import com.lanrolix.li.dyzx.utils.GlideEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecruitmentEditActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;//导航标题

    @BindView(R.id.tv_in_type)
    TextView inTypeTv;//行业分类

    @BindView(R.id.iv_logo)
    ImageView logoImgIv;//头像

    @BindView(R.id.et_name)
    EditText nameEt;//姓名

    @BindView(R.id.et_tel)
    EditText telEt;//电话

    @BindView(R.id.et_remark)
    EditText remarkEt;//服务特色

    @BindView(R.id.tv_good_field)
    TagTextView goodFieldTv;//擅长领域

    @BindView(R.id.tv_servict_type)
    TagTextView serviceTypeTv;//服务类型

    @BindView(R.id.tv_address)
    TextView addressTv;//公司地址

    @BindView(R.id.bt_enter)
    Button enterBtn;//入驻

    @BindView(R.id.cb_agreement)
    CheckBox agreementCb;//同意合作协议

    @BindView(R.id.bt_check_protocol)
    Button protocolBtn;//查看合作协议

    /**
     * Sent as cat_id in every request; assigned from the user info in initData before any request
     * starts.
     */
    String businessId;//业务id
    /**
     * Filled first from the server details, then replaced by the ids joined from the specialty
     * dialog selection.
     */
    String goodFieldIds;//擅长领域 多个值用逗号隔开
    String serviceTypeIds;//服务类型id
    String name;
    String tel;
    String remark;
    /**
     * Starts as the stored logo from the details and changes only when an OSS upload succeeds, so
     * a submit made before that sends the previous URL.
     */
    String logoUrl;
    /**
     * Location fields shared by loadData and the address picker; prepareEnter requires city, area,
     * lat and lng but does not check address.
     */
    String lng,lat,address,areaName,cityName;

    /**
     * Dialog choices built from the tag responses; each GeneralItemBean keeps the numeric id and
     * the display title.
     */
    List<GeneralItemBean> goodFieldDatas = new ArrayList<>();
    List<GeneralItemBean> serviceTypeDatas = new ArrayList<>();

    /**
     * Positions inside goodFieldDatas and serviceTypeDatas, not ids, kept so a reopened dialog
     * shows the same picks; loadData never sets them, so the first dialog shows nothing
     * preselected even when the details already list tags.
     */
    Set<Integer> goodFieldIndexs = new LinkedHashSet<>();
    Set<Integer> serviceTypIndexs = new LinkedHashSet<>();

    /**
     * Request code for the map address picker, matched in onActivityResult.
     */
    public static final int CHOOSE_ADDRESS = 1010;

    BusinessDetailBean detailBean;
    /**
     * Passed to ProtocolActivity; stays 4003 until loadData maps the package type to another
     * value.
     */
    int protocolType = 4003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_info);
        initViews();
        initData();
    }

    /**
     * The address tap waits for a result under CHOOSE_ADDRESS, while the protocol tap opens
     * ProtocolActivity with whatever protocolType loadData last chose.
     */
    @OnClick({R.id.bt_enter,R.id.iv_logo,R.id.tv_address,R.id.tv_good_field,R.id.tv_servict_type,R.id.bt_check_protocol})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.bt_enter:
                prepareEnter();
                break;
            case R.id.iv_logo:
                showMediaSelector();
                break;
            case R.id.tv_address:
                startActivityForResult(new Intent(this,MapAddressActivity.class),CHOOSE_ADDRESS);
                break;
            case R.id.tv_servict_type:
                showServiceTypeDialog();
                break;
            case R.id.tv_good_field:
                showGoodFieldDialog();
                break;
            case R.id.bt_check_protocol://查看协议
                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.putExtra("protocol_type", protocolType);
                startActivity(intent);
                break;
        }
    }


    /**
     * The three requests below run independently; loadData reads only detailBean, so the form can
     * be filled before either tag list arrives.
     */
    protected void initData() {
        navTitleTv.setText("入驻修改");
        enterBtn.setText("确认修改");
        //定位
        startLocation();
        businessId = getUserInfo().getCat_parent_id();
        getServiceTags();
        getGoodFieldTags();
        //获取服务商详情
        getServiceProviderDetail();
    }

    //加载数据
    private void loadData(){
        // Copies the server values into the fields that prepareEnter and startIn use, so an
        // unchanged form can be submitted without reopening any picker.
        logoUrl = detailBean.getLogo();
        goodFieldIds = detailBean.getTag_id();
        serviceTypeIds = detailBean.getService_id();
        cityName = detailBean.getCity_name();
        areaName = detailBean.getArea_name();
        address = detailBean.getAddress();
        lat = detailBean.getLat();
        lng = detailBean.getLng();

        ImageLoaderUtils.loadCircleImage(this,detailBean.getLogo(),R.mipmap.img_default_ivator,logoImgIv);
        inTypeTv.setText(detailBean.getParent_cat_name());
        nameEt.setText(detailBean.getName());
        telEt.setText(detailBean.getTelephone());
        remarkEt.setText(detailBean.getRemark());

        // Specialty titles come from the comma-separated tag string, e.g. "a,b" shows two tags,
        // while their ids stay in goodFieldIds.
        String tag = detailBean.getTag();
        String[] tags = tag.split(",");
        goodFieldTv.setMultiTagAndContent(Arrays.asList(tags),"");

        // Service type titles are taken from the nested service list of the details, not from
        // serviceTypeDatas.
        List<String> serviceTypeTags = new ArrayList<>();
        List<ServiceTypeBean> serviceList = detailBean.getService();
        for (ServiceTypeBean serviceTypeBean : serviceList){
            serviceTypeTags.add(serviceTypeBean.getService_name());
        }
        serviceTypeTv.setMultiTagAndContent(serviceTypeTags,"");

        String province_name = detailBean.getProvince_name();
        // The province is shown but not kept in a field, so startIn never sends it.
        addressTv.setText(province_name + cityName + areaName + address);

        // The package type picks the protocol label and type: 0 and 1 give 4003, 2 gives 4004, 3
        // gives 4005; any other number leaves the button text and protocolType as they were.
        if(!StringUtils.isEmpty(detailBean.getPackage_type())){
            int packageType = Integer.valueOf(detailBean.getPackage_type());
            switch (packageType) {
                case 0:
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
            }
        }
    }

    /**
     * 检查信息的准确性
     */
    private void prepareEnter(){

        // Only the text boxes are read from the views here; the ids and location come from fields
        // set by loadData, the dialogs and the address picker. Checks run in order, only the first
        // failure is shown, and startIn is reached only when every one passes.
        name = nameEt.getText().toString().trim();
        tel = telEt.getText().toString().trim();
        remark = remarkEt.getText().toString().trim();

        if(StringUtils.isEmpty(name)){
            showToast("请输入真实姓名");
        }else if(StringUtils.isEmpty(tel)){
            showToast("请输入电话号码");
        }else if(StringUtils.isEmpty(goodFieldIds)){
            showToast("请选择擅长领域");
        }else if(StringUtils.isEmpty(serviceTypeIds)){
            showToast("请选择服务类型");
        }else if(StringUtils.isEmpty(cityName) || StringUtils.isEmpty(areaName)
                || StringUtils.isEmpty(lat) || StringUtils.isEmpty(lng)){
            showToast("请选择公司地址");
        }else if(StringUtils.isEmpty(remark)){
            showToast("请输入服务特色");
        }else if(!agreementCb.isChecked()){
            showToast("请同意《入驻店铺协议》");
        }else {
            startIn();
        }
    }

    /**
     * Single image, with the camera allowed; the choice comes back in onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void showMediaSelector(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //擅长领域选择
    private void showGoodFieldDialog(){
        // While the list is still empty a tap only fetches it again and shows no dialog; the user
        // must tap once more after it arrives.
        if(goodFieldDatas.isEmpty()){
            getGoodFieldTags();
            return;
        }
        MultipleTextDialog dialog = new MultipleTextDialog();
        dialog.setItemBeans(goodFieldDatas);
        dialog.setDefaultSelectIndex(goodFieldIndexs);
        dialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object obj) {
                // The confirmed set replaces the stored indexes, and titles and ids are rebuilt
                // from it in the set's iteration order; e.g. indexes 2 then 0 over items whose ids
                // are 7 and 3 at those places give "7,3".
                goodFieldIndexs = (Set<Integer>) obj;
                List<String> titles = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (int index : goodFieldIndexs){
                    titles.add(goodFieldDatas.get(index).getTitle());
                    ids.add(String.valueOf(goodFieldDatas.get(index).getId()));
                }
                goodFieldTv.setMultiTagAndContent(titles,"");
                // An empty selection joins to an empty string.
                goodFieldIds = TextUtils.join(",", ids);
            }

            @Override
            public void onClickCancel() {
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    //服务类型选择
    private void showServiceTypeDialog(){
        // Same guard as the specialty dialog: an empty list triggers a refetch instead of a
        // dialog.
        if(serviceTypeDatas.isEmpty()){
            getServiceTags();
            return;
        }
        MultipleTextDialog dialog = new MultipleTextDialog();
        dialog.setItemBeans(serviceTypeDatas);
        dialog.setDefaultSelectIndex(serviceTypIndexs);
        dialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object obj) {
                // Same flow as the specialty dialog, producing the comma-separated service ids and
                // their titles.
                serviceTypIndexs = (Set<Integer>) obj;
                List<String> titles = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (int index : serviceTypIndexs){
                    titles.add(serviceTypeDatas.get(index).getTitle());
                    ids.add(String.valueOf(serviceTypeDatas.get(index).getId()));
                }
                serviceTypeTv.setMultiTagAndContent(titles,"");
                serviceTypeIds = TextUtils.join(",", ids);
            }

            @Override
            public void onClickCancel() {
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and are ignored, leaving the previous logo
        // and address in place.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    //图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is used, matching the single-selection mode set in
                    // showMediaSelector; the preview shows the local file at once while logoUrl
                    // changes only after the upload succeeds.
                    String path = images.get(0).getPath();
                    ImageLoaderUtils.loadCircleImage(this,path,logoImgIv);
                    //上传图片
                    uploadLogo(path);
                    break;
                case CHOOSE_ADDRESS:
                    // The picker's extras overwrite every location field together, so the
                    // submitted coordinates belong to the address text shown.
                    lat = data.getStringExtra("lat");
                    lng = data.getStringExtra("lng");
                    String provinceName = data.getStringExtra("province");
                    cityName = data.getStringExtra("city");
                    areaName = data.getStringExtra("area");
                    address = data.getStringExtra("address");
                    addressTv.setText(provinceName + cityName + areaName + address);
                    break;
            }
        }
    }

    /**
     * Clearing before refilling keeps repeated calls, such as a tap in showServiceTypeDialog, from
     * duplicating items; ids arrive as strings and are parsed to int for GeneralItemBean.
     */
    private void getServiceTags(){
        Map<String,String> params = new HashMap<>();
        params.put("cat_id",businessId);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Facilitator/getService",this,params
                ,new DialogCallback<BaseResponseBean<List<ServiceTypeBean>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<List<ServiceTypeBean>>> response) {
                        super.onSuccess(response);
                        serviceTypeDatas.clear();
                        List<ServiceTypeBean> targetBeans = response.body().list;
                        for (ServiceTypeBean serviceTypeBean : targetBeans){
                            serviceTypeDatas.add(new GeneralItemBean(Integer.parseInt(serviceTypeBean.getId()),serviceTypeBean.getService_name()));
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
     * Same pattern as getServiceTags, filling goodFieldDatas from each tag id and tag name.
     */
    private void getGoodFieldTags(){
        Map<String,String> params = new HashMap<>();
        params.put("cat_id",businessId);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Facilitator/getTag",this,params
                ,new DialogCallback<BaseResponseBean<List<GoodFieldTagBean>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<List<GoodFieldTagBean>>> response) {
                        super.onSuccess(response);
                        goodFieldDatas.clear();
                        List<GoodFieldTagBean> targetBeans = response.body().list;
                        for (GoodFieldTagBean goodFieldTagBean : targetBeans){
                            goodFieldDatas.add(new GeneralItemBean(Integer.parseInt(goodFieldTagBean.getId()),goodFieldTagBean.getTag_name()));
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<List<GoodFieldTagBean>>> response) {
                        super.onError(response);
                        handleError(response);
                    }
                });
    }

    private void uploadLogo(String path){
        // The OSS key places the object under Uploads/Images/ with a name built from the local
        // path; both callbacks move their work onto the UI thread with runOnUiThread before
        // touching fields or showing a toast.
        String ossObjectName = "Uploads/Images/" + MyUtils.getOSSObjectName(path);
        String fileName = FileUtils.getFileName(path);
        UploadFileBean uploadFileBean = new UploadFileBean();
        uploadFileBean.setOssKey(ossObjectName);
        uploadFileBean.setPicName(fileName);
        uploadFileBean.setPicPath(path);
        Oss2Utils.getInstance().uploadDatas(uploadFileBean, new IOssCallBack() {
            @Override
            public void success(final Map<String, Object> successMaps, List<String> failedKeys) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // One file is uploaded, so the loop leaves logoUrl as the single returned
                        // URL; with several entries the last one iterated would win.
                        for (String key : successMaps.keySet()){
                            logoUrl = (String) successMaps.get(key);
                        }
                    }
                });
            }

            @Override
            public void failure(Map<String, Object> map, List<String> list) {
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
     * detailBean is set only here, and loadData runs right after it, only on success.
     */
    private void getServiceProviderDetail(){
        Map<String,String> params = new HashMap<>();
        params.put("cat_id",businessId);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Facilitator/getModify",this,params
                ,new DialogCallback<BaseResponseBean<BusinessDetailBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<BusinessDetailBean>> response) {
                        super.onSuccess(response);
                        detailBean = response.body().list;
                        loadData();
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<BusinessDetailBean>> response) {
                        super.onError(response);
                        handleError(response);
                    }
                });
    }

    /**
     * 修改入驻
     */
    protected void startIn() {
        // Sends the stored ids, location and logo URL together with the trimmed text captured in
        // prepareEnter; on success the activity closes, on error it stays open with the entered
        // values.
        Map<String,String> params = new HashMap<>();
        params.put("cat_id",businessId);
        params.put("city_name",cityName);
        params.put("area_name",areaName);
        params.put("tag_id",goodFieldIds);
        params.put("logo",logoUrl);
        params.put("service_id",serviceTypeIds);
        params.put("lng",lng);
        params.put("lat",lat);
        params.put("name",name);
        params.put("telephone",tel);
        params.put("address",address);
        params.put("remark",remark);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Facilitator/modifyFacilitator",this,params,new JsonCallback<BaseResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                showToast("提交成功");
                finish();
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
    /**
     * Called before initData in onCreate and currently does nothing.
     */
    private void initViews() {
    }
}
