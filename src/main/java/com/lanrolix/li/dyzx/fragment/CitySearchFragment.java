/*
 * Filters a copy of the city list against a search string and shows the matches in a plain
 * one-line list; tapping a match passes its name to the hosting CityListActivity's getLocation.
 * bindDatas replaces the source list and bindQueryText replaces the query, and each reruns the
 * filter into resultDatas, the adapter's own list. Both need initView to have run, since
 * cityAdapter is only created there.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.CityListActivity;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.CityBean;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索结果（CityListActivity 内）：名称含查询文字（或拼音首字母以其开头）的城市；
 * 选中后交给 CityListActivity.getLocation，与城市列表的选择相同。
 */
public class CitySearchFragment extends BaseFragment {

    @BindView(R.id.rv_list_view)
    RecyclerView cityListView;
    BaseQuickAdapter cityAdapter;
    List<CityBean> cityDatas = new ArrayList<>();
    /**
     * Backs the adapter directly, so it is cleared and refilled in place rather than replaced.
     */
    List<CityBean> resultDatas = new ArrayList<>();
    /**
     * Kept so bindDatas can rerun the last query against new data.
     */
    String queryText = "";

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
                ((CityListActivity) getActivity()).getLocation(resultDatas.get(position).getName());
            }
        });
    }

    @Override
    protected void initData(Context context) {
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
        // A blank or whitespace-only query leaves resultDatas empty, so the empty view shows.
        if (!queryText.isEmpty()) {
            for (CityBean city : cityDatas) {
                // Names are matched case-sensitively, and pinyin is compared with the upper-cased
                // query: "bei" matches a name containing "bei" or a pinyin starting with "BEI".
                if (StringUtils.security(city.getName()).contains(queryText)
                        || StringUtils.security(city.getPinyin()).startsWith(queryText.toUpperCase())) {
                    resultDatas.add(city);
                }
            }
        }
        cityAdapter.notifyDataSetChanged();
    }
}
