/*
 * Lists the red envelopes the user has received, one page at a time, with limit and page as the
 * only parameters. Rows show price, title and usage text, and no item listener is set.
 */
package com.lanrolix.li.dyzx.fragment;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.bean.HongBaoBean;

/**
 * 我的订单-我的红包：用户领取的红包
 */
public class OwnOrderRedEnvelopeFragment extends OrderListFragment<HongBaoBean> {

    public OwnOrderRedEnvelopeFragment() {
        super(HongBaoBean.class, "https://api.example/index.php?s=/ApiV2/Hongbao/getMyHongbaoList");
    }

    @Override
    protected BaseQuickAdapter<HongBaoBean, ?> createAdapter() {
        return new BaseQuickAdapter<HongBaoBean, BaseViewHolder>(R.layout.item_red_envelope, orderDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, HongBaoBean item) {
                helper.setText(R.id.tv_price, item.getPaper_price());
                helper.setText(R.id.tv_coupons_price, item.getTitle());
                helper.setText(R.id.tv_time, item.getCanuse_cat());
                // Every row has already been received, so the button shows a fixed label and is
                // made unclickable instead of offering a claim.
                helper.setText(R.id.bt_buy, "已领取");
                helper.getView(R.id.bt_buy).setClickable(false);
            }
        };
    }
}
