/*
 * Reuses the attention-list screen as it is and swaps in only its own layout, nav title and list
 * endpoint, so its rows behave like the attention list.
 */
package com.lanrolix.li.dyzx.activity;

import com.lanrolix.li.dyzx.R;

/**
 * 我的粉丝：关注我的用户，行与我的关注相同。navViewTv 和 recyclerView（rv_fans_list）由
 * MyFansActivity_ViewBinding 绑定。
 */
public class MyFansActivity extends MyAttentionActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected String title() {
        return "我的粉丝";
    }

    @Override
    protected String listUrl() {
        return "https://api.example/index.php?s=/ApiV2/Comment/getMyFansList";
    }
}
