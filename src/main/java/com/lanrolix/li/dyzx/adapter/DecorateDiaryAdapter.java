/*
 * Lists StrategyBean items as three kinds of row picked from file_single. getDefItemViewType maps
 * that value to a view type, getLayoutId maps the type to a layout, and convert fills the row
 * according to its type. Advert rows only load the advert image. The other rows share title, tag,
 * author and counts, and differ only in showing one cover or a strip of three picture slots.
 */
package com.lanrolix.li.dyzx.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.bean.FilesBean;
import com.lanrolix.li.dyzx.bean.StrategyBean;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.List;

/**
 * Guides and diaries in a list. file_single 1: one cover beside the title; 2: up to three
 * pictures under it; 3: an advert row (only advertBean set). The view type is file_single
 * (1 when it is missing), never 0.
 */
public class DecorateDiaryAdapter extends BaseQuickAdapter<StrategyBean, BaseViewHolder> {
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTIPLE = 2;
    public static final int TYPE_ADVERT = 3;
    /**
     * The three picture slots of a multiple row, filled in this order from the files list.
     */
    private static final int[] IMAGE_IDS = {R.id.iv_img_1, R.id.iv_img_2, R.id.iv_img_3};
    private final Context context;

    public DecorateDiaryAdapter(Context context, List<StrategyBean> data) {
        super(R.layout.item_strategy_list, data);
        this.context = context;
    }

    @Override
    protected int getDefItemViewType(int position) {
        StrategyBean item = getItem(position);
        int type = item == null ? TYPE_SINGLE : item.getFile_single();
        // Any value other than 2 or 3 falls back to single; for example, file_single 0 or 5 gives
        // TYPE_SINGLE.
        return type == TYPE_MULTIPLE || type == TYPE_ADVERT ? type : TYPE_SINGLE;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Both non-advert types share item_strategy_list and switch its parts on and off by
        // visibility in convert.
        return viewType == TYPE_ADVERT ? R.layout.item_advert : R.layout.item_strategy_list;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StrategyBean item) {
        if (helper.getItemViewType() == TYPE_ADVERT) {
            // A row without an advert bean passes null as the image path.
            String image = item.getAdvertBean() == null ? null : item.getAdvertBean().getFile_path();
            ImageLoaderUtils.loadImage(context, image, R.mipmap.img_default_banner, helper.getView(R.id.iv_cover));
            return;
        }
        boolean multiple = helper.getItemViewType() == TYPE_MULTIPLE;
        helper.setText(R.id.tv_title, StringUtils.security(item.getTitle()));
        // The tag is shown only when a tag name exists, and its text is still set with a leading
        // #.
        helper.setGone(R.id.tv_tag, !StringUtils.isEmpty(item.getTag_name()));
        helper.setText(R.id.tv_tag, "#" + StringUtils.security(item.getTag_name()));
        // Exactly one of the single cover and the picture strip is shown.
        helper.setGone(R.id.iv_cover, !multiple);
        helper.setGone(R.id.ll_images, multiple);
        if (multiple) {
            List<FilesBean> files = item.getFiles();
            for (int i = 0; i < IMAGE_IDS.length; i++) {
                // With two files, the first two slots get pictures and the third is hidden and
                // given a null path; files beyond the third are not shown.
                String img = files != null && i < files.size() ? files.get(i).getImg() : null;
                helper.setVisible(IMAGE_IDS[i], img != null);
                ImageLoaderUtils.loadImage(context, img, R.mipmap.img_default_gonglue, helper.getView(IMAGE_IDS[i]));
            }
        } else {
            ImageLoaderUtils.loadImage(context, item.getCover(), R.mipmap.img_default_gonglue, helper.getView(R.id.iv_cover));
        }
        ImageLoaderUtils.loadCircleImage(context, item.getAuthor_img(), R.mipmap.img_default_ivator, helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_name, StringUtils.security(item.getAuthor_name()));
        helper.setText(R.id.tv_number, "浏览 " + count(item.getView_num()) + " · 评论 " + count(item.getComment_num())
                + " · 点赞 " + count(item.getPraise_num()));
    }

    private static String count(String num) {
        // An empty count prints as 0 rather than leaving a gap in the counts line.
        return StringUtils.isEmpty(num) ? "0" : num;
    }
}
