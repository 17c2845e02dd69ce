/*
 * Stand-in for viewpagerlib (com.zhengsr.viewpagerlib), which no registry serves:
 * what a GlideViewPager shows: the page data, the indicator it drives and the view shown on
 * the last page only.
 */
package com.zhengsr.viewpagerlib.bean;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PageBean<T> {
    public final List<T> datas;
    public final View indicator;
    public final View openView;

    private PageBean(Builder<T> builder) {
        datas = builder.datas;
        indicator = builder.indicator;
        openView = builder.openView;
    }

    public static class Builder<T> {
        private List<T> datas = new ArrayList<>();
        private View indicator;
        private View openView;

        public Builder<T> data(List<T> datas) {
            this.datas = datas;
            return this;
        }

        public Builder<T> indicator(View indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T> openView(View openView) {
            this.openView = openView;
            return this;
        }

        public PageBean<T> builder() {
            return new PageBean<>(this);
        }
    }
}
