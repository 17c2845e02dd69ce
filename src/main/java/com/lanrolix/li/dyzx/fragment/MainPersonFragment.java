/*
 * Drives the personal-center screen: a collapsing header with the user's avatar, name, counts and
 * store tag, above a list of sections whose entries open other screens. initData builds a fixed
 * six-section list once and fetches customer-service contacts. getData runs on each visibility
 * change and each pull-to-refresh, and for a logged-in user it fires three independent POST
 * requests whose callbacks write user info, entry permissions and the unread-message dot. Entry
 * clicks look up the shared items list by section and child index and apply login, auth and
 * user-level rules. They then either act in place (phone call, dialog, share) or start an activity
 * resolved by name through reflection.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.BusinessUpgradeActivity;
import com.lanrolix.li.dyzx.activity.EditPersonInfoActivity;
import com.lanrolix.li.dyzx.activity.MessageActivity;
import com.lanrolix.li.dyzx.activity.OwnOrderActivity;
import com.lanrolix.li.dyzx.activity.RecruitmentActivity;
import com.lanrolix.li.dyzx.activity.RedEnvelopeActivity;
import com.lanrolix.li.dyzx.activity.ServiceHomeActivity;
import com.lanrolix.li.dyzx.activity.SettingActivity;
import com.lanrolix.li.dyzx.activity.WaitPaidActivity;
import com.lanrolix.li.dyzx.adapter.PersonMultiItemAdapter;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.base.BaseImmersionFragment;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.ContactBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.MessageNumBean;
import com.lanrolix.li.dyzx.bean.PersonItem;
import com.lanrolix.li.dyzx.bean.PersonItemInfo;
import com.lanrolix.li.dyzx.bean.ShareParams;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.DeviceUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.MyUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.ShareDialog;
import com.lanrolix.li.dyzx.view.TipDialog;
import com.lanrolix.li.dyzx.view.WeChatCustomerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPersonFragment extends BaseImmersionFragment {

    @BindView(R.id.iv_header)
    ImageView headerImgIv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;

    @BindView(R.id.ctl_toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    /**
     * Shown only when getMessageNum reports a count above zero.
     */
    @BindView(R.id.tv_dot)
    TextView newsDotTv;
    /**
     * loadData hides this for users of level 2 or 3.
     */
    @BindView(R.id.layout_order)
    LinearLayout orderLayout;
    /**
     * Shows the store package label that loadData derives from package_type.
     */
    @BindView(R.id.tv_version_type)
    TextView versionTypeTv;
    @BindView(R.id.tv_example_num)
    TextView exampleNumTv;
    @BindView(R.id.tv_strategy_num)
    TextView strategyNumTv;
    @BindView(R.id.tv_diary_num)
    TextView diaryNumTv;
    @BindView(R.id.tv_goods_num)
    TextView goodsNumTv;
    /**
     * loadData makes this and goodsLayout visible for users of level 2 or 3.
     */
    @BindView(R.id.layout_example)
    LinearLayout exampleLayout;
    @BindView(R.id.layout_strategy)
    LinearLayout strategyLayout;
    @BindView(R.id.layout_diary)
    LinearLayout diaryLayout;
    @BindView(R.id.layout_goods)
    LinearLayout goodsLayout;

    /**
     * Sections in the order getItemData appends them: 0 "装修必看", 1 "接单大厅", 2 "我的订单", 3 "店铺入驻", 4
     * "营销工具", 5 "客服中心". The child-click login rule and loadData's items.get(1) depend on this
     * order.
     */
    List<PersonItem> items = new ArrayList<>();
    PersonMultiItemAdapter adapter;
    /**
     * Stays null until getCollocation succeeds. The phone and WeChat entries check it before use.
     */
    ContactBean contactBean;
    /**
     * tipContent, isNeedJump and jumpClass are written by showPermissionDialog and read later,
     * when its confirm callback fires.
     */
    String tipContent = "";
    boolean isNeedJump = false;
    Class jumpClass = null;

    @Override
    public void initImmersionBar() {
        // Makes the status bar transparent and hides it, so the collapsing header can draw to the
        // top edge.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_main_person;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Returning true routes events to onReceiveEvent.
        return true;
    }

    @Override
    protected void initView(View view) {
        // A transparent expanded title means the text shows only once the toolbar collapses.
        // loadData later replaces it with the nickname.
        toolbarLayout.setTitle("示例家居");
        toolbarLayout.setExpandedTitleColor(getContext().getResources().getColor(R.color.colorTransparent));
        toolbarLayout.setCollapsedTitleTextColor(getContext().getResources().getColor(R.color.color_white));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new PersonMultiItemAdapter(items);
        // Whole-item clicks do nothing; only taps on child entries act.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // position is the section index into items, and childPosition is the entry within that
        // section.
        adapter.setOnItemClickChildViewListener(new PersonMultiItemAdapter.OnItemClickChildViewListener() {
            @Override
            public void onChildItemClick(View view, int position, int childPosition) {
                BaseActivity context = (BaseActivity) MainPersonFragment.this.context;
                // Only sections 2 and 3 ("我的订单", "店铺入驻") demand login up front. checkNeedLogin
                // returning true ends the handling.
                if (position == 2 || position == 3) {
                    if (context.checkNeedLogin()) {
                        return;
                    }
                }

                // The entry's permission flag decides between acting on the entry and explaining
                // the missing permission in showPermissionDialog.
                PersonItemInfo itemInfo = items.get(position).getChildItems().get(childPosition);
                if(itemInfo.isHavePermission()) {
                    String title = itemInfo.getTitle();
                    String className = itemInfo.getClassName();

                    Bundle bundle = new Bundle();
                    // Store entry reroutes by user state. Level 2 gets a toast. Level 3, or
                    // fac_status "2", opens RecruitmentEditActivity. check_in "0" opens
                    // WaitPaidActivity. check_in "1" gets an in-review toast.
                    if (title.equals("商户入驻")) {
                        if (context.checkNeedAuth()) {
                            return;
                        }
                        if(getUserInfo().getLevel() == 2) {
                            showToast("子帐号没有此权限");
                            return;
                        }

                        if (getUserInfo().getLevel() == 3 || StringUtils.security(getUserInfo().getFac_status()).equals("2")) {
                            className = "RecruitmentEditActivity";
                        } else if(!StringUtils.isEmpty(getUserInfo().getCheck_in())){
                            // Integer.valueOf throws NumberFormatException on a non-numeric
                            // check_in. Values other than 0 or 1, such as "2", keep
                            // "RecruitmentActivity" from the list.
                            if(Integer.valueOf(getUserInfo().getCheck_in()) == 0) {
                                className = "WaitPaidActivity";
                            }else if(Integer.valueOf(getUserInfo().getCheck_in()) == 1) {
                                showToast("入驻信息正在审核中");
                                return;
                            }
                        }
                    }

                    // Both red-envelope entries open RedEnvelopeActivity; only the hong_bao_type
                    // value in the bundle tells them apart.
                    if (title.equals("店铺红包")) {
                        bundle.putInt("hong_bao_type", RedEnvelopeActivity.HONG_BAO_TYPE_STORE);
                    }
                    if (title.equals("平台红包")) {
                        bundle.putInt("hong_bao_type", RedEnvelopeActivity.HONG_BAO_TYPE_PLATFORM);
                    }
                    // If contacts have not loaded yet, this requests them again and asks the user
                    // to retry. A later tap shows the dialog once contactBean is set.
                    if (title.equals("微信客服")) {
                        if (contactBean == null) {
                            getCollocation();
                            showToast("系统繁忙,请稍候重试");
                        } else {
                            showWeChatCustomerDialog();
                        }
                        return;
                    }
                    // Group and activity launches stop here when checkNeedIn returns true.
                    if (title.equals("发起团装") || title.equals("发起活动")) {
                        if (context.checkNeedIn()) {
                            return;
                        }
                    }

                    // Each consultation title maps to its own number on contactBean, which is
                    // handed to DeviceUtils.callPhone. A null contactBean triggers a refetch
                    // instead, as with WeChat.
                    if (title.equals("装修咨询") || title.equals("商家咨询") || title.equals("售后投诉")) {
                        if (contactBean == null) {
                            getCollocation();
                            showToast("系统繁忙,请稍候重试");
                        } else {
                            String phone = "";
                            if (title.equals("装修咨询")) {
                                phone = contactBean.getDecoration_Consultation();
                            } else if (title.equals("商家咨询")) {
                                phone = contactBean.getBusiness_Consultation();
                            } else if (title.equals("售后投诉")) {
                                phone = contactBean.getAfter_Sale_Complaints();
                            }
                            DeviceUtils.callPhone(context, phone);
                        }
                        return;
                    }

                    if (title.equals("分享好友")) {
                        showShareDialog();
                        return;
                    }

                    // Builds a fully qualified name from the app package, e.g. "OfferActivity"
                    // becomes "<package>.activity.OfferActivity". The string is built before the
                    // empty check but is not used until after it.
                    String className1 = getActivity().getPackageName() + ".activity." + className;
                    // Customer-service entries have empty class names but already returned above.
                    // This catches any other entry without a target.
                    if (StringUtils.isEmpty(className)) {
                        showToast("维护中");
                        return;
                    }

                    // The bundle travels under the "info" extra; it is empty unless a red-envelope
                    // title filled it. A class name that resolves to nothing is only printed, and
                    // no screen opens.
                    try {
                        Class c = Class.forName(className1);
                        Intent intent = new Intent(context, c);
                        intent.putExtra("info", bundle);
                        startActivity(intent);

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }else {
                    // An entry without permission opens the explanatory dialog instead.
                    showPermissionDialog();
                }
            }
        });

        recyclerView.setAdapter(adapter);

        // With this set to false, pulling the header does not slide the list content down with it.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                getData();
                // Ends the refresh animation after 1000 ms, whether or not the requests started by
                // getData have returned.
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    @OnClick({R.id.ib_news, R.id.ib_setting, R.id.layout_order, R.id.bt_in_home, R.id.ll_layout_content, R.id.iv_header})
    public void onClickView(View view) {
        // Every header button requires login first; when checkNeedLogin returns true, nothing
        // opens.
        BaseActivity context = (BaseActivity) this.context;
        if(context.checkNeedLogin()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_header:
                Intent intent2 = new Intent(context, EditPersonInfoActivity.class);
                startActivity(intent2);
                break;
            case R.id.bt_in_home:
            // Both the button and the content area open the service home for the current user's
            // id.
            case R.id.ll_layout_content:
                Intent serviceIntent = new Intent(context, ServiceHomeActivity.class);
                serviceIntent.putExtra("user_id", getUserInfo().getId());
                startActivity(serviceIntent);
                break;

            case R.id.layout_order:
                Intent intent = new Intent(context, OwnOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ib_news:
                Intent nesIntent = new Intent(context, MessageActivity.class);
                startActivity(nesIntent);
                break;
            case R.id.ib_setting:
                Intent settingIntent = new Intent(context, SettingActivity.class);
                startActivity(settingIntent);
                break;

        }
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);

        // Only code 1000 triggers a user-info reload; other codes get just the base handling.
        if (message.getCode() == 1000) {
            getPersonInfo();
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onVisible() {
        // Each time the fragment becomes visible, the login-gated requests run again, so returning
        // from another screen refreshes info, permissions and the dot.
        super.onVisible();
        getData();
    }

    @Override
    protected void initData(Context context) {
        // getItemData appends six sections without clearing items, so it must run only once per
        // list before the adapter is told to redraw.
        getItemData();
        adapter.notifyDataSetChanged();

        // Preloads contacts so phone and WeChat entries usually find contactBean set.
        getCollocation();

        // Logged-out users see a placeholder name; loadData overwrites it after a successful login
        // and fetch.
        if (!((BaseActivity) getActivity()).isLogin()) {
            nameTv.setText("未登录");
        }
    }

    /**
     * PersonItem takes a type, title, children and false. The three-argument PersonItemInfo gives
     * icon, title and target class. The five-argument form adds false and a flag string that
     * getPermission matches against the server's list.
     */
    private void getItemData() {
        List<PersonItemInfo> childItems1 = new ArrayList<>();
        childItems1.add(new PersonItemInfo(R.mipmap.icon_person_baojia, "装修报价", "OfferActivity"));
        childItems1.add(new PersonItemInfo(R.mipmap.icon_person_sheji, "免费设计", "AmountRoomActivity"));
        childItems1.add(new PersonItemInfo(R.mipmap.icon_person_near_decorate, "附近装修", "DecorateMerchantActivity"));
        childItems1.add(new PersonItemInfo(R.mipmap.icon_person_activity_center, "活动中心", "ActivityCenterActivity"));
        childItems1.add(new PersonItemInfo(R.mipmap.icon_person_group_activity, "团购活动", "GroupActivitiesActivity"));
        items.add(new PersonItem(3, "装修必看", childItems1, false));

        List<PersonItemInfo> childItems2 = new ArrayList<>();
        childItems2.add(new PersonItemInfo(R.mipmap.icon_person_order_yuyue, "预约订单", "OrderHallReservationActivity"));
        childItems2.add(new PersonItemInfo(R.mipmap.icon_person_order_group, "团装订单", "OrderHallGroupActivity"));
        childItems2.add(new PersonItemInfo(R.mipmap.icon_pereson_order_activities, "活动订单", "OrderHallActivitiesActivity"));
        // Index 1; loadData writes the receive-order count onto this section.
        items.add(new PersonItem(2, "接单大厅", childItems2, false));

        List<PersonItemInfo> childItems3 = new ArrayList<>();
        childItems3.add(new PersonItemInfo(R.mipmap.icon_person_all_order, "预约订单", "BookingOrder", false, "MyOrderReservationActivity"));
        childItems3.add(new PersonItemInfo(R.mipmap.icon_pereson_order_activities, "活动订单", "ActivityOrder", false, "MyOrderActivitiesActivity"));
        childItems3.add(new PersonItemInfo(R.mipmap.icon_person_order_yuyue, "团装订单", "GroupOrder", false, "MyOrderGroupActivity"));
        childItems3.add(new PersonItemInfo(R.mipmap.icon_person_order_red, "红包订单", "RedEnvelopeOrder", false, "MyOrderRedEnvelopeActivity"));
        childItems3.add(new PersonItemInfo(R.mipmap.icon_person_daizhifu, "待支付", "WaitPaidActivity"));
        items.add(new PersonItem(1, "我的订单", childItems3, false));

        List<PersonItemInfo> childItems4 = new ArrayList<>();
        childItems4.add(new PersonItemInfo(R.mipmap.icon_person_auth, "实名认证", "AuthenticationResultActivity"));
        childItems4.add(new PersonItemInfo(R.mipmap.icon_person_ruzhu, "商户入驻", "RecruitmentActivity"));
        childItems4.add(new PersonItemInfo(R.mipmap.icon_person_zhiding, "同城置顶", "CityRoof", false, "SameCityTopActivity"));
        childItems4.add(new PersonItemInfo(R.mipmap.icon_person_order_group, "续费升级", "RenewalFeeUpgrade", false,"BusinessUpgradeActivity"));
        childItems4.add(new PersonItemInfo(R.mipmap.icon_person_my_team, "我的团队", "TeamManagement", false,"DecorateTeamActivity"));
        items.add(new PersonItem(1, "店铺入驻", childItems4, false));

        List<PersonItemInfo> childItems5 = new ArrayList<>();
        childItems5.add(new PersonItemInfo(R.mipmap.icon_person_store_red, "店铺红包", "RedEnvelopeActivity"));
        childItems5.add(new PersonItemInfo(R.mipmap.icon_person_platform, "平台红包", "RedEnvelopeActivity"));
        childItems5.add(new PersonItemInfo(R.mipmap.icon_pserson_issue_group, "发起团装", "GroupLoadingPassengerSource", false, "IssueGroupActivitiesActivity"));
        childItems5.add(new PersonItemInfo(R.mipmap.icon_person_issue_activity, "发起活动", "ActivitySource", false, "IssueActivitiesActivity"));
        childItems5.add(new PersonItemInfo(R.mipmap.icon_person_advert_1, "广告投放", "AdvertConsultActivity"));
        items.add(new PersonItem(1, "营销工具", childItems5, false));

        List<PersonItemInfo> childItems6 = new ArrayList<>();
        // Empty class names here mark entries that the click handler resolves by title instead.
        childItems6.add(new PersonItemInfo(R.mipmap.icon_person_zixun, "装修咨询", ""));
        childItems6.add(new PersonItemInfo(R.mipmap.icon_person_kefu, "商家咨询", ""));
        childItems6.add(new PersonItemInfo(R.mipmap.icon_person_tousu, "售后投诉", ""));
        childItems6.add(new PersonItemInfo(R.mipmap.icon_person_wx_kefu, "微信客服", ""));
        childItems6.add(new PersonItemInfo(R.mipmap.icon_person_share_friend, "分享好友", ""));
        items.add(new PersonItem(1, "客服中心", childItems6, false));
    }

    private void getData() {
        // The three requests are independent, so their callbacks can land in any order.
        if (((BaseActivity) context).isLogin()) {
            getPermission();
            getPersonInfo();
            getMessageNum();
        }
    }


    private void loadData() {
        // Reads the copy stored by setUserInfo in getPersonInfo, so it must be called after that.
        UserInfo info = getUserInfo();
        toolbarLayout.setTitle(info.getNickname());

        ImageLoaderUtils.loadCircleImage(context, info.getPortrait_img(),
                R.mipmap.img_default_ivator, headerImgIv);

        nameTv.setText(info.getNickname());
        // auth_status must be numeric text, or Integer.valueOf throws.
        MyUtils.setCertificationStatus(context,Integer.valueOf(info.getAuth_status()),nameTv);

        exampleNumTv.setText(info.getCase_num());
        strategyNumTv.setText(info.getStrategy_num());
        diaryNumTv.setText(info.getDiary_num());
        // Only the goods count defaults an empty value to "0"; the other counts are set as
        // returned.
        goodsNumTv.setText(StringUtils.isEmpty(info.getGoods_num()) ? "0" : info.getGoods_num());

        // For levels 2 and 3, the order-hall section gets its count, the store tag is resolved,
        // and example and goods counts replace the order shortcut. For example, give_num "" sets a
        // count of 0.
        if (info.getLevel() == 3 || info.getLevel() == 2) {
            PersonItem personItem = items.get(1);
            personItem.setReceiveOrderNum(Integer.valueOf(
                    StringUtils.isEmpty(info.getGive_num()) ? "0" : info.getGive_num()));
            adapter.refreshNotifyItemChanged(1);
            if (StringUtils.isEmpty(info.getPackage_type())) {
                versionTypeTv.setVisibility(View.GONE);
            } else {
                // Package type 0 hides the tag but keeps its space, whereas an empty value removes
                // it. Types 1 to 3 set a label, and other numbers leave the tag as it was.
                switch (Integer.valueOf(info.getPackage_type())) {
                    case 0:
                        versionTypeTv.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        versionTypeTv.setText("免费店");
                        versionTypeTv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        versionTypeTv.setText("预约店");
                        versionTypeTv.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        versionTypeTv.setText("推客店");
                        versionTypeTv.setVisibility(View.VISIBLE);
                        break;
                }
            }

            exampleLayout.setVisibility(View.VISIBLE);
            goodsLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);

        } else if (info.getLevel() == 1) {
            versionTypeTv.setVisibility(View.GONE);
        }

    }


    /**
     * 显示微信客服dialog
     */
    private void showWeChatCustomerDialog() {
        // Callers reach this only after checking that contactBean is not null.
        WeChatCustomerDialog dialog = new WeChatCustomerDialog();
        dialog.setWxNumber(contactBean.getWx_Customer_Service());
        dialog.show(getChildFragmentManager());
    }

    private void showShareDialog() {
        // Fixed share content; the dialog receives these params through newInstance.
        ShareParams params = new ShareParams();
        params.setDataType(3);
        params.setTitle("示例家居");
        params.setContent("更多精彩尽在示例家居");
        params.setUrl("http://m.decor.example/download");
        params.setImageUrl("http://m.decor.example/download");

        ShareDialog.newInstance(params).show(getChildFragmentManager());
    }


    /**
     * Explains why an entry is blocked and optionally links to the screen that lifts the block.
     * Jump state is reset first so a previous call's target cannot leak into this dialog.
     */
    private void showPermissionDialog() {
        final BaseActivity context = ((BaseActivity) MainPersonFragment.this.context);

        isNeedJump = false;
        jumpClass = null;

        // Users who still need auth are stopped by checkNeedAuth before any dialog shows.
        if (context.checkNeedAuth()) {
            return;
        }

        // Level 2 gets a tip with no jump. Level 3 goes to BusinessUpgradeActivity. An empty
        // check_in goes to RecruitmentActivity, "0" to WaitPaidActivity, and "1" gets a tip with
        // no jump.
        if (getUserInfo().getLevel() == 2) {
            tipContent = "子帐号没有此权限";
            isNeedJump = false;
        } else if (getUserInfo().getLevel() == 3) {
            tipContent = "请升级店铺后操作";
            jumpClass = BusinessUpgradeActivity.class;
            isNeedJump = true;

        } else if(StringUtils.isEmpty(getUserInfo().getCheck_in())) {
            tipContent = "请入驻店铺后操作";
            jumpClass = RecruitmentActivity.class;
            isNeedJump = true;
        }else if(Integer.valueOf(getUserInfo().getCheck_in()) == 0) {
            tipContent = "请支付入驻订单后操作";
            jumpClass = WaitPaidActivity.class;
            isNeedJump = true;
        }else if(Integer.valueOf(getUserInfo().getCheck_in()) == 1) {
            tipContent = "入驻信息正在审核中,请稍候";
            isNeedJump = false;
        }

        // The dialog shows tipContent. Confirm dismisses it and starts jumpClass only when
        // isNeedJump is set and jumpClass is non-null, and cancel adds no action.
        final TipDialog tipDialog = new TipDialog();
        tipDialog.setMessageText(tipContent);
        tipDialog.setCancelText("取消");
        tipDialog.setConfirmText("确定");
        tipDialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object o) {
                tipDialog.dismiss();

                // These are fields, so the callback reads their values at tap time rather than at
                // dialog creation.
                if(isNeedJump) {
                    if(jumpClass != null) {
                        Intent intent = new Intent(context, jumpClass);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onClickCancel() {
            }
        });
        tipDialog.show(getChildFragmentManager());
    }

    /**
     * Sends an empty parameter map and relies on OkGoUtils to supply whatever identifies the user.
     */
    private void getPersonInfo() {
        Map<String, String> params = new HashMap<>();
        OkGoUtils.postRequest("https://api.decor.example/index.php?s=/ApiV2/Index/getUserInfo", this, params, new JsonCallback<BaseResponseBean<UserInfo>>() {

            @Override
            public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                super.onSuccess(response);
                // The result is cached in MMKV under "dayu_user_info" and pushed to both the
                // activity and this fragment. setUserInfo must precede loadData, which reads
                // getUserInfo.
                UserInfo info = response.body().list;
                MMKV.defaultMMKV().encode("dayu_user_info", info);
                ((BaseActivity) context).setUserInfo(info);
                setUserInfo(info);
                loadData();
            }

            @Override
            public void onError(Response<BaseResponseBean<UserInfo>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    /**
     * The server returns flag strings. Every entry whose flag appears in the list is switched to
     * permitted, then the whole list redraws. For example, ["BookingOrder"] enables only "预约订单"
     * under "我的订单". This callback never sets an entry back to false.
     */
    private void getPermission() {
        Map<String, String> params = new HashMap<>();
        OkGoUtils.postRequest("https://api.decor.example/index.php?s=/ApiV2/Power/getUserPower", this, params,
                new JsonCallback<BaseResponseBean<List<String>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<String>>> response) {
                super.onSuccess(response);
                List<String> flags = response.body().list;
                for(PersonItem item:items) {
                    for(PersonItemInfo info:item.getChildItems()) {
                        if(flags.contains(info.getFlag())) {
                            info.setHavePermission(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<String>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void getMessageNum() {
        Map<String, String> params = new HashMap<>();
        OkGoUtils.postRequest("https://api.decor.example/index.php?s=/ApiV2/Default/getMassageNum", this, params,
                new JsonCallback<BaseResponseBean<MessageNumBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponseBean<MessageNumBean>> response) {
                        super.onSuccess(response);

                        MessageNumBean bean = response.body().list;
                        // For example, "3" shows the dot, while "0" or an empty value hides it. A
                        // non-numeric count makes parseInt throw.
                        String num = bean.getMassage_num();
                        if (!StringUtils.isEmpty(num)) {
                            if (Integer.parseInt(num) > 0) {
                                newsDotTv.setVisibility(View.VISIBLE);
                            } else {
                                newsDotTv.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            newsDotTv.setVisibility(View.INVISIBLE);
                        }

                    }

                    @Override
                    public void onError(Response<BaseResponseBean<MessageNumBean>> response) {
                        // On failure the dot keeps its previous visibility.
                        super.onError(response);
                    }
                });
    }

    /**
     * Requests the "Customer_Service_Set" configuration. It is called from initData, and again
     * from the click handler whenever contactBean is still null.
     */
    private void getCollocation() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "Customer_Service_Set");
        OkGoUtils.postRequest("https://api.decor.example/index.php?s=/ApiV2/Default/getCollocation", this, params,
                new JsonCallback<BaseResponseBean<ContactBean>>() {

            @Override
            public void onSuccess(Response<BaseResponseBean<ContactBean>> response) {
                super.onSuccess(response);
                // Overwrites contactBean; after this, phone and WeChat entries work without a
                // refetch.
                contactBean = response.body().list;
            }

            @Override
            public void onError(Response<BaseResponseBean<ContactBean>> response) {
                // On error contactBean keeps its earlier value, which is null if no fetch has
                // succeeded.
                super.onError(response);
            }
        });
    }
}
