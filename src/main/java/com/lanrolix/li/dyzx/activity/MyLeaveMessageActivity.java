/*
 * Shows comments fetched from the server in an expandable list whose groups are kept open, with
 * pull-to-refresh to reload them. onCreate sets the layout, then initViews connects the adapter
 * and listeners to the shared commentsList, and then initData sets the title and sends the first
 * request. getMessage posts the current page and page size, appends the reply to commentsList and
 * expands every group again. A refresh clears the list and starts again from page 1.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.adapter.CommentExpandAdapter;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CommentDetailBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.view.CommentExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLeaveMessageActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;

    @BindView(R.id.lv_comment_list_view)
    CommentExpandableListView expandableListView;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;

    CommentExpandAdapter adapter;

    List<CommentDetailBean> commentsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_leave_message);
        initViews();
        initData();
    }

    private void initViews() {

        // Passing null removes the arrow the list would otherwise draw beside each group.
        expandableListView.setGroupIndicator(null);

        adapter = new CommentExpandAdapter(MyLeaveMessageActivity.this, commentsList);
        expandableListView.setAdapter(adapter);

        // Expands each group already in the list. The same loop runs after every successful load,
        // because groups added later would otherwise appear collapsed.
        for (int i = 0; i < commentsList.size(); i++) {
            expandableListView.expandGroup(i);
        }

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                parent.isGroupExpanded(groupPosition);
                Log.e("", "onGroupClick: 当前的评论id>>>" + commentsList.get(groupPosition).getId());
                // Returning true marks the click as handled, so the list does not toggle the group
                // and its comments stay expanded.
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves child clicks to the list's default handling.
                return false;
            }
        });

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to the first page and empties the list before the request. The adapter is
                // notified at once so old rows are not shown while the new page loads.
                pageIndex = 1;
                commentsList.clear();
                adapter.notifyDataSetChanged();
                getMessage();
            }
        });

    }

    private void initData() {
        navTitleTv.setText("留言");
        getMessage();
    }

    private void getMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("pagesize",String.valueOf(pageSize));
        OkGoUtils.postRequest("https://app.backend.example/index.php?s=/ApiV2/Comment/getUserCommentsList", MyLeaveMessageActivity.this, params, new JsonCallback<BaseResponseBean<List<CommentDetailBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<CommentDetailBean>>> response) {
                super.onSuccess(response);
                // Rows from the reply are appended, so a refresh depends on the clear done
                // beforehand to avoid showing duplicates.
                List<CommentDetailBean> data = response.body().list;
                commentsList.addAll(data);
                adapter.notifyDataSetChanged();
                for (int i = 0; i < commentsList.size(); i++) {
                    expandableListView.expandGroup(i);
                }
                // The state check keeps the first load from initData, which does not start a
                // refresh, from trying to finish one.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<CommentDetailBean>>> response) {
                super.onError(response);
                // On failure the refresh header is closed as unsuccessful before handleError
                // processes the response.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                handleError(response);
            }
        });
    }
}
