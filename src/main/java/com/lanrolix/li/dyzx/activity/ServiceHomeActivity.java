/*
 * Shows the home page of the user or service provider whose id arrives in the "user_id" extra, and
 * lets the viewer act on it. onCreate binds the layout, then initViews builds the skeleton, banner
 * factories, team list, tab pager and pull-to-refresh, then initData starts location and fetches
 * the profile. Each successful profile fetch stores personInfo and runs loadData, which fills the
 * header and counters, rebuilds the tabs and starts the coupon, recommendation, team and group-buy
 * requests whose flags are set. personInfo is shared by every click handler and by the follow
 * toggle. A cover change goes picker, onActivityResult, OSS upload, then a request that saves the
 * uploaded URL.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.adapter.MyFragmentPagerAdapter;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.ActivityBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.DecorateTeamBean;
import com.lanrolix.li.dyzx.bean.ExampleDetailBean;
import com.lanrolix.li.dyzx.bean.GoodsBean;
import com.lanrolix.li.dyzx.bean.HongBaoBean;
import com.lanrolix.li.dyzx.bean.PersonBean;
import com.lanrolix.li.dyzx.bean.ShareParams;
import com.lanrolix.li.dyzx.bean.UploadFileBean;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.IOssCallBack;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.fragment.UserDiaryFragment;
import com.lanrolix.li.dyzx.fragment.UserExampleFragment;
import com.lanrolix.li.dyzx.fragment.UserGoodsFragment;
import com.lanrolix.li.dyzx.fragment.UserStrategyFragment;
import com.lanrolix.li.dyzx.utils.DeviceUtils;
import com.lanrolix.li.dyzx.utils.FileUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.MyUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.Oss2Utils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.BannerView.BannerView;
import com.lanrolix.li.dyzx.view.BookingBusinessDialog;
import com.lanrolix.li.dyzx.view.GetCouponGialog;
import com.lanrolix.li.dyzx.view.ShareDialog;
import com.lanrolix.li.dyzx.utils.GlideEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * @Describe 服务商-主页
 */
public class ServiceHomeActivity extends BaseActivity {

    /**
     * Header widgets: the avatar, the name (also decorated with certification status), the follow
     * button and the four counters, all filled by loadData from personInfo.
     */
    @BindView(R.id.iv_header)
    ImageView headerimgIv;//头像
    @BindView(R.id.tv_name)
    TextView nameTv;//姓名
    @BindView(R.id.bt_focus)
    Button focusBtn;//关注
    @BindView(R.id.tv_focus_num)
    TextView focusNumTv;//关注数量
    @BindView(R.id.tv_fans_num)
    TextView fansNumTv;//粉丝数量
    @BindView(R.id.tv_collection_num)
    TextView collectionNumTv;//收藏数量
    @BindView(R.id.tv_message_num)
    TextView messageNumTv;//留言数量
    /**
     * Entry rows to the viewer's own follow, fan, collection and message lists; loadData enables
     * them only when the page is the viewer's own, and their clicks go through
     * onClickNeedLoginView.
     */
    @BindView(R.id.ll_attention)
    LinearLayout attentionLayout;//我的关注
    @BindView(R.id.ll_fans)
    LinearLayout fansLayout;//我的粉丝
    @BindView(R.id.ll_collection)
    LinearLayout collectionLayout;//我的收藏
    @BindView(R.id.ll_leave_message)
    LinearLayout leaveMessageLayout;//我的留言
    /**
     * The tab strip and the pager work as a pair: the strip's titles come from categoryTitles and
     * the pages from categoryFragments, linked by ViewPagerHelper.bind in initViews.
     */
    @BindView(R.id.tag_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_tag_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rl_nav_view)
    RelativeLayout navViewRl;
    /**
     * Made visible with fac_remark as its text by loadData, but only when the profile level is 2
     * or 3.
     */
    @BindView(R.id.ll_service_features_layout)
    LinearLayout serviceFeaturesLayout;//服务商特色布局
    @BindView(R.id.tv_features)
    ExpandableTextView featuresTv;//服务商特色
    /**
     * Holds the room-measure, offer and phone buttons; for level 2 or 3 loadData shows it to
     * visitors and hides it on the owner's own page.
     */
    @BindView(R.id.rl_service_bottom_layout)
    RelativeLayout serviceBottomLayout;//底部操作布局
    /**
     * The three banners get their item views from factories set in initViews and their data from
     * getHongBaoData, getTuanData and getActivityData.
     */
    @BindView(R.id.bv_favorable_activity_view)
    BannerView favorableActivityView;//优惠活动
    @BindView(R.id.bv_group_activity_view)
    BannerView groupActivityView;//拼团活动
    @BindView(R.id.bv_recomment_activity_view)
    BannerView recommendActivityView;//推荐活动
    /**
     * Shown or hidden by the is_activity flag; when shown, the coupon and recommended-activity
     * requests are started.
     */
    @BindView(R.id.ll_activity_layout)
    LinearLayout activityLayout;
    @BindView(R.id.ll_team_layout)
    LinearLayout teamLayout;
    @BindView(R.id.ll_spell_group_layout)
    LinearLayout spellGroupLayout;
    @BindView(R.id.rv_team_list_view)
    RecyclerView teamListView;//团队列表
    @BindView(R.id.tv_team_num)
    TextView teamNumTv;//团队数量
    @BindView(R.id.iv_top_cover)
    ImageView topCoverIv;//顶部图片
    /**
     * Set by loadData only for the owner at level 2 or 3: hidden when give_num is 0, otherwise
     * shown with the count.
     */
    @BindView(R.id.tv_can_order_num)
    TextView canOrderNumTv;//可接订单数量
    /**
     * The view the skeleton placeholder covers until the first profile response or error arrives.
     */
    @BindView(R.id.cl_layout_content)
    ConstraintLayout contentLayout;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Renders teamDatas in the horizontal team row; getTeamsData refills it through addData.
     */
    BaseQuickAdapter teamAdapter;
    List<DecorateTeamBean> teamDatas = new ArrayList<>();
    /**
     * Both adapters read the category lists below, so loadData notifies both after refilling them.
     */
    MyFragmentPagerAdapter viewPagerAdapter;
    CommonNavigatorAdapter magicIndicatorAdapter;
    List<HongBaoBean> favorableDatas = new ArrayList<>();
    List<ActivityBean> recommendDatas = new ArrayList<>();
    /**
     * Parallel lists: title i labels fragment i, so entries must be added to both in the same
     * order, as loadData does.
     */
    List<Fragment> categoryFragments = new ArrayList<>();
    List<String> categoryTitles = new ArrayList<>();
    /**
     * Null until the first profile request succeeds; replaced on every refresh.
     */
    PersonBean personInfo;
    /**
     * Taken from the "user_id" extra and sent as user_homepage_id, as the team request's user_id
     * and as dianpu_id for coupons and recommendations.
     */
    String userId = "";
    SkeletonScreen skeletonScreen;

    /**
     * setContentView has to come before initViews, which uses the bound views; initData runs last
     * because its response handlers use the adapters and banner factories that initViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_home);

        initViews();
        initListenes();
        initData();
    }

    @Override
    protected void configurationStatusBar() {
        // Makes the status bar transparent and lets ImmersionBar offset navViewRl so the top bar
        // sits below it.
        ImmersionBar.with(this)
                .titleBar(navViewRl)
                .transparentStatusBar()
                .init();
    }

    private void initViews() {
        // Shown at once over contentLayout with a 2000 ms shimmer in color_bg_3; hideSkeleton
        // removes it after loadData or after a profile error.
        skeletonScreen = Skeleton.bind(contentLayout)
                .load(R.layout.item_skeleton_detail)
                .duration(2000)
                .color(R.color.color_bg_3)
                .show();

        //显示拼团优惠
        groupActivityView.setViewFactory(new BannerView.ViewFactory<ActivityBean>() {
            @Override
            public View create(ActivityBean item, int position, ViewGroup container) {
                // Inflated with a null parent, so the root's own layout params are not applied;
                // the banner container positions the view.
                View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_loop_person_spell_group_activity, null);
                TextView titleTv = itemView.findViewById(R.id.tv_title);
                titleTv.setText(item.getTitle());
                TextView joinedTv = itemView.findViewById(R.id.tv_intro);
                joinedTv.setText(item.getJoined_num() + "人已参与");
                // Each part goes through StringUtils.security and the results are joined with no
                // separator, so parts "A", "B", "C", "D" give "ABCD".
                String area_str = StringUtils.security(item.getProvince_name())
                        + StringUtils.security(item.getCity_name())
                        + StringUtils.security(item.getArea_name())
                        + StringUtils.security(item.getAddress());
                TextView addressTv = itemView.findViewById(R.id.tv_address);
                addressTv.setText(area_str);
                Button joinBtn = itemView.findViewById(R.id.bt_join);
                // A non-clickable button does not consume the touch, so a tap on it reaches the
                // card's listener below and opens the detail page.
                joinBtn.setClickable(false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the group-buy detail page keyed by the banner item's
                        // getActivity_id.
                        Intent intent = new Intent(ServiceHomeActivity.this, GroupActivitiesDetailActivity.class);
                        intent.putExtra("activity_id", item.getActivity_id());
                        startActivity(intent);
                    }
                });
                return itemView;
            }
        });

        //显示优惠活动
        favorableActivityView.setViewFactory(new BannerView.ViewFactory<HongBaoBean>() {
            @Override
            public View create(HongBaoBean item, int position, ViewGroup container) {
                View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_coupon_red_envelope, null);
                TextView priceTv = itemView.findViewById(R.id.tv_price);
                priceTv.setText(item.getCanuse_price());
                TextView couponsPriceTv = itemView.findViewById(R.id.tv_coupons_price);
                couponsPriceTv.setText(item.getTitle());
                TextView timeTv = itemView.findViewById(R.id.tv_time);
                timeTv.setText(item.getCanuse_cat());
                Button buyBtn = itemView.findViewById(R.id.bt_buy);
                // As with the join button, the whole coupon card handles the tap rather than the
                // buy button.
                buyBtn.setClickable(false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the coupon dialog for this item through the support fragment
                        // manager.
                        GetCouponGialog.newInstance(item).show(getSupportFragmentManager());
                    }
                });
                return itemView;
            }
        });
        //显示推荐活动
        recommendActivityView.setViewFactory(new BannerView.ViewFactory<ActivityBean>() {
            @Override
            public View create(ActivityBean item, int position, ViewGroup container) {
                ImageView imageView = new ImageView(container.getContext());
                String bannerImgUrl;
                // The recommendation image rmd_img is used when present; an empty one falls back
                // to the item's general banner image.
                if (StringUtils.isEmpty(item.getRmd_img())) {
                    bannerImgUrl = item.getBanner();
                } else {
                    bannerImgUrl = item.getRmd_img();
                }
                ImageLoaderUtils.loadImage(container.getContext(), bannerImgUrl, R.mipmap.img_default_banner, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The string type is parsed to an int: 0 and 2 open
                        // ActivitesDetailActivity, 1 opens the group-buy detail page, and any
                        // other number does nothing.
                        switch (Integer.valueOf(item.getType())) {
                            case 0:
                            case 2: {
                                Intent intent = new Intent(container.getContext(), ActivitesDetailActivity.class);
                                intent.putExtra("activity_id", item.getId());
                                startActivity(intent);
                                break;
                            }
                            case 1: {
                                Intent intent = new Intent(container.getContext(), GroupActivitiesDetailActivity.class);
                                intent.putExtra("activity_id", item.getId());
                                startActivity(intent);
                                break;
                            }
                        }
                    }
                });
                return imageView;
            }
        });

        // Horizontal layout so team members scroll sideways in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teamListView.setLayoutManager(linearLayoutManager);
        teamListView.setAdapter(teamAdapter = new BaseQuickAdapter<DecorateTeamBean, BaseViewHolder>(R.layout.item_team_persion, teamDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, DecorateTeamBean item) {
                // Circular avatar with the default avatar as placeholder, then nickname and
                // position name.
                ImageLoaderUtils.loadCircleImage(ServiceHomeActivity.this, item.getPortrait_img(), R.mipmap.img_default_ivator, helper.getView(R.id.iv_header));
                helper.setText(R.id.tv_title, item.getNickname());
                helper.setText(R.id.tv_position, item.getPosition_name());
            }
        });
        // categoryFragments starts empty here; loadData fills it later and calls
        // notifyDataSetChanged.
        viewPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), this, categoryFragments);
        mViewPager.setAdapter(viewPagerAdapter);

        // Adjust mode divides the strip's width among the titles; skim-over lets titles change
        // color as pages are swiped past.
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        magicIndicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero until loadData adds titles, so the strip is empty before the profile
                // arrives.
                return categoryTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(categoryTitles.get(index));
                colorTransitionPagerTitleView.setTextSize(17);
                colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_text_4));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_text_3));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY fixes the underline at 35dp wide and 3dp tall with 2dp rounded
                // corners; it accelerates out of the old tab and decelerates into the new one.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 35));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.color_indicator_1));
                return indicator;
            }
        };
        commonNavigator.setAdapter(magicIndicatorAdapter);

        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's position and selection in step with pager scrolling and page
        // changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        // The header draws over the content instead of pushing it down; a pull re-fetches the
        // profile, and loadData then rebuilds every section.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPersonInfo();
            }
        });
    }

    /**
     * Sharing needs the profile's URL and names, so nothing happens until personInfo is loaded.
     */
    @OnClick(R.id.ib_share)
    public void onNavClickView(View view) {
        if (personInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ib_share: {
                showShareDialog();
                break;
            }
        }
    }

    /**
     * Unlike the follow handler, these run without a login check; the offer and phone cases read
     * personInfo directly, so they rely on the profile having loaded.
     */
    @OnClick({R.id.bt_amount_room, R.id.bt_offer, R.id.bt_tel, R.id.iv_top_cover})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_amount_room: {//量房
                showDialog();
                break;
            }
            case R.id.bt_offer: {//报价
                Intent intent = new Intent(this, OfferActivity.class);
                intent.putExtra("fac_id", personInfo.getFacilitator_id());
                intent.putExtra("fac_name", personInfo.getFac_name());
                startActivity(intent);
                break;
            }
            case R.id.bt_tel: {//电话
                // An empty telephone shows a toast and dials nothing.
                if (StringUtils.isEmpty(personInfo.getTelephone())) {
                    showToast("无法找到联系电话");
                    return;
                }
                DeviceUtils.callPhone(this, personInfo.getTelephone());
                break;
            }
            // loadData sets topCoverIv clickable only on the owner's page, so on other pages taps
            // do not reach this case.
            case R.id.iv_top_cover: {//上传顶部图片
                showMediaSelector();
                break;
            }
        }
    }

    /**
     * When checkNeedLogin returns true the click is dropped before any case runs; the four entry
     * rows are disabled for visitors, and a disabled view delivers no clicks.
     */
    @OnClick({R.id.bt_focus, R.id.ll_attention, R.id.ll_fans, R.id.ll_collection, R.id.ll_leave_message})
    public void onClickNeedLoginView(View view) {
        if (checkNeedLogin()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_focus: {//关注
                // Following needs the profile's id and current follow state, so it waits for
                // personInfo.
                if (personInfo == null) {
                    return;
                }
                focusOn();
                break;
            }
            case R.id.ll_attention: {//查看我的关注
                startActivity(new Intent(this, MyAttentionActivity.class));
                break;
            }
            case R.id.ll_fans: {//查看我的粉丝
                startActivity(new Intent(this, MyFansActivity.class));
                break;
            }
            case R.id.ll_collection: {//查看我的收藏
                startActivity(new Intent(this, MyCollectionActivity.class));
                break;
            }
            case R.id.ll_leave_message: {//查看我的留言
                startActivity(new Intent(this, MyLeaveMessageActivity.class));
                break;
            }
        }
    }

    private void initData() {
        // getStringExtra returns null when the extra is missing, which replaces the "" default.
        // startLocation runs before the profile request; the later section requests read location
        // and send empty strings while it is still null.
        userId = getIntent().getStringExtra("user_id");
        //请求定位
        startLocation();
        //获取页面信息
        getPersonInfo();
    }

    /**
     * Precondition: personInfo is non-null. Runs after every successful profile fetch, including
     * pull-to-refresh, so each step must be repeatable.
     */
    private void loadData() {
        // The background is loaded only when non-empty; otherwise the image view keeps whatever it
        // showed.
        if (!StringUtils.isEmpty(personInfo.getBg_img())) {
            ImageLoaderUtils.loadImage(this, personInfo.getBg_img(), topCoverIv);
        }
        // Level 3 shows the business logo and fac_name; every other level shows the personal
        // portrait and nickname.
        if (personInfo.getLevel() == 3) {//服务商
            ImageLoaderUtils.loadCircleImage(this, personInfo.getLogo(), R.mipmap.img_default_ivator, headerimgIv);
            nameTv.setText(StringUtils.security(personInfo.getFac_name()));
        } else {
            ImageLoaderUtils.loadCircleImage(this, personInfo.getPortrait_img(), R.mipmap.img_default_ivator, headerimgIv);
            nameTv.setText(StringUtils.security(personInfo.getNickname()));
        }

        // Each counter is converted with String.valueOf, since an int passed to setText would be
        // treated as a resource id.
        focusNumTv.setText(String.valueOf(personInfo.getFocuson_num()));//关注数量
        fansNumTv.setText(String.valueOf(personInfo.getFans_num()));//粉丝数量
        collectionNumTv.setText(String.valueOf(personInfo.getCollection_num()));//收藏数量
        messageNumTv.setText(String.valueOf(personInfo.getComment_num()));//留言数量

        //是否认证
        MyUtils.setCertificationStatus(this, personInfo.getAuth_status(), nameTv);
        //关注状态
        focusBtn.setVisibility(personInfo.isIs_own()?View.GONE:View.VISIBLE);
        // Also called after a successful follow toggle, so the button's look always follows
        // is_follow.
        setFocusOnState();
        //可接单数量
        if (personInfo.isIs_own() && (personInfo.getLevel() == 3 || personInfo.getLevel() == 2)) {
            // Only the owner at level 2 or 3 reaches this branch: give_num 0 hides the label,
            // while 5 shows "接单量：5". In other cases the label's visibility is left as it was.
            if (personInfo.getGive_num() == 0) {
                canOrderNumTv.setVisibility(View.GONE);
            } else {
                canOrderNumTv.setVisibility(View.VISIBLE);
                canOrderNumTv.setText("接单量：" + String.valueOf(personInfo.getGive_num()));
            }
        }
        //显示其他信息
        categoryTitles.clear();
        // Both lists are cleared first so a refresh does not duplicate tabs. Order is case,
        // strategy, diary, goods; for example is_case false, is_article true and is_goods true
        // give three tabs: 装修攻略, 装修日记, 家具建材. is_article alone adds two pages.
        categoryFragments.clear();
        if (personInfo.isIs_case()) {
            categoryTitles.add("装修案例");
            categoryFragments.add(UserExampleFragment.newInstance(UserExampleFragment.USER_EXAMPLE, personInfo.getId()));
        }
        if (personInfo.isIs_article()) {
            categoryTitles.add("装修攻略");
            categoryTitles.add("装修日记");
            categoryFragments.add(UserStrategyFragment.newInstance(UserStrategyFragment.USER_STRATEGY, personInfo.getId()));
            categoryFragments.add(UserDiaryFragment.newInstance(UserDiaryFragment.USER_DIARY, personInfo.getId()));
        }
        if (personInfo.isIs_goods()) {
            categoryTitles.add("家具建材");
            categoryFragments.add(UserGoodsFragment.newInstance(UserGoodsFragment.USER_GOODS, personInfo.getId()));
        }
        // With no tabs, both the strip and the pager are hidden, leaving no blank pager area.
        if (!categoryTitles.isEmpty() && !categoryFragments.isEmpty()) {
            viewPagerAdapter.notifyDataSetChanged();
            magicIndicatorAdapter.notifyDataSetChanged();
        } else {
            magicIndicator.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }

        // Only the owner can open the four personal lists or tap the cover to change it.
        boolean isOwn = personInfo.isIs_own();
        attentionLayout.setEnabled(isOwn);
        fansLayout.setEnabled(isOwn);
        collectionLayout.setEnabled(isOwn);
        leaveMessageLayout.setEnabled(isOwn);
        topCoverIv.setClickable(isOwn);

        // Level 2 and 3 are the business profiles: visitors get the bottom action bar and everyone
        // sees the features text.
        if ((personInfo.getLevel() == 3 || personInfo.getLevel() == 2)) {
            serviceBottomLayout.setVisibility(personInfo.isIs_own()?View.GONE:View.VISIBLE);
            serviceFeaturesLayout.setVisibility(View.VISIBLE);
            featuresTv.setContent(personInfo.getFac_remark());
        }

        // Each section flag both shows its layout and starts that section's request; a refresh
        // repeats all the requests.
        if (personInfo.isIs_activity()) {//活动
            activityLayout.setVisibility(View.VISIBLE);
            getHongBaoData();
            getActivityData();
        } else {
            activityLayout.setVisibility(View.GONE);
        }
        if (personInfo.isIs_team()) {//团队
            teamLayout.setVisibility(View.VISIBLE);
            getTeamsData();
        } else {
            teamLayout.setVisibility(View.GONE);
        }
        if (personInfo.isIs_assemble()) {//拼团
            spellGroupLayout.setVisibility(View.VISIBLE);
            getTuanData();
        } else {
            spellGroupLayout.setVisibility(View.GONE);
        }

        // The skeleton is removed once the profile is drawn, while the section requests started
        // above may still be running.
        hideSkeleton();
    }

    private void hideSkeleton() {
        // runOnUiThread runs the hide immediately when already on the main thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                skeletonScreen.hide();
            }
        });
    }

    private void setFocusOnState() {
        // Following shows the outlined button with "已关注"; not following shows the filled button
        // with "+关注".
        if (personInfo.isIs_follow()) {
            focusBtn.setBackgroundResource(R.mipmap.btn_yuantm);
            focusBtn.setText("已关注");
        } else {
            focusBtn.setBackgroundResource(R.mipmap.btn_yuanlan);
            focusBtn.setText("+关注");
        }
    }

    private void showShareDialog() {
        // Data type 3 with the page's share_url; the image is the portrait, or share_url when the
        // portrait is empty; the text is the nickname plus "的主页".
        ShareParams params = new ShareParams();
        params.setDataType(3);
        params.setImageUrl(StringUtils.isEmpty(personInfo.getPortrait_img()) ? personInfo.getShare_url() : personInfo.getPortrait_img());
        params.setUrl(personInfo.getShare_url());
        params.setTitle("示例平台");
        params.setContent(personInfo.getNickname() + "的主页");
        ShareDialog.newInstance(params).show(getSupportFragmentManager());
    }

    private void showDialog() {
        // The booking dialog gets a detail bean built from the profile's portrait, business name
        // and facilitator id.
        BookingBusinessDialog dialog = new BookingBusinessDialog();
        ExampleDetailBean bean = new ExampleDetailBean();
        bean.setLogo(personInfo.getPortrait_img());
        bean.setName(personInfo.getFac_name());
        bean.setFacilitator_id(personInfo.getFacilitator_id());
        dialog.setDetailBean(bean);
        dialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickCancel() {
            }

            @Override
            public void onClickConfirm(Object data) {
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    private void showMediaSelector() {
        // Single image selection from the gallery with a camera entry; the result comes back to
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the picker's request code is handled; the first selected path is
        // shown as a local preview at once, then uploaded.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path = selectList.get(0).getPath();
            ImageLoaderUtils.loadImage(this, path, topCoverIv);
            //上传至OSS
            uploadCover(path);
        }
    }

    /**
     * @Describe 获取个人信息
     */
    private void getPersonInfo() {
        // The profile is keyed by user_homepage_id, and its list field holds a single PersonBean.
        Map<String, String> params = new HashMap<>();
        params.put("user_homepage_id", userId);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Index/getUserHomepage", this, params, new JsonCallback<BaseResponseBean<PersonBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<PersonBean>> response) {
                super.onSuccess(response);
                personInfo = response.body().list;
                loadData();
                // The first load does not come from a pull, so finishRefresh is called only while
                // the layout is actually refreshing.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<PersonBean>> response) {
                super.onError(response);
                // On error the skeleton is still removed, so the page does not stay covered;
                // finishRefresh(false) marks a failed pull.
                handleError(response);
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                hideSkeleton();
            }
        });
    }

    /**
     * @Describe 获取装修团队列表
     */
    private void getTeamsData() {
        // Fetches one page of up to 100 team members, so a larger team shows at most 100.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("limit", "100");
        params.put("page", "1");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Team/getTeamList", this, params, new JsonCallback<BaseResponseBean<List<DecorateTeamBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<DecorateTeamBean>>> response) {
                super.onSuccess(response);
                // teamDatas is the list the adapter was built with; it is cleared before addData
                // and its size is read afterwards. An empty result sets the empty view, and 4
                // members give "共4人".
                teamDatas.clear();
                List<DecorateTeamBean> datas = response.body().list;
                teamAdapter.addData(datas);
                if (teamDatas.size() == 0) {
                    teamAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                teamNumTv.setText("共" + teamDatas.size() + "人");
            }

            @Override
            public void onError(Response<BaseResponseBean<List<DecorateTeamBean>>> response) {
                super.onError(response);
                // A failed request keeps any members already shown; the error view is set only
                // when the list is empty.
                if (teamDatas.size() == 0) {
                    teamAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
            }
        });
    }

    /**
     * @Describe 获取优惠活动列表
     */
    private void getHongBaoData() {
        // Coupons are requested for this page's user as dianpu_id, filtered by the located city or
        // "" when location is not yet known.
        Map<String, String> params = new HashMap<>();
        params.put("dianpu_id", userId);
        params.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Hongbao/getHongbaoList", this, params, new JsonCallback<BaseResponseBean<List<HongBaoBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<HongBaoBean>>> response) {
                super.onSuccess(response);
                List<HongBaoBean> data = response.body().list;
                // A null or empty list hides the coupon banner instead of leaving it blank;
                // otherwise the banner gets the data and starts cycling.
                if (data == null || data.isEmpty()) {
                    favorableActivityView.setVisibility(View.GONE);
                    return;
                }
                favorableActivityView.setDataList(data);
                favorableActivityView.start();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<HongBaoBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    /**
     * @Describe 获取推荐活动列表
     */
    private void getActivityData() {
        // Recommended activities for this user and the located city; the banner gets the new list
        // and starts cycling.
        Map<String, String> params = new HashMap<>();
        params.put("city_name", location != null ? location.getCity() : "");
        params.put("dianpu_id", userId);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/getRecommendList", this, params, new JsonCallback<BaseResponseBean<List<ActivityBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onSuccess(response);
                List<ActivityBean> data = response.body().list;
                recommendDatas.clear();
                recommendActivityView.setDataList(data);
                recommendActivityView.start();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * @Describe 获取附近拼团列表
     */
    private void getTuanData() {
        // Nearby group buys are found by coordinates and city only, not by this page's user; all
        // three values are "" when location is null.
        Map<String, String> params = new HashMap<>();
        params.put("lng", location != null ? String.valueOf(location.getLongitude()) : "");
        params.put("lat", location != null ? String.valueOf(location.getLatitude()) : "");
        params.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/getNearbyTuanTeam", this, params, new JsonCallback<BaseResponseBean<List<ActivityBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onSuccess(response);
                List<ActivityBean> data = response.body().list;
                groupActivityView.setDataList(data);
                groupActivityView.start();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * @Describe 关注/取消关注
     */
    private void focusOn() {
        // Type "2" is sent when already following and "1" when not; on success the local flag is
        // flipped and the button restyled without refetching the profile or counts.
        Map<String, String> params = new HashMap<>();
        params.put("focus_user_id", personInfo.getId());
        params.put("type", personInfo.isIs_follow() ? "2" : "1");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Comment/InsertOrCancelFocusOn", this, params, new JsonCallback<BaseResponseBean<List<GoodsBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onSuccess(response);
                personInfo.setIs_follow(!personInfo.isIs_follow());
                setFocusOnState();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void uploadCover(String path) {
        // The OSS key is "Uploads/Images/" plus the object name MyUtils derives from the path; the
        // bean also carries the file's name and local path.
        String key = "Uploads/Images/" + MyUtils.getOSSObjectName(path);
        String name = FileUtils.getFileName(path);
        UploadFileBean fileBean = new UploadFileBean();
        fileBean.setOssKey(key);
        fileBean.setPicName(name);
        fileBean.setPicPath(path);
        Oss2Utils.getInstance().uploadDatas(fileBean, new IOssCallBack() {

            @Override
            public void progress(int progress) {

            }

            @Override
            public void success(Map<String, Object> maps, List<String> failedKeys) {
                // The upload result is handled on the UI thread, where the next step starts a
                // request with a DialogCallback bound to this activity.
                ServiceHomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each entry in the result map holds an uploaded URL as its value, and
                        // each URL is sent to the server as the new background.
                        for (String filepath : maps.keySet()) {
                            String url = (String) maps.get(filepath);
                            uploadTopCover(url);
                        }
                    }
                });
            }

            @Override
            public void failure(Map<String, Object> maps, List<String> failedKeys) {

            }
        });
    }

    /**
     * Saves the uploaded URL as the user's background image; topCoverIv already shows the local
     * file, so success does nothing more.
     */
    private void uploadTopCover(String bg_img) {
        Map<String, String> params = new HashMap<>();
        params.put("bg_img", bg_img);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Index/setUserBackgroundImg", this, params, new DialogCallback<BaseResponseBean<Void>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void initListenes() {


    }
}
