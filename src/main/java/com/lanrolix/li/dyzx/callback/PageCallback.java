package com.lanrolix.li.dyzx.callback;

import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;

import java.util.List;

/**
 * One page of a paged list, answered as BaseResponseBean<List<T>>: adds the rows to the adapter;
 * while the list is still empty it shows view_layout_empty (view_layout_error on failure); during
 * load-more a page shorter than pageSize ends it and a failure marks it failed (after
 * onLoadMoreFailed, where the caller steps its page back so the retry asks for the same page).
 * The error toast is left to the caller (handleError in an onError override).
 */
public abstract class PageCallback<T> extends JsonCallback<BaseResponseBean<List<T>>> {
    private final BaseQuickAdapter<T, ?> adapter;
    private final LayoutInflater inflater;
    private final int pageSize;

    public PageCallback(Class<T> itemClass, BaseQuickAdapter<T, ?> adapter, LayoutInflater inflater, int pageSize) {
        super(TypeToken.getParameterized(BaseResponseBean.class, TypeToken.getParameterized(List.class, itemClass).getType()).getType());
        this.adapter = adapter;
        this.inflater = inflater;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(Response<BaseResponseBean<List<T>>> response) {
        List<T> page = response.body().list;
        adapter.addData(page);
        if (adapter.getData().size() == 0) {
            adapter.setEmptyView(inflater.inflate(R.layout.view_layout_empty, null));
        }
        if (adapter.isLoading()) {
            if (page.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onError(Response<BaseResponseBean<List<T>>> response) {
        super.onError(response);
        if (adapter.getData().size() == 0) {
            adapter.setEmptyView(inflater.inflate(R.layout.view_layout_error, null));
        }
        if (adapter.isLoading()) {
            onLoadMoreFailed();
            adapter.loadMoreFail();
        }
    }

    /** A load-more page failed. */
    protected void onLoadMoreFailed() {
    }
}
