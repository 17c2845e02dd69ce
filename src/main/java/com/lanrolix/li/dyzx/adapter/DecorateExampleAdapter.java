/*
 * Binds each ExampleBean row to one of two layouts: a case card (cover, title, tag line, author
 * logo, name and view count) or an advert card that shows only a banner image. getDefItemViewType
 * maps every row to one of the two constants registered in the constructor. convert then draws the
 * row by that type, so the mapping and the addItemType calls must use the same constants.
 */
package com.lanrolix.li.dyzx.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.bean.ExampleBean;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.List;

/**
 * Cases in a two-column grid. Case rows are view type 1 (their itemType from the server is 0),
 * advert rows (itemType 2, only advertBean set) are type 2: the grids' spacing skips type 0.
 */
public class DecorateExampleAdapter extends BaseMultiItemQuickAdapter<ExampleBean, BaseViewHolder> {
    public static final int TYPE_CASE = 1;
    public static final int TYPE_ADVERT = 2;
    private final Context context;

    public DecorateExampleAdapter(Context context, List<ExampleBean> data) {
        super(data);
        this.context = context;
        addItemType(TYPE_CASE, R.layout.item_example_list);
        addItemType(TYPE_ADVERT, R.layout.item_advert);
    }

    @Override
    protected int getDefItemViewType(int position) {
        ExampleBean item = getItem(position);
        // Any itemType other than 2 becomes TYPE_CASE, including the server's 0 and a null item,
        // so the returned type always has a registered layout.
        return item != null && item.getItemType() == TYPE_ADVERT ? TYPE_ADVERT : TYPE_CASE;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ExampleBean item) {
        if (helper.getItemViewType() == TYPE_ADVERT) {
            // Advert rows carry no case fields. If advertBean is missing, a null path is passed
            // along with the default banner resource.
            String image = item.getAdvertBean() == null ? null : item.getAdvertBean().getFile_path();
            ImageLoaderUtils.loadImage(context, image, R.mipmap.img_default_banner, helper.getView(R.id.iv_cover));
            return;
        }
        ImageLoaderUtils.loadImage(context, item.getCover(), R.mipmap.img_default_gonglue, helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, StringUtils.security(item.getTitle()));
        // The tag line joins style, apartment and area with " · " and skips empty parts; for
        // example, style "现代", no apartment and area "90" give "现代 · 90㎡". The "㎡" suffix is added
        // only when an area is present, so an empty area adds nothing.
        StringBuilder tag = new StringBuilder();
        for (String part : new String[]{item.getStyle_name(), item.getApartment_name(),
                StringUtils.isEmpty(item.getArea()) ? null : item.getArea() + "㎡"}) {
            if (StringUtils.isEmpty(part)) continue;
            if (tag.length() > 0) tag.append(" · ");
            tag.append(part);
        }
        helper.setText(R.id.tv_tag, tag);
        ImageLoaderUtils.loadCircleImage(context, item.getLogo(), R.mipmap.img_default_logo, helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_name, StringUtils.security(item.getName()));
        // An empty view count shows as "浏览 0" rather than a bare label.
        helper.setText(R.id.tv_view_num, "浏览 " + (StringUtils.isEmpty(item.getView_num()) ? "0" : item.getView_num()));
    }
}
