/*
 * Binds each GoodsBean into a single card layout showing cover, name, price, category, and the
 * seller's logo and name. Every row reports view type TYPE_GOODS instead of the adapter's default.
 */
package com.lanrolix.li.dyzx.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.bean.GoodsBean;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.List;

/**
 * Goods in a two-column grid. Rows are view type 1: the grids' spacing skips type 0.
 */
public class GoodsListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    public static final int TYPE_GOODS = 1;
    private final Context context;

    public GoodsListAdapter(Context context, List<GoodsBean> data) {
        super(R.layout.item_goods_list, data);
        this.context = context;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The same value is returned for every position, so no row reports type 0.
        return TYPE_GOODS;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsBean item) {
        ImageLoaderUtils.loadImage(context, item.getCover(), R.mipmap.img_default_gonglue, helper.getView(R.id.iv_cover));
        // StringUtils.security is applied to every text field except price, which goes through
        // isEmpty instead.
        helper.setText(R.id.tv_title, StringUtils.security(item.getName()));
        // An empty price shows "￥0". A price such as "12.5" shows as "￥12.5" unchanged, with no
        // number formatting.
        helper.setText(R.id.tv_price, "￥" + (StringUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice()));
        helper.setText(R.id.tv_tag, StringUtils.security(item.getCat_name()));
        ImageLoaderUtils.loadCircleImage(context, item.getLogo(), R.mipmap.img_default_logo, helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_name, StringUtils.security(item.getFac_name()));
    }
}
