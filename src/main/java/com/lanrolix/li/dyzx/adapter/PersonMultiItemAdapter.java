/*
 * Renders the personal page menu as a list of sections, each with its own nested grid of entries.
 * convert sets the section title and, for type 2, the count label. It then builds a fresh child
 * adapter over the section's child items and forwards taps on it to the single listener field. The
 * click handler reads that field at tap time, so the listener may be set before or after rows are
 * bound.
 */
package com.lanrolix.li.dyzx.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.bean.PersonItem;
import com.lanrolix.li.dyzx.bean.PersonItemInfo;

import java.util.List;

/**
 * The personal page's menu: a section per PersonItem (types 1-3) with its entries in a grid.
 * The "接单大厅" section (type 2) also shows the receivable-order count. A tap on an entry goes to
 * the OnItemClickChildViewListener with the section's and the entry's index.
 */
public class PersonMultiItemAdapter extends BaseMultiItemQuickAdapter<PersonItem, BaseViewHolder> {
    /**
     * Number of entries per row in each section's inner grid.
     */
    private static final int COLUMNS = 5;
    private OnItemClickChildViewListener childViewListener;

    public interface OnItemClickChildViewListener {
        void onChildItemClick(View view, int position, int childPosition);
    }

    public PersonMultiItemAdapter(List<PersonItem> data) {
        super(data);
        // All three section types share one layout; the type only decides whether the count label
        // shows.
        addItemType(1, R.layout.item_person_section);
        addItemType(2, R.layout.item_person_section);
        addItemType(3, R.layout.item_person_section);
    }

    public void setOnItemClickChildViewListener(OnItemClickChildViewListener listener) {
        childViewListener = listener;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, PersonItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The count shows only for type 2 with a positive number. Otherwise setGone hides it, so a
        // recycled view from a type 2 section does not keep the old label.
        boolean showNum = item.getItemType() == 2 && item.getReceiveOrderNum() > 0;
        helper.setGone(R.id.tv_number, showNum);
        if (showNum) {
            helper.setText(R.id.tv_number, "可接单量：" + item.getReceiveOrderNum());
        }
        RecyclerView childView = helper.getView(R.id.rv_list_view);
        // A recycled holder already has its grid, so the layout manager is created only once.
        // Nested scrolling is turned off so the inner grid moves with the outer list.
        if (childView.getLayoutManager() == null) {
            childView.setLayoutManager(new GridLayoutManager(mContext, COLUMNS));
            childView.setNestedScrollingEnabled(false);
        }
        // A new child adapter is built on every bind, so entries left from a recycled section are
        // replaced by this section's items.
        BaseQuickAdapter<PersonItemInfo, BaseViewHolder> childAdapter =
                new BaseQuickAdapter<PersonItemInfo, BaseViewHolder>(R.layout.item_person_child, item.getChildItems()) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, PersonItemInfo info) {
                        holder.setImageResource(R.id.iv_icon, info.getIconRes());
                        holder.setText(R.id.tv_title, info.getTitle());
                    }
                };
        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int childPosition) {
                // The section position is read at tap time rather than captured at bind, because
                // the holder may have moved since. NO_POSITION, such as during a removal, drops
                // the tap.
                int position = helper.getAdapterPosition();
                if (childViewListener != null && position != RecyclerView.NO_POSITION) {
                    childViewListener.onChildItemClick(view, position, childPosition);
                }
            }
        });
        childView.setAdapter(childAdapter);
    }
}
