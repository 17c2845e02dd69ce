/*
 * Shows a bottom sheet built on BaseFragmentDialog. initView sets the bottom gravity and animation
 * style, and initData inflates one CheckBox per item into itemsLl. onClickView reads those boxes
 * back on confirm. setItemBeans and setDefaultSelectIndex have to be called before initData, which
 * reads both once while building the list. Position i in checkBoxes matches item i and index i in
 * the set given to the callback.
 */
package com.lanrolix.li.dyzx.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseFragmentDialog;
import com.lanrolix.li.dyzx.bean.GeneralItemBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Several items to tick, the indexes of setDefaultSelectIndex ticked at first. Confirm hands
 * onClickConfirm the Set<Integer> of ticked indexes in list order and closes; cancel just closes.
 */
public class MultipleTextDialog extends BaseFragmentDialog {
    @BindView(R.id.ll_items)
    LinearLayout itemsLl;

    /**
     * Starts empty, so initData builds no boxes if setItemBeans never ran.
     */
    private List<GeneralItemBean> itemBeans = new ArrayList<>();
    /**
     * An index with no matching item, such as 5 in a three-item list, never ticks anything.
     */
    private Set<Integer> defaultSelectIndex = new LinkedHashSet<>();
    private final List<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.dialog_multiple_text;
    }

    @Override
    protected void initView(View view) {
        setAnimStyle(R.style.bottomDialog);
        setShowGrivity(Gravity.BOTTOM);
    }

    @Override
    protected void initData(Context context) {
        LayoutInflater inflater = LayoutInflater.from(itemsLl.getContext());
        checkBoxes.clear();
        for (int i = 0; i < itemBeans.size(); i++) {
            // Passing itemsLl as parent with attachToRoot false keeps the item layout's own
            // params; addView attaches it afterwards.
            CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.item_multiple_text, itemsLl, false);
            checkBox.setText(itemBeans.get(i).getTitle());
            // With defaults {0, 2} and three items, boxes 0 and 2 start ticked and box 1 does not.
            checkBox.setChecked(defaultSelectIndex.contains(i));
            itemsLl.addView(checkBox);
            checkBoxes.add(checkBox);
        }
    }

    @OnClick({R.id.bt_cancel, R.id.bt_confirm})
    public void onClickView(View view) {
        switch (view.getId()) {
            // Cancel reports through onClickCancel and passes no selection.
            case R.id.bt_cancel:
                dismiss();
                if (getDialgCallback() != null) {
                    getDialgCallback().onClickCancel();
                }
                break;
            case R.id.bt_confirm:
                // Built by walking the boxes in order, so ticks on boxes 2 and 0 give a set that
                // iterates 0 then 2. An empty set goes out when nothing is ticked.
                Set<Integer> selected = new LinkedHashSet<>();
                for (int i = 0; i < checkBoxes.size(); i++) {
                    if (checkBoxes.get(i).isChecked()) {
                        selected.add(i);
                    }
                }
                // The dialog is dismissed before the callback hears the result.
                dismiss();
                if (getDialgCallback() != null) {
                    getDialgCallback().onClickConfirm(selected);
                }
                break;
        }
    }

    public void setItemBeans(List<GeneralItemBean> itemBeans) {
        // A null list becomes an empty one, so initData can always loop over it.
        this.itemBeans = itemBeans == null ? new ArrayList<>() : itemBeans;
    }

    public void setDefaultSelectIndex(Set<Integer> defaultSelectIndex) {
        this.defaultSelectIndex = defaultSelectIndex == null ? new LinkedHashSet<>() : defaultSelectIndex;
    }
}
