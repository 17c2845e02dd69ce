/*
 * Builds a home screen fragment with a top advert carousel, a recommended-activity carousel, a
 * sideways list of nearby merchants, a four-tab pager of category pages, shortcut buttons and a
 * coupon button. initView wires the views and click targets. initData hands the empty backing
 * lists to the carousels and calls getData, which only starts a location lookup. onLocationResult
 * then fires the merchant, advert and activity requests; each reads its city and coordinates from
 * the inherited location field and refills its shared list in place. Coupons are fetched again
 * from onVisible, and a city-change event or a pull-to-refresh restarts the whole location-driven
 * load.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.ActivitesDetailActivity;
import com.lanrolix.li.dyzx.activity.ActivityCenterActivity;
import com.lanrolix.li.dyzx.activity.AmountRoomActivity;
import com.lanrolix.li.dyzx.activity.CityListActivity;
import com.lanrolix.li.dyzx.activity.DecorateMerchantActivity;
import com.lanrolix.li.dyzx.activity.DecorateStrategyActivity;
import com.lanrolix.li.dyzx.activity.GroupActivitiesDetailActivity;
import com.lanrolix.li.dyzx.activity.OfferActivity;
import com.lanrolix.li.dyzx.activity.OrderHallActivity;
import com.lanrolix.li.dyzx.activity.SearchActivity;
import com.lanrolix.li.dyzx.activity.ServiceHomeActivity;
import com.lanrolix.li.dyzx.activity.WapHtmlActivity;
import com.lanrolix.li.dyzx.adapter.MyFragmentPagerAdapter;
import com.lanrolix.li.dyzx.base.BaseImmersionFragment;
import com.lanrolix.li.dyzx.bean.ActivityBean;
import com.lanrolix.li.dyzx.bean.AdvertBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.HongBaoBean;
import com.lanrolix.li.dyzx.bean.NearCompanyBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.MyUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.AttachButton;
import com.lanrolix.li.dyzx.view.BannerView.BannerView;
import com.lanrolix.li.dyzx.view.GetCouponGialog;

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
 * Members used here but not declared, such as context, location, startLocation, handleError and
 * onVisible, come from BaseImmersionFragment.
 */
public class MainHomeFragment extends BaseImmersionFragment {


    //顶部轮播栏
    @BindView(R.id.bv_banner)
    BannerView bannerView;
    //活动view
    @BindView(R.id.bv_activity)
    BannerView activityView;
    //装修商家轮播列表
    @BindView(R.id.rv_near_company_listview)
    RecyclerView companyListView;
    //tablayout
    @BindView(R.id.category_indicator_sticky_layout)
    MagicIndicator categoryIndicator;
    //viewpager
    @BindView(R.id.vp_decorate_content)
    ViewPager mViewPager;
    //刷新
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Adapter over nearCompanyDatas, created in initView. It is kept as a field so the merchant
     * request can call notifyDataSetChanged after refilling that list.
     */
    BaseQuickAdapter companyListAdatper;

    //切换城市
    @BindView(R.id.bt_city)
    Button cityBtn;
    //领取优惠券
    @BindView(R.id.ab_coupon)
    AttachButton couponBtn;


    /**
     * These lists are never replaced, only cleared and refilled, so they stay the same objects
     * given to setDataList in initData before start() is called.
     */
    List<AdvertBean> bannerDatas = new ArrayList<>();
    List<ActivityBean> activityDatas = new ArrayList<>();
    //列表
    List<NearCompanyBean> nearCompanyDatas = new ArrayList<>();


    /**
     * Pages are matched to categoryTitles by index, so the title at index 1 labels
     * DecorateStrategyFragment.
     */
    List<Fragment> categoryFragments = new ArrayList<>();
    /**
     * The navigator takes its tab count from this array, so it must keep the same length and order
     * as categoryFragments.
     */
    String[] categoryTitles = new String[]{"装修案例","装修攻略","装修日记","家具建材"};

    /**
     * Passed to the coupon dialog. It stays null until a coupon request returns a non-empty list.
     * A later empty result hides the button but leaves the old value in place.
     */
    HongBaoBean hongBaoBean;

    @Override
    protected int initLayout() {
        return R.layout.fragment_main_home;
    }



    @Override
    protected void initView(View view) {



        /** 设置顶部 广告 */
        bannerView.setViewFactory(new BannerView.ViewFactory<AdvertBean>() {
            @Override
            public View create(AdvertBean item, int position, ViewGroup container) {
                ImageView imageView=new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoaderUtils.loadRoundCircleImage(context,item.getFile_path(),18,R.mipmap.img_default_banner_1,imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //外部地址
                        if(!StringUtils.isEmpty(item.getUrl())){
                            // Only adverts with a non-empty url react to taps. The url reaches
                            // WapHtmlActivity under the external_url extra.
                            Intent intent = new Intent (getContext(), WapHtmlActivity.class);
                            intent.putExtra("external_url",item.getUrl());
                            startActivity(intent);
                        }
                    }
                });
                return imageView;
            }
        });

        /** 设置活动 */
        activityView.setViewFactory(new BannerView.ViewFactory<ActivityBean>() {
            @Override
            public View create(ActivityBean item, int position, ViewGroup container) {
                ImageView imageView=new ImageView(container.getContext());
                // Uses rmd_img when it is present and falls back to banner when rmd_img is empty.
                String imageUrl;
                if(StringUtils.isEmpty(item.getRmd_img())){
                    imageUrl=item.getBanner();
                }else{
                    imageUrl=item.getRmd_img();
                }
                ImageLoaderUtils.loadImage(container.getContext(),imageUrl,R.mipmap.img_default_banner,imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // type arrives as a string and is parsed here. Types 0 and 2 both open
                        // ActivitesDetailActivity and type 1 opens GroupActivitiesDetailActivity,
                        // each with the id under activity_id. Any other number leaves the tap
                        // without effect.
                        switch (Integer.valueOf(item.getType())){
                            case 0:
                                Intent intent = new Intent(context, ActivitesDetailActivity.class);
                                intent.putExtra("activity_id",item.getId());
                                startActivity(intent);
                                break;
                            case 1:

                                Intent intent1 = new Intent(context, GroupActivitiesDetailActivity.class);
                                intent1.putExtra("activity_id",item.getId());
                                startActivity(intent1);
                                break;
                            case 2:

                                Intent intent2 = new Intent(context, ActivitesDetailActivity.class);
                                intent2.putExtra("activity_id",item.getId());
                                startActivity(intent2);
                                break;
                        }


                    }
                });
                return imageView;
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal, so the merchants scroll sideways in a single row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        companyListView.setLayoutManager(linearLayoutManager);
        // The adapter is built directly over nearCompanyDatas, so the row is updated by refilling
        // that list and notifying this adapter.
        companyListView.setAdapter(companyListAdatper=new BaseQuickAdapter<NearCompanyBean, BaseViewHolder>(R.layout.item_home_decorate_company,nearCompanyDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, NearCompanyBean bean) {
                holder.setText(R.id.tv_name,bean.getName());
                holder.setText(R.id.tv_anli_num,bean.getCase_num());
                holder.setText(R.id.tv_gonglue_num,bean.getStrategy_num());
                holder.setText(R.id.tv_riji_num,bean.getDiary_num());
                // The background image is loaded without a placeholder, unlike the circular logo
                // below it.
                ImageLoaderUtils.loadImage(context,bean.getBg_img(),holder.getView(R.id.iv_img));
                ImageLoaderUtils.loadCircleImage(context,bean.getLogo(),R.mipmap.img_default_logo,holder.getView(R.id.iv_logo));

                //认证公司标识
                MyUtils.setCertificationStatus(context,Integer.valueOf(bean.getAuth_status()),holder.getView(R.id.tv_name));
            }
        });


        /*adapter set item click listener*/
        companyListAdatper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(context, ServiceHomeActivity.class);
                // position indexes nearCompanyDatas directly. This holds because that list is the
                // adapter's own data. ServiceHomeActivity receives the merchant's user_id.
                intent.putExtra("user_id",nearCompanyDatas.get(position).getUser_id());
                startActivity(intent);

            }
        });

        /** 设置tablayout */
        categoryFragments.add(new DecorateExampleFragment());
        categoryFragments.add(new DecorateStrategyFragment());
        categoryFragments.add(new DecorateDiaryFragment());
        categoryFragments.add(new DecorateGoodsFragment());

        // Uses the child fragment manager because the category pages are nested inside this
        // fragment.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),context,categoryFragments));
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categoryTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(categoryTitles[index]);
                colorTransitionPagerTitleView.setTextSize(17);
                colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context,R.color.color_text_4));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context,R.color.color_text_3));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap moves the pager. The other direction, where swiping the
                        // pager moves the indicator, comes from ViewPagerHelper.bind below.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed 35dp width set below instead of sizing
                // it to the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context,3));
                indicator.setLineWidth(UIUtil.dip2px(context, 35));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // Different interpolators for the start and end let the two ends of the line move
                // at different speeds while it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(context,R.color.color_indicator_1));
                return indicator;
            }
        });

        categoryIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(categoryIndicator,mViewPager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                // The spinner closes after a fixed 1000 ms delay, not when the data arrives.
                // getData only starts location, and the requests complete later in their own
                // callbacks.
                refreshLayout.finishRefresh(1000);
            }
        });


    }


    /**
     * ButterKnife routes each listed id here. The coupon case passes hongBaoBean as it stands,
     * which is null if no coupon has been loaded yet.
     */
    @OnClick({R.id.tv_search,R.id.bt_city,R.id.bt_activity_more,R.id.bt_near_company_more,R.id.ab_coupon})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.tv_search:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.bt_city:
                startActivity(new Intent(context, CityListActivity.class));
                break;
            case R.id.bt_activity_more:
                startActivity(new Intent(context, ActivityCenterActivity.class));
                break;
            case R.id.bt_near_company_more:
               startActivity(new Intent(context, DecorateMerchantActivity.class));

                break;
            case R.id.ab_coupon:
                GetCouponGialog.newInstance(hongBaoBean).show(getChildFragmentManager());
                break;
        }
    }


    /**
     * Each shortcut opens one screen with no extras. ll_decorate_merchant and bt_near_company_more
     * both lead to DecorateMerchantActivity.
     */
    @OnClick({R.id.ll_free_design,R.id.ll_order_hall,R.id.ll_decorate_merchant,R.id.ll_decorate_offer,R.id.ll_decorate_strategy})
    public void onClickMenuView(View view){
        switch (view.getId()){
            case R.id.ll_free_design:
                startActivity(new Intent(context, AmountRoomActivity.class));
                break;

            case R.id.ll_order_hall:
               startActivity(new Intent(context, OrderHallActivity.class));
                break;

            case R.id.ll_decorate_merchant:
                startActivity(new Intent(context, DecorateMerchantActivity.class));
                break;
            case R.id.ll_decorate_offer:
                startActivity(new Intent(context, OfferActivity.class));
                break;
            case R.id.ll_decorate_strategy:
               startActivity(new Intent(context, DecorateStrategyActivity.class));
                break;
        }
    }



    @Override
    public void onReceiveEvent(EventMessage message) {
       // Code 1001 carries a city name as its data. Only the button label uses it; the requests
       // that follow read the city from the location field instead.
       if(message.getCode()==1001){
           String cityName = (String) message.getData();
           cityBtn.setText(cityName);
           getData();
       }
    }


    @Override
    protected void initData(Context context) {
        // The carousels get the still-empty lists first. Later responses fill these same lists and
        // then call start().
        bannerView.setDataList(bannerDatas);
        activityView.setDataList(activityDatas);
        getData();
        //上传jpush id
        uploadRegId();
    }

    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        // A null argument skips the merchant request and the button update. Adverts and activities
        // are still requested, and they build city_name from the location field rather than from
        // this argument.
        if(aMapLocation!=null){
            cityBtn.setText(aMapLocation.getCity());
            getNearCompnayDatas();
        }
        getBannerAdvert();
        getActivityData();
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each call refetches coupons after the base handling, so the coupon button follows the
        // latest server list.
        getHongBaoData();
    }


    private void getData(){
        // Only starts location. All three city-dependent requests are issued from
        // onLocationResult, not from here.
        startLocation();
    }


    private void getNearCompnayDatas() {
        Map<String,String> params=new HashMap<>();
        // Always asks for the first page of 10 merchants. No later pages are requested anywhere in
        // this class.
        params.put("page","1");
        params.put("limit","10");
        // When location is null, lng, lat and city_name are sent as empty strings rather than
        // being left out.
        params.put("lng",location!=null?String.valueOf(location.getLongitude()):"");
        params.put("lat",location!=null?String.valueOf(location.getLatitude()):"");
        params.put("city_name",location!=null?location.getCity():"");
        Log.i("城市名",location!=null?location.getCity():"");
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Facilitator/getNearbyFacilitator", this, params, new JsonCallback<BaseResponseBean<List<NearCompanyBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<NearCompanyBean>>> response) {
                super.onSuccess(response);
                List<NearCompanyBean> datas =  response.body().list;
                // An empty result keeps the previous merchants on screen instead of clearing them.
                if(!datas.isEmpty()){
                    nearCompanyDatas.clear();
                    nearCompanyDatas.addAll(datas);
                    companyListAdatper.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<NearCompanyBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }



    private void getBannerAdvert(){
        Map<String,String> params=new HashMap<>();
        params.put("en_name","IndexTopCarousel");
        params.put("city_name",location!=null?location.getCity():"");
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Advert/getAdvert", this, params, new JsonCallback<BaseResponseBean<List<AdvertBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onSuccess(response);
                List<AdvertBean> advertBeans = response.body().list;
                // Follows the same rule as the merchants: an empty list keeps the old adverts and
                // does not restart the carousel.
                if(!advertBeans.isEmpty()){
                    bannerDatas.clear();
                    bannerDatas.addAll(advertBeans);
                    bannerView.start();
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onError(response);
               handleError(response);
            }
        });
    }


    private void getActivityData(){
        Map<String,String> params=new HashMap<>();
        params.put("city_name",location!=null?location.getCity():"");
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Activity/getRecommendList", this, params, new JsonCallback<BaseResponseBean<List<ActivityBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onSuccess(response);
                // Unlike the adverts, this list is cleared even when the new list is empty, and
                // start() is called either way.
                activityDatas.clear();
                activityDatas.addAll(response.body().list);
                activityView.start();

            }

            @Override
            public void onError(Response<BaseResponseBean<List<ActivityBean>>> response) {
                // Errors get only the base callback handling, without handleError, so a failed
                // load leaves the current activities as they were.
                super.onError(response);
            }
        });
    }



    private void getHongBaoData(){
        Map<String,String> params=new HashMap<>();
        // dianpu_id is always sent empty, so only city_name narrows the coupon list.
        params.put("dianpu_id","");
        params.put("city_name",location!=null?location.getCity():"");
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Hongbao/getHongbaoList", this, params, new JsonCallback<BaseResponseBean<List<HongBaoBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<HongBaoBean>>> response) {
                super.onSuccess(response);
                List<HongBaoBean> list = response.body().list;
                if(list!=null&&!list.isEmpty()){//只显示一个红包
                    hongBaoBean  =list.get(0);
                    // The button is shown only after hongBaoBean has been set, so a tap after a
                    // non-empty result passes a loaded coupon.
                    couponBtn.setVisibility(View.VISIBLE);
                }else{
                    couponBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<HongBaoBean>>> response) {
                super.onError(response);
            }
        });
    }


    private void uploadRegId() {

        MMKV mmkv = MMKV.defaultMMKV();
        // The flag defaults to false when it was never stored, so the upload is skipped until that
        // flag has been saved as true.
        boolean isUserLogin = mmkv.decodeBool("dayu_user_login_flag", false);
        if(isUserLogin){//用户已登录则上传
            // The stored registration id is sent as it is. The response is not used beyond the
            // base callback.
            String regId = mmkv.decodeString("dayu_user_jpush_reg_id_flag");
            Map<String,String> params = new HashMap<>();
            params.put("registration_id",regId);
            OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Index/setRegistrationId", this, params, new JsonCallback<BaseResponseBean<Void>>() {
                @Override
                public void onSuccess(Response<BaseResponseBean<Void>> response) {
                    super.onSuccess(response);

                }

                @Override
                public void onError(Response<BaseResponseBean<Void>> response) {
                    super.onError(response);
                }
            });
        }
    }



}
