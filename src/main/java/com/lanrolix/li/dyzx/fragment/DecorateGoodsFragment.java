/*
 * Shows goods in the two-column staggered grid with GoodsListAdapter and opens GoodsDetailActivity
 * with the tapped item's id as detail_id.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrolix.li.dyzx.activity.GoodsDetailActivity;
import com.lanrolix.li.dyzx.adapter.GoodsListAdapter;
import com.lanrolix.li.dyzx.bean.GoodsBean;

import java.util.Map;

/**
 * 首页-家具建材
 */
public class DecorateGoodsFragment extends DecorateListFragment<GoodsBean> {

    public DecorateGoodsFragment() {
        super(GoodsBean.class, "https://api.example/index.php?s=/ApiV2/Goods/getGoodsList");
    }

    @Override
    protected BaseQuickAdapter<GoodsBean, ?> initList() {
        // Grid layout and gap setup are shared with the case list.
        setStaggeredGrid();
        return new GoodsListAdapter(context, datas);
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // Besides lng and lat from the last location, p_cat_id and cat_id go out empty on every
        // page.
        putLocation(params);
        params.put("p_cat_id", "");
        params.put("cat_id", "");
    }

    @Override
    protected void openDetail(GoodsBean item) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("detail_id", item.getId());
        startActivity(intent);
    }
}
