/*
 * Shows a signup screen where the user picks a provider category and then a cost package, and sees
 * what that package grants, before going on to RecruitmentInfoActivity. Data loads as a chain of
 * POST requests. The category list selects its first entry and asks for that category's costs. The
 * cost list selects its first package and asks for that package's privileges. Swiping the card
 * slider restarts the chain from the cost step, and tapping a package restarts only the privilege
 * step. The selected category and package sit in plain String fields that the adapters, callbacks
 * and the enter button all read, and each starts as "" so that an unfinished selection fails the
 * emptiness check in prepareIn.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.crazysunj.cardslideview.CardHolder;
import com.crazysunj.cardslideview.CardSlideView;
import com.crazysunj.cardslideview.CardViewHolder;
import com.crazysunj.cardslideview.OnPageChangeListener;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CostBean;
import com.lanrolix.li.dyzx.bean.ProtocolBean;
import com.lanrolix.li.dyzx.bean.ServicePowerBean;
import com.lanrolix.li.dyzx.bean.ServiceProviderTypeBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.BannerView.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecruitmentActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.slide_view)
    CardSlideView slideView;
    @BindView(R.id.rv_cost_list_view)
    RecyclerView costView;
    @BindView(R.id.rv_vip_privilege_list_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_give_num)
    TextView giveNumTv;
    @BindView(R.id.vp_indicator)
    ViewPagerIndicator indicator;
    @BindView(R.id.tv_intro)
    TextView ruleTv;

    /**
     * Backing lists for the card slider, the cost grid and the privilege grid. Callbacks change
     * them in place, and each adapter holds the same instance, so a notify call is enough to
     * redraw.
     */
    List<ServiceProviderTypeBean> serviceProviderTypeDatas = new ArrayList<>();
    List<CostBean> costDatas = new ArrayList<>();
    List<ServicePowerBean> vipPrivilegeDatas = new ArrayList<>();

    BaseQuickAdapter copstViewAdapter;
    BaseQuickAdapter vipPrivilegeAdapter;
    String serviceTypeName = "";
    String serviceTypeId = "";
    String serviceType = "";
    /**
     * Id of the highlighted package, compared in the cost adapter's convert to choose the selected
     * background, and sent as cost_id when asking for privileges.
     */
    String costId = "";
    String packageType = "";
    String costPrice = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment);
        // Adapters and listeners are built before any request starts, because the response
        // callbacks call notifyDataSetChanged on them.
        initViews();
        initData();
    }

    private void initViews() {
        // Paging stops at the first and last cards instead of wrapping around.
        slideView.setLooper(false);
        slideView.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Copies the new card's category into the selection fields, so prepareIn and the
                // cost request use the category now in view.
                serviceTypeName = serviceProviderTypeDatas.get(position).getCat_name();
                serviceTypeId = serviceProviderTypeDatas.get(position).getId();
                serviceType = serviceProviderTypeDatas.get(position).getType();
                costId = "";
                costPrice = "";
                packageType = "";
                // Before asking for the new category's costs, clears the package selection and
                // calls OkGoUtils.cancel with this activity, the same object that every
                // postRequest here is given.
                OkGoUtils.cancel(RecruitmentActivity.this);
                indicator.setPosition(position);
                getCoseDatas();
            }
        });

        // The indicator dots and their gaps are both 10dp, converted to pixels for the current
        // screen density.
        int width = DensityUtils.dp2px(this, 10f);
        int gap = DensityUtils.dp2px(this, 10f);
        int normalColor = ContextCompat.getColor(this, R.color.color_bg_8);
        int selectColor = ContextCompat.getColor(this, R.color.color_indicator_1);
        indicator.setItemSize(width, width);
        indicator.setItemGap(gap);
        indicator.setItemColor(normalColor, selectColor);

        costView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 10f), false));
        GridLayoutManager costLayoutManager = new GridLayoutManager(this, 3);
        costView.setLayoutManager(costLayoutManager);
        copstViewAdapter = new BaseQuickAdapter<CostBean, BaseViewHolder>(R.layout.item_cost, costDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, CostBean item) {
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_price, item.getPrice());
                // A row gets the selected background only when its id equals costId. Reloading the
                // list with notifyDataSetChanged therefore moves the highlight whenever costId
                // changes.
                if (costId.equals(item.getId())) {
                    helper.setBackgroundRes(R.id.m_view, R.mipmap.btn_x_l);
                } else {
                    helper.setBackgroundRes(R.id.m_view, R.mipmap.btn_x_b);
                }
            }
        };
        costView.setAdapter(copstViewAdapter);
        copstViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CostBean bean = costDatas.get(position);
                packageType = bean.getPackage_type();
                costId = bean.getId();
                costPrice = bean.getPrice();
                // Rebinds every row so that the old highlight clears and the tapped row lights up.
                copstViewAdapter.notifyDataSetChanged();
                // The gift count is hidden when it is empty or "0". INVISIBLE keeps its layout
                // space, so the grid below does not shift. For example, give_num "5" shows the
                // label followed by 5.
                if (StringUtils.isEmpty(bean.getGive_num()) || bean.getGive_num().equals("0")) {
                    giveNumTv.setVisibility(View.INVISIBLE);
                } else {
                    giveNumTv.setVisibility(View.VISIBLE);
                    giveNumTv.setText("赠送订单数：" + bean.getGive_num());
                }
                // Changing the package reloads only the privilege grid. The category and cost list
                // stay as they are.
                getPermissionDatas();
            }
        });

        vipPrivilegeAdapter = new BaseQuickAdapter<ServicePowerBean, BaseViewHolder>(R.layout.item_vip_privilege, vipPrivilegeDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ServicePowerBean item) {
                helper.setText(R.id.tv_title, item.getName());
                // A flag of 0 shows img2 and any other flag shows img1, so one privilege row can
                // be drawn in two looks.
                if (item.getFlag() == 0) {
                    ImageLoaderUtils.loadCircleImage(RecruitmentActivity.this, item.getImg2(), helper.getView(R.id.iv_icon));
                } else {
                    ImageLoaderUtils.loadCircleImage(RecruitmentActivity.this, item.getImg1(), helper.getView(R.id.iv_icon));
                }
            }
        };
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 10f), false));
        GridLayoutManager privilegeLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(privilegeLayoutManager);
        recyclerView.setAdapter(vipPrivilegeAdapter);
    }

    private void initData() {
        navTitleTv.setText("我要入驻");
        // The two requests are independent and may complete in either order: one fills the
        // category chain, the other only the rules text.
        getServiceProviderType();
        getRule();
    }

    @OnClick({R.id.bt_enter})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_enter:
                prepareIn();
                break;
        }
    }

    /**
     * 准备入驻
     */
    private void prepareIn() {
        // Every field checked here starts as "" and is reset when the card changes. For example,
        // if the chosen category returns no packages, costId stays "" and the user gets a toast
        // instead of moving on.
        if (StringUtils.isEmpty(serviceTypeId) || StringUtils.isEmpty(costPrice) || StringUtils.isEmpty(costId)) {
            showToast("无法入驻");
            return;
        }
        // For type "2" categories, checkNeedCompanyAuth must return false before the next screen
        // opens. When it returns true, the launch is skipped.
        if (serviceType.equals("2")) {
            if (checkNeedCompanyAuth()) {
                return;
            }
        }
        // Passes the whole selection to the next screen as string extras. The receiving activity
        // reads these keys.
        Intent intent = new Intent(this, RecruitmentInfoActivity.class);
        intent.putExtra("service_category_id", serviceTypeId);
        intent.putExtra("service_category_name", serviceTypeName);
        intent.putExtra("cost_price", costPrice);
        intent.putExtra("cost_id", costId);
        intent.putExtra("package_type", packageType);
        startActivity(intent);
    }

    /**
     * 获取服务商分类
     */
    private void getServiceProviderType() {
        String url = "https://app.example/index.php?s=/ApiV2/Facilitator/getCat";
        Map<String, String> params = new HashMap<>();
        OkGoUtils.postRequest(url, RecruitmentActivity.this, params, new JsonCallback<BaseResponseBean<List<ServiceProviderTypeBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ServiceProviderTypeBean>>> response) {
                super.onSuccess(response);
                List<ServiceProviderTypeBean> serviceProviderTypeList = response.body().list;
                // Items are appended, not replacing earlier contents, so this load is meant to run
                // once per activity.
                serviceProviderTypeDatas.addAll(serviceProviderTypeList);
                if (!serviceProviderTypeDatas.isEmpty()) {
                    // The slider, the indicator count and the first card's selection are set only
                    // when categories exist. With none, no cost request is made and the selection
                    // fields stay "".
                    slideView.bind(serviceProviderTypeDatas, new MyCardHolder());
                    indicator.setItemCount(serviceProviderTypeDatas.size());
                    indicator.requestLayout();
                    // The first card is selected in code because the slider's page listener does
                    // not report the page shown at bind time.
                    serviceTypeId = serviceProviderTypeDatas.get(0).getId();
                    serviceTypeName = serviceProviderTypeDatas.get(0).getCat_name();
                    serviceType = serviceProviderTypeDatas.get(0).getType();
                    getCoseDatas();
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ServiceProviderTypeBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    /**
     * 获取费用套餐的数据
     */
    private void getCoseDatas() {
        String url = "https://app.example/index.php?s=/ApiV2/Cost/getCostList";
        Map<String, String> params = new HashMap<>();
        // p_cat_id is the selected category. cost_type is always "1" here.
        params.put("p_cat_id", serviceTypeId);
        params.put("cost_type", "1");
        OkGoUtils.postRequest(url, this, params, new JsonCallback<BaseResponseBean<List<CostBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<CostBean>>> response) {
                super.onSuccess(response);
                // Clears and notifies before adding, so the grid drops the previous category's
                // packages even when the new list comes back empty.
                costDatas.clear();
                copstViewAdapter.notifyDataSetChanged();
                List<CostBean> costList = response.body().list;
                costDatas.addAll(costList);
                if (!costDatas.isEmpty()) {
                    copstViewAdapter.notifyDataSetChanged();
                    // Selects the first package by default, so the highlight, gift label and
                    // privileges match what a tap on that row would produce.
                    CostBean costBean = costList.get(0);
                    packageType = costBean.getPackage_type();
                    costId = costBean.getId();
                    costPrice = costBean.getPrice();
                    if (StringUtils.isEmpty(costBean.getGive_num()) || costBean.getGive_num().equals("0")) {
                        giveNumTv.setVisibility(View.INVISIBLE);
                    } else {
                        giveNumTv.setVisibility(View.VISIBLE);
                        giveNumTv.setText("赠送订单数：" + costBean.getGive_num());
                    }
                    getPermissionDatas();
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<CostBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    /**
     * 服务商类型的权限
     */
    private void getPermissionDatas() {
        String url = "https://app.example/index.php?s=/ApiV2/Power/getPowerList";
        Map<String, String> params = new HashMap<>();
        params.put("cost_id", costId);
        OkGoUtils.postRequest(url, this, params, new JsonCallback<BaseResponseBean<List<ServicePowerBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ServicePowerBean>>> response) {
                super.onSuccess(response);
                // Replaces the grid's contents on each response instead of appending, so switching
                // packages does not pile up privileges.
                vipPrivilegeDatas.clear();
                List<ServicePowerBean> powerList = response.body().list;
                vipPrivilegeDatas.addAll(powerList);
                vipPrivilegeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ServicePowerBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void getRule() {
        String url = "https://app.example/index.php?s=/ApiV2/Default/getSetUp";
        Map<String, String> params = new HashMap<>();
        // The settings endpoint is asked for one value by key. Its text fills the rules view, and
        // an empty value clears it.
        params.put("key", "Business_Settled_rule");
        OkGoUtils.postRequest(url, this, params, new JsonCallback<BaseResponseBean<ProtocolBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<ProtocolBean>> response) {
                super.onSuccess(response);
                ProtocolBean protocolBean = response.body().list;
                ruleTv.setText(StringUtils.isEmpty(protocolBean.getValue()) ? "" : protocolBean.getValue());
            }

            @Override
            public void onError(Response<BaseResponseBean<ProtocolBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity. It takes its Context from the bound
     * ImageView instead. Each card shows the category's settled_img with corners rounded to 10.
     */
    static class MyCardHolder implements CardHolder<ServiceProviderTypeBean> {
        @NonNull
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return inflater.inflate(R.layout.item_servide_provider_cover, parent, false);
        }

        @Override
        public void onBindView(@NonNull CardViewHolder holder, ServiceProviderTypeBean card, int position) {
            ImageView imageView = holder.getView(R.id.image);
            String coverUrl = card.getSettled_img();
            ImageLoaderUtils.loadRoundCircleImage(imageView.getContext(), coverUrl, 10, imageView);
            holder.itemView.setOnClickListener(view -> {
            });
        }
    }
}
