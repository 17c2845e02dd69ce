/*
 * A form for publishing a case: a cover image, a title, a style, an apartment type, an area range
 * and a rich-text body with inline images. onCreate starts three independent option requests that
 * fill the picker lists. A picker writes the chosen name into its TextView and the chosen id into
 * that view's tag. The issue button validates the form, then uploads the cover and every src/href
 * found in the editor through Oss2Utils. When the upload succeeds, local paths in the HTML are
 * swapped for remote addresses, the cover file record is built, and the case is posted. The fields
 * title, content, coverImgPath and coverFileDatas carry data across these asynchronous steps.
 */
package com.lanrolix.li.dyzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.rex.editor.view.RichEditorNew;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.AcreageTagBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.GeneralItemBean;
import com.lanrolix.li.dyzx.bean.RoomTypeTagBean;
import com.lanrolix.li.dyzx.bean.StyleTagBean;
import com.lanrolix.li.dyzx.bean.UploadFileBean;
import com.lanrolix.li.dyzx.bean.UploadFileJson;
import com.lanrolix.li.dyzx.callback.IOssCallBack;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.callback.PickerActionCallback;
import com.lanrolix.li.dyzx.utils.FileUtils;
import com.lanrolix.li.dyzx.utils.GlideEngine;
import com.lanrolix.li.dyzx.utils.GsonCovertUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.KeyBoardUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.Oss2Utils;
import com.lanrolix.li.dyzx.utils.PickerUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 新增案例：封面、标题、风格、户型、面积和图文内容
 */
public class IssueExampleActivity extends BaseActivity {
    /**
     * Passed as the picker request code and matched again in onActivityResult. The code decides
     * whether the chosen image becomes the cover or goes into the editor. Only MEDIA_COVER also
     * turns on cropping.
     */
    public static final int MEDIA_COVER = 11;
    public static final int MEDIA_EDITOR = 12;

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.nsv_scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.iv_cover_img)
    ImageView coverImgIv;
    @BindView(R.id.et_example_title)
    EditText titleEt;
    @BindView(R.id.tv_style)
    TextView styleTv;
    @BindView(R.id.tv_apartment)
    TextView apartmentTv;
    @BindView(R.id.tv_area)
    TextView areaTv;
    @BindView(R.id.re_editor)
    RichEditorNew richEditor;

    //标题图路径
    String coverImgPath;
    /**
     * Captured by prepareIssue. content is then rewritten by the upload callback before
     * issueExample reads both values.
     */
    String title;
    String content;
    //选项：title 为名称，detail 为接口 id
    List<GeneralItemBean> styleDatas = new ArrayList<>();
    /**
     * Filled by getApartmentData. Like the other lists, it stays empty until its request succeeds.
     */
    List<GeneralItemBean> apartmentDatas = new ArrayList<>();
    List<GeneralItemBean> areaDatas = new ArrayList<>();
    /**
     * Rebuilt on every successful upload. Map keys are unique, so at most one entry, the cover, is
     * ever added.
     */
    List<UploadFileJson> coverFileDatas = new ArrayList<>();

    @Override
    protected void configurationStatusBar() {
        super.configurationStatusBar();
        // keyboardEnable makes ImmersionBar adjust the layout when the soft keyboard opens, so the
        // editor is not hidden behind it.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_example);
        navTitleTv.setText("新增案例");
        richEditor.setHint("请输入内容..");
        richEditor.setFontSize(14);
        // The three requests run independently and in any order. Each one only appends to its own
        // list.
        getStyleData();
        getApartmentData();
        getAreaData();
    }

    @OnClick({R.id.iv_cover_img, R.id.tv_style, R.id.tv_apartment, R.id.tv_area, R.id.bt_issue, R.id.bt_picture, R.id.bt_line, R.id.bt_style, R.id.bt_keyboard})
    public void onClickView(View view) {
        // Routes every bound click by view id. The bt_* ids act on the rich editor, and the tv_*
        // ids open the option pickers.
        switch (view.getId()) {
            case R.id.iv_cover_img:
                showMediaSelector(MEDIA_COVER);
                break;
            case R.id.tv_style:
                showOptionPicker(styleDatas, styleTv);
                break;
            case R.id.tv_apartment:
                showOptionPicker(apartmentDatas, apartmentTv);
                break;
            case R.id.tv_area:
                showOptionPicker(areaDatas, areaTv);
                break;
            case R.id.bt_issue:
                prepareIssue();
                break;
            case R.id.bt_picture:
                showMediaSelector(MEDIA_EDITOR);
                break;
            case R.id.bt_line:
                richEditor.insertLine();
                break;
            case R.id.bt_style:
                changeStyle(view);
                break;
            case R.id.bt_keyboard:
                richEditor.focusEditor();
                // The editor is focused first so that the keyboard opens with input going into it.
                KeyBoardUtils.openKeyboard(this);
                break;
        }
    }

    /**
     * 选中项的名称显示在 textView 上，id 存在它的 tag 里
     */
    private void showOptionPicker(List<GeneralItemBean> datas, final TextView textView) {
        // Each call builds a new picker over whatever the list holds at that moment.
        new PickerUtils<GeneralItemBean>(this, new PickerActionCallback() {
            @Override
            public void onClickConfirm(Object o) {
                GeneralItemBean item = (GeneralItemBean) o;
                textView.setText(item.getTitle());
                // The tag holds the option id taken from getDetail. prepareIssue treats a null tag
                // as "not chosen", and issueExample casts the tag to String for the request.
                textView.setTag(item.getDetail());
            }
        }).showOneOptionPickerView(datas);
    }

    private void prepareIssue() {
        title = titleEt.getText().toString().trim();
        content = richEditor.getHtml();
        // Checks the cover, title, style, apartment and area in that order. Only the first missing
        // one is reported.
        String tip = null;
        if (StringUtils.isEmpty(coverImgPath)) {
            tip = "请选择封面图片";
        } else if (StringUtils.isEmpty(title)) {
            tip = "请输入案例标题";
        } else if (styleTv.getTag() == null) {
            tip = "请选择装修风格";
        } else if (apartmentTv.getTag() == null) {
            tip = "请选择户型";
        } else if (areaTv.getTag() == null) {
            tip = "请选择面积";
        }
        if (tip != null) {
            showToast(tip);
            // These fields come first in the form, so the view is scrolled to the top after the
            // prompt.
            scrollView.fullScroll(View.FOCUS_UP);
            return;
        }
        // The body is checked separately and does not scroll the form.
        if (StringUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        showLoadingDialog("", "资源上传中..", 5);
        // 封面和内容里的图片一起上传
        Set<String> paths = new LinkedHashSet<>();
        // The set drops repeated paths and keeps the cover first. For example, an image inserted
        // into the body twice is uploaded only once.
        paths.add(coverImgPath);
        paths.addAll(richEditor.getAllSrcAndHref());
        uploadFile(paths);
    }

    private void showMediaSelector(int requestCode) {
        // Single image, camera allowed. Cropping at a fixed 4:3 ratio happens only for the cover.
        // Compression is on because onActivityResult reads getCompressPath.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .enableCrop(requestCode == MEDIA_COVER)
                .freeStyleCropEnabled(false)
                .withAspectRatio(4, 3)
                .compress(true)
                .cropCompressQuality(30)
                .forResult(requestCode);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void changeStyle(View view) {
        Button button = (Button) view;
        // Index 1 of getCompoundDrawables is the top drawable. setTint is why this method requires
        // API 21.
        Drawable drawable = button.getCompoundDrawables()[1];
        // The button's selected state mirrors the bold toggle. Both the tint and the text colour
        // switch with it.
        boolean selected = !button.isSelected();
        button.setSelected(selected);
        drawable.setTint(getResources().getColor(selected ? R.color.color_bg_3 : R.color.color_bg_19));
        button.setTextColor(getResources().getColor(selected ? R.color.color_bg_3 : R.color.color_text_22));
        richEditor.setBold();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns without touching the cover or the editor.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<LocalMedia> resultDatas = PictureSelector.obtainMultipleResult(data);
        if (resultDatas.isEmpty()) {
            return;
        }
        // Single-selection mode means only the first item matters.
        String path = resultDatas.get(0).getCompressPath();
        if (requestCode == MEDIA_COVER) {
            coverImgPath = path;
            ImageLoaderUtils.loadImage(this, coverImgPath, coverImgIv);
        } else if (requestCode == MEDIA_EDITOR) {
            richEditor.insertImage(path);
        }
    }

    /**
     * Wraps each local path in an UploadFileBean, keeping the set's order, and hands the whole
     * batch to Oss2Utils.
     */
    private void uploadFile(Set<String> localPaths) {
        List<UploadFileBean> uploadFileList = new ArrayList<>();
        for (String localPath : localPaths) {
            UploadFileBean fileBean = new UploadFileBean();
            fileBean.setPicPath(localPath);
            uploadFileList.add(fileBean);
        }
        Oss2Utils.getInstance().uploadDatas(uploadFileList, new IOssCallBack() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void success(final Map<String, Object> uploadMap, List<String> errorList) {
                // The upload result is applied inside runOnUiThread before any view or shared
                // field is touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        coverFileDatas.clear();
                        // uploadMap maps each uploaded local path to its OSS key.
                        for (String filePath : uploadMap.keySet()) {
                            String ossKey = (String) uploadMap.get(filePath);
                            // The cover is recognised by comparing against coverImgPath. Its key's
                            // file name is stored with it.
                            if (filePath.equals(coverImgPath)) {
                                coverFileDatas.add(new UploadFileJson("1", ossKey, "", FileUtils.getFileNameWithSuffix(ossKey)));
                            }
                            // 内容里的本地图片路径换成上传后的地址
                            content = content.replace(filePath, "https://img.app.example" + ossKey);
                        }
                        // The dialog moves to the submitting stage, and only now is the rewritten
                        // content posted.
                        changeLoadingDialog("", "提交中..", 5);
                        issueExample();
                    }
                });
            }

            @Override
            public void failure(Map<String, Object> s, List<String> errorList) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An upload failure leaves the form untouched, so issuing again restarts
                        // validation and uploads everything.
                        changeLoadingDialog("", "上传失败", "重新上传", 1, null);
                    }
                });
            }
        });
    }

    private void issueExample() {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        // The tags are non-null here, because prepareIssue stopped earlier if any of them was
        // missing.
        params.put("style_id", (String) styleTv.getTag());
        params.put("apartment_id", (String) apartmentTv.getTag());
        params.put("area_id", (String) areaTv.getTag());
        // Sent as a JSON string built from the cover entries collected during the upload.
        params.put("files", GsonCovertUtils.toJson(coverFileDatas));
        OkGoUtils.postRequest("https://app-api.example/index.php?s=/ApiV2/Case/addCase", this, params, new JsonCallback<BaseResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                //确定后关闭页面
                changeLoadingDialog("", "发布成功", 2);
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                handleError(response);
                // A submit error uses the same failure dialog as an upload error.
                changeLoadingDialog("", "上传失败", "重新上传", 1, null);
            }
        });
    }

    private void getStyleData() {
        OkGoUtils.postRequest("https://app-api.example/index.php?s=/ApiV2/Case/getStyle", this, new HashMap<String, String>(), new JsonCallback<BaseResponseBean<List<StyleTagBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<StyleTagBean>>> response) {
                super.onSuccess(response);
                // Each option's first argument is the list size before it is added, so the options
                // are numbered 0, 1, 2… in server order.
                for (StyleTagBean bean : response.body().list) {
                    styleDatas.add(new GeneralItemBean(styleDatas.size(), bean.getCat_name(), bean.getId()));
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<StyleTagBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void getApartmentData() {
        OkGoUtils.postRequest("https://app-api.example/index.php?s=/ApiV2/Case/getApartment", this, new HashMap<String, String>(), new JsonCallback<BaseResponseBean<List<RoomTypeTagBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<RoomTypeTagBean>>> response) {
                super.onSuccess(response);
                for (RoomTypeTagBean bean : response.body().list) {
                    apartmentDatas.add(new GeneralItemBean(apartmentDatas.size(), bean.getName(), bean.getId()));
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<RoomTypeTagBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void getAreaData() {
        OkGoUtils.postRequest("https://app-api.example/index.php?s=/ApiV2/Case/getAreaRange", this, new HashMap<String, String>(), new JsonCallback<BaseResponseBean<List<AcreageTagBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AcreageTagBean>>> response) {
                super.onSuccess(response);
                for (AcreageTagBean bean : response.body().list) {
                    areaDatas.add(new GeneralItemBean(areaDatas.size(), bean.getName(), bean.getId()));
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<AcreageTagBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
