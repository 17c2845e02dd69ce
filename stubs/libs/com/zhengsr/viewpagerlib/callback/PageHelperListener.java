/*
 * Stand-in for viewpagerlib (com.zhengsr.viewpagerlib), which no registry serves:
 * fills the view of one GlideViewPager page.
 */
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
