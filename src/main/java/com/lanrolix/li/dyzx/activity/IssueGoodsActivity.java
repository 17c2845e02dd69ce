/*
 * Screen for publishing a goods listing: the user picks cover images into a three-column grid,
 * enters a name and a price, picks a category loaded from the server, and writes an HTML
 * description in a rich editor that can hold inline images. On submit, prepareIssue checks the
 * fields and then runs an upload chain. If the editor holds images, they are sent to OSS first and
 * their local paths in content are swapped for remote URLs. The cover images are uploaded next and
 * collected into fileDatas, and issueGoods then posts everything. Each stage hands off to the next
 * through uiHandler messages, and the shared fields goodsName, goodsPrice, content, categoryId and
 * fileDatas carry data between stages.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.rex.editor.view.RichEditorNew;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.GoodsCategoryBean;
import com.lanrolix.li.dyzx.bean.UploadFileBean;
import com.lanrolix.li.dyzx.bean.UploadFileJson;
import com.lanrolix.li.dyzx.callback.IOssCallBack;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.callback.PickerActionCallback;
import com.lanrolix.li.dyzx.utils.DensityUtils;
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
import java.util.List;
import java.util.Map;

/**
 * 发布商品页面
 */

public class IssueGoodsActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the multi-select cover picker apart from
     * the single-select picker for the editor.
     */
    public static final int MEDIA_COVER = 11;
    public static final int MEDIA_EDITOR = 12;

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.sv_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.rv_media_list)
    RecyclerView recyclerView;
    @BindView(R.id.et_goods_name)
    EditText goodsNameEt;
    @BindView(R.id.et_goods_price)
    EditText goodsPriceEt;
    @BindView(R.id.tv_category)
    TextView categoryTv;
    @BindView(R.id.re_editor)
    RichEditorNew richEditor;

    /**
     * Built over mediaDatas, so after changing that list a notifyDataSetChanged call is enough to
     * redraw the grid.
     */
    BaseQuickAdapter adapter;

    /**
     * Filled by getCategoryData and passed to the picker; it stays empty until that request
     * succeeds.
     */
    List<GoodsCategoryBean> categoryDatas = new ArrayList<>();
    /**
     * Set only when a category is confirmed in the picker; prepareIssue refuses to submit while it
     * is empty.
     */
    String categoryId;
    /**
     * Result of the last cover pick; it is passed back as the preselection on the next open and is
     * removed from mediaDatas before a new result is inserted.
     */
    List<LocalMedia> selectMedias = new ArrayList<>();
    /**
     * Cover grid items: the chosen images followed by a single null that the grid draws as the add
     * tile.
     */
    List<LocalMedia> mediaDatas = new ArrayList<>();
    List<UploadFileJson> fileDatas = new ArrayList<>();
    /**
     * Snapshots taken in prepareIssue and read later by issueGoods; uploadEditorFile rewrites
     * content in place.
     */
    String goodsName, goodsPrice, content;


    @Override
    protected void configurationStatusBar() {
        super.configurationStatusBar();
        // keyboardEnable lets the layout react to the soft keyboard, so the editor is not left
        // under it.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_goods);
        // initView must run first, because initData calls adapter.notifyDataSetChanged on the
        // adapter that initView creates.
        initView();
        initData();
    }

    private void initView() {
        richEditor.setHint("请输入内容..");
        richEditor.setFontSize(14);
        adapter = new BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_media_resource, mediaDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, LocalMedia item) {
                // The null placeholder becomes the add tile with no delete button; real items show
                // the delete button, which is the only child view with a click listener.
                if (item == null) {
                    // In this adapter, setGone takes a visibility flag: false hides the delete
                    // button.
                    helper.setGone(R.id.ib_delete, false);
                    helper.setImageResource(R.id.iv_picture, R.mipmap.btn_tianjia);
                } else {
                    helper.addOnClickListener(R.id.ib_delete);
                    helper.setGone(R.id.ib_delete, true);
                    ImageLoaderUtils.loadImage(IssueGoodsActivity.this, item.getPath(), helper.getView(R.id.iv_picture));
                }
            }
        };
        int space = DensityUtils.dp2px(this, 15);
        // Three columns with 15dp gaps; false leaves out spacing at the outer edges.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, space, false));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the trailing null tile opens the picker; taps on image tiles do nothing.
                if (mediaDatas.get(position) == null) {
                    showMediaSelector();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showToast("删除了");
                // Dropping the image from selectMedias keeps the next picker open from
                // preselecting it again; adapter.remove then removes it from mediaDatas and
                // updates the grid.
                selectMedias.remove(mediaDatas.get(position));
                adapter.remove(position);
            }
        });

    }

    @OnClick({R.id.tv_category, R.id.bt_picture, R.id.bt_line, R.id.bt_keyboard, R.id.bt_style, R.id.bt_issue})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_category:
                showCategoryPickerView();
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
            case R.id.bt_issue:
                prepareIssue();
                break;
            default:
                break;
        }
    }


    private void initData() {
        navTitleTv.setText("发布商品");
        // Starts the grid with only the add tile, so a size of 1 later means no image has been
        // chosen.
        mediaDatas.add(null);
        adapter.notifyDataSetChanged();
        getCategoryData();
    }

    /**
     * 准备发布
     */
    private void prepareIssue() {
        goodsName = goodsNameEt.getText().toString().trim();
        goodsPrice = goodsPriceEt.getText().toString().trim();
        content = richEditor.getHtml();
        // A size of 1 means only the null placeholder is left, so no cover image has been picked.
        if (mediaDatas.size() == 1) {
            showToast("请添商品图片");
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        } else if (StringUtils.isEmpty(goodsName)) {
            showToast("请输入商品名称");
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        } else if (StringUtils.isEmpty(goodsPrice)) {
            showToast("请输入商品价格");
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        } else if (StringUtils.isEmpty(categoryId)) {
            showToast("请选择商品分类");
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        } else if (StringUtils.isEmpty(content)) {
            showToast("请输入商品简介");
        } else {
            // getAllSrcAndHref returns the image sources in the editor. If there are any, the
            // editor images are uploaded first and that stage then triggers uploadFile; otherwise
            // the covers go up directly.
            List<String> fileList = new ArrayList<>();
            List<String> editorResource = richEditor.getAllSrcAndHref();
            if (!editorResource.isEmpty()) {
                fileList.addAll(editorResource);
            }
            // The loading dialog stays open across the whole chain; later stages only change its
            // text through changeLoadingDialog.
            showLoadingDialog("", "资源上传中..", 5);
            if (editorResource == null || editorResource.isEmpty()) {
                uploadFile();
            } else {
                uploadEditorFile(fileList);
            }
        }
    }


    /**
     * 展示分类选择器
     */
    private void showCategoryPickerView() {
        // On confirm, the chosen bean supplies the id sent to the server and the name shown in
        // categoryTv.
        new PickerUtils<GoodsCategoryBean>(this, new PickerActionCallback() {
            @Override
            public void onClickConfirm(Object o) {
                GoodsCategoryBean item = (GoodsCategoryBean) o;
                categoryId = item.getId();
                categoryTv.setText(item.getCat_name());
            }
        }).showOneOptionPickerView(categoryDatas);
    }


    /**
     * Upper limit passed to the multi-select cover picker.
     */
    int selectmaxNum = 4;

    /**
     * 展示媒体选择器
     */
    private void showMediaSelector() {
        // 多选
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(selectmaxNum)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .selectionMedia(selectMedias)
                .compress(true)
                .cropCompressQuality(30)
                .forResult(MEDIA_COVER);
    }

    /**
     * 展示编辑框图片选择器
     */
    private void showEditorMediaSelector() {
        // 单选
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .compress(true)
                .cropCompressQuality(30)
                .forResult(MEDIA_EDITOR);
    }

    /**
     * Inserts the local compressed path; uploadEditorFile later replaces that path in content with
     * the remote URL.
     */
    private void insertImg(String imgUrl) {
        richEditor.insertImage(imgUrl);
    }


    private void insertLine() {
        richEditor.insertLine();
    }

    /**
     * Drawable.setTint needs API 21. Element [1] of getCompoundDrawables is the top drawable (the
     * order is left, top, right, bottom).
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void changeStyle(View view) {
        Button button = (Button) view;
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
        // Runs on every click, whichever branch was taken; the button's selected state is tracked
        // only by its own clicks and is not read back from the editor.
        richEditor.setBold();
    }


    private void keyBoardManager() {
        // Focusing the editor first makes the opened keyboard type into it.
        richEditor.focusEditor();
        KeyBoardUtils.openKeyboard(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MEDIA_EDITOR: {
                    List<LocalMedia> editorDatas = PictureSelector.obtainMultipleResult(data);
                    if (!editorDatas.isEmpty()) {
                        // Uses the compressed file, and that path is what the upload later reads
                        // from the editor HTML.
                        insertImg(editorDatas.get(0).getCompressPath());
                    }
                }
                break;
                case MEDIA_COVER: {
                    // The new selection starts from the old one, so the old items are removed and
                    // the new list is inserted at index 0, which keeps the null add tile last.
                    // Example: grid [a, b, null], user adds c, result [a, b, c]; removeAll gives
                    // [null], addAll gives [a, b, c, null].
                    mediaDatas.removeAll(selectMedias);
                    selectMedias = PictureSelector.obtainMultipleResult(data);
                    mediaDatas.addAll(0, selectMedias);
                    // 通知界面数据有修改
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    private void getCategoryData() {
        String url = "https://api.goods.example/index.php?s=/ApiV2/Goods/getGoodsCat";
        Map<String, String> params = new HashMap<>();
        OkGoUtils.postRequest(url, this, params, new JsonCallback<BaseResponseBean<List<GoodsCategoryBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<GoodsCategoryBean>>> response) {
                super.onSuccess(response);
                // Appends; getCategoryData is called once, from initData, so the list is not
                // duplicated.
                categoryDatas.addAll(response.body().list);
            }

            @Override
            public void onError(Response<BaseResponseBean<List<GoodsCategoryBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }


    /**
     * Message codes for the upload chain: editor images done, then cover images done, then the
     * final submit succeeds or fails.
     */
    public static final int UPLOAD_GOODS_RESOURCE_SUCCESS = 33;
    public static final int UPLOAD_EDITOR_RESOURCE_SUCCESS = 34;
    public static final int UPLOAD_SUBMIT_SUCCESS = 35;
    public static final int UPLOAD_SUBMIT_FAIL = 36;
    /**
     * Built without a Looper, so it binds to the thread that creates the activity (the main
     * thread). Every stage hands off here, and the next step therefore runs on the main thread
     * even when a callback fires elsewhere.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_GOODS_RESOURCE_SUCCESS:
                    changeLoadingDialog("", "提交中..", 5);
                    issueGoods();
                    break;
                case UPLOAD_EDITOR_RESOURCE_SUCCESS:
                    uploadFile();
                    break;
                case UPLOAD_SUBMIT_SUCCESS:
                    changeLoadingDialog("", "发布成功", 2);
                    break;
                case UPLOAD_SUBMIT_FAIL:
                    // Any stage's failure ends here; the dialog shows a retry label.
                    changeLoadingDialog("", "上传失败", "重新上传", 1, null);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Builds one upload entry per editor image path, keyed under Uploads/Images/ plus the object
     * name that MyUtils derives from the path.
     */
    private void uploadEditorFile(List<String> strings) {
        List<UploadFileBean> fileLists = new ArrayList<>();
        for (String str : strings) {
            String filePrefix = "Uploads/Images/";
            String objKey = MyUtils.getOSSObjectName(str);
            String ossKey = filePrefix + objKey;
            String picName = FileUtils.getFileName(str);
            UploadFileBean uploadFileBean = new UploadFileBean();
            uploadFileBean.setOssKey(ossKey);
            uploadFileBean.setPicName(picName);
            uploadFileBean.setPicPath(str);
            fileLists.add(uploadFileBean);
        }
        Oss2Utils.getInstance().uploadDatas(fileLists, new IOssCallBack() {
            @Override
            public void progress(int progress) {
                Log.i("上传进度", progress + "");
            }

            @Override
            public void success(Map<String, Object> allMap, List<String> paths) {
                // Rewriting content and sending the next message happen on the main thread, so
                // issueGoods later reads the rewritten HTML.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each key in allMap is searched for in content and replaced with the
                        // image host plus the mapped value. Example: if content holds src="P" and
                        // allMap maps P to V, content becomes src="<host>V".
                        for (String key : allMap.keySet()) {
                            String value = (String) allMap.get(key);
                            String url = "https://img.goods.example" + value;
                            content = content.replace(key, url);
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
            public void failure(Map<String, Object> successList, List<String> failList) {
                Message message = uiHandler.obtainMessage();
                message.what = UPLOAD_SUBMIT_FAIL;
                uiHandler.sendMessage(message);
            }
        });
    }

    /**
     * Uploads the cover images from their compressed paths; the null add tile is skipped.
     */
    private void uploadFile() {
        List<UploadFileBean> fileLists = new ArrayList<>();
        for (LocalMedia media : mediaDatas) {
            if (media == null) continue;
            String path = media.getCompressPath();
            String filePrefix = "Uploads/Images/";
            String objKey = MyUtils.getOSSObjectName(path);
            String ossKey = filePrefix + objKey;
            String picName = FileUtils.getFileName(path);
            UploadFileBean uploadFileBean = new UploadFileBean();
            uploadFileBean.setOssKey(ossKey);
            uploadFileBean.setPicName(picName);
            uploadFileBean.setPicPath(path);
            fileLists.add(uploadFileBean);
        }
        Oss2Utils.getInstance().uploadDatas(fileLists, new IOssCallBack() {
            @Override
            public void progress(int progress) {
                Log.i("上传进度", progress + "");
            }

            @Override
            public void success(Map<String, Object> allMap, List<String> paths) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fileDatas.clear();
                        for (String key : allMap.keySet()) {
                            String value = (String) allMap.get(key);
                            // Entries are appended to fileDatas, emptied above for each upload.
                            // issueGoods() sends the whole list as JSON in "files".
                            fileDatas.add(new UploadFileJson("1", value, "", FileUtils.getFileNameWithSuffix(value)));
                            Log.i("封面图片", value);
                            Log.i("封面图片-组合", GsonCovertUtils.toJson(fileDatas));
                        }
                        // Triggers the final submit only after fileDatas has been rebuilt.
                        Message message = uiHandler.obtainMessage();
                        message.what = UPLOAD_GOODS_RESOURCE_SUCCESS;
                        uiHandler.sendMessage(message);
                    }
                });

            }

            @Override
            public void failure(Map<String, Object> successList, List<String> failList) {
                Message message = uiHandler.obtainMessage();
                message.what = UPLOAD_SUBMIT_FAIL;
                uiHandler.sendMessage(message);
            }
        });
    }

    /**
     * Posts the snapshot fields, an empty remark and fileDatas serialized as JSON. A request error
     * is passed to handleError and then shown through the same failure message as an upload error.
     */
    private void issueGoods() {
        String url = "https://api.goods.example/index.php?s=/ApiV2/Goods/addGoods";
        Map<String, String> params = new HashMap<>();
        params.put("name", goodsName);
        params.put("price", goodsPrice);
        params.put("cat_id", categoryId);
        params.put("content", content);
        params.put("remark", "");
        params.put("files", GsonCovertUtils.toJson(fileDatas));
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
                handleError(response);
                Message message = uiHandler.obtainMessage();
                message.what = UPLOAD_SUBMIT_FAIL;
                uiHandler.sendMessage(message);
            }
        });
    }
}
