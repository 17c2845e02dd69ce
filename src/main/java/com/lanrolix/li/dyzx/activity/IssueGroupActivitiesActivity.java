/*
 * Collects a group activity's title, intro, price, participant count, end date and one cropped
 * cover image, then publishes it through a chain of asynchronous steps. The issue button runs
 * prepareIssue, which validates the fields and calls uploadFile. The upload callback moves to the
 * UI thread and passes the uploaded image URL to issueActivity. Its success stores issueOrderBean
 * and calls createOrder, whose response stores orderBean and then either finishes at once or opens
 * the pay dialog, which reads both beans. The pickers fill time and joinNum for validation to
 * check, and onActivityResult replaces selectMedias, which the upload reads.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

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
import com.lanrolix.li.dyzx.bean.IssueOrderBean;
import com.lanrolix.li.dyzx.bean.PayParams;
import com.lanrolix.li.dyzx.bean.UploadFileBean;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.IOssCallBack;
import com.lanrolix.li.dyzx.callback.PickerActionCallback;
import com.lanrolix.li.dyzx.utils.DateUtils;
import com.lanrolix.li.dyzx.utils.FileUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.MyUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.Oss2Utils;
import com.lanrolix.li.dyzx.utils.PickerUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.PayDialog;
import com.lanrolix.li.dyzx.utils.GlideEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IssueGroupActivitiesActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.nsv_scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.iv_cover)
    ImageView coverImgIv;
    @BindView(R.id.et_title)
    EditText titleEt;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.et_intro)
    EditText introEt;
    @BindView(R.id.et_price)
    EditText priceEt;
    @BindView(R.id.tv_join_number)
    TextView joinNumTv;
    /**
     * title, price and content are read fresh on each issue press, while joinNum and time stay
     * null until their picker is confirmed; prepareIssue relies on StringUtils.isEmpty to reject
     * that initial state.
     */
    String title, price, content, joinNum, time;
    /**
     * Replaced as a whole by each confirmed gallery result; uploadFile uploads every non-null
     * entry in it.
     */
    List<LocalMedia> selectMedias = new ArrayList<>();
    List<GeneralItemBean> numberDatas = new ArrayList<>();
    /**
     * orderBean comes from createOrder and issueOrderBean from issueActivity; showPayDialog
     * dereferences both, so it may only run after both requests have succeeded.
     */
    CreateOrderBean orderBean;
    IssueOrderBean issueOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_group_activities);
        initViews();
        initDatas();
    }

    @OnTextChanged(value = R.id.et_title, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void titleTextChanged(Editable editable) {
        // Length is tested on the trimmed text but the cut is made on the raw text, so 58
        // characters plus 5 trailing spaces (63 raw, 58 trimmed) is left untouched. setText fires
        // this watcher again, but the new text is exactly 60 long, so the second pass does nothing
        // and the cursor is moved to the end.
        if (editable.toString().trim().length() > 60) {
            titleEt.setText(editable.toString().substring(0, 60));
            titleEt.setSelection(60);
            IssueGroupActivitiesActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("您最多能输入60个字");
                }
            });
        }
    }

    @OnTextChanged(value = R.id.et_intro, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void contentTextChanged(Editable editable) {
        // Same rule as the title with a 500 limit; for example 520 non-space characters are cut to
        // the first 500 and the cursor is placed after the last one.
        if (editable.toString().trim().length() > 500) {
            introEt.setText(editable.toString().substring(0, 500));
            introEt.setSelection(500);
            IssueGroupActivitiesActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("您最多能输入500个字");
                }
            });
        }
    }

    @OnClick({R.id.tv_join_number, R.id.tv_time, R.id.iv_cover, R.id.bt_issue})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_issue:
                prepareIssue();
                break;
            case R.id.iv_cover:
                showMediaSelector();
                break;
            case R.id.tv_time:
                showTimePicker();
                break;
            case R.id.tv_join_number:
                showNumberPicker();
                break;
        }
    }

    /**
     * Each entry's title is what the picker shows and its detail is what showNumberPicker stores
     * as joinNum, so the selectable group sizes run from 2 to 9 and are sent as the plain digit
     * strings.
     */
    private void initDatas() {
        navTitleTv.setText("新建团装活动");
        startLocation();
        numberDatas.add(new GeneralItemBean(1, "2人", "2"));
        numberDatas.add(new GeneralItemBean(2, "3人", "3"));
        numberDatas.add(new GeneralItemBean(3, "4人", "4"));
        numberDatas.add(new GeneralItemBean(4, "5人", "5"));
        numberDatas.add(new GeneralItemBean(5, "6人", "6"));
        numberDatas.add(new GeneralItemBean(6, "7人", "7"));
        numberDatas.add(new GeneralItemBean(7, "8人", "8"));
        numberDatas.add(new GeneralItemBean(8, "9人", "9"));
    }

    /**
     * Checks run in form order and stop at the first missing field, scrolling back to the top each
     * time; the cover image is not validated here.
     */
    private void prepareIssue() {
        title = titleEt.getText().toString().trim();
        price = priceEt.getText().toString().trim();
        content = introEt.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            showToast("请输入标题");
            scrollView.fullScroll(View.FOCUS_UP);
        } else if (StringUtils.isEmpty(joinNum)) {
            showToast("请选择团装人数");
            scrollView.fullScroll(View.FOCUS_UP);
        } else if (StringUtils.isEmpty(price)) {
            showToast("请输入优惠价格");
            scrollView.fullScroll(View.FOCUS_UP);
        } else if (StringUtils.isEmpty(time)) {
            showToast("请选择结束时间");
            scrollView.fullScroll(View.FOCUS_UP);
        } else {
            uploadFile();
        }
    }

    /**
     * Single-image gallery with a camera option, cropped to a fixed 16:9 frame and compressed; the
     * result comes back through onActivityResult under CHOOSE_REQUEST.
     */
    private void showMediaSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .enableCrop(true)
                .freeStyleCropEnabled(false)
                .withAspectRatio(16, 9)
                .compress(true)
                .cropCompressQuality(30)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void showTimePicker() {
        new PickerUtils<>(this, new PickerActionCallback() {
            @Override
            public void onClickConfirm(Object result) {
                Date date = (Date) result;
                // Only the day is kept, in yyyy-MM-dd form, and that same string is both displayed
                // and later sent as end_time.
                time = DateUtils.date2String(date, "yyyy-MM-dd");
                timeTv.setText(time);
            }
        }).showTimePickerView();
    }

    private void showNumberPicker() {
        new PickerUtils<>(this, new PickerActionCallback() {
            @Override
            public void onClickConfirm(Object result) {
                GeneralItemBean bean = (GeneralItemBean) result;
                // The detail digit string goes to the server as tuan_num, while the label is only
                // displayed.
                joinNum = bean.getDetail();
                joinNumTv.setText(bean.getTitle());
            }
        }).showOneOptionPickerView(numberDatas);
    }

    private void showPayDialog() {
        final PayParams payParams = new PayParams();
        payParams.setPayName("发布团装活动");
        payParams.setOrderId(orderBean.getOrderid());
        // The server price string is parsed here, so a non-numeric value makes Double.valueOf
        // throw NumberFormatException and a null one a NullPointerException.
        payParams.setOrderPrice(Double.valueOf(issueOrderBean.getPrice()));

        final PayDialog payDialog = PayDialog.newInstance(payParams);
        payDialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object result) {
                // Only a true result closes the dialog and the screen; false leaves the dialog
                // open for another attempt.
                boolean flag = (boolean) result;
                if (flag) {
                    showToast("发布成功");
                    payDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onClickCancel() {

            }
        });
        payDialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails this check, so the previous selection and cover preview stay as
        // they were.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectMedias = PictureSelector.obtainMultipleResult(data);
            if (!selectMedias.isEmpty()) {
                LocalMedia media = selectMedias.get(0);
                // The compressed path is shown because compression is enabled, and uploadFile
                // reads the same getCompressPath value, so the preview matches the uploaded file.
                ImageLoaderUtils.loadImage(IssueGroupActivitiesActivity.this, media.getCompressPath(), coverImgIv);
            }
        }
    }

    /**
     * Builds one entry per selected image, keyed under the Uploads/Images/ prefix plus a name
     * derived from the path, and hands the batch to the uploader; its callbacks are posted back
     * with runOnUiThread before touching views or starting requests.
     */
    private void uploadFile() {
        List<UploadFileBean> fileBeans = new ArrayList<>();
        for (LocalMedia media : selectMedias) {
            if (media == null) {
                continue;
            }
            String path = media.getCompressPath();
            String objKey = "Uploads/Images/" + MyUtils.getOSSObjectName(path);
            String picName = FileUtils.getFileName(path);
            UploadFileBean fileBean = new UploadFileBean();
            fileBean.setOssKey(objKey);
            fileBean.setPicName(picName);
            fileBean.setPicPath(path);
            fileBeans.add(fileBean);
        }
        Oss2Utils.getInstance().uploadDatas(fileBeans, new IOssCallBack() {
            @Override
            public void progress(int count) {
                Log.i("上传进度", count + "");
            }

            @Override
            public void success(final Map<String, Object> successList, List<String> unUploadedList) {
                IssueGroupActivitiesActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The last uploaded URL is used as the banner
                        String url = "";
                        // With an empty successList the loop never runs, so the activity is still
                        // published with an empty banner string.
                        for (String key : successList.keySet()) {
                            url = (String) successList.get(key);
                        }
                        issueActivity(url);
                    }
                });
            }

            @Override
            public void failure(Map<String, Object> successList, List<String> unUploadedList) {
                IssueGroupActivitiesActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("上传失败");
                    }
                });
            }
        });
    }

    private void issueActivity(String bannerUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        params.put("tuan_num", joinNum);
        params.put("claim_price", price);
        params.put("end_time", time);
        params.put("banner", bannerUrl);
        // location is inherited; while it is null both coordinates are sent as empty strings
        // rather than being left out.
        params.put("lng", location != null ? String.valueOf(location.getLongitude()) : "");
        params.put("lat", location != null ? String.valueOf(location.getLatitude()) : "");
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Activity/sjAddTuan", this, params, new DialogCallback<BaseResponseBean<IssueOrderBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<IssueOrderBean>> response) {
                super.onSuccess(response);
                // list carries the created activity's price and id, which createOrder sends back
                // as the order amount and from_id.
                issueOrderBean = response.body().list;
                createOrder();
            }

            @Override
            public void onError(Response<BaseResponseBean<IssueOrderBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    protected void createOrder() {
        Map<String, String> params = new HashMap<>();
        // order_price and payment both use the price returned by the server, not the text typed
        // into priceEt.
        params.put("order_price", issueOrderBean.getPrice());
        params.put("payment", issueOrderBean.getPrice());
        params.put("type", String.valueOf(6));
        params.put("from_id", issueOrderBean.getActivity_id());
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Payment/createOrder", this, params, new DialogCallback<BaseResponseBean<CreateOrderBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<CreateOrderBean>> response) {
                super.onSuccess(response);
                // Stored before the code check so that showPayDialog can read the order id from
                // it.
                orderBean = response.body().list;
                // Code 112 finishes publishing without the pay dialog
                if (response.body().code != 112) {
                    showPayDialog();
                } else {
                    showToast("发布成功");
                    finish();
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
     * Empty; onCreate calls it before initDatas, so setup placed here runs before the title text
     * and picker data are set.
     */
    private void initViews() {
    }
}
