package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.fragment.DecorateStrategyFragment;

/**
 * 装修攻略：标题栏下放 DecorateStrategyFragment。
 */
public class DecorateStrategyActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate_strategy);
        navTitleTv.setText("装修攻略");
        addFragment(getSupportFragmentManager(), DecorateStrategyFragment.class, R.id.fl_content, null);
    }
}
