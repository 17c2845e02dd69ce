/*
 * Lists nearby decoration companies page by page, using the device position from the inherited
 * location flow. onCreate builds the adapter, shows a loading layout and starts locating. Each
 * location result clears the list and requests page 1, and the load-more listener requests later
 * pages. Tapping a company opens ServiceHomeActivity with that company's user_id.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.NearCompanyBean;
import com.lanrolix.li.dyzx.callback.PageCallback;
import com.lanrolix.li.dyzx.decoration.RecycleViewDivider;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.MyUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近装修商家，按距离分页。
 */
public class DecorateMerchantActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;

    /**
     * Declared as a raw type; the anonymous subclass binds NearCompanyBean rows from companyDatas,
     * the same list that is indexed on item click.
     */
    BaseQuickAdapter listAdapter;
    List<NearCompanyBean> companyDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate_merchant);
        navTitleTv.setText("装修商家");
        initViews();
        // This must follow initViews, which creates listAdapter.
        listAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        // Nothing is fetched here; the first page is requested only once onLocationResult runs.
        startLocation();
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(this, 7), ContextCompat.getColor(this, R.color.color_line_2)));
        recyclerView.setAdapter(listAdapter = new BaseQuickAdapter<NearCompanyBean, BaseViewHolder>(R.layout.item_decorate_merchant, companyDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, NearCompanyBean bean) {
                holder.setText(R.id.tv_name, bean.getName());
                holder.setText(R.id.tv_anli_num, bean.getCase_num());
                holder.setText(R.id.tv_gonglue_num, bean.getStrategy_num());
                holder.setText(R.id.tv_riji_num, bean.getDiary_num());
                ImageLoaderUtils.loadImage(DecorateMerchantActivity.this, bean.getBg_img(), holder.getView(R.id.iv_img));
                ImageLoaderUtils.loadCircleImage(DecorateMerchantActivity.this, bean.getLogo(), R.mipmap.img_default_logo, holder.getView(R.id.iv_logo));
                //认证公司标识
                MyUtils.setCertificationStatus(DecorateMerchantActivity.this, bean.getAuth_status(), holder.getView(R.id.tv_name));
            }
        });
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(DecorateMerchantActivity.this, ServiceHomeActivity.class);
                // Reading companyDatas by position matches the adapter, because both use the same
                // list.
                intent.putExtra("user_id", companyDatas.get(position).getUser_id());
                startActivity(intent);
            }
        });
        listAdapter.setEnableLoadMore(true);
        // The next page is requested once 4 items remain below the visible end.
        listAdapter.setPreLoadNumber(4);
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is incremented before the request, and onLoadMoreFailed below undoes
                // it; for example, a failed page 4 returns pageIndex to 3.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    /**
     * Each new location restarts paging: rows from the previous position are dropped, the
     * load-more footer state is reset, and page 1 is fetched. getListData takes the coordinates
     * from the inherited location field.
     */
    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        // Clearing and notifying before the request keeps old rows from showing next to the new
        // page.
        companyDatas.clear();
        listAdapter.notifyDataSetChanged();
        listAdapter.notifyLoadMoreToLoading();
        pageIndex = 1;
        getListData();
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("limit", String.valueOf(pageSize));
        // When there is no location yet, lng, lat and city_name are still sent, as empty strings.
        params.put("lng", location != null ? String.valueOf(location.getLongitude()) : "");
        params.put("lat", location != null ? String.valueOf(location.getLatitude()) : "");
        params.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Facilitator/getNearbyFacilitator", this, params, new PageCallback<NearCompanyBean>(NearCompanyBean.class, listAdapter, getLayoutInflater(), pageSize) {
            @Override
            protected void onLoadMoreFailed() {
                pageIndex--;
            }

            @Override
            public void onError(Response<BaseResponseBean<List<NearCompanyBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
