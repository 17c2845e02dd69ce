/*
 * Lists the user's messages from the server page by page, and opens a detail screen for the tapped
 * one. getListData posts pageIndex and pageSize, which come from the base class. It appends the
 * returned page to messageDatas through the adapter, then tells the adapter whether more pages may
 * follow. The adapter's load-more callback increments pageIndex and calls getListData again. The
 * empty view moves from loading to empty or error, depending on whether anything has loaded.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.MessageBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.DateUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;

    BaseQuickAdapter adapter;
    /**
     * This is the adapter's own data list, so adapter.addData grows it and click positions index
     * into it.
     */
    List<MessageBean> messageDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();
        initDatas();
    }



    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<MessageBean,BaseViewHolder>(R.layout.item_message_list,messageDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, MessageBean bean) {
                // created_at is shown as a date only, in the form year-month-day.
                helper.setText(R.id.tv_time, DateUtils.timeStamp2Date(bean.getCreated_at(), "yyyy-MM-dd"));
                helper.setText(R.id.tv_title,bean.getTitle());
                // The cover is drawn with corner radius 15, and the default image is used as a
                // placeholder.
                ImageLoaderUtils.loadRoundCircleImage(MessageActivity.this,bean.getImg(),15,R.mipmap.img_default_gonglue,helper.getView(R.id.iv_cover));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                // The id goes under "message_id", the key MessageDetailActivity reads.
                intent.putExtra("message_id", messageDatas.get(position).getId());
                startActivity(intent);
            }
        });
        adapter.setEnableLoadMore(true);
        // Load-more fires once the list is scrolled to within 4 rows of its end.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request, because getListData reads
                // pageIndex.
                ++pageIndex;
                getListData();
            }
        },recyclerView);
    }

    private void initDatas() {
        navTitleTv.setText("消息");
        // The loading layout stays as the empty view until the first response.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        getListData();
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Default/getMassageList", this, params, new JsonCallback<BaseResponseBean<List<MessageBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<MessageBean>>> response) {
                super.onSuccess(response);
                List<MessageBean> datas = response.body().list;
                // Each page is appended to the rows already loaded.
                adapter.addData(datas);
                // The empty layout appears only if no page has returned any rows.
                if (messageDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                // The footer is only updated while a load-more is in flight. With a page size of
                // 10, a page of 7 rows calls loadMoreEnd and stops further requests. A full page
                // of 10 calls loadMoreComplete, so the next scroll asks for another page, which
                // may come back empty and then ends loading.
                if (adapter.isLoading()) {
                    if (datas.size() < pageSize) {
                        adapter.loadMoreEnd();
                    }else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<MessageBean>>> response) {
                super.onError(response);
                // The error layout replaces the empty view only when no rows have loaded;
                // otherwise the loaded rows stay.
                if (messageDatas.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                if (adapter.isLoading()) {
                    // The load-more footer is marked failed, so paging can be retried from it.
                    adapter.loadMoreFail();
                }
                handleError(response);
            }
        });
    }
}
