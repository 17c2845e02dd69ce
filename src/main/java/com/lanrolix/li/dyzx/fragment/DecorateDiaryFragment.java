/*
 * Lists diary articles in a single vertical column separated by 7 dp strips, and opens
 * StrategyDetailActivity for a tapped article. Paging, loading and the shared page and city
 * parameters come from DecorateListFragment.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.StrategyDetailActivity;
import com.lanrolix.li.dyzx.adapter.DecorateDiaryAdapter;
import com.lanrolix.li.dyzx.bean.StrategyBean;
import com.lanrolix.li.dyzx.decoration.RecycleViewDivider;
import com.lanrolix.li.dyzx.utils.DensityUtils;

import java.util.Map;

/**
 * 首页-装修日记
 */
public class DecorateDiaryFragment extends DecorateListFragment<StrategyBean> {

    public DecorateDiaryFragment() {
        super(StrategyBean.class, "https://api.example/index.php?s=/ApiV2/Article/getArticleList");
    }

    @Override
    protected BaseQuickAdapter<StrategyBean, ?> initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(context, 7), ContextCompat.getColor(context, R.color.color_line_2)));
        // The adapter wraps the base class's datas, so rows added through the adapter and the
        // positions handed to openDetail refer to the same list.
        return new DecorateDiaryAdapter(context, datas);
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // Unlike the grid lists, no lng or lat is sent. The type "2" sent here is also passed as
        // article_type when a row is opened.
        params.put("type", "2");
        params.put("tag_id", "");
    }

    @Override
    protected void openDetail(StrategyBean item) {
        Intent intent = new Intent(context, StrategyDetailActivity.class);
        intent.putExtra("article_id", item.getId());
        intent.putExtra("article_type", "2");
        startActivity(intent);
    }
}
