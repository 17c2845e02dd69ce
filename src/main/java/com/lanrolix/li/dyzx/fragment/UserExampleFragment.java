/*
 * Shows the examples a user published or saved as favorites in a two-column staggered grid, chosen
 * by the int type in the arguments. newInstance stores the type and, optionally, a user id.
 * initView builds the grid, a spacing decoration, the click handler and the load-more listener.
 * initData reads the arguments, shows the loading layout and fetches the first page. getListData
 * picks the endpoint from exampleType and posts one page; the callback appends rows, swaps in the
 * empty or error layout when nothing is loaded, and settles the load-more footer, lowering
 * pageIndex again when a load-more fails.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.ExampleDetailActivity;
import com.lanrolix.li.dyzx.adapter.DecorateExampleAdapter;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.ExampleBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户个人主页---用户发布的案例，用户收藏的案例
 */
public class UserExampleFragment extends BaseFragment {
    public static final int USER_EXAMPLE =10010;
    public static final int COLLECTION_EXAMPLE=10011;

    /**
     * This default applies only when the fragment has no arguments.
     */
    private int exampleType=USER_EXAMPLE;
    /**
     * Null when the fragment is built with the one-argument newInstance, because getString returns
     * null for the absent "user_id" key.
     */
    private String toUserId;

    List<ExampleBean> exampleDatas=new ArrayList<>();

    @BindView(R.id.rv_example_list_view)
    RecyclerView recyclerView;
    DecorateExampleAdapter adapter;

    public static UserExampleFragment newInstance(int type, String userId) {
        UserExampleFragment fragment = new UserExampleFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        bundle.putString("user_id",userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static UserExampleFragment newInstance(int type) {
        UserExampleFragment fragment = new UserExampleFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        //初始化RecycleView
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        // 设置间隙策略
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        // 15dp converted to pixels; at density 2 this is about 30px, and the two columns split it
        // so each side of the middle gap gets about 15px.
        final int space = DensityUtils.dp2px(context,15);
        RecyclerView.ItemDecoration decoration=new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //条目类型为0时不设置间距
                int itemType=adapter.getItemViewType(parent.getChildAdapterPosition(view));
                if(itemType!=0) {
                    // The cast holds because the grid uses a StaggeredGridLayoutManager, whose
                    // children carry these layout params.
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                            view.getLayoutParams();
                    // With two spans, index 0 is the first column. It gets no outer margin and
                    // half the gap on its inner side, and the other column gets the mirror image,
                    // so the columns sit a full space apart and flush with the edges.
                    int spanIndex = layoutParams.getSpanIndex();
                    outRect.top = space;
                    if (spanIndex == 0) {
                        outRect.left = 0;
                        outRect.right = space / 2;
                    } else {
                        outRect.right = 0;
                        outRect.left = space / 2;
                    }
                }
            }
        };
        recyclerView.addItemDecoration(decoration);
        // Assigned before setAdapter, so the decoration's getItemOffsets, which reads this field,
        // has an adapter by the time any item is laid out.
        adapter=new DecorateExampleAdapter(context, exampleDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到案例详情
                Intent caseDetailIntent=new Intent(context, ExampleDetailActivity.class);
                // Unlike the diary list, the detail screen receives only detail_id, with no
                // article type.
                caseDetailIntent.putExtra("detail_id",exampleDatas.get(position).getId());
                startActivity(caseDetailIntent);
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
        return R.layout.fragment_user_example;
    }

    @Override
    protected void initData(Context context) {
        if(getArguments()!=null){
            exampleType=getArguments().getInt("type");
            toUserId=getArguments().getString("user_id");
        }
        // The loading layout stays as the empty view until a response replaces it or rows arrive.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading,null));
        getListData();
    }

    private void getListData(){
        String requestUrl="";
        switch (exampleType){
            case USER_EXAMPLE:
                requestUrl="https://app.example/index.php?s=/ApiV2/Case/getUserCase";
                break;
            case COLLECTION_EXAMPLE:
                requestUrl="https://app.example/index.php?s=/ApiV2/Comment/getMyFavoritesList";
                break;
        }
        Map<String,String> map=new HashMap<>();
        map.put("page",String.valueOf(pageIndex));
        map.put("limit",String.valueOf(pageSize));
        map.put("user_id",StringUtils.security(toUserId));
        // The "type" of "3" is sent to both endpoints; only the URL differs between the two modes.
        map.put("type","3");
        OkGoUtils.postRequest(requestUrl,this,map,new JsonCallback<BaseResponseBean<List<ExampleBean>>>(){
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onSuccess(response);
                List<ExampleBean> tempList= response.body().list;
                adapter.addData(tempList);
                // Checked after appending, so the empty layout appears only when no page has
                // produced any rows.
                if(exampleDatas.size()==0){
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
            public void onError(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onError(response);
                if(exampleDatas.size()==0){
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
