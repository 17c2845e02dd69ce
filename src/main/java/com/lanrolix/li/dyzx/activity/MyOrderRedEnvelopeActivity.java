/*
 * Lists the red envelopes the merchant has bought through the shared paged list screen, drawing
 * each row with an inline adapter over orderDatas.
 */
package com.lanrolix.li.dyzx.activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.bean.HongBaoOrderBean;
import com.lanrolix.li.dyzx.utils.DateUtils;

/**
 * 我的订单-红包订单：商家购买的红包，分页、下拉刷新
 */
public class MyOrderRedEnvelopeActivity extends MyOrderListActivity<HongBaoOrderBean> {

    public MyOrderRedEnvelopeActivity() {
        super(HongBaoOrderBean.class, R.layout.activity_my_order_red_envelope, "红包订单",
                "https://api.example/index.php?s=/ApiV2/Hongbao/sjGetHongbaoOrderList");
    }

    @Override
    protected BaseQuickAdapter<HongBaoOrderBean, ?> createAdapter() {
        return new BaseQuickAdapter<HongBaoOrderBean, BaseViewHolder>(R.layout.item_my_order_red_envelope, orderDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, HongBaoOrderBean item) {
                // Prices are shown exactly as the bean returns them, with a yuan sign in front and
                // no reformatting.
                helper.setText(R.id.tv_price, "￥" + item.getPaper_price());
                helper.setText(R.id.tv_title, item.getTitle());
                // With pay_num 10 and remain 3, this reads 购买10个，剩余3个.
                helper.setText(R.id.tv_number, "购买" + item.getPay_num() + "个，剩余" + item.getRemain() + "个");
                // created_at goes through DateUtils.timeStamp2Date with a day-only pattern, so
                // only the date is shown and never the time of day.
                helper.setText(R.id.tv_time, "购买时间：" + DateUtils.timeStamp2Date(item.getCreated_at(), "yyyy-MM-dd"));
                helper.setText(R.id.tv_total, "￥" + item.getTotal());
            }
        };
    }
}
