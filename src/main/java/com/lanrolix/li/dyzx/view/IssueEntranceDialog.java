/*
 * Shows a full-screen menu for publishing cases, articles, diaries or goods, or for booking, drawn
 * over a blurred capture of the current screen. Most menu buttons first pass a login or entry
 * check on the host activity. They then record which server permission to request and call
 * getPermission. Its callback opens the matching publishing screen, or reports the error, and
 * dismisses the dialog either way. The booking button opens its screen directly, and the close
 * button dismisses and notifies the dialog callback.
 */
package com.lanrolix.li.dyzx.view;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.AmountRoomActivity;
import com.lanrolix.li.dyzx.activity.IssueArticleActivity;
import com.lanrolix.li.dyzx.activity.IssueExampleActivity;
import com.lanrolix.li.dyzx.activity.IssueGoodsActivity;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.base.BaseFragmentDialog;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.utils.BitmapUtils;
import com.lanrolix.li.dyzx.utils.BlurBitmapUtils;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class IssueEntranceDialog extends BaseFragmentDialog implements SearchManager.OnDismissListener {

    @BindView(R.id.bt_issue_example)
    Button exampleBtn;
    @BindView(R.id.bt_free_subscribe)
    Button yuYueBtn;
    @BindView(R.id.bt_issue_strategy)
    Button strategyBtn;
    @BindView(R.id.bt_issue_diary)
    Button diaryBtn;
    @BindView(R.id.bt_issue_goods)
    Button goodsBtn;


    /**
     * Blurred screenshot used as the dialog background; kept so onDismiss can recycle it.
     */
    Bitmap blurBg = null;

    /**
     * Set by onClickMenuView before getPermission runs; both the request parameter and the success
     * branch read it, so it must not change while a request is in flight.
     */
    String curHandel = null;
    /**
     * Only read when curHandel is the article permission, to choose between the strategy and diary
     * article types.
     */
    int articleType;

    @Override
    protected int initLayout() {
        return R.layout.dialog_issue_entrance;
    }

    @Override
    protected void initView(View view) {
        setmDimAmount(1f);

        // All five icons get the same 50dp square bounds; setCompoundDrawables uses those bounds
        // as given, so without setBounds the icons would not be drawn.
        int drawablesSize = DensityUtils.dp2px(getContext(), 50);

        Drawable drawable1 = getContext().getResources().getDrawable(R.mipmap.btn_anli_x);
        Drawable drawable2 = getContext().getResources().getDrawable(R.mipmap.btn_yuyue);
        Drawable drawable3 = getContext().getResources().getDrawable(R.mipmap.btn_gl_x);
        Drawable drawable4 = getContext().getResources().getDrawable(R.mipmap.btn_riji);
        Drawable drawable5 = getContext().getResources().getDrawable(R.mipmap.btn_sp_x);

        drawable1.setBounds(0, 0, drawablesSize, drawablesSize);
        drawable2.setBounds(0, 0, drawablesSize, drawablesSize);
        drawable3.setBounds(0, 0, drawablesSize, drawablesSize);
        drawable4.setBounds(0, 0, drawablesSize, drawablesSize);
        drawable5.setBounds(0, 0, drawablesSize, drawablesSize);

        exampleBtn.setCompoundDrawables(null, drawable1, null, null);
        yuYueBtn.setCompoundDrawables(null, drawable2, null, null);
        strategyBtn.setCompoundDrawables(null, drawable3, null, null);
        diaryBtn.setCompoundDrawables(null, drawable4, null, null);
        goodsBtn.setCompoundDrawables(null, drawable5, null, null);
    }

    @Override
    protected void initData(Context context) {
        // The dialog is sized to the full display so the blurred screenshot covers the whole
        // screen.
        setmWidth(DensityUtils.getDisplayWidth(context));
        setmHeight(DensityUtils.getDisplayHeight(context));
        // The screenshot is taken before this dialog's background is set, and it is recycled once
        // the blurred result has been wrapped as a drawable.
        Bitmap bitmap = BitmapUtils.getScreenImage(getActivity(), true);
        blurBg = BlurBitmapUtils.blur(context, bitmap);
        setBgDrawable(BitmapUtils.bitmapToDrawable(context, blurBg));
        bitmap.recycle();
    }

    @OnClick({R.id.ib_close})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                dismiss();
                // Cancel is reported only through the close button; menu actions dismiss without
                // calling onClickCancel.
                if (getDialgCallback() != null) {
                    getDialgCallback().onClickCancel();
                }
                break;
        }
    }

    @OnClick({R.id.bt_issue_example, R.id.bt_issue_strategy, R.id.bt_issue_diary, R.id.bt_issue_goods, R.id.bt_free_subscribe})
    public void onClickMenuView(View v) {

        // Assumes the host activity is a BaseActivity; a true result from its check aborts the
        // action before any request is made.
        BaseActivity baseActivity = (BaseActivity) getActivity();

        switch (v.getId()) {
            case R.id.bt_issue_example:
                // 新增案例
                if (baseActivity.checkNeedIn()) {
                    return;
                }
                curHandel = "CaseListedSite";
                getPermission();
                break;
            case R.id.bt_free_subscribe:
                // 免费预约
                curHandel = "";
                getContext().startActivity(new Intent(getContext(), AmountRoomActivity.class));
                break;
            case R.id.bt_issue_strategy:
                // 发布攻略
                if (baseActivity.checkNeedLogin()) {
                    return;
                }
                curHandel = "ArticlesUploaded";
                articleType = IssueArticleActivity.ARTICLE_TYPE_STRAREGY;
                getPermission();
                break;
            case R.id.bt_issue_diary:
                // 发布日记
                if (baseActivity.checkNeedLogin()) {
                    return;
                }
                curHandel = "ArticlesUploaded";
                articleType = IssueArticleActivity.ARTICLE_TYPE_DIARY;
                getPermission();
                break;
            case R.id.bt_issue_goods:
                // 发布商品
                if (baseActivity.checkNeedIn()) {
                    return;
                }
                curHandel = "GoodsFileUpload";
                getPermission();
                break;

        }
    }

    /**
     * Asks the server whether the user holds the curHandel permission; DialogCallback treats a
     * rejected permission as an error, so only a granted one reaches onSuccess.
     */
    private void getPermission() {
        Map<String, String> params = new HashMap<>();
        params.put("power_name", curHandel);

        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Power/getUserPower", this, params, new DialogCallback<BaseResponseBean<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                // Branches on the permission that was requested; the article permission is shared
                // by strategy and diary, so articleType decides which type goes into the intent
                // extra.
                if (curHandel.equals("CaseListedSite")) {
                    // 发布案例
                    getActivity().startActivity(new Intent(getActivity(), IssueExampleActivity.class));
                } else if (curHandel.equals("ArticlesUploaded")) {
                    // 发布攻略或日记
                    if (articleType == IssueArticleActivity.ARTICLE_TYPE_STRAREGY) {
                        // 发布攻略
                        Intent intent = new Intent(getActivity(), IssueArticleActivity.class);
                        intent.putExtra("article_type", IssueArticleActivity.ARTICLE_TYPE_STRAREGY);
                        Objects.requireNonNull(getActivity()).startActivity(intent);
                    } else if (articleType == IssueArticleActivity.ARTICLE_TYPE_DIARY) {
                        // 发布日记
                        Intent intent = new Intent(getActivity(), IssueArticleActivity.class);
                        intent.putExtra("article_type", IssueArticleActivity.ARTICLE_TYPE_DIARY);
                        getActivity().startActivity(intent);
                    }
                } else if (curHandel.equals("GoodsFileUpload")) {
                    // 发布商品
                    getActivity().startActivity(new Intent(getActivity(), IssueGoodsActivity.class));
                }
                dismiss();
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                handleError(response);
                // The menu closes on failure too, after the error has been shown.
                dismiss();
            }
        });

    }

    @Override
    public void onDismiss() {
        if (blurBg != null && !blurBg.isRecycled()) {
            blurBg.recycle();
        }
    }

}
