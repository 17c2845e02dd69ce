/*
 * Shows one group activity: its banner, title, team size, saving and description, a row of team
 * members, and a list of nearby teams. The main action button's label is worked out in loadData
 * from the server's join state and then read back in onClickView to choose an action. So the
 * labels set in loadData and the strings compared in onClickView must stay identical. onStart
 * reloads the detail each time the screen becomes visible, while the nearby list is fetched from
 * onLocationResult. Both lists are reloaded after a successful join from the dialog.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.ActivityBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.GroupActivityDetailBean;
import com.lanrolix.li.dyzx.bean.GroupMembersBean;
import com.lanrolix.li.dyzx.bean.ShareParams;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.RecycleViewDivider;
import com.lanrolix.li.dyzx.utils.DateUtils;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.JoinGroupActivityDialog;
import com.lanrolix.li.dyzx.view.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupActivitiesDetailActivity extends BaseActivity {


    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.ib_right)
    ImageButton navRightIb;
    @BindView(R.id.rl_group_person_list_view)
    RecyclerView groupPersonListView;

    @BindView(R.id.rv_near_group_list_view)
    RecyclerView nearGroupListView;

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_top_cover)
    ImageView topCoverIv;
    @BindView(R.id.tv_number)
    TextView numbetTv;
    @BindView(R.id.tv_des)
    TextView desTv;
    @BindView(R.id.tv_content)
    TextView contentTv;
    @BindView(R.id.tv_save_price)
    TextView savePriceTv;
    @BindView(R.id.bt_join_group_activity)
    Button joinGroupActivityBtn;
    @BindView(R.id.ll_my_group_menbers)
    LinearLayout myGrouppMembersLl;
    @BindView(R.id.tv_my_group_members)
    TextView myGroupMembersTv;

    /**
     * Passed to the member adapter when it is built; the member click handler looks up the user id
     * in this list by adapter position.
     */
    List<GroupMembersBean> groupPersonDatas = new ArrayList<>();
    BaseQuickAdapter groupPersonAdapter;
    /**
     * Passed to the nearby adapter; getNearTuanData clears it before adding new rows, and its size
     * decides whether the empty or error view is shown.
     */
    List<ActivityBean> nearGroupDatas = new ArrayList<>();
    BaseQuickAdapter nearGroupAdapter;

    /**
     * Read from the launching intent; sent with every detail request and passed on when the user
     * starts a new team.
     */
    String activityId;
    /**
     * Stays null until the first detail response arrives; loadData, showShareDialog and the join
     * branch of onClickView all check for null first.
     */
    GroupActivityDetailBean detailBean;

    /**
     * initViews runs before initDatas so that nearGroupAdapter already exists when a location
     * result, requested by startLocation, triggers getNearTuanData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_activities_info);
        initViews();
        initDatas();
    }

    /**
     * Sets up two lists: members scroll horizontally, and nearby teams scroll vertically with a
     * 1dp divider. Tapping a member opens that user's home page, and tapping a nearby team opens
     * another detail screen.
     */
    private void initViews() {

        navRightIb.setImageResource(R.mipmap.icon_share);

        LinearLayoutManager groupPersonListLayoutManager = new LinearLayoutManager(this);
        groupPersonListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        groupPersonListView.setLayoutManager(groupPersonListLayoutManager);
        groupPersonAdapter = new BaseQuickAdapter<GroupMembersBean, BaseViewHolder>(R.layout.item_group_person,
                groupPersonDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, GroupMembersBean item) {
                ImageLoaderUtils.loadCircleImage(GroupActivitiesDetailActivity.this,
                        item.getPortrait_img(), R.mipmap.img_default_ivator,
                        helper.getView(R.id.iv_header));
                helper.setText(R.id.tv_name, item.getNickname());
            }
        };
        // Starts ServiceHomeActivity with the tapped member's id under the "user_id" key.
        groupPersonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GroupActivitiesDetailActivity.this,
                        ServiceHomeActivity.class);
                intent.putExtra("user_id", groupPersonDatas.get(position).getId());
                startActivity(intent);
            }
        });
        groupPersonListView.setAdapter(groupPersonAdapter);

        LinearLayoutManager nearGroupListLayoutManager = new LinearLayoutManager(this);
        nearGroupListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        nearGroupListView.setLayoutManager(nearGroupListLayoutManager);
        nearGroupListView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(this, 1),
                ContextCompat.getColor(this, R.color.color_line_2)));
        nearGroupAdapter = new BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_group_activities_list,
                nearGroupDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ActivityBean item) {
                // Html.fromHtml lets one TextView show the black title followed by the smaller red
                // team-size suffix.
                helper.setText(R.id.tv_title, Html.fromHtml("<font color=\"#000000\">" + item.getTitle() + "</font>" +
                        "<font color=\"#FF1C1C\"><small><small>&nbsp;" + item.getTuan_num() + "人团</small></small></font>"));
                helper.setText(R.id.tv_pre_price, Html.fromHtml("<font color=\"#FF1C1C\">省 ￥" + item.getClaim_price()
                        + "</font><font color=\"#9C9C9C\"><small>&nbsp;/人</small></font>"));
                helper.setText(R.id.tv_des, item.getJoined_num() + "人已参与");
                // The end time is a timestamp turned into a date string with the yyyy-MM-dd
                // pattern.
                helper.setText(R.id.tv_time, "团装截至时间：" + DateUtils.timeStamp2Date(item.getEnd_time(),
                        "yyyy-MM-dd"));
                // Province, city, area and street are joined with no separator, and each part is
                // passed through StringUtils.security first.
                helper.setText(R.id.tv_address, StringUtils.security(item.getProvince_name())
                        + StringUtils.security(item.getCity_name())
                        + StringUtils.security(item.getArea_name()) + StringUtils.security(item.getAddress()));
                // The distance field is always cleared for nearby rows.
                helper.setText(R.id.tv_distance, "");
                ImageLoaderUtils.loadCircleImage(GroupActivitiesDetailActivity.this,
                        item.getPortrait_img(), R.mipmap.img_default_ivator,
                        helper.getView(R.id.iv_ivator));

                // A has_joined value of 0 gives a red button and is the only case that registers
                // bt_in for child clicks. The values 1, 2 and 3 give a grey button labelled
                // joined, ended and full. Any other value leaves the button as the layout or a
                // recycled row left it.
                if (item.getHas_joined() == 0) {
                    helper.setText(R.id.bt_in, "参与拼团");
                    helper.setTextColor(R.id.bt_in, getResources().getColor(R.color.color_white));
                    helper.setBackgroundRes(R.id.bt_in, R.mipmap.btn_red);
                    helper.addOnClickListener(R.id.bt_in);
                } else if (item.getHas_joined() == 1) {
                    helper.setText(R.id.bt_in, "已参与");
                    helper.setTextColor(R.id.bt_in, getResources().getColor(R.color.color_text_21));
                    helper.setBackgroundRes(R.id.bt_in, R.mipmap.btn_hu);
                } else if (item.getHas_joined() == 2) {
                    helper.setText(R.id.bt_in, "已结束");
                    helper.setTextColor(R.id.bt_in, getResources().getColor(R.color.color_text_21));
                    helper.setBackgroundRes(R.id.bt_in, R.mipmap.btn_hu);
                } else if (item.getHas_joined() == 3) {
                    helper.setText(R.id.bt_in, "已满员");
                    helper.setTextColor(R.id.bt_in, getResources().getColor(R.color.color_text_21));
                    helper.setBackgroundRes(R.id.bt_in, R.mipmap.btn_hu);
                }
            }
        };
        // Only the bt_in child leads to the join dialog, using the tapped row's activity id rather
        // than this screen's.
        nearGroupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.bt_in) {
                    showJoinGroupDialog(nearGroupDatas.get(position).getActivity_id());
                }
            }
        });
        // Opens a new instance of this screen for the tapped team, stacked on top of the current
        // one.
        nearGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GroupActivitiesDetailActivity.this,
                        GroupActivitiesDetailActivity.class);
                intent.putExtra("activity_id",nearGroupDatas.get(position).getActivity_id());
                startActivity(intent);
            }
        });
        // The loading layout stays in place until getNearTuanData replaces it with the empty or
        // error layout.
        nearGroupAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        nearGroupListView.setAdapter(nearGroupAdapter);
    }

    @OnClick({R.id.ib_right, R.id.bt_join_group_activity})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ib_right:
                showShareDialog();
                break;
            case R.id.bt_join_group_activity:
                // The branch is chosen by the label loadData last set. Before any detail arrives,
                // the label is whatever the layout supplies, and if that matches no label, the
                // click does nothing.
                String buttonText = joinGroupActivityBtn.getText().toString().trim();
                if (buttonText.equals("参与团装")) {
                    if (detailBean != null){
                        showJoinGroupDialog(detailBean.getId());
                    }

                } else if (buttonText.equals("发起拼团")) {
                    // A logged-in user whose level is 2 or 3 gets a toast and cannot start a team;
                    // users who are not logged in pass this check.
                    if (isLogin() && (getUserInfo().getLevel() == 3 || getUserInfo().getLevel() == 2)){
                        showToast("商家不能参与团装活动");
                        return;
                    }
                    Intent intent = new Intent(GroupActivitiesDetailActivity.this,
                            InitiateGroupActivitiesActivity.class);
                    intent.putExtra("activity_id", activityId);
                    startActivity(intent);
                } else if (buttonText.equals("邀请好友参团")) {
                    showShareDialog();
                }
                break;
        }
    }

    /**
     * Reloading here as well as after a join keeps the button state current when the user comes
     * back from starting a team or from another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getDetailData();
    }

    private void initDatas() {
        startLocation();
        navTitleTv.setText("团装活动");
        // The id is read before onStart first calls getDetailData, so the first request already
        // carries it.
        activityId = getIntent().getStringExtra("activity_id");
        if (StringUtils.isEmpty(activityId)) {
            finish();
        }
    }

    // Nearby teams need the place, which comes after a permission check
    @Override
    protected void onLocationResult(AMapLocation location) {
        // Nearby teams are fetched only here and after a successful join, so they always use a
        // location the base class has already obtained.
        getNearTuanData();
    }

    /**
     * Fills the header from detailBean and picks the button label. Ended (2) and full (3) states
     * dim the button to half opacity and make it unclickable.
     */
    private void loadData() {
        if (detailBean == null) {
            return;
        }
        ImageLoaderUtils.loadImage(GroupActivitiesDetailActivity.this,
                detailBean.getBanner(), R.mipmap.img_default_banner, topCoverIv);
        titleTv.setText(detailBean.getTitle());
        numbetTv.setText(detailBean.getTuan_num() + "人团");
        savePriceTv.setText("省￥" + detailBean.getClaim_price());
        if (!StringUtils.isEmpty(detailBean.getContent())) {
            contentTv.setText(detailBean.getContent());
        }


        if (detailBean.getHas_joined() == 2){
            joinGroupActivityBtn.setText("已结束");
            joinGroupActivityBtn.setAlpha(0.5f);
            joinGroupActivityBtn.setClickable(false);
        }else if (detailBean.getHas_joined() == 3){
            joinGroupActivityBtn.setText("已满员");
            joinGroupActivityBtn.setAlpha(0.5f);
            joinGroupActivityBtn.setClickable(false);
        }else {

            // With no teams yet and the user not joined (0), the label offers to start a team. For
            // example, has_joined 1 with a logged-in user reaches the final branch and offers to
            // invite friends.
            if ((detailBean.getTuan_list() == null || detailBean.getTuan_list().isEmpty()) && detailBean.getHas_joined() == 0) {
                joinGroupActivityBtn.setText("发起拼团");
            } else {
                // A user who is not logged in always sees the join label, whatever has_joined
                // says, so the join dialog is the next step for them.
                if (!isLogin()) {
                    joinGroupActivityBtn.setText("参与团装");
                } else if (detailBean.getHas_joined() == 0) {
                    joinGroupActivityBtn.setText("参与团装");
                } else {
                    joinGroupActivityBtn.setText("邀请好友参团");
                }
            }
        }
    }

    /**
     * Shares the banner, share URL and title; it silently does nothing until the detail has
     * loaded.
     */
    private void showShareDialog() {
        // Detail data not loaded yet
        if (detailBean == null) {
            return;
        }
        ShareParams shareParams = new ShareParams();
        // The data type is a fixed value that ShareParams receives for this kind of share.
        shareParams.setDataType(3);
        shareParams.setImageUrl(detailBean.getBanner());
        shareParams.setUrl(detailBean.getShare_url());
        shareParams.setTitle(detailBean.getTitle());

        ShareDialog shareDialog = ShareDialog.newInstance(shareParams);
        shareDialog.show(getSupportFragmentManager());
    }

    /**
     * Applies the same level 2 or 3 block as onClickView before opening the join dialog for the
     * given activity id, which may be this screen's or a nearby row's.
     */
    private void showJoinGroupDialog(String activityId) {
        if (isLogin() && (getUserInfo().getLevel() == 3 || getUserInfo().getLevel() == 2)){
            showToast("商家不能参与团装活动");
            return;
        }
        JoinGroupActivityDialog joinGroupActivityDialog = new JoinGroupActivityDialog();
        joinGroupActivityDialog.setActivityId(activityId);
        joinGroupActivityDialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object data) {
                // The dialog reports its result as a Boolean. Only true reloads both the detail
                // and the nearby list, so the button and the row states update together.
                boolean isSuccess = (boolean)data;
                if (isSuccess){
                    getDetailData();
                    getNearTuanData();
                }
            }

            @Override
            public void onClickCancel() {

            }
        });
        joinGroupActivityDialog.show(getSupportFragmentManager());
    }

    /**
     * Posts the activity id together with the current position. When location is still null, lng,
     * lat and city_name are sent as empty strings.
     */
    private void getDetailData() {
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("lng", location != null ? String.valueOf(location.getLongitude()) : "");
        params.put("lat", location != null ? String.valueOf(location.getLatitude()) : "");
        params.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/getTuan", this, params, new JsonCallback<BaseResponseBean<GroupActivityDetailBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<GroupActivityDetailBean>> response) {
                super.onSuccess(response);
                // The list field of the response holds the detail object; loadData then fills the
                // header and button, and it returns early if that object is null.
                detailBean = response.body().list;
                loadData();
            }

            @Override
            public void onError(Response<BaseResponseBean<GroupActivityDetailBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    /**
     * Sends the same position fields as getDetailData, with empty strings when no location is
     * known yet.
     */
    private void getNearTuanData() {
        Map<String, String> params = new HashMap<>();
        params.put("lng", location != null ? String.valueOf(location.getLongitude()) : "");
        params.put("lat", location != null ? String.valueOf(location.getLatitude()) : "");
        params.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/getNearbyTuanTeam", this, params, new JsonCallback<BaseResponseBean<List<ActivityBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onSuccess(response);
                // Clearing the list first means the new response replaces the old rows instead of
                // being appended after them.
                nearGroupDatas.clear();
                List<ActivityBean> datas = response.body().list;
                nearGroupAdapter.addData(datas);
                // The empty layout is shown only when the response contained no teams.
                if (nearGroupDatas.size() == 0) {
                    nearGroupAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onError(response);
                // A failed request shows the error layout only if no rows are on screen, so a
                // failed refresh keeps the earlier list.
                if (nearGroupDatas.size() == 0) {
                    nearGroupAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
            }
        });
    }
}
