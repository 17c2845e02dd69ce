/*
 * Shows decoration cases in the base class's two-column staggered grid and opens
 * ExampleDetailActivity with the tapped case's id as detail_id.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrolix.li.dyzx.activity.ExampleDetailActivity;
import com.lanrolix.li.dyzx.adapter.DecorateExampleAdapter;
import com.lanrolix.li.dyzx.bean.ExampleBean;

import java.util.Map;

/**
 * 首页-装修案例
 */
public class DecorateExampleFragment extends DecorateListFragment<ExampleBean> {

    public DecorateExampleFragment() {
        super(ExampleBean.class, "https://api.example/index.php?s=/ApiV2/Case/getCaseList");
    }

    @Override
    protected BaseQuickAdapter<ExampleBean, ?> initList() {
        setStaggeredGrid();
        return new DecorateExampleAdapter(context, datas);
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // lng and lat are empty strings until a location is known; style_id, apartment_id,
        // min_area and max_area are always sent empty.
        putLocation(params);
        params.put("style_id", "");
        params.put("apartment_id", "");
        params.put("min_area", "");
        params.put("max_area", "");
    }

    @Override
    protected void openDetail(ExampleBean item) {
        Intent intent = new Intent(context, ExampleDetailActivity.class);
        intent.putExtra("detail_id", item.getId());
        startActivity(intent);
    }
}
