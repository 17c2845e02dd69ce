package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coder.zzq.smartshow.dialog.LoadingDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.CityBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.Loca;
import com.lanrolix.li.dyzx.utils.EventBusUtils;
import com.lanrolix.li.dyzx.utils.GsonCovertUtils;
import com.lanrolix.li.dyzx.utils.LocationUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索结果（CityListActivity 内）：名称含查询文字（或拼音首字母以其开头）的城市；
 * 选中后与城市列表的选择相同：取坐标、记为用户选择的位置、发出 1001、关闭页面。
 */
public class CitySearchFragment extends BaseFragment {

    @BindView(R.id.rv_list_view)
    RecyclerView cityListView;
    BaseQuickAdapter cityAdapter;
    List<CityBean> cityDatas = new ArrayList<>();
    List<CityBean> resultDatas = new ArrayList<>();
    String queryText = "";
    LoadingDialog loadingDialog;

    @Override
    protected int initLayout() {
        return R.layout.fragment_city_search;
    }

    @Override
    protected void initView(View view) {
        cityListView.setLayoutManager(new LinearLayoutManager(context));
        cityListView.setAdapter(cityAdapter = new BaseQuickAdapter<CityBean, BaseViewHolder>(android.R.layout.simple_list_item_1, resultDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, CityBean item) {
                helper.setText(android.R.id.text1, item.getName());
            }
        });
        cityAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectCity(resultDatas.get(position).getName());
            }
        });
    }

    @Override
    protected void initData(Context context) {
        loadingDialog = new LoadingDialog().large().withMsg(true).message("加载中.");
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return false;
    }

    public void bindDatas(List<CityBean> datas) {
        cityDatas.clear();
        cityDatas.addAll(datas);
        bindQueryText(queryText);
    }

    public void bindQueryText(String text) {
        queryText = StringUtils.security(text).trim();
        resultDatas.clear();
        if (!queryText.isEmpty()) {
            for (CityBean city : cityDatas) {
                if (StringUtils.security(city.getName()).contains(queryText)
                        || StringUtils.security(city.getPinyin()).startsWith(queryText.toUpperCase())) {
                    resultDatas.add(city);
                }
            }
        }
        cityAdapter.notifyDataSetChanged();
    }

    private void selectCity(final String cityName) {
        loadingDialog.showInActivity(getActivity());
        OkGoUtils.getRequets("https://restapi.amap.com/v3/geocode/geo?address=" + cityName + "&key=YOUR_AMAP_KEY", this, null, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loadingDialog.dismiss();
                Loca apiData = GsonCovertUtils.fromJson(response.body(), Loca.class);
                if (apiData == null || !"1".equals(apiData.getStatus()) || apiData.getGeocodes() == null || apiData.getGeocodes().isEmpty()) {
                    return;
                }
                String[] positions = apiData.getGeocodes().get(0).getLocation().split(",");
                AMapLocation mapLocation = new AMapLocation("select");
                mapLocation.setCity(cityName);
                mapLocation.setLatitude(Double.valueOf(positions[1]));
                mapLocation.setLongitude(Double.valueOf(positions[0]));
                LocationUtils.userSelectLocation = mapLocation;
                EventBusUtils.post(new EventMessage<>(1001, cityName));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.dismiss();
                showToast("切换错误");
            }
        });
    }
}
