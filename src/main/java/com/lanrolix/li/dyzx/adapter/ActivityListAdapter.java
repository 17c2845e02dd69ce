/*
 * Fills item_activity_list rows from ActivityBean. numberLabel and showAddress are fixed for each
 * adapter, so every row in one list uses the same prefix and the same address rule.
 */
package com.lanrolix.li.dyzx.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.bean.ActivityBean;
import com.lanrolix.li.dyzx.utils.DateUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.List;

/**
 * Activity rows (item_activity_list): cover, title, numberLabel + joined count + "人", end date, and the
 * province-city-area address, or no address row where showAddress is false.
 */
public class ActivityListAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {
    private final Context context;
    private final String numberLabel;
    private final boolean showAddress;

    public ActivityListAdapter(Context context, List<ActivityBean> data, String numberLabel, boolean showAddress) {
        super(R.layout.item_activity_list, data);
        this.context = context;
        this.numberLabel = numberLabel;
        this.showAddress = showAddress;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ActivityBean item) {
        ImageLoaderUtils.loadRoundCircleImage(context, item.getBanner(), 10, R.mipmap.img_default_gonglue, helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.getTitle());
        // With joined_num 12 the text is numberLabel followed by 12人.
        helper.setText(R.id.tv_number, numberLabel + item.getJoined_num() + "人");
        // The end time is formatted as a date only, without the time of day.
        helper.setText(R.id.tv_time, "结束时间：" + DateUtils.timeStamp2Date(item.getEnd_time(), "yyyy-MM-dd"));
        // Each address part goes through StringUtils.security before the three are joined with no
        // separator.
        if (showAddress) {
            helper.setText(R.id.tv_address, StringUtils.security(item.getProvince_name()) + StringUtils.security(item.getCity_name()) + StringUtils.security(item.getArea_name()));
        } else {
            // setGone with false hides the address row; because showAddress never changes, a
            // recycled row never has to be shown again.
            helper.setGone(R.id.tv_address, false);
        }
    }
}
