/*
 * Shows a paged two-column list of decoration examples that can be filtered through three
 * single-choice tag panels in a DropDownMenu. The first list load goes from initData through
 * startLocation to onLocationResult, and an event with code 1001 runs that chain again. Picking a
 * tag stores a filter value and calls requestData, which clears the list, resets pageIndex to 1,
 * and fetches the first page plus an advert. Pull-to-refresh does the same, while load-more raises
 * pageIndex and fetches the next page. The tag lists themselves are fetched lazily in onVisible.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.ExampleDetailActivity;
import com.lanrolix.li.dyzx.activity.SearchActivity;
import com.lanrolix.li.dyzx.activity.WapHtmlActivity;
import com.lanrolix.li.dyzx.adapter.DecorateExampleAdapter;
import com.lanrolix.li.dyzx.base.BaseImmersionFragment;
import com.lanrolix.li.dyzx.bean.AcreageTagBean;
import com.lanrolix.li.dyzx.bean.AdvertBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.ExampleBean;
import com.lanrolix.li.dyzx.bean.RoomTypeTagBean;
import com.lanrolix.li.dyzx.bean.StyleTagBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.MyUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.view.DropDownMenu;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainExampleFragment extends BaseImmersionFragment {

    /**
     * Only mDropDownMenu comes from the layout. The three tag panels, the list and the refresh
     * layout are all built in initView.
     */
    TagFlowLayout areaView;
    RecyclerView listView;
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    TagFlowLayout styleView;
    TagFlowLayout houseTypeView;
    /**
     * Tab titles for style, room type and area. popupViews is filled in this same order, so each
     * title lines up with its panel.
     */
    String[] menuTitles = {"风格", "户型", "面积"};
    List<View> popupViews = new ArrayList<>();
    TagAdapter styleViewAdapter;
    TagAdapter houseTypeViewAdapter;
    TagAdapter areaViewAdapter;
    List<StyleTagBean> styleDatas = new ArrayList<>();
    List<RoomTypeTagBean> houseTypeDatas = new ArrayList<>();
    List<AcreageTagBean> areaDatas = new ArrayList<>();
    List<ExampleBean> exampleDatas = new ArrayList<>();
    DecorateExampleAdapter exampleListAdapter;

    /**
     * Filter values sent with every list request. Each starts empty, and picking a 全部 tag, whose
     * fields are set to empty strings, returns it to empty.
     */
    String style_id = "";
    String apartment_id = "";
    String min_area = "";
    String max_area = "";

    /**
     * Only the search bar is routed here. Opening SearchActivity does not change the current
     * filters.
     */
    @OnClick(R.id.ll_search)
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(context, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_main_example;
    }

    @Override
    protected void initView(View view) {
        // The tag adapters are built over the still-empty data lists, which the tag requests fill
        // later before calling notifyDataChanged.
        LayoutInflater mInflater = LayoutInflater.from(context);
        styleView = new TagFlowLayout(context);
        // Padding is in pixels. A max select count of 1 keeps only one style tag chosen at a time.
        styleView.setPadding(30, 20, 30, 20);
        styleView.setBackgroundColor(Color.WHITE);
        styleView.setMaxSelectCount(1);
        styleViewAdapter = new TagAdapter<StyleTagBean>(styleDatas) {
            @Override
            public View getView(FlowLayout parent, int position, StyleTagBean o) {
                // Inflated against the panel so the item gets matching layout params, but not
                // attached to it here.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_text,
                        styleView, false);
                tv.setText(o.getCat_name());
                return tv;
            }
        };
        styleView.setAdapter(styleViewAdapter);
        styleView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes styleDatas, where index 0 is the 全部 entry once the tags have
                // loaded. The tab text changes to the chosen name and the list reloads from page
                // 1.
                style_id = styleDatas.get(position).getId() + "";
                mDropDownMenu.setTabText(styleDatas.get(position).getCat_name());
                mDropDownMenu.closeMenu();
                requestData();
                return true;
            }
        });

        houseTypeView = new TagFlowLayout(context);
        houseTypeView.setPadding(30, 20, 30, 20);
        houseTypeView.setBackgroundColor(Color.WHITE);
        houseTypeView.setMaxSelectCount(1);
        houseTypeViewAdapter = new TagAdapter<RoomTypeTagBean>(houseTypeDatas) {
            @Override
            public View getView(FlowLayout parent, int position, RoomTypeTagBean o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_text,
                        houseTypeView, false);
                tv.setText(o.getName());
                return tv;
            }
        };
        houseTypeView.setAdapter(houseTypeViewAdapter);
        houseTypeView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same pattern as the style panel, but writing apartment_id.
                apartment_id = houseTypeDatas.get(position).getId() + "";
                mDropDownMenu.setTabText(houseTypeDatas.get(position).getName());
                mDropDownMenu.closeMenu();
                requestData();
                return true;
            }
        });

        areaView = new TagFlowLayout(context);
        areaView.setPadding(30, 20, 30, 20);
        areaView.setBackgroundColor(Color.WHITE);
        areaView.setMaxSelectCount(1);
        areaViewAdapter = new TagAdapter<AcreageTagBean>(areaDatas) {
            @Override
            public View getView(FlowLayout parent, int position, AcreageTagBean o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_text,
                        areaView, false);
                tv.setText(o.getName());
                return tv;
            }
        };
        areaView.setAdapter(areaViewAdapter);
        areaView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Both bounds come from one range tag. For example, choosing the 全部 entry sets
                // min_area and max_area back to empty strings.
                min_area = areaDatas.get(position).getMin_area() + "";
                max_area = areaDatas.get(position).getMax_area() + "";
                mDropDownMenu.setTabText(areaDatas.get(position).getName());
                mDropDownMenu.closeMenu();
                requestData();
                return true;
            }
        });

        popupViews.add(styleView);
        popupViews.add(houseTypeView);
        popupViews.add(areaView);

        listView = new RecyclerView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        exampleListAdapter = new DecorateExampleAdapter(context, exampleDatas);
        // Two vertical columns. GAP_HANDLING_NONE stops the layout manager from moving items to
        // close gaps between columns of uneven height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(layoutManager);
        final int space = DensityUtils.dp2px(context, 15);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Items of view type 0 get no spacing; the others are spaced by column
                if (exampleListAdapter.getItemViewType(parent.getChildAdapterPosition(view)) != 0) {
                    // spanIndex gives the column. With space at 30 px (15 dp at density 2), a
                    // left-column item gets left 30 and right 15, and a right-column item gets
                    // left 15 and right 30. The middle gap is then 15 + 15 = 30, matching the
                    // outer edges.
                    int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    outRect.top = space;
                    if (column == 0) {
                        outRect.left = space;
                        outRect.right = space / 2;
                    } else {
                        outRect.right = space;
                        outRect.left = space / 2;
                    }
                }
            }
        };
        listView.addItemDecoration(itemDecoration);
        listView.setAdapter(exampleListAdapter);
        exampleListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes exampleDatas, the list the adapter was built on, so that list
                // must match what is shown. Advert rows open their URL in WapHtmlActivity; other
                // rows open the detail screen by id.
                ExampleBean exampleBean = exampleDatas.get(position);
                if (exampleBean.getItemType() == DecorateExampleAdapter.TYPE_ADVERT) {
                    Intent intent = new Intent(getContext(), WapHtmlActivity.class);
                    intent.putExtra("external_url", exampleBean.getAdvertBean().getUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ExampleDetailActivity.class);
                    intent.putExtra("detail_id", exampleBean.getId());
                    startActivity(intent);
                }


            }
        });

        refreshLayout = new SmartRefreshLayout(context);
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The refresh layout wraps the list. A pull calls requestData, which drops the loaded
        // pages and starts again at page 1.
        refreshLayout.setRefreshContent(listView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }
        });

        // The refresh layout becomes the content under the tab bar, and the three panels become
        // its popups.
        mDropDownMenu.setDropDownMenu(Arrays.asList(menuTitles), popupViews, refreshLayout);

        exampleListAdapter.setEnableLoadMore(true);
        // Load-more fires when the user scrolls to within 4 items of the end. Each call fetches
        // the next page plus another advert, which is appended after whatever has already arrived.
        exampleListAdapter.setPreLoadNumber(4);
        exampleListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getListData();
                getBannerAdvert();
            }
        }, listView);
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        // Only code 1001 is handled. It restarts location, and the resulting onLocationResult
        // reloads the list.
        if (message.getCode() == 1001) {
            startLocation();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each tag list is fetched only while it is empty. A success adds at least the 全部 entry,
        // so the list is fetched once. A failure leaves it empty, so it is tried again on the next
        // onVisible.
        if (houseTypeDatas.isEmpty()) getRoomTypeTags();
        if (styleDatas.isEmpty()) getStyleTags();
        if (areaDatas.isEmpty()) getAreaTags();
    }

    @Override
    protected void initData(Context context) {
        // The list is not loaded here; the first list request waits for onLocationResult.
        startLocation();
    }

    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        requestData();
    }

    private void requestData() {
        // Clearing first means getListData's reply is treated as the first page. The loading
        // layout is the empty view until that reply arrives, and notifyLoadMoreToLoading sets the
        // load-more footer to loading.
        exampleDatas.clear();
        exampleListAdapter.notifyDataSetChanged();
        exampleListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        exampleListAdapter.notifyLoadMoreToLoading();

        // pageIndex and pageSize come from the base fragment. Resetting pageIndex here makes every
        // filter change or refresh start from page 1.
        pageIndex = 1;
        getListData();
        getBannerAdvert();
    }

    private void getRoomTypeTags() {
        Map<String, String> params = new HashMap<>();
        OkGoUtils.postRequest("https://app-api.example/index.php?s=/ApiV2/Case/getApartment", this, params, new JsonCallback<BaseResponseBean<List<RoomTypeTagBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<RoomTypeTagBean>>> response) {
                super.onSuccess(response);
                // A 全部 entry with an empty id goes first so the panel can clear the room-type
                // filter. The server's tags follow it.
                RoomTypeTagBean allTag = new RoomTypeTagBean();
                allTag.setId("");
                allTag.setName("全部");
                houseTypeDatas.add(allTag);
                houseTypeDatas.addAll(response.body().list);
                houseTypeViewAdapter.notifyDataChanged();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<RoomTypeTagBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void getStyleTags() {
        Map<String, String> params = new HashMap<>();
        OkGoUtils.postRequest("https://app-api.example/index.php?s=/ApiV2/Case/getStyle", this, params, new JsonCallback<BaseResponseBean<List<StyleTagBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<StyleTagBean>>> response) {
                super.onSuccess(response);
                StyleTagBean allTag = new StyleTagBean();
                allTag.setId("");
                allTag.setCat_name("全部");
                styleDatas.add(allTag);
                styleDatas.addAll(response.body().list);
                styleViewAdapter.notifyDataChanged();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<StyleTagBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void getAreaTags() {
        Map<String, String> params = new HashMap<>();
        OkGoUtils.postRequest("https://app-api.example/index.php?s=/ApiV2/Case/getAreaRange", this, params, new JsonCallback<BaseResponseBean<List<AcreageTagBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AcreageTagBean>>> response) {
                super.onSuccess(response);
                AcreageTagBean allTag = new AcreageTagBean();
                allTag.setId("");
                allTag.setMax_area("");
                allTag.setMin_area("");
                allTag.setName("全部");
                areaDatas.add(allTag);
                areaDatas.addAll(response.body().list);
                areaViewAdapter.notifyDataChanged();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<AcreageTagBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void getListData() {
        // List requests are tagged with exampleListAdapter, so this cancels any list request still
        // running. For example, an older filter's page 1 can no longer append its items after a
        // new filter is chosen.
        OkGoUtils.cancel(exampleListAdapter);
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("limit", String.valueOf(pageSize));
        // If there is no location fix yet, the city is sent as an empty string.
        params.put("city_name", location == null ? "" : location.getCity());
        params.put("style_id", style_id);
        params.put("apartment_id", apartment_id);
        params.put("min_area", min_area);
        params.put("max_area", max_area);
        params.put("search", "");
        OkGoUtils.postRequest("https://app-api.example/index.php?s=/ApiV2/Case/getCaseList", exampleListAdapter, params, new JsonCallback<BaseResponseBean<List<ExampleBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onSuccess(response);
                List<ExampleBean> list = response.body().list;
                // addData appends to the adapter's list. If that list is still empty afterwards,
                // the empty layout replaces the loading one.
                exampleListAdapter.addData(list);
                if (exampleDatas.size() == 0) {
                    exampleListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                // A short page marks the end. With pageSize 10, a reply of 7 items calls
                // loadMoreEnd and stops further load-more, while a reply of 10 calls
                // loadMoreComplete and allows the next page.
                if (exampleListAdapter.isLoading()) {
                    if (list.size() < pageSize) {
                        exampleListAdapter.loadMoreEnd();
                    } else {
                        exampleListAdapter.loadMoreComplete();
                    }
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }

            }

            @Override
            public void onError(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onError(response);
                if (exampleDatas.size() == 0) {
                    exampleListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                if (exampleListAdapter.isLoading()) {
                    // The failed page number is given back. For example, if page 3 fails,
                    // pageIndex returns to 2, so the next load-more asks for page 3 again.
                    pageIndex--;
                    exampleListAdapter.loadMoreFail();
                }

                // Only ends a pull-to-refresh that is running, passing false to mark it as failed.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                handleError(response);
            }
        });
    }

    private void getBannerAdvert() {
        // MyUtils.insertAdvert decides whether any advert is requested; when it returns false the
        // list holds examples only.
        if (!MyUtils.insertAdvert()) return;
        Map<String, String> params = new HashMap<>();
        params.put("en_name", "CaseListAdvert");
        params.put("city_name", location == null ? "" : location.getCity());
        // Tagged with the fragment rather than the adapter, so getListData's cancel does not stop
        // it. It runs alongside the list request, so the advert row lands before or after that
        // page depending on which reply arrives first.
        OkGoUtils.postRequest("https://app-api.example/index.php?s=/ApiV2/Advert/getAdvert", this, params, new JsonCallback<BaseResponseBean<List<AdvertBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onSuccess(response);
                List<AdvertBean> list = response.body().list;
                // Only the first advert is used. It is wrapped as a TYPE_ADVERT row so the adapter
                // and the click handler can tell it apart from examples.
                if (!list.isEmpty()) {
                    ExampleBean exampleBean = new ExampleBean();
                    exampleBean.setAdvertBean(list.get(0));
                    exampleBean.setItemType(DecorateExampleAdapter.TYPE_ADVERT);
                    exampleListAdapter.addData(exampleBean);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }
}
