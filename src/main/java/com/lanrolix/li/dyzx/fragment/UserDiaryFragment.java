/*
 * Lists the articles a user published or the ones they saved as favorites, chosen by an int type
 * held in the arguments. newInstance stores the type and, optionally, a user id. initView builds
 * the vertical list, its click handler and its load-more listener. initData then reads the
 * arguments, shows the loading layout and fetches the first page. getListData picks the endpoint
 * from diaryType and posts one page; the callback appends rows, swaps in the empty or error layout
 * when nothing has loaded, and settles the footer. pageIndex is raised before each load-more and
 * lowered again if that load fails.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.StrategyDetailActivity;
import com.lanrolix.li.dyzx.adapter.DecorateDiaryAdapter;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.StrategyBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.RecycleViewDivider;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户个人主页---用户发布的日记，用户收藏的日记
 */
public class UserDiaryFragment extends BaseFragment {
    /**
     * These values equal UserExampleFragment's USER_EXAMPLE and COLLECTION_EXAMPLE, so the same
     * int selects the matching mode in either fragment.
     */
    public static final int USER_DIARY=10010;
    public static final int COLLECTION_DIARY=10011;

    /**
     * Used only when there are no arguments. getInt returns 0 for a missing key, and 0 matches
     * neither case.
     */
    private int diaryType=USER_DIARY;
    /**
     * Null when the fragment is built with the one-argument newInstance, because getString returns
     * null for the absent "user_id" key.
     */
    private String toUserId;

    List<StrategyBean> diaryDatas=new ArrayList<>();

    @BindView(R.id.rv_diary_list_view)
    RecyclerView recyclerView;
    /**
     * Created in initView and used by initData and the callbacks, so initView must run before
     * initData.
     */
    DecorateDiaryAdapter adapter;

    public static UserDiaryFragment newInstance(int type, String userId) {
        UserDiaryFragment fragment = new UserDiaryFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        bundle.putString("user_id",userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static UserDiaryFragment newInstance(int type) {
        UserDiaryFragment fragment = new UserDiaryFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        //初始化RecycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(context,7f), ContextCompat.getColor(context,R.color.color_line_2)));
        adapter=new DecorateDiaryAdapter(context,diaryDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到攻略详情
                Intent diaryDetailIntent=new Intent(context, StrategyDetailActivity.class);
                // Opens the same detail screen that strategies use, with article_type "2",
                // matching the "type" of "2" posted in the list request.
                diaryDetailIntent.putExtra("article_id",diaryDatas.get(position).getId());
                diaryDetailIntent.putExtra("article_type","2");
                startActivity(diaryDetailIntent);
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page before fetching; onError lowers it again if this load
                // fails.
                pageIndex++;
                getListData();
            }
        },recyclerView);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_user_diary;
    }

    @Override
    protected void initData(Context context) {
        if(getArguments()!=null){
            diaryType=getArguments().getInt("type");
            toUserId=getArguments().getString("user_id");
        }
        // The loading layout stays as the empty view until a response replaces it or rows arrive.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading,null));
        // The first request uses pageIndex as it stands. The footer is not put into its loading
        // state first, as SearchStrategyFragment.requestData does with notifyLoadMoreToLoading.
        getListData();
    }

    private void getListData() {
        String requestUrl="";
        switch (diaryType){
            case USER_DIARY:
                requestUrl="https://app.example/index.php?s=/ApiV2/Article/getUserArticleList";
                break;
            case COLLECTION_DIARY:
                requestUrl="https://app.example/index.php?s=/ApiV2/Comment/getMyFavoritesList";
                break;
        }
        Map<String,String> map=new HashMap<>();
        map.put("page",String.valueOf(pageIndex));
        map.put("limit",String.valueOf(pageSize));
        map.put("user_id",StringUtils.security(toUserId));
        map.put("type","2");
        OkGoUtils.postRequest(requestUrl,this,map,new JsonCallback<BaseResponseBean<List<StrategyBean>>>(){
            @Override
            public void onSuccess(Response<BaseResponseBean<List<StrategyBean>>> response) {
                super.onSuccess(response);
                List<StrategyBean> tempList= response.body().list;
                adapter.addData(tempList);
                // Checked after appending, so the empty layout appears only when no page has
                // produced any rows.
                if(diaryDatas.size()==0){
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty,null));
                }
                if (adapter.isLoading()) {
                    // A page shorter than pageSize is treated as the last. With pageSize 10, 7
                    // rows call loadMoreEnd, while exactly 10 call loadMoreComplete and allow
                    // another request.
                    if (tempList.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<StrategyBean>>> response) {
                super.onError(response);
                if(diaryDatas.size()==0){
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error,null));
                }
                if (adapter.isLoading()) {
                    // Undoes the increment from onLoadMoreRequested so that a retry asks for the
                    // same page. For example, a failed request for page 3 drops pageIndex to 2,
                    // and the retry raises it back to 3.
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                handleError(response);
            }
        });
    }
}
