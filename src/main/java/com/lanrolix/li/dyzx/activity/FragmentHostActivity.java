/*
 * Base for screens that show one fragment under a title bar. A subclass passes layout, title and
 * fragment class to the constructor. onCreate sets that layout, writes the title and adds the
 * fragment into fl_content.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.base.BaseFragment;

/**
 * 标题栏下（fl_content）只放一个页面的界面；子类给出布局、标题和页面。
 */
public abstract class FragmentHostActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;

    private final int layoutId;
    private final String title;
    private final Class<? extends BaseFragment> fragmentClass;

    /**
     * Package-private, so only subclasses in this package can be created through it.
     */
    FragmentHostActivity(int layoutId, String title, Class<? extends BaseFragment> fragmentClass) {
        this.layoutId = layoutId;
        this.title = title;
        this.fragmentClass = fragmentClass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        navTitleTv.setText(title);
        addFragment(getSupportFragmentManager(), fragmentClass, R.id.fl_content, null);
    }
}
