/*
 * Shows a list of decoration strategy articles, filtered by a row of category tags, with an advert
 * row sometimes added. initData starts location and loads the tags. Each location result calls
 * requestData, which resets the list to page 1 and sends the advert and list requests. Tapping a
 * tag sets tagId and calls requestData again. Scrolling near the end raises pageIndex and asks for
 * the next page. tagDatas backs the tag strip and strategyDatas backs the list, while tagId,
 * pageIndex and the location feed the request parameters; requestData uses strategyListAdapter,
 * which initView creates.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.StrategyDetailActivity;
import com.lanrolix.li.dyzx.activity.WapHtmlActivity;
import com.lanrolix.li.dyzx.adapter.DecorateDiaryAdapter;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.AdvertBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CategoryTagBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.StrategyBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.RecycleViewDivider;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.MyUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class DecorateStrategyFragment extends BaseFragment {

    @BindView(R.id.filter_indicator_sticky_layout)
    MagicIndicator filterIndicator;
    @BindView(R.id.rv_strategy)
    RecyclerView strategyListView;
    /**
     * Kept as a field so getCategoryData can refresh the tag strip once the tags arrive.
     */
    CommonNavigatorAdapter navigatorAdapter;
    BaseQuickAdapter strategyListAdapter;
    /**
     * Title index matches list index; after loading, index 0 is the prepended "全部" entry.
     */
    List<CategoryTagBean> tagDatas = new ArrayList<>();
    /**
     * The click handler reads this list by position and the response handlers read its size, so it
     * is assumed to be the list the adapter displays.
     */
    List<StrategyBean> strategyDatas = new ArrayList<>();
    /**
     * Sent as p_tag_id on every list request; it is replaced by the id of the tapped tag.
     */
    String tagId = "";

    @Override
    public int initLayout() {
        return R.layout.fragment_decorate_strategy;
    }

    @Override
    public void initView(View view) {
        //初始化tag 指示器
        CommonNavigator navigator = new CommonNavigator(context);
        // The count comes from tagDatas, so the strip stays empty until getCategoryData fills it.
        navigator.setAdapter(navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tagDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tagDatas.get(index).getTag());
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_text_5));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_text_6));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No pager drives this indicator, so a tap selects the title and snaps to
                        // it with zero scroll offset by hand.
                        filterIndicator.onPageSelected(index);
                        filterIndicator.onPageScrolled(index, 0, 0);
                        // The tag id is converted with String.valueOf, and the list is then
                        // reloaded from page 1 for that tag.
                        tagId = String.valueOf(tagDatas.get(index).getId());
                        requestData();
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator line, so the selection shows only through the
                // title colors.
                return null;
            }
        });
        filterIndicator.setNavigator(navigator);
        //初始化攻略列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        strategyListView.setLayoutManager(linearLayoutManager);
        // Rows are separated by a 7dp divider in color_line_2.
        strategyListView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(context, 7), ContextCompat.getColor(context, R.color.color_line_2)));
        strategyListAdapter = new DecorateDiaryAdapter(context, strategyDatas);
        strategyListView.setAdapter(strategyListAdapter);
        strategyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StrategyBean bean = strategyDatas.get(position);
                // Rows marked TYPE_ADVERT are the advert entries built in getBannerAdvert; they
                // open their URL only when it is non-empty.
                if (bean.getFile_single() == DecorateDiaryAdapter.TYPE_ADVERT) {
                    if (!StringUtils.isEmpty(bean.getAdvertBean().getUrl())) {
                        Intent intent = new Intent(getContext(), WapHtmlActivity.class);
                        intent.putExtra("external_url", bean.getAdvertBean().getUrl());
                        startActivity(intent);
                    }
                } else {
                    // Any other row opens the article detail with its id and article_type "1".
                    Intent intent = new Intent(context, StrategyDetailActivity.class);
                    intent.putExtra("article_id", bean.getId());
                    intent.putExtra("article_type", "1");
                    startActivity(intent);
                }
            }
        });
        strategyListAdapter.setEnableLoadMore(true);
        // Load-more fires while 4 rows are still left below, not at the very last row.
        strategyListAdapter.setPreLoadNumber(4);
        strategyListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; if the load fails, getListData steps it
                // back so a retry asks for the same page.
                pageIndex++;
                getBannerAdvert();
                getListData();
            }
        }, strategyListView);
    }

    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        // Code 1001 restarts location, which ends in onLocationResult and a full reload.
        if (eventMessage.getCode() == 1001) {
            startLocation();
        }
    }

    @Override
    public void initData(Context context) {
        // The list is not loaded here; it waits for the location result so that city_name can be
        // filled, while the tags load at once.
        startLocation();
        getCategoryData();
    }

    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        // Every location result reloads from page 1, so the list follows the current city.
        requestData();
    }

    /**
     * Clears the rows, shows the loading view and resets the load-more footer before page 1 is
     * requested, so stale rows never mix with new ones.
     */
    private void requestData() {
        strategyDatas.clear();
        strategyListAdapter.notifyDataSetChanged();
        // This placeholder remains until getListData swaps in the empty or error view.
        strategyListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        strategyListAdapter.notifyLoadMoreToLoading();
        pageIndex = 1;
        getBannerAdvert();
        getListData();
    }

    /**
     * 获取标签数据
     */
    private void getCategoryData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Article/getTag", this, params, new JsonCallback<BaseResponseBean<List<CategoryTagBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<CategoryTagBean>>> response) {
                super.onSuccess(response);
                // A synthetic first tag "全部" with an empty id is prepended, so index 0 filters by
                // no tag at all.
                CategoryTagBean tagBean = new CategoryTagBean();
                tagBean.setId("");
                tagBean.setTag("全部");
                // Clearing before adding keeps the tags from doubling if this runs again.
                tagDatas.clear();
                tagDatas.add(tagBean);
                tagDatas.addAll(response.body().list);
                navigatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<CategoryTagBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    /**
     * 获取文章列表数据
     */
    private void getListData() {
        // The list request below passes strategyListAdapter where the other requests pass the
        // fragment. This cancel therefore targets earlier list requests, so a slow reply for an
        // old tag or page is not appended after a switch.
        OkGoUtils.cancel(strategyListAdapter);
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("limit", String.valueOf(pageSize));
        params.put("type", "1");
        params.put("p_tag_id", tagId);
        params.put("search", "");
        // Until a location exists, the city is sent as an empty string.
        params.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Article/getArticleList", strategyListAdapter, params, new JsonCallback<BaseResponseBean<List<StrategyBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<StrategyBean>>> response) {
                super.onSuccess(response);
                List<StrategyBean> dataList = response.body().list;
                strategyListAdapter.addData(dataList);
                // The list is still empty after appending, which means the first page came back
                // with no rows.
                if (strategyDatas.size() == 0) {
                    strategyListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                //刷新footview
                if (strategyListAdapter.isLoading()) {
                    // If pageSize were 10, a reply of 7 rows ends paging with loadMoreEnd, while a
                    // full 10 rows calls loadMoreComplete so the next page can be requested.
                    if (dataList.size() < pageSize) {
                        strategyListAdapter.loadMoreEnd();
                    } else {
                        strategyListAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<StrategyBean>>> response) {
                super.onError(response);
                // The error view replaces the placeholder only when nothing is shown; if rows
                // already exist, they stay.
                if (strategyDatas.size() == 0) {
                    strategyListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                //刷新footview
                if (strategyListAdapter.isLoading()) {
                    // A failed next page undoes the increment from onLoadMoreRequested and shows
                    // the retry footer.
                    pageIndex--;
                    strategyListAdapter.loadMoreFail();
                }
                handleError(response);
            }
        });
    }

    /**
     * 获取广告
     */
    private void getBannerAdvert() {
        // The advert is requested only when MyUtils.insertAdvert() returns true.
        if (MyUtils.insertAdvert()) {
            Map<String, String> params = new HashMap<>();
            params.put("en_name", "ArticleListAdvert");
            params.put("city_name", location != null ? location.getCity() : "");
            OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Advert/getAdvert", this, params, new JsonCallback<BaseResponseBean<List<AdvertBean>>>() {
                @Override
                public void onSuccess(Response<BaseResponseBean<List<AdvertBean>>> response) {
                    super.onSuccess(response);
                    List<AdvertBean> dataList = response.body().list;
                    // Only the first advert is used. It is appended after the rows present when
                    // the reply arrives, and only if some rows already exist.
                    if (!dataList.isEmpty() && !strategyDatas.isEmpty()) {
                        StrategyBean strategyBean = new StrategyBean();
                        strategyBean.setAdvertBean(dataList.get(0));
                        strategyBean.setFile_single(DecorateDiaryAdapter.TYPE_ADVERT);
                        strategyListAdapter.addData(strategyBean);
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
}
