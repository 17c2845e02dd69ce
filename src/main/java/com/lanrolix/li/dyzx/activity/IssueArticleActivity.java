/*
 * Lets the user compose an article (a strategy or a diary entry) and publish it: pick a 4:3 cover
 * image, type a title of up to 60 characters, choose a two-level category tag and write rich HTML
 * content with inline images. Publishing is a chain driven through uiHandler. prepareIssue
 * validates the input, then any editor images are uploaded and their local paths in the HTML are
 * rewritten, then the cover is uploaded, and finally issueArticle posts the form. The fields
 * title, content, tagId, coverImgPath and coverFileDatas carry state between these steps, so each
 * step reads what the previous one wrote.
 */
package com.lanrolix.li.dyzx.activity;

import android.app.Activity;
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
import com.lanrolix.li.dyzx.bean.CategoryTagBean;
import com.lanrolix.li.dyzx.bean.UploadFileBean;
import com.lanrolix.li.dyzx.bean.UploadFileJson;
import com.lanrolix.li.dyzx.callback.IOssCallBack;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.callback.PickerActionCallback;
import com.lanrolix.li.dyzx.utils.FileUtils;
import com.lanrolix.li.dyzx.utils.GsonCovertUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.KeyBoardUtils;
import com.lanrolix.li.dyzx.utils.MyUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.Oss2Utils;
import com.lanrolix.li.dyzx.utils.PickerUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.utils.GlideEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IssueArticleActivity extends BaseActivity {
    /**
     * Sent to the server as the "type" parameter, both when loading tags and when publishing.
     */
    public static final int ARTICLE_TYPE_STRAREGY = 1;
    public static final int ARTICLE_TYPE_DIARY = 2;

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.nsv_scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.iv_cover_img)
    ImageView coverImgIv;
    @BindView(R.id.et_article_title)
    EditText articleTitleEt;
    @BindView(R.id.re_editor)
    RichEditorNew richEditor;
    @BindView(R.id.bt_keyboard)
    Button keyBoardBtn;
    @BindView(R.id.tv_category_tag)
    TextView tagTv;


    //标题图路径
    String coverImgPath;
    //标题文字
    String title;
    //内容
    String content;
    //分类标签id
    String tagId;
    //文章类型 1 攻略 2日记
    int issueType = ARTICLE_TYPE_STRAREGY;

    /**
     * Filled by getCategoryData when the tag request succeeds and read by showTagsDialog; until
     * that response arrives the picker gets an empty list.
     */
    List<CategoryTagBean> tagDatas = new ArrayList<>();

    /**
     * Rebuilt on every successful cover upload and serialized as the "files" parameter in
     * issueArticle.
     */
    List<UploadFileJson> coverFileDatas = new ArrayList<>();

    @Override
    protected void configurationStatusBar() {
        super.configurationStatusBar();
        // keyboardEnable lets the layout adjust when the soft keyboard opens, so the editor stays
        // visible while typing.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_article);
        // The type comes only from the "article_type" extra; a missing extra reads as 0 and the
        // activity is finished.
        issueType = getIntent().getIntExtra("article_type", 0);
        if (issueType == 0) {
            finish();
        }
        initViews();
        initDatas();
    }

    private void initViews() {
        richEditor.setHint("请输入内容..");
        richEditor.setFontSize(14);
    }


    /**
     * Bound to TEXT_CHANGED, so it runs on every edit of the title field and the parameter is the
     * field's current text.
     */
    @OnTextChanged(value = {R.id.et_article_title}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void afterContentTextChanged(Editable editable) {
        // The limit is checked on trimmed text but the cut is made on untrimmed text; since
        // trimmed length over 60 implies raw length over 60, substring(0, 60) cannot go out of
        // range. Example: a 61-character paste is cut to 60 characters and the cursor goes to
        // index 60. The setText call fires this method again, but at length 60 the check fails, so
        // it does not loop.
        if (editable.toString().trim().length() > 60) {
            articleTitleEt.setText(editable.toString().substring(0, 60));
            articleTitleEt.setSelection(60);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("您最多能输入60个字");
                }
            });
        }
    }

    /**
     * All seven buttons and views route here; the view id selects the action.
     */
    @OnClick({R.id.iv_cover_img, R.id.tv_category_tag, R.id.bt_issue, R.id.bt_picture, R.id.bt_line, R.id.bt_style, R.id.bt_keyboard})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_cover_img:
                showMediaSelector();
                break;
            case R.id.tv_category_tag:
                showTagsDialog();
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
                changeStyle(view);
                break;
            case R.id.bt_keyboard:
                keyBoardManager();
                break;

        }
    }

    private void initDatas() {


        if (issueType == ARTICLE_TYPE_DIARY) {
            navTitleTv.setText("新建日记");
        } else {
            navTitleTv.setText("新建攻略");
        }

        // Location is started before any publish so that issueArticle can read province, city and
        // district; if location is still null there, empty strings are sent.
        startLocation();

        // Tags depend on issueType, so this must run after issueType is read in onCreate.
        getCategoryData();
    }


    /**
     * Checks run in order: cover, title, tag, then content, stopping at the first missing one. The
     * first three scroll to the top, where those fields sit.
     */
    private void prepareIssue() {
        title = articleTitleEt.getText().toString();
        content = richEditor.getHtml();
        if (StringUtils.isEmpty(coverImgPath)) {
            showToast("请选择标题图片");
            scrollView.fullScroll(View.FOCUS_UP);
            return;
        }
        if (StringUtils.isEmpty(title)) {
            showToast("请输入标题");
            scrollView.fullScroll(View.FOCUS_UP);
            return;
        }
        if (StringUtils.isEmpty(tagId)) {
            showToast("请选择分类");
            scrollView.fullScroll(View.FOCUS_UP);
            return;
        }
        if (StringUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }


        // getAllSrcAndHref returns every src and href in the HTML. Each entry is treated as a
        // local path to upload, and its text is later replaced in content.
        List<String> uploadPaths = new ArrayList<>();
        List<String> imgList = richEditor.getAllSrcAndHref();
        if (!imgList.isEmpty()) {
            uploadPaths.addAll(imgList);
        }

        showLoadingDialog("", "资源上传中..", 5);

        // With no editor images the chain starts at the cover upload. Otherwise the editor images
        // go first, and their success handler triggers the cover upload.
        if (imgList == null || imgList.isEmpty()) {
            uploadCoverFile(coverImgPath);
        } else {
            uploadFile(uploadPaths);
        }


    }

    private void showTagsDialog() {
        List<CategoryTagBean> topDatas = tagDatas;
        // subDatas is kept index-aligned with topDatas: a top tag with no children gets an empty
        // list rather than being skipped, so position i in both lists refers to the same parent.
        List<List<CategoryTagBean.ChildBean>> subDatas = new ArrayList<>();
        for (CategoryTagBean bean : topDatas) {
            if (bean.getChild() != null) {
                subDatas.add(bean.getChild());
            } else {
                subDatas.add(new ArrayList<CategoryTagBean.ChildBean>());
            }
        }

        PickerUtils<Object> pickerUtils = new PickerUtils<>(this, new PickerActionCallback<Object>() {
            @Override
            public void onClickConfirm(Object object) {
                // The picker returns the selection as a list whose item 0 is the parent tag and
                // item 1 is the chosen child. Only the child's id is kept in tagId, while the
                // label shows both as "#parent-child".
                List<Object> temmList = (List<Object>) object;
                CategoryTagBean categoryTagBean = (CategoryTagBean) temmList.get(0);
                CategoryTagBean.ChildBean child = (CategoryTagBean.ChildBean) temmList.get(1);
                tagTv.setText("#" + categoryTagBean.getTag() + "-" + child.getTag());
                tagId = child.getId();
            }
        });
        pickerUtils.showTwoOptionPickerView(topDatas, subDatas);

    }

    /**
     * Single-image pick with a fixed 4:3 crop and compression; the cover path used later is the
     * compressed file path read in onActivityResult.
     */
    private void showMediaSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .enableCrop(true)
                .freeStyleCropEnabled(false)
                .withAspectRatio(4, 3)
                .compress(true)
                .cropCompressQuality(30)
                .forResult(MEDIA_COVER);
    }

    /**
     * Like the cover selector but without cropping. The chosen image is inserted into the editor
     * at the cursor.
     */
    private void showEditorMediaSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .compress(true)
                .cropCompressQuality(30)
                .forResult(MEDIA_EDITOR);
    }

    private void insertImg(String imgPath) {
        richEditor.insertImage(imgPath);
    }

    private void insertLine() {
        richEditor.insertLine();
    }

    /**
     * Drawable.setTint needs API 21, hence the annotation. Index 1 of getCompoundDrawables is the
     * top drawable.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void changeStyle(View view) {
        Button button = (Button) view;
        Drawable drawable = button.getCompoundDrawables()[1];
        // The selected state only drives the button's tint and text colour; setBold below is
        // called on every click whether the state turns on or off.
        if (button.isSelected()) {
            button.setSelected(false);
            drawable.setTint(getResources().getColor(R.color.color_bg_19));
            button.setTextColor(getResources().getColor(R.color.color_text_22));
        } else {
            button.setSelected(true);
            drawable.setTint(getResources().getColor(R.color.color_bg_3));
            button.setTextColor(getResources().getColor(R.color.color_bg_3));
        }

        richEditor.setBold();

    }

    private void keyBoardManager() {
        richEditor.focusEditor();
        KeyBoardUtils.openKeyboard(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled pickers are ignored. The request code tells the two pickers apart, and only the
        // first item is used since both pickers use single selection.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MEDIA_COVER) {
                List<LocalMedia> resultDatas = PictureSelector.obtainMultipleResult(data);
                if (!resultDatas.isEmpty()) {
                    LocalMedia resultData = resultDatas.get(0);
                    coverImgPath = resultData.getCompressPath();
                    ImageLoaderUtils.loadImage(this, coverImgPath, coverImgIv);
                }
            } else if (requestCode == MEDIA_EDITOR) {
                List<LocalMedia> resultDatas = PictureSelector.obtainMultipleResult(data);
                if (!resultDatas.isEmpty()) {
                    LocalMedia resultData = resultDatas.get(0);
                    insertImg(resultData.getCompressPath());
                }
            }
        }
    }

    /**
     * The OSS object key is "Uploads/Images/" plus a name derived from the local path. The same
     * key is what comes back in the success map and ends up in coverFileDatas.
     */
    private void uploadCoverFile(String localPath) {
        String objectKey = "Uploads/Images/" + MyUtils.getOSSObjectName(localPath);
        String objectName = FileUtils.getFileName(localPath);
        UploadFileBean fileBean = new UploadFileBean();
        fileBean.setOssKey(objectKey);
        fileBean.setPicName(objectName);
        fileBean.setPicPath(localPath);
        Oss2Utils.getInstance().uploadDatas(fileBean, new IOssCallBack() {
            @Override
            public void progress(int progress) {

            }

            @Override
            public void success(final Map<String, Object> uploadMap, List<String> errorList) {
                // The callback may arrive off the main thread, so the list update runs through
                // runOnUiThread. The handler message then advances the chain to submission.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> dataMap = uploadMap;
                        Iterator it = dataMap.keySet().iterator();
                        // Cleared before refilling so that a retry after a failed submit does not
                        // send the cover twice.
                        coverFileDatas.clear();
                        while (it.hasNext()) {
                            String filePath = (String) it.next();
                            String ossKey = (String) dataMap.get(filePath);

                            UploadFileJson json = new UploadFileJson("1", ossKey, "", FileUtils.getFileNameWithSuffix(ossKey));
                            coverFileDatas.add(json);
                            Log.i("上传围城-封面", ossKey);
                        }
                        Log.i("上传围城", "2");
                        Message message = uiHandler.obtainMessage();
                        message.what = UPLOAD_COVER_SUCCESS;
                        uiHandler.sendMessage(message);
                    }
                });
            }

            // No runOnUiThread is needed here because Handler.sendMessage may be called from any
            // thread and uiHandler handles the message on the thread that created it.
            @Override
            public void failure(Map<String, Object> s, List<String> errorList) {
                Message message = uiHandler.obtainMessage();
                message.what = UPLOAD_SUBMIT_FAIL;
                uiHandler.sendMessage(message);
            }
        });

    }

    /**
     * Each path gets its own UploadFileBean. The success map is expected to be keyed by the same
     * local path strings, because those keys are searched for in content.
     */
    private void uploadFile(List<String> localPathList) {
        List<UploadFileBean> uploadFileList = new ArrayList<>();
        for (String localPath : localPathList) {
            String objectKey = "Uploads/Images/" + MyUtils.getOSSObjectName(localPath);
            String objectName = FileUtils.getFileName(localPath);
            UploadFileBean fileBean = new UploadFileBean();
            fileBean.setOssKey(objectKey);
            fileBean.setPicName(objectName);
            fileBean.setPicPath(localPath);
            uploadFileList.add(fileBean);
        }


        Oss2Utils.getInstance().uploadDatas(uploadFileList, new IOssCallBack() {
            @Override
            public void progress(int progress) {
                Log.i("上传进度", progress + "");
            }

            @Override
            public void success(final Map<String, Object> uploadMap, List<String> errorList) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> dataMap = uploadMap;
                        Iterator it = dataMap.keySet().iterator();

                        // replace local image paths in the html with their uploaded urls
                        while (it.hasNext()) {
                            String filePath = (String) it.next();
                            String ossKey = (String) dataMap.get(filePath);
                            // String.replace swaps every occurrence, so an image inserted twice is
                            // rewritten in both places. Example: a key "/sdcard/a.jpg" mapped to
                            // "Uploads/Images/x.jpg" turns each "/sdcard/a.jpg" in the HTML into
                            // the image host prefix followed by "Uploads/Images/x.jpg".
                            content = content.replace(filePath, "https://img.app.example" + ossKey);
                        }
                        Log.i("上传围城", "1");
                        Log.i("上传围城-编辑器", content);
                        Message message = uiHandler.obtainMessage();
                        message.what = UPLOAD_EDITOR_RESOURCE_SUCCESS;
                        uiHandler.sendMessage(message);


                    }
                });
            }

            @Override
            public void failure(Map<String, Object> s, List<String> errorList) {
                Message message = uiHandler.obtainMessage();
                message.what = UPLOAD_SUBMIT_FAIL;
                uiHandler.sendMessage(message);
            }
        });

    }

    /**
     * Request codes for the two pickers; they must differ for onActivityResult to route the
     * result.
     */
    public static final int MEDIA_COVER = 11;
    public static final int MEDIA_EDITOR = 12;

    /**
     * Message codes for uiHandler, one for each step outcome of the publish chain.
     */
    public static final int UPLOAD_COVER_SUCCESS = 33;
    public static final int UPLOAD_EDITOR_RESOURCE_SUCCESS = 34;
    public static final int UPLOAD_SUBMIT_SUCCESS = 35;
    public static final int UPLOAD_SUBMIT_FAIL = 36;


    private void getCategoryData() {
        final String url = "https://api.app.example/index.php?s=/ApiV2/Article/getTagList";
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(issueType));
        OkGoUtils.postRequest(url, this, params, new JsonCallback<BaseResponseBean<List<CategoryTagBean>>>() {

            @Override
            public void onSuccess(Response<BaseResponseBean<List<CategoryTagBean>>> response) {
                super.onSuccess(response);
                // Appends rather than replaces, so each call adds to any tags already loaded.
                tagDatas.addAll(response.body().list);
            }

            @Override
            public void onError(Response<BaseResponseBean<List<CategoryTagBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });

    }

    /**
     * Runs last in the chain, so content already holds the uploaded image URLs and coverFileDatas
     * holds the cover entry.
     */
    private void issueArticle() {
        final String url = "https://api.app.example/index.php?s=/ApiV2/Article/addArticle";
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        params.put("tag_id", tagId);
        params.put("type", String.valueOf(issueType));
        params.put("seo_keyword", "");
        params.put("seo_description", "");
        params.put("province_name", location != null ? location.getProvince() : "");
        params.put("city_name", location != null ? location.getCity() : "");
        params.put("area_name", location != null ? location.getDistrict() : "");
        params.put("files", GsonCovertUtils.toJson(coverFileDatas));

        OkGoUtils.postRequest(url, this, params, new JsonCallback<BaseResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                Message message = uiHandler.obtainMessage();
                message.what = UPLOAD_SUBMIT_SUCCESS;
                uiHandler.sendMessage(message);
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                // handleError reports the error, and the FAIL message then switches the loading
                // dialog into its retry state.
                handleError(response);

                Message message = uiHandler.obtainMessage();
                message.what = UPLOAD_SUBMIT_FAIL;
                uiHandler.sendMessage(message);

            }
        });
    }


    /**
     * Publish state machine. Editor upload success leads to the cover upload, cover success leads
     * to submit, and submit ends in success or failure. Any upload or submit failure lands in
     * UPLOAD_SUBMIT_FAIL.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_COVER_SUCCESS:
                    changeLoadingDialog("", "提交中..", 5);
                    issueArticle();
                    break;
                case UPLOAD_EDITOR_RESOURCE_SUCCESS:
                    uploadCoverFile(coverImgPath);
                    break;
                case UPLOAD_SUBMIT_SUCCESS:
                    changeLoadingDialog("", "发布成功", 2);
                    break;
                case UPLOAD_SUBMIT_FAIL:
                    changeLoadingDialog("", "上传失败", "重新上传", 1, null);
                    break;
            }
        }
    };

}
