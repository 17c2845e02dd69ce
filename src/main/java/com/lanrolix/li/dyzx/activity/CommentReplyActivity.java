/*
 * Lists the comments on one item, identified by detail_id and detail_type from the launching
 * intent, in an expandable list where groups are comments and children are replies. It also lets
 * the user post a comment or reply to one. Both go through a CommentInputDialog, and on success
 * the bean returned by the server is added to the adapter, so the list updates without reloading.
 * commentsList is shared state: getCommentDatas appends the first page to it, and reply dialogs
 * use group positions as indexes into it. onCreate opens the comment dialog before the data
 * request starts.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.adapter.CommentExpandAdapter;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CommentDetailBean;
import com.lanrolix.li.dyzx.bean.ReplyDetailBean;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.CommentExpandableListView;
import com.lanrolix.li.dyzx.view.CommentInputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentReplyActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    /**
     * All three are read from the intent in initDatas; authorId is sent only with new comments.
     */
    String detailId, detailType, authorId;
    /**
     * Passed to the adapter, and indexed by group position when replying, so its order must match
     * the groups shown.
     */
    List<CommentDetailBean> commentsList = new ArrayList<>();
    CommentExpandAdapter adapter;
    @BindView(R.id.lv_comment_list_view)
    CommentExpandableListView expandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply);
        initViews();
        initExampleListView();
        initDatas();
    }

    private void initViews() {
        showCommentDialog();
    }


    /**
     * A message with this what toggles the soft keyboard in the handler below; any other message
     * is ignored.
     */
    private static final int SHOW_KEY_BOARD = 1001;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_KEY_BOARD) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    private void initExampleListView() {
        expandableListView.setGroupIndicator(null);//去掉原箭头
        adapter = new CommentExpandAdapter(this, commentsList);
        expandableListView.setAdapter(adapter);
        //设置全部父项展开
        for (int i = 0; i < commentsList.size(); i++) {
            expandableListView.expandGroup(i);
        }

        // Returning true consumes the click, so tapping a comment opens the reply dialog instead
        // of collapsing or expanding the group.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                parent.isGroupExpanded(groupPosition);
                Log.e("", "onGroupClick: 当前的评论id>>>" + commentsList.get(groupPosition).getId());
                showReplyDiaog(groupPosition);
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


    }

    @OnClick({R.id.tv_input})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_input: {
                showCommentDialog();
                break;
            }
        }
    }

    private void initDatas() {
        navTitleTv.setText("评论");
        // With an empty detail_id no request is made and the list stays empty, although the dialog
        // opened by initViews still shows.
        detailId = getIntent().getStringExtra("detail_id");
        detailType = getIntent().getStringExtra("detail_type");
        authorId = getIntent().getStringExtra("author_id");
        if (StringUtils.isEmpty(detailId)) {
            return;
        }
        getCommentDatas();
    }

    private void showCommentDialog() {
        final CommentInputDialog dialog = new CommentInputDialog();
        dialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object object) {
                // The dialog passes its text as an Object, which is cast here to String.
                String content = (String) object;
                Map<String, String> params = new HashMap<>();
                params.put("content", content);
                params.put("id", detailId);
                params.put("type", detailType);
                params.put("author_id", authorId);

                // Here this refers to the DialogActionCallback, not the activity.
                OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Comment/InsertCommentByUser", this, params, new JsonCallback<BaseResponseBean<CommentDetailBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<CommentDetailBean>> response) {
                        super.onSuccess(response);
                        // The new comment comes back in the response's list field and goes
                        // straight into the adapter; the dialog is dismissed only on success, so
                        // after an error it stays open.
                        CommentDetailBean bean = response.body().list;
                        //增加数据
                        adapter.addTheCommentData(bean);

                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<CommentDetailBean>> response) {
                        super.onError(response);
                        handleError(response);
                    }
                });

            }

            @Override
            public void onClickCancel() {
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * position is the clicked group index, used both to look up the comment id and to place the
     * reply under that group.
     */
    private void showReplyDiaog(final int position) {
        final CommentInputDialog dialog = new CommentInputDialog();
        dialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickConfirm(Object object) {
                String content = (String) object;
                Map<String, String> params = new HashMap<>();
                params.put("comment_id", commentsList.get(position).getId());
                params.put("content", content);

                OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Comment/ReplyComment", this, params, new JsonCallback<BaseResponseBean<ReplyDetailBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<ReplyDetailBean>> response) {
                        super.onSuccess(response);
                        showToast("回复成功");
                        ReplyDetailBean replyDetailBean = response.body().list;
                        adapter.addTheReplyData(replyDetailBean, position);
                        // Expanding the group makes the new reply visible even if the group was
                        // collapsed.
                        expandableListView.expandGroup(position);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<ReplyDetailBean>> response) {
                        super.onError(response);
                        handleError(response);
                    }

                });
            }

            @Override
            public void onClickCancel() {

            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists; otherwise it does nothing.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Requests one page using pageIndex and pageSize, which this class inherits from BaseActivity,
     * for the current item.
     */
    private void getCommentDatas() {
        Map<String, String> parmas = new HashMap<>();

        parmas.put("page", String.valueOf(pageIndex));
        parmas.put("pagesize", String.valueOf(pageSize));

        parmas.put("id", detailId);
        parmas.put("type", detailType);

        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Comment/getCommentsListById", this, parmas, new JsonCallback<BaseResponseBean<List<CommentDetailBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<CommentDetailBean>>> response) {
                super.onSuccess(response);
                List<CommentDetailBean> datas = response.body().list;
                // Results are appended rather than replacing the list, so a second call adds its
                // page after the comments already shown.
                commentsList.addAll(datas);
                // The adapter is notified first, and then every group is expanded so replies show
                // without a tap.
                adapter.notifyDataSetChanged();
                //设置默认展开
                for(int i = 0; i < commentsList.size(); i++){
                    expandableListView.expandGroup(i);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<CommentDetailBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }


}
