/*
 * Lists the user's own reservations, one page at a time, using the same row layout as the
 * merchant's reservation list. Each row shows the contact, area, community, address and a status
 * label, and no item listener is set.
 */
package com.lanrolix.li.dyzx.fragment;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.bean.ReservationOrderBean;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

/**
 * 我的订单-我的预约：用户自己提交的预约
 */
public class OwnOrderReservationFragment extends OrderListFragment<ReservationOrderBean> {

    public OwnOrderReservationFragment() {
        super(ReservationOrderBean.class, "https://api.example/index.php?s=/ApiV2/Subscribe/getMyBespokeList");
    }

    @Override
    protected BaseQuickAdapter<ReservationOrderBean, ?> createAdapter() {
        return new BaseQuickAdapter<ReservationOrderBean, BaseViewHolder>(R.layout.item_order_business_reservation, orderDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ReservationOrderBean item) {
                ImageLoaderUtils.loadCircleImage(context, item.getPortrait_img(), helper.getView(R.id.iv_header));
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_mobile, item.getMobile());
                // The area goes through StringUtils.security before ㎡ is appended, so the unit is
                // shown for every row.
                helper.setText(R.id.tv_area, StringUtils.security(item.getArea_info()) + "㎡");
                helper.setText(R.id.tv_tag, item.getCommunity());
                helper.setText(R.id.tv_addres, item.getAddress());
                //1 待接单 2 已接单 3 已撤回
                String status = StringUtils.security(item.getStatus());
                // Any status other than 2 or 3, not only 1, gets the label for 1.
                helper.setText(R.id.bt_check, status.equals("2") ? "已接单" : status.equals("3") ? "已撤回" : "待接单");
                // Here the button only shows the status, so it is made unclickable.
                helper.getView(R.id.bt_check).setClickable(false);
            }
        };
    }
}
