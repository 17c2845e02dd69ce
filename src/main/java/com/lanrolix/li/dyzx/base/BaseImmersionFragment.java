package com.lanrolix.li.dyzx.base;

import com.gyf.immersionbar.ImmersionBar;
import com.lanrolix.li.dyzx.R;

/**
 * A BaseFragment that hears onVisible() each time it becomes visible: when resumed while shown,
 * when shown again after being hidden (MainActivity's tabs), or when a pager makes it visible.
 * Then, if immersionBarEnabled(), it styles the status bar with initImmersionBar().
 */
public abstract class BaseImmersionFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !isHidden()) {
            onVisible();
        }
    }

    public void onVisible() {
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    /**
     * The same bar as BaseActivity.configurationStatusBar: white, dark icons, content below it.
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    public boolean immersionBarEnabled() {
        return true;
    }
}
