/*
 * Shows a merchant's activity-application form above a paged list of its past applications, both
 * served by one API. onCreate sets the layout, then initViews attaches an adapter over
 * historyDatas with a load-more listener, and initData shows a loading view and requests the first
 * page. A tap on submit goes through prepareSubmit to activityApply, which posts the trimmed text
 * and, on success, prepends a locally built record instead of fetching the list again. The paging
 * state pageIndex and pageSize comes from BaseActivity and is shared by the first load and every
 * load-more request.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.ActivityApplyBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.SpaceItemDecoration;
import com.lanrolix.li.dyzx.utils.DateUtils;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitiesApplyActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.et_content)
    EditText contentEt;

    @BindView(R.id.rv_history_view)
    RecyclerView recyclerView;

    /**
     * Backing list of the adapter. The adapter is built on this same list, so addData grows it,
     * and the empty-view checks in getListData read its size after each page has been added.
     */
    List<ActivityApplyBean> historyDatas=new ArrayList<>();
    BaseQuickAdapter adapter;


    /**
     * Trimmed text of the latest submission. activityApply and its success callback read this
     * field rather than the EditText, because the EditText is cleared on success.
     */
    String content;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_apply);
        initViews();
        initData();
    }

    private void initViews(){

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a 10dp gap, converted to pixels, between history rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(this,10)));
        recyclerView.setAdapter(adapter=new BaseQuickAdapter<ActivityApplyBean,BaseViewHolder>(R.layout.item_business_activity_appl_history,historyDatas) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, ActivityApplyBean item) {

                helper.setText(R.id.tv_time, DateUtils.timeStamp2Date(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss"));
                helper.setText(R.id.tv_content,item.getContent());

            }

        });
        adapter.setEnableLoadMore(true);
        // Load-more fires once the user scrolls to within 4 items of the end, before the last row
        // is reached.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){

            @Override
            public void onLoadMoreRequested() {

                // The page is advanced before the request is sent; getListData's onError rolls it
                // back if the request fails, so a retry asks for the same page.
                pageIndex=pageIndex+1;
                getListData();

            }
        },recyclerView);

    }

    @OnClick({R.id.bt_submit})
    public void onClickView(View view){

        switch (view.getId()){

            case R.id.bt_submit:
                prepareSubmit();
                break;


        }

    }

    private void initData(){

        navTitleTv.setText("商家活动");
        // The loading layout stays while the list is empty; getListData later swaps it for the
        // empty or the error layout.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading,null));
        getListData();

    }

    private void prepareSubmit(){

        content=contentEt.getText().toString().trim();
        // Input made only of whitespace trims to empty and is rejected here, so no request is
        // sent.
        if(StringUtils.isEmpty(content)){
            showToast("请输入活动内容");
        }else{
            activityApply();

        }

    }




        //活动申请
    private void activityApply(){

        // Only the content field is posted, and the response carries no payload (Void body).
        Map<String,String> map=new HashMap<>();
        map.put("content",content);

        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/sjAddShenqing", this, map, new JsonCallback<BaseResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);

                showToast("申请成功");
                contentEt.setText("");
                // Builds a local record from the submitted text, stamped with
                // DateUtils.getTimeStamp so it renders through the same timeStamp2Date formatting.
                // It is inserted at position 0, so the newest application appears on top without a
                // reload.
                ActivityApplyBean activityApplyBean=new ActivityApplyBean();
                activityApplyBean.setContent(content);
                activityApplyBean.setCreated_at(DateUtils.getTimeStamp());
                adapter.addData(0,activityApplyBean);

            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                handleError(response);
            }
        });


    }



    private void getListData(){

            Map<String,String>map=new HashMap<>();
            // Limit and page come from the inherited paging state; the first call uses whatever
            // pageIndex BaseActivity starts with.
            map.put("limit", String.valueOf(pageSize));
            map.put("page",String.valueOf(pageIndex));

            OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/sjGetShenqingList", this, map, new JsonCallback<BaseResponseBean<List<ActivityApplyBean>>>() {
                @Override
                public void onSuccess(Response<BaseResponseBean<List<ActivityApplyBean>>> response) {
                    super.onSuccess(response);

                    List<ActivityApplyBean> listData=response.body().list;
                    adapter.addData(listData);

                    // Checked after addData, so the empty layout appears only when no page has
                    // returned any rows.
                    if(historyDatas.size()==0){
                            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty,null));
                        }

                    // isLoading is true only for load-more requests, not for the first load from
                    // initData. A short page ends paging: with a pageSize of 10, a page of 7 items
                    // calls loadMoreEnd and no more pages are requested, while a full page of 10
                    // calls loadMoreComplete so the next scroll can load again.
                    if(adapter.isLoading()){
                            if(listData.size()< pageSize){
                                    adapter.loadMoreEnd();

                                }else{
                                    adapter.loadMoreComplete();
                                }
                        }

                }

                @Override
                public void onError(Response<BaseResponseBean<List<ActivityApplyBean>>> response) {
                    super.onError(response);

                    // The error layout replaces the view only when nothing has loaded yet; rows
                    // already shown stay visible.
                    if(historyDatas.size()==0) {

                            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error,null));

                        }

                    if(adapter.isLoading()) {
                            // Undoes the increment from onLoadMoreRequested, so a retried
                            // load-more requests the failed page again.
                            pageIndex=pageIndex-1;
                            adapter.loadMoreFail();
                        }

                    handleError(response);
                }
            });
    }


}
