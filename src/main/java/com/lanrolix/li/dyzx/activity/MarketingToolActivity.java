/*
 * Shows a fixed menu of four marketing tools and opens the screen behind the tapped row. itemDatas
 * gives the row titles, and classNameDatas gives, in the same order, the simple name of an
 * activity class for each row. The click handler pairs the two lists by position, so they must
 * stay the same length and order. The target class is found by reflection under the app package's
 * activity subpackage and started with a plain intent.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.GeneralItemBean;
import com.lanrolix.li.dyzx.decoration.RecycleViewDivider;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketingToolActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;

    /**
     * Row i shows itemDatas[i].getTitle() and opens the class named classNameDatas[i].
     */
    List<GeneralItemBean> itemDatas = new ArrayList<>();
    List<String> classNameDatas = new ArrayList<>();
    BaseQuickAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_tool);
        initViews();
        initDatas();
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider is a 0.5 dp line between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(this,RecyclerView.HORIZONTAL, DensityUtils.dp2px(this,0.5f), ContextCompat.getColor(this,R.color.color_line_1)));
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<GeneralItemBean,BaseViewHolder>(R.layout.item_business,itemDatas){

            @Override
            protected void convert(@NonNull BaseViewHolder helper, GeneralItemBean bean) {
                helper.setText(R.id.tv_title,bean.getTitle());
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String className = classNameDatas.get(position);
                // For example, with package name p the entry RedEnvelopeActivity becomes
                // p.activity.RedEnvelopeActivity.
                String classFullName = MarketingToolActivity.this.getPackageName() + ".activity." + className;
                // An empty class name shows a toast and opens nothing.
                if (StringUtils.isEmpty(className)) {
                    showToast("维护中");
                    return;
                }
                Class clazz = null;
                try {
                    // If no class has that name, the stack trace is printed and nothing opens; the
                    // user gets no feedback.
                    clazz = Class.forName(classFullName);
                    startActivity(new Intent(MarketingToolActivity.this, clazz));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initDatas() {
        navTitleTv.setText("营销工具");
        // The first two rows open RedEnvelopeActivity, and the last two open this same class, so
        // tapping them pushes another copy of this menu.
        classNameDatas.add("RedEnvelopeActivity");
        classNameDatas.add("RedEnvelopeActivity");
        classNameDatas.add("MarketingToolActivity");
        classNameDatas.add("MarketingToolActivity");
        itemDatas.add(new GeneralItemBean(1,"店铺红包"));
        itemDatas.add(new GeneralItemBean(2,"平台红包"));
        itemDatas.add(new GeneralItemBean(3,"发起团装"));
        itemDatas.add(new GeneralItemBean(4,"优惠活动"));
        // Both lists are filled after the adapter was attached, so it must be told to redraw.
        adapter.notifyDataSetChanged();
    }


}
