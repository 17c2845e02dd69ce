/*
 * Publishes a new activity: the user picks a 16:9 cover image, an end date and a title, and writes
 * rich HTML content that may contain inserted images. Submission runs as a chain: prepareIssue
 * validates and captures the title and HTML, uploadFile uploads any editor images and rewrites
 * their references in the HTML, uploadCoverFile uploads the cover, issueActivity posts the form,
 * createOrder creates a payment order, and showPayDialog takes payment. Each step stores its
 * output in fields read by the next step (content, coverImgUrl, issueOrderBean, orderBean), so the
 * steps only work in this order. Upload steps report back through uiHandler messages, which decide
 * what runs next.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.rex.editor.view.RichEditorNew;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CreateOrderBean;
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
import com.lanrolix.li.dyzx.utils.KeyBoardUtils;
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

public class IssueActivitiesActivity extends BaseActivity {

    /**
     * Turns on ImmersionBar's keyboard handling on top of the base status bar setup, so the
     * content can adjust when the soft keyboard opens over the editor.
     */
    @Override
    protected void configurationStatusBar() {
        super.configurationStatusBar();
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    /**
     * 媒体选择
     */
    public static final int MEDIA_COVER = 11;
    /**
     * Request codes given to PictureSelector.forResult and matched again in onActivityResult:
     * MEDIA_COVER sets the cover, MEDIA_EDITOR inserts an image into the editor body.
     */
    public static final int MEDIA_EDITOR = 12;

    /**
     * Message codes for uiHandler, each one marking the end of a step in the submit chain.
     */
    public static final int UPLOAD_COVER_SUCCESS = 33; // 上传图片成功
    public static final int UPLOAD_EDITOR_RESOURCE_SUCCESS = 34; // 编辑器资源上传成功
    public static final int UPLOAD_SUBMIT_SUCCESS = 35; // 提交成功
    public static final int UPLOAD_SUBMIT_FAIL = 36; // 提交失败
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

    @BindView(R.id.re_editor)
    RichEditorNew richEditor;

    /**
     * Built while the activity is being constructed on the main thread, so every message is
     * handled there, including ones sent from upload failure callbacks on other threads. Editor
     * upload success starts the cover upload, and cover upload success starts the publish request.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_COVER_SUCCESS:
                    // By this point both uploads are done, so the loading dialog's text changes
                    // and the form is posted.
                    changeLoadingDialog("", "提交中..",  5);
                    issueActivity();
                    break;
                case UPLOAD_EDITOR_RESOURCE_SUCCESS:
                    uploadCoverFile();
                    break;
                case UPLOAD_SUBMIT_SUCCESS:
                    loadingDialogDismiss();
                    break;
                case UPLOAD_SUBMIT_FAIL:
                    // On any upload or publish failure, the loading dialog changes to a retry
                    // state instead of being dismissed.
                    changeLoadingDialog("", "上传失败", "重新上传", 1, null);
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * 标题
     */
    String title;

    /**
     * 时间
     */
    String time;

    /**
     * 内容
     */
    String content;

    /**
     * 封面路径
     */
    String coverImgPath;

    /**
     * Set by issueActivity's success callback; createOrder reads its price and activity id, and
     * showPayDialog reads its price again.
     */
    IssueOrderBean issueOrderBean;

    /**
     * Set only by createOrder's success callback, just before showPayDialog reads its order id.
     */
    CreateOrderBean orderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_activities);
        initViews();
        initDatas();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        richEditor.setHint("输入内容");
        richEditor.setFontSize(14);
    }

    /**
     * 标题改变
     */
    @OnTextChanged(value = R.id.et_title, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void afterContentTextChanged(Editable s) {
        // The length check uses the trimmed text, but the cut uses the raw text. For example, 61
        // typed characters are cut to the first 60 and the cursor goes to 60. The setText call
        // fires this listener again, but the text is now at most 60 long, so it does not loop.
        if (s.toString().trim().length() > 60) {
            titleEt.setText(s.toString().substring(0, 60));
            titleEt.setSelection(60);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("您最多能输入60个字");
                }
            });
        }
    }

    @OnClick({R.id.iv_cover, R.id.tv_time, R.id.bt_issue, R.id.bt_picture, R.id.bt_line, R.id.bt_style, R.id.bt_keyboard})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_cover:
                showMediaSelector();
                break;
            case R.id.tv_time:
                showTimePicker();
                break;
            case R.id.bt_issue:
                prepareIssue();
                break;
            case R.id.bt_picture:
                showEditorMediaSelector();
                break;
            case R.id.bt_line:
                insertLine();
                break;
            case R.id.bt_style:
                changeStyle(v);
                break;
            case R.id.bt_keyboard:
                keyBoardManager();
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        navTitleTv.setText("新建活动");
    }

    /**
     * 检查
     */
    private void prepareIssue() {
        // The title is captured but not validated; only the cover and end date are required. The
        // HTML is captured here so uploadFile can later rewrite image references inside it.
        title = titleEt.getText().toString();
        content = richEditor.getHtml();

        // A cover path exists only after a successful MEDIA_COVER result, so this blocks
        // submission until a cover has been picked.
        if (StringUtils.isEmpty(coverImgPath)) {
            showToast("请选择标题图片");
            scrollView.fullScroll(View.FOCUS_UP);
          return;
        }

        if (StringUtils.isEmpty(time)) {
            showToast("请选择结束时间");
            scrollView.fullScroll(View.FOCUS_UP);
            return;
        }

        List<String> uploadPaths = new ArrayList<>();

        // These are the src/href values found in the editor HTML; each one is uploaded as a local
        // file path.
        List<String> editorResourcePaths = richEditor.getAllSrcAndHref();

        if (!editorResourcePaths.isEmpty()) {
            uploadPaths.addAll(editorResourcePaths);
        }


        // The loading dialog stays open through both uploads and the publish request. Later steps
        // change its text, and it is dismissed when publishing succeeds.
        showLoadingDialog("", "资源上传中..", 5);

        // With no editor resources, the chain skips straight to the cover upload. Otherwise the
        // cover upload starts only after the editor upload reports success.
        if (editorResourcePaths == null || editorResourcePaths.isEmpty()) {
            uploadCoverFile();
        } else {
            uploadFile(uploadPaths);
        }
    }

    /**
     * 选择媒体
     */
    private void showMediaSelector() {
        // Single-image picker with forced 16:9 cropping (free-style cropping off) and compression.
        // onActivityResult reads the compressed path from the result.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .enableCrop(true)// 是否裁剪
                .freeStyleCropEnabled(false)//自由裁剪
                .withAspectRatio(16, 9)
                .compress(true)// 是否压缩
                .cropCompressQuality(30)// 裁剪压缩质量
                .forResult(MEDIA_COVER);
    }

    /**
     * 选择媒体
     */
    private void showEditorMediaSelector() {
        // Same single-image picker without cropping; the compressed result is inserted into the
        // editor at the cursor.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .compress(true)// 是否压缩
                .cropCompressQuality(30)// 裁剪压缩质量
                .forResult(MEDIA_EDITOR);
    }

    /**
     * 选择时间
     */
    private void showTimePicker() {
        PickerUtils<Date> pickerUtils = new PickerUtils<>(this, new PickerActionCallback() {
            @Override
            public void onClickConfirm(Object result) {
                final Date date = (Date) result;
                // The date is kept as a "yyyy-MM-dd" string; the same string is shown in timeTv
                // and later sent as end_time.
                time = DateUtils.date2String(date, "yyyy-MM-dd");
                timeTv.setText(time);
            }
        });
        pickerUtils.showTimePickerView();
    }

    /**
     * 付款
     */
    private void showPayDialog() {
        PayParams payParams = new PayParams();
        payParams.setPayName("发布团装活动");
        payParams.setOrderId(orderBean.getOrderid());
        // The price comes back as a string and is parsed here, so it has to be numeric text such
        // as "9.90".
        payParams.setOrderPrice(Double.valueOf(issueOrderBean.getPrice()));
        PayDialog payDialog = PayDialog.newInstance(payParams);
        payDialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object result) {
                // The dialog only reports a boolean. The activity closes only on success; a
                // failure or a cancel leaves the user on this screen.
                boolean isSuccess = (boolean) result;
                if (isSuccess) {
                    showToast("发布成功");
                    finish();
                }
            }

            @Override
            public void onClickCancel() {

            }
        });
        payDialog.show(getSupportFragmentManager());
    }


    /**
     * 插入图片
     */
    private void insertImg(String path) {
        richEditor.insertImage(path);
    }

    /**
     * 插入分割线
     */
    private void insertLine() {
        richEditor.insertLine();
    }

    /**
     * 切换样式
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void changeStyle(View v) {
        Button button = (Button) v;

        // Index 1 of getCompoundDrawables is the top drawable. Its tint and the button's text
        // colour show whether bold is on.
        Drawable drawable = button.getCompoundDrawables()[1];

        if (button.isSelected()) {
            button.setSelected(false);
            drawable.setTint(getResources().getColor(R.color.color_bg_19));
            button.setTextColor(getResources().getColor(R.color.color_text_22));
        } else {
            button.setSelected(true);
            drawable.setTint(getResources().getColor(R.color.color_bg_3));
            button.setTextColor(getResources().getColor(R.color.color_bg_3));
        }

        // 加粗
        richEditor.setBold();
    }

    /**
     * 键盘管理
     */
    private void keyBoardManager() {
        // 先获取焦点
        richEditor.focusEditor();

        // 再开启键盘
        KeyBoardUtils.openKeyboard(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so an earlier cover and the editor content stay
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MEDIA_COVER:
                    List<LocalMedia> coverMedias = PictureSelector.obtainMultipleResult(data);
                    if (!coverMedias.isEmpty()) {
                        // Only the compressed file path is kept. It is both shown in coverImgIv
                        // and later uploaded by uploadCoverFile.
                        coverImgPath = coverMedias.get(0).getCompressPath();
                        ImageLoaderUtils.loadImage(this, coverImgPath, coverImgIv);
                    }
                    break;
                case MEDIA_EDITOR:
                    List<LocalMedia> editorMedias = PictureSelector.obtainMultipleResult(data);
                    if (!editorMedias.isEmpty()) {
                        insertImg(editorMedias.get(0).getCompressPath());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadCoverFile() {
        // The object key is the fixed "Uploads/Images/" prefix plus the name MyUtils builds from
        // the local path.
        String cover = MyUtils.getOSSObjectName(coverImgPath);
        String ossKey = "Uploads/Images/" + cover;
        String fileName = FileUtils.getFileName(coverImgPath);
        UploadFileBean uploadFileBean = new UploadFileBean();
        uploadFileBean.setOssKey(ossKey);
        uploadFileBean.setPicName(fileName);
        uploadFileBean.setPicPath(coverImgPath);

        Oss2Utils.getInstance().uploadDatas(uploadFileBean, new IOssCallBack() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void success(Map<String, Object> resultMaps, List<String> failedKey) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only one file is uploaded, so the map normally has one entry. If it held
                        // several, the last one iterated would become coverImgUrl. The value is
                        // stored as returned, with no host prefix added.
                        for (String key : resultMaps.keySet()) {
                            String netUrl = (String) resultMaps.get(key);
                            coverImgUrl = netUrl;
                        }
                        Message message = uiHandler.obtainMessage();
                        message.what = UPLOAD_COVER_SUCCESS;
                        uiHandler.sendMessage(message);
                    }
                });
            }

            @Override
            public void failure(Map<String, Object> failureMap, List<String> failedKey) {
                // The handler moves this failure onto the main thread, where the loading dialog
                // shows the retry text.
                Message message = uiHandler.obtainMessage();
                message.what = UPLOAD_SUBMIT_FAIL;
                uiHandler.sendMessage(message);
            }
        });
    }
    /**
     * 图片上传
     */
    private void uploadFile(List<String> localPaths) {
        // Builds one upload entry per local path, using the same key scheme as the cover upload.
        List<UploadFileBean> uploadFileBeans = new ArrayList<>();
        for (String localPath : localPaths) {
            String objectName = MyUtils.getOSSObjectName(localPath);
            String ossKey = "Uploads/Images/" + objectName;
            String fileName = FileUtils.getFileName(localPath);
            UploadFileBean uploadFileBean = new UploadFileBean();
            uploadFileBean.setOssKey(ossKey);
            uploadFileBean.setPicName(fileName);
            uploadFileBean.setPicPath(localPath);
            uploadFileBeans.add(uploadFileBean);
        }

        Oss2Utils.getInstance().uploadDatas(uploadFileBeans, new IOssCallBack() {
            @Override
            public void progress(int progress) {
                Log.i("上传进度", progress + "");
            }

            @Override
            public void success(Map<String, Object> resultMaps, List<String> failedKey) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (String key : resultMaps.keySet()) {
                            String netUrl = (String) resultMaps.get(key);
                            // Each result key is searched for as text in the captured HTML and
                            // replaced with the fixed image host prefix plus the returned value.
                            // Keys not found in the HTML leave content unchanged.
                            content = content.replace(key, "https://img.app.example" + netUrl);
                        }
                        Message message = uiHandler.obtainMessage();
                        message.what = UPLOAD_EDITOR_RESOURCE_SUCCESS;
                        uiHandler.sendMessage(message);
                    }
                });

            }

            @Override
            public void failure(Map<String, Object> failureMap, List<String> failedKey) {
                Message message = uiHandler.obtainMessage();
                message.what = UPLOAD_SUBMIT_FAIL;
                uiHandler.sendMessage(message);
            }
        });
    }

    /**
     * 封面网络地址
     */
    String coverImgUrl;

    /**
     * 发布请求
     */
    private void issueActivity() {
        // join_num is always sent empty. The other values come from the fields filled in by the
        // earlier steps.
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        params.put("join_num", "");
        params.put("end_time", time);
        params.put("banner", coverImgUrl);
        OkGoUtils.postRequest("https://api.app.example/index.php?s=/ApiV2/Activity/sjAddClaim", this, params, new DialogCallback<BaseResponseBean<IssueOrderBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<IssueOrderBean>> response) {
                super.onSuccess(response);
                // Dismisses the loading dialog first, then continues the chain by storing the
                // returned order data and creating the payment order.
                Message message = uiHandler.obtainMessage();
                message.what = UPLOAD_SUBMIT_SUCCESS;
                uiHandler.sendMessage(message);
                issueOrderBean = response.body().list;
                createOrder();
            }

            @Override
            public void onError(Response<BaseResponseBean<IssueOrderBean>> response) {
                super.onError(response);
                handleError(response);
                Message message = uiHandler.obtainMessage();
                message.what = UPLOAD_SUBMIT_FAIL;
                uiHandler.sendMessage(message);
            }
        });
    }

    /**
     * 创建订单
     */
    protected void createOrder() {
        Map<String, String> params = new HashMap<>();
        // The same price is sent as both order_price and payment; from_id links the order to the
        // newly created activity.
        params.put("order_price", issueOrderBean.getPrice());
        params.put("payment", issueOrderBean.getPrice());
        params.put("type", String.valueOf(6));
        params.put("from_id", issueOrderBean.getActivity_id());
        OkGoUtils.postRequest("https://api.app.example/index.php?s=/ApiV2/Payment/createOrder", this, params, new DialogCallback<BaseResponseBean<CreateOrderBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<CreateOrderBean>> response) {
                super.onSuccess(response);
                orderBean = response.body().list;
                // Payment starts only once orderBean is set, because showPayDialog reads its order
                // id.
                showPayDialog();
            }

            @Override
            public void onError(Response<BaseResponseBean<CreateOrderBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

}
