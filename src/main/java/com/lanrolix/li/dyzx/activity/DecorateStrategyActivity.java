/*
 * Shows DecorateStrategyFragment beneath a title bar by handing its layout, title and fragment
 * class to FragmentHostActivity.
 */
package com.lanrolix.li.dyzx.activity;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.fragment.DecorateStrategyFragment;

/**
 * 装修攻略：标题栏下放 DecorateStrategyFragment。
 */
public class DecorateStrategyActivity extends FragmentHostActivity {

    public DecorateStrategyActivity() {
        super(R.layout.activity_decorate_strategy, "装修攻略", DecorateStrategyFragment.class);
    }
}
