/*
 * Shows one activity's details, loaded from the server with the activity_id that the launching
 * Intent carries. On every onStart the screen posts activity_id and stores the returned bean in
 * detailBean. loadData fills every view the first time; later fetches refresh only the comment
 * count. Clicks do nothing until detailBean arrives, and following and commenting also pass the
 * base class login check first. Joining and following change the local flags and redraw the button
 * at once, instead of waiting for the server.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.ActivityDetailBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.GoodsBean;
import com.lanrolix.li.dyzx.bean.ShareParams;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.JoinActivityDialog;
import com.lanrolix.li.dyzx.view.ShareDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitesDetailActivity extends BaseActivity {
    @BindView(R.id.view_nav)
    RelativeLayout navViewRl;
    @BindView(R.id.abl_app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.rl_m_view)
    RelativeLayout infoViewRl;
    @BindView(R.id.iv_img)
    ImageView coverImgIv;
    @BindView(R.id.iv_logo)
    ImageView logoIv;
    @BindView(R.id.tv_name)
    TextView nickNameTv;
    @BindView(R.id.bt_focus)
    TextView focusBtn;
    @BindView(R.id.wb_webview)
    WebView webView;
    @BindView(R.id.tv_comments)
    TextView commentTv;
    @BindView(R.id.bt_join)
    Button joinBtn;

    String activityId;
    /**
     * Stays null until the first successful fetch, and every click handler returns early while it
     * is null.
     */
    ActivityDetailBean detailBean;

    /**
     * Set after the first full fill, so refetches (on each onStart and after joining) update only
     * the comment count and leave the other views alone.
     */
    boolean didLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activites_detail);
        initViews();
        initListenes();
        initDatas();
    }

    @Override
    protected void configurationStatusBar() {
        ImmersionBar
                .with(this)
                .titleBar(navViewRl)
                .transparentStatusBar()
                .init();
    }

    private void initViews() {
    }

    private void initListenes() {
        // The offset i is 0 when the bar is fully expanded and falls toward -getTotalScrollRange()
        // as it collapses.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // read here: in onCreate the bar is not laid out yet and its range is 0
                int scrollRange = appBarLayout.getTotalScrollRange();
                int absValue = Math.abs(i);
                // The rate runs from 0 to 1, so alpha runs from 1.0 to 0.92: an offset of -150 on
                // a range of 300 gives a rate of 0.5 and an alpha of 0.96.
                double rate = (float) absValue / scrollRange;
                navViewRl.setAlpha((float) (1 - rate * 0.08));

                // The nav bar is hidden only when the scrolled distance exactly equals the info
                // block's top position. Any other offset shows it again.
                if (absValue == infoViewRl.getTop()) {
                    navViewRl.setVisibility(View.GONE);
                } else {
                    navViewRl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.bt_join, R.id.ib_share, R.id.iv_logo})
    public void onClickView(View view) {
        if (detailBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_join:
                showJoinActivityDialog();

                break;
            case R.id.ib_share:
                showShareDialog();
                break;
            case R.id.iv_logo:
                // Opens the creator's home screen. For creator "0" the logo is made unclickable in
                // loadData, so this case never runs for that creator.
                Intent intent = new Intent(this, ServiceHomeActivity.class);
                intent.putExtra("user_id", detailBean.getCreater());
                startActivity(intent);
                break;
        }
    }

    @OnClick({R.id.bt_focus, R.id.tv_comments})
    public void onClickNeedLoginView(View view) {
        // Both targets require login, so the login check runs before the null check on the data.
        if (checkNeedLogin()) {
            return;
        }
        if (detailBean == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.bt_focus:
                focus();
                break;
            case R.id.tv_comments:
                Intent intent = new Intent(this, CommentReplyActivity.class);
                intent.putExtra("detail_id", activityId);
                intent.putExtra("detail_type", "5");
                intent.putExtra("author_id", detailBean.getCreater());
                startActivity(intent);
                break;
        }
    }

    private void initDatas() {
        startLocation();

        activityId = getIntent().getStringExtra("activity_id");
        if (StringUtils.isEmpty(activityId)) {
            // Calling finish() inside onCreate skips onStart, so getDetail never runs without an
            // id.
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, for example after the comment screen closes, so
        // the comment count stays current.
        getDetail();
    }

    private void loadData() {

        if (detailBean == null) {
            return;
        }

        // On repeat fetches only the comment count is redrawn. Focus and join state are kept up to
        // date locally by focus() and the join dialog callback.
        if (didLoad) {
            commentTv.setText(detailBean.getComment_num());
            return;
        }

        didLoad = true;
        // Creator "0" is the platform itself
        if (StringUtils.security(detailBean.getCreater()).equals("0")) {
            nickNameTv.setText("示例家居");
            logoIv.setImageResource(R.mipmap.btn_yu);
            logoIv.setClickable(false);
            // Hiding the follow button also makes focus() unreachable for this creator.
            focusBtn.setVisibility(View.INVISIBLE);
        } else {
            nickNameTv.setText(StringUtils.security(detailBean.getNickname()));
            ImageLoaderUtils.loadCircleImage(this, detailBean.getPortrait_img(), R.mipmap.img_default_ivator, logoIv);
        }

        ImageLoaderUtils.loadImage(this, detailBean.getBanner(), R.mipmap.img_default_banner, coverImgIv);
        titleTv.setText(detailBean.getTitle());
        commentTv.setText(detailBean.getComment_num());
        // The content is rendered as an HTML string with no base URL, so relative links in it have
        // nothing to resolve against.
        webView.loadDataWithBaseURL(null, detailBean.getContent(), "text/html", "UTF-8", null);
        setFocusState();
        setJoinActivityState();
    }

    private void showShareDialog() {
        ShareParams shareParams = new ShareParams();
        shareParams.setDataType(3);
        shareParams.setImageUrl(detailBean.getBanner());
        shareParams.setUrl(detailBean.getShare_url());
        shareParams.setTitle(detailBean.getTitle());

        ShareDialog shareDialog = ShareDialog.newInstance(shareParams);
        shareDialog.show(getSupportFragmentManager());
    }

    private void showJoinActivityDialog() {

        // Users who are not logged in get through this check. Only logged-in users at level 2 or 3
        // are blocked, with a toast.
        if (isLogin() && (getUserInfo().getLevel() == 3 || getUserInfo().getLevel() == 2)) {
            showToast("商家不能参与活动");
            return;
        }

        JoinActivityDialog dialog = new JoinActivityDialog();
        dialog.setActivityId(activityId);

        dialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object o) {
                // The dialog reports its result as a Boolean in the Object argument.
                boolean isSuccess = (boolean) o;
                if (isSuccess) {
                    // The joined state is set and redrawn locally because the later getDetail,
                    // with didLoad already true, updates only the comment count.
                    detailBean.setHas_joined("1");
                    setJoinActivityState();
                    getDetail();
                }
            }

            @Override
            public void onClickCancel() {

            }
        });

        dialog.show(getSupportFragmentManager(), "dialog");
    }


    private void setFocusState() {
        // has_focusoned is parsed as an integer: 0 shows the follow label and any other number
        // shows the followed label. A non-numeric or null value throws.
        if (Integer.valueOf(detailBean.getHas_focusoned()) == 0) {
            focusBtn.setText("关注");
        } else {
            focusBtn.setText("已关注");
        }
    }

    private void setJoinActivityState() {
        // has_joined selects one of three states: 0 is open and clickable, 1 is joined and 2 is
        // ended, both grey and disabled. Any other number leaves the button as it was.
        switch (Integer.valueOf(detailBean.getHas_joined())) {
            case 0:
                joinBtn.setText("参与活动");
                joinBtn.setBackground(getResources().getDrawable(R.mipmap.btn_anniu2));
                joinBtn.setTextColor(getResources().getColor(R.color.color_white));
                joinBtn.setClickable(true);
                break;
            case 1:
                joinBtn.setText("已参与");
                joinBtn.setBackground(getResources().getDrawable(R.mipmap.btn_gray));
                joinBtn.setTextColor(getResources().getColor(R.color.color_text_21));
                joinBtn.setClickable(false);
                break;
            case 2:
                joinBtn.setText("已结束");
                joinBtn.setBackground(getResources().getDrawable(R.mipmap.btn_gray));
                joinBtn.setTextColor(getResources().getColor(R.color.color_text_21));
                joinBtn.setClickable(false);
                break;
        }

    }

    /**
     * Posts activity_id. The detail arrives in the response body's list field, and loadData
     * decides whether to fill the whole screen or just the comment count.
     */
    private void getDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", activityId);

        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Activity/getClaim", this, params, new JsonCallback<BaseResponseBean<ActivityDetailBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<ActivityDetailBean>> response) {
                super.onSuccess(response);

                detailBean = response.body().list;
                loadData();
            }

            @Override
            public void onError(Response<BaseResponseBean<ActivityDetailBean>> response) {
                super.onError(response);
                // Failures are handed to the base class handleError, and detailBean keeps its
                // previous value.
                handleError(response);
            }
        });
    }

    private void focus() {

        Map<String, String> params = new HashMap<>();
        params.put("id", detailBean.getId());
        params.put("focus_user_id", detailBean.getCreater());
        // Sends type "1" when the flag is 0 and "2" otherwise, so one endpoint both adds and
        // removes a follow.
        params.put("type", Integer.valueOf(detailBean.getHas_focusoned()) == 0 ? "1" : "2");

        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Comment/InsertOrCancelFocusOn", this, params, new JsonCallback<BaseResponseBean<List<GoodsBean>>>() {

            @Override
            public void onSuccess(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onSuccess(response);

                // On success the flag is flipped locally, 0 to "1" and anything else to "0", and
                // the button is redrawn. The response body is not read and no refetch follows.
                if (Integer.valueOf(detailBean.getHas_focusoned()) == 0) {
                    detailBean.setHas_focusoned("1");
                } else {
                    detailBean.setHas_focusoned("0");
                }

                setFocusState();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
