/*
 * Shows one article's detail page with its author header, HTML body, image banner, an advert,
 * recommended activities, the first comments and recommended articles. onCreate reads the article
 * id and type from the launching Intent, shows a skeleton placeholder and starts four independent
 * requests, each filling its own list and adapter. onStart fetches the article detail on every
 * start, and loadData fills the header and body once, guarded by didLoad; later fetches only
 * refresh the comment count. Like, collect and follow requests flip a flag on the shared
 * detailBean only after the server succeeds, then redraw the matching view.
 */
package com.lanrolix.li.dyzx.activity;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.adapter.CommentExpandAdapter;
import com.lanrolix.li.dyzx.adapter.DecorateDiaryAdapter;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.ActivityBean;
import com.lanrolix.li.dyzx.bean.AdvertBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CommentDetailBean;
import com.lanrolix.li.dyzx.bean.FilesBean;
import com.lanrolix.li.dyzx.bean.GoodsBean;
import com.lanrolix.li.dyzx.bean.ShareParams;
import com.lanrolix.li.dyzx.bean.StrategyBean;
import com.lanrolix.li.dyzx.bean.StrategyDetailBean;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.RecycleViewDivider;
import com.lanrolix.li.dyzx.decoration.SpaceItemDecoration;
import com.lanrolix.li.dyzx.utils.DateUtils;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.BannerView.BannerView;
import com.lanrolix.li.dyzx.view.CommentExpandableListView;
import com.lanrolix.li.dyzx.view.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrategyDetailActivity extends BaseActivity {


    @BindView(R.id.bt_focus)
    Button focusBtn;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.iv_logo)
    ImageView logoIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;

    @BindView(R.id.tv_comments)
    TextView commentTv;
    @BindView(R.id.tv_give_like)
    TextView giveLikeTv;
    @BindView(R.id.tv_collection)
    TextView collectionTv;

    @BindView(R.id.bv_advert_banner)
    BannerView advertBannerView;
    @BindView(R.id.rl_advert_view)
    RelativeLayout advertView;
    @BindView(R.id.bv_banner)
    BannerView bannerView;
    @BindView(R.id.vn_view)
    RelativeLayout navView;
    /**
     * Image URLs for the top banner, filled from the detail's files in loadData; the didLoad guard
     * keeps later detail fetches from appending them again.
     */
    List<String> bannerDatas = new ArrayList<>();
    @BindView(R.id.wb_webview)
    WebView webView;
    @BindView(R.id.ns_scroll_view)
    NestedScrollView scrollView;
    /**
     * Placeholder shown over contentLayout from initViews until loadData first succeeds and hides
     * it.
     */
    SkeletonScreen skeletonScreen;
    @BindView(R.id.rv_strategy_list_view)
    RecyclerView stragegyListView;
    /**
     * Holds strategyDatas, so items appended through the adapter are the ones read back by
     * position in the item click handler.
     */
    DecorateDiaryAdapter strategyAdapter;
    List<StrategyBean> strategyDatas = new ArrayList<>();
    @BindView(R.id.lv_comment_list_view)
    CommentExpandableListView commentListView;
    CommentExpandAdapter commentAdapter;
    /**
     * Comment groups shared with commentAdapter; getCommentDatas appends to it in place, so the
     * adapter must be notified after each change.
     */
    List<CommentDetailBean> commmentDatas = new ArrayList<>();
    @BindView(R.id.rv_activity_list_view)
    RecyclerView activityListView;
    /**
     * Holds activityDatas; the click handler indexes that list with the adapter position.
     */
    BaseQuickAdapter activityAdapter;
    List<ActivityBean> activityDatas = new ArrayList<>();
    @BindView(R.id.fl_layout_content)
    FrameLayout contentLayout;
    @BindView(R.id.tv_comment_empty_view)
    TextView commentEmptyViewTv;
    @BindView(R.id.tv_all_comment)
    TextView allCommentTv;
    /**
     * Article id from the "article_id" extra, sent to the detail and comment requests and passed
     * on to the reply screen.
     */
    String detailId;
    /**
     * Article type from the "article_type" extra; used as the list type for comments and
     * recommendations and passed on when opening a recommended article.
     */
    String detailType;
    /**
     * Null until the first detail response arrives; every click handler that reads it returns
     * early while it is null, except the logo click.
     */
    StrategyDetailBean detailBean;
    /**
     * Set on the first loadData with a non-null detail so the header, body, banner and counters
     * are built once; later calls only update the comment count.
     */
    boolean didLoad;

    /**
     * Views must be set up before initDatas starts requests, because the request callbacks write
     * straight into the adapters and views created here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_detail);
        initViews();
        initCommentView();
        initListenes();
        initDatas();
    }

    private void initViews() {
        // The skeleton covers the content frame with a placeholder layout at a 2000 ms animation
        // duration until loadData hides it.
        skeletonScreen = Skeleton.bind(contentLayout)
                .load(R.layout.item_skeleton_detail)
                .duration(2000)
                .color(R.color.color_bg_3)
                .show();
        // Each banner page is a plain ImageView that loads one image URL from bannerDatas.
        bannerView.setViewFactory(new BannerView.ViewFactory<String>() {
            @Override
            public View create(String item, int position, ViewGroup container) {
                ImageView imageView = new ImageView(container.getContext());
                ImageLoaderUtils.loadImage(StrategyDetailActivity.this, item, imageView);
                return imageView;
            }
        });
        // Advert pages load the advert image and, when clicked, open the advert URL in
        // WapHtmlActivity under the "external_url" extra; an empty URL makes the click do nothing.
        advertBannerView.setViewFactory(new BannerView.ViewFactory<AdvertBean>() {
            @Override
            public View create(final AdvertBean item, int position, ViewGroup container) {
                ImageView imageView = new ImageView(container.getContext());
                ImageLoaderUtils.loadImage(StrategyDetailActivity.this, item.getFile_path(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isEmpty(item.getUrl())) {
                            Intent intent = new Intent(StrategyDetailActivity.this, WapHtmlActivity.class);
                            intent.putExtra("external_url", item.getUrl());
                            startActivity(intent);
                        }
                    }
                });
                return imageView;
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        stragegyListView.setLayoutManager(linearLayoutManager);
        // Separates recommended articles with a 7dp divider in the color_line_2 color.
        stragegyListView.addItemDecoration(new RecycleViewDivider(
                StrategyDetailActivity.this, RecyclerView.HORIZONTAL, DensityUtils.dp2px(this, 7), ContextCompat.getColor(this, R.color.color_line_2)));
        strategyAdapter = new DecorateDiaryAdapter(this, strategyDatas);
        stragegyListView.setAdapter(strategyAdapter);
        // Opens another instance of this same screen for the clicked recommendation, carrying over
        // the current article type so the new page queries the same list type.
        strategyAdapter.setOnItemClickListener(new DecorateDiaryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(StrategyDetailActivity.this, StrategyDetailActivity.class);
                intent.putExtra("article_id", strategyDatas.get(position).getId());
                intent.putExtra("article_type", detailType);
                startActivity(intent);
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        activityListView.setLayoutManager(linearLayoutManager2);
        // Gives activity rows a 0.5dp gap, which works as a hairline between items.
        activityListView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(this, 0.5f)));
        // Each row shows a rounded cover with a default image, the title, the joined count, the
        // end time formatted as yyyy-MM-dd, and an address made by joining province, city and area
        // names, where StringUtils.security is applied to each part.
        activityAdapter = new BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_activity_list, activityDatas) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ActivityBean item) {
                ImageLoaderUtils.loadRoundCircleImage(StrategyDetailActivity.this, item.getBanner(), 10, R.mipmap.img_default_gonglue, helper.getView(R.id.iv_cover));
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_number, "报名" + item.getJoined_num() + "人");
                helper.setText(R.id.tv_time, "结束时间：" + DateUtils.timeStamp2Date(item.getEnd_time(), "yyyy-MM-dd"));
                helper.setText(R.id.tv_address, StringUtils.security(item.getProvince_name()) + StringUtils.security(item.getCity_name()) + StringUtils.security(item.getArea_name()));
            }
        };
        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityBean activityBean = activityDatas.get(position);
                // The activity type string is parsed as an int, so a non-numeric type throws here;
                // 0 and 2 open ActivitesDetailActivity, 1 opens GroupActivitiesDetailActivity, and
                // any other value does nothing.
                switch (Integer.valueOf(activityBean.getType())) {
                    case 0:
                        Intent intent = new Intent(StrategyDetailActivity.this, ActivitesDetailActivity.class);
                        intent.putExtra("activity_id", activityBean.getId());
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(StrategyDetailActivity.this, GroupActivitiesDetailActivity.class);
                        intent2.putExtra("activity_id", activityBean.getId());
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(StrategyDetailActivity.this, ActivitesDetailActivity.class);
                        intent3.putExtra("activity_id", activityBean.getId());
                        startActivity(intent3);
                        break;
                    default:
                        break;
                }
            }
        });
        activityListView.setAdapter(activityAdapter);
    }

    private void initCommentView() {
        // Removes the default expand arrow, since groups are kept expanded rather than toggled by
        // the user.
        commentListView.setGroupIndicator(null);
        commentAdapter = new CommentExpandAdapter(this, commmentDatas);
        commentListView.setAdapter(commentAdapter);
        // 展开所有group
        for (int i = 0, count = commmentDatas.size(); i < count; i++) {
            commentListView.expandGroup(i);
        }
        commentListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                //这里返回true可以让group不会被点击展开
                parent.isGroupExpanded(groupPosition);
                // Consuming the group click keeps every comment group open, so replies stay
                // visible.
                return true;
            }
        });

        commentListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Returning false leaves child clicks to the default handling.
                return false;
            }
        });
        commentListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

    }

    private void initListenes() {
        // Touches on the overlay nav bar are forwarded to the rl_toolbar view, so the toolbar
        // receives them even though the nav view sits on top.
        navView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return findViewById(R.id.rl_toolbar).dispatchTouchEvent(event);
            }
        });
        // At the very top of the scroll (scrollY 0) the nav bar is white with logo and title
        // shown; any other offset makes it transparent and hides both, so a scroll of 1px already
        // switches it.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    navView.setBackgroundColor(getResources().getColor(R.color.color_white));
                    logoIv.setVisibility(View.VISIBLE);
                    navTitleTv.setVisibility(View.VISIBLE);
                } else {
                    navView.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                    logoIv.setVisibility(View.INVISIBLE);
                    navTitleTv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * These clicks need no login; share is ignored until the detail has loaded.
     */
    @OnClick({R.id.ib_advert_close, R.id.ib_share, R.id.iv_logo})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ib_advert_close:
                advertView.setVisibility(View.GONE);
                break;
            case R.id.ib_share:
                if (detailBean == null) {
                    break;
                }
                showShareDialog();
                break;
            case R.id.iv_logo:
                Intent intent = new Intent(this, ServiceHomeActivity.class);
                // Opens the author's service page with user_id, falling back to author_id when
                // user_id is empty.
                intent.putExtra("user_id", StringUtils.isEmpty(detailBean.getUser_id()) ? detailBean.getAuthor_id() : detailBean.getUser_id());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Each of these actions first checks login; when checkNeedLogin returns true the click is
     * dropped, and it is also dropped while the detail has not loaded.
     */
    @OnClick({R.id.bt_focus, R.id.tv_comments, R.id.tv_give_like, R.id.tv_collection, R.id.tv_comment, R.id.tv_all_comment})
    public void onClickNeedLoginView(View view) {
        if (checkNeedLogin()) {
            return;
        }
        if (detailBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_focus:
                focus();
                break;
            // The comment counter, the comment entry and the "all comments" link all open the same
            // reply screen with the article id, type and author id.
            case R.id.tv_comments:
                Intent intent = new Intent(this, CommentReplyActivity.class);
                intent.putExtra("detail_id", detailId);
                intent.putExtra("detail_type", detailType);
                intent.putExtra("author_id", detailBean.getAuthor_id());
                startActivity(intent);
                break;
            case R.id.tv_give_like:
                praise();
                break;
            case R.id.tv_collection:
                collection();
                break;
            case R.id.tv_comment:
                Intent intent2 = new Intent(this, CommentReplyActivity.class);
                intent2.putExtra("detail_id", detailId);
                intent2.putExtra("detail_type", detailType);
                intent2.putExtra("author_id", detailBean.getAuthor_id());
                startActivity(intent2);
                break;
            case R.id.tv_all_comment:
                Intent intent3 = new Intent(this, CommentReplyActivity.class);
                intent3.putExtra("detail_id", detailId);
                intent3.putExtra("detail_type", detailType);
                intent3.putExtra("author_id", detailBean.getAuthor_id());
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    /**
     * Re-fetching on every start means returning from the reply screen refreshes the comment count
     * through loadData's didLoad branch.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getDetailData();
    }


    /**
     * The four side requests run only when an article id was passed; with an empty id the method
     * returns after setting the nav title.
     */
    private void initDatas() {
        navTitleTv.setText("详情");
        detailId = getIntent().getStringExtra("article_id");
        detailType = getIntent().getStringExtra("article_type");
        if (StringUtils.isEmpty(detailId)) {
            return;
        }
        getBannerAdvert();
        getActivityData();
        getCommentDatas();
        getRecommentStrategyData();
    }

    /**
     * Returns quietly while there is no detail, so a failed or empty response leaves the skeleton
     * on screen.
     */
    private void loadData() {
        if (detailBean == null) {
            return;
        }
        // After the first build only the comment count can change between fetches, so nothing else
        // is redrawn.
        if (didLoad) {
            commentTv.setText(detailBean.getComment_num());
            return;
        }
        didLoad = true;
        // An author id of "0" shows a fixed name and icon, disables the logo click and hides the
        // follow button; otherwise the service logo and name are used when a logo exists, else the
        // author's own name and avatar.
        if (StringUtils.security(detailBean.getAuthor_id()).equals("0")) {
            nameTv.setText("示例家居");
            logoIv.setImageResource(R.mipmap.btn_yu);
            logoIv.setClickable(false);
            focusBtn.setVisibility(View.INVISIBLE);
        } else {
            if (!StringUtils.isEmpty(detailBean.getLogo())) {
                nameTv.setText(detailBean.getName());
                ImageLoaderUtils.loadCircleImage(this, detailBean.getLogo(), R.mipmap.img_default_ivator, logoIv);
            } else {
                nameTv.setText(detailBean.getAuthor_name());
                ImageLoaderUtils.loadCircleImage(this, detailBean.getAuthor_img(), R.mipmap.img_default_ivator, logoIv);
            }
        }
        titleTv.setText(detailBean.getTitle());
        // The count texts must be numeric because setCollectionState and setPriseState parse them
        // with Integer.valueOf, which throws on anything else.
        commentTv.setText(detailBean.getComment_num());
        giveLikeTv.setText(detailBean.getPraise_num());
        collectionTv.setText(detailBean.getCollection_num());
        // The article body is HTML loaded with no base URL, so relative links in it have no base
        // to resolve against.
        webView.loadDataWithBaseURL(null, detailBean.getContent(), "text/html", "UTF-8", null);
        // With needUpdate false only the icons are set here; the adjusted count they compute is
        // thrown away, so the server counts are shown unchanged.
        setCollectionState(false);
        setPriseState(false);
        setFocusState();
        // Banner images come from the detail's files; with no files the banner is never given data
        // or started.
        if (detailBean.getFiles() != null) {
            for (FilesBean imgBean : detailBean.getFiles()) {
                bannerDatas.add(imgBean.getImg());
            }
            bannerView.setDataList(bannerDatas);
            bannerView.start();
        }

        // Hides the skeleton once the header and body have been filled.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                skeletonScreen.hide();
            }
        });
    }

    /**
     * Shares the article with data type 3, its share URL and title, and uses the first file image
     * as the picture only when there is at least one file.
     */
    private void showShareDialog() {
        ShareParams shareParams = new ShareParams();
        shareParams.setDataType(3);
        if (detailBean.getFiles() != null && !detailBean.getFiles().isEmpty()) {
            shareParams.setImageUrl(detailBean.getFiles().get(0).getImg());
        }
        shareParams.setUrl(detailBean.getShare_url());
        shareParams.setTitle(detailBean.getTitle());
        ShareDialog.newInstance(shareParams).show(getSupportFragmentManager());
    }


    /**
     * Sets the collection icon from the current flag and, when needUpdate is true, moves the shown
     * count one step toward that flag: with "10" shown, a successful collect flips the flag to
     * true and shows 11, and a later uncollect shows 10 again.
     */
    private void setCollectionState(boolean needUpdate) {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_d_collection);
        int collCount = Integer.valueOf(collectionTv.getText().toString().trim());
        if (detailBean.isIs_collection()) {
            drawable = getResources().getDrawable(R.mipmap.icon_d_collection_select);
            collCount++;
        } else {
            collCount--;
        }
        if (needUpdate) collectionTv.setText(String.valueOf(collCount));
        collectionTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * The follow button text reflects only isIs_focuson; there is no count to update.
     */
    private void setFocusState() {
        if (detailBean.isIs_focuson()) {
            focusBtn.setText(("已关注"));
        } else {
            focusBtn.setText(("关注"));
        }
    }

    /**
     * Same rule as setCollectionState for likes: with "4" shown, a successful like shows 5 and the
     * selected icon, and undoing it shows 4.
     */
    private void setPriseState(boolean needUpdate) {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_d_prise);
        int priseCount = Integer.valueOf(giveLikeTv.getText().toString().trim());
        if (detailBean.isIs_praise()) {
            drawable = getResources().getDrawable(R.mipmap.icon_d_prise_select);
            priseCount++;
        } else {
            priseCount--;
        }
        if (needUpdate) giveLikeTv.setText(String.valueOf(priseCount));
        giveLikeTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * The response's list field holds a single StrategyDetailBean here, which replaces detailBean
     * on every fetch before loadData runs.
     */
    private void getDetailData() {
        Map<String, String> params = new HashMap<>();
        params.put("article_id", detailId);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Article/getArticle", this, params, new JsonCallback<BaseResponseBean<StrategyDetailBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<StrategyDetailBean>> response) {
                super.onSuccess(response);
                detailBean = response.body().list;
                loadData();
            }

            @Override
            public void onError(Response<BaseResponseBean<StrategyDetailBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void getRecommentStrategyData() {
        Map<String, String> params = new HashMap<>();
        // pageIndex is inherited from the base activity; only the first two recommendations are
        // requested, with empty user and city filters.
        params.put("page", String.valueOf(pageIndex));
        params.put("limit", "2");
        params.put("user_id", "");
        params.put("city_name", "");
        params.put("type", detailType);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Article/getCityRecommendList", this, params, new JsonCallback<BaseResponseBean<List<StrategyBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<StrategyBean>>> response) {
                super.onSuccess(response);
                List<StrategyBean> datas = response.body().list;
                // addData appends to strategyDatas, so the size check below sees the combined
                // list; an empty result shows the empty layout.
                strategyAdapter.addData(datas);
                if (strategyDatas.size() == 0)
                    strategyAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
            }

            @Override
            public void onError(Response<BaseResponseBean<List<StrategyBean>>> response) {
                super.onError(response);
                // The error layout is shown only if nothing was loaded before, so earlier items
                // stay visible after a failed request.
                if (strategyDatas.size() == 0)
                    strategyAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                handleError(response);
            }
        });
    }

    private void getActivityData() {
        Map<String, String> params = new HashMap<>();
        // location is inherited and may be null, in which case an empty city name is sent.
        params.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Activity/getRecommendList", this, params, new JsonCallback<BaseResponseBean<List<ActivityBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onSuccess(response);
                List<ActivityBean> datas = response.body().list;
                // Errors here only go to the base callback, so a failure leaves the activity list
                // empty with no message.
                activityAdapter.addData(datas);
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onError(response);
            }
        });
    }

    private void getCommentDatas() {
        Map<String, String> params = new HashMap<>();
        // Only the first page of 5 comments is shown here; the full list lives on the reply
        // screen.
        params.put("page", "1");
        params.put("pagesize", "5");
        params.put("id", detailId);
        params.put("type", detailType);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Comment/getCommentsListById", this, params, new JsonCallback<BaseResponseBean<List<CommentDetailBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<CommentDetailBean>>> response) {
                super.onSuccess(response);
                List<CommentDetailBean> datas = response.body().list;
                commmentDatas.addAll(datas);
                // Groups must be expanded after notifyDataSetChanged, since the list view only
                // knows the new groups once the adapter reports them.
                commentAdapter.notifyDataSetChanged();
                for (int i = 0, count = commmentDatas.size(); i < count; i++) {
                    commentListView.expandGroup(i);
                }
                // No comments shows the empty message; otherwise the empty view is hidden and the
                // "all comments" link appears.
                if (commmentDatas.size() == 0) {
                    commentEmptyViewTv.setVisibility(View.VISIBLE);
                    commentEmptyViewTv.setText("还没有评论哦~");
                } else {
                    commentEmptyViewTv.setVisibility(View.GONE);
                    allCommentTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<CommentDetailBean>>> response) {
                super.onError(response);
                // A load failure is shown only while no comments are on screen.
                if (commmentDatas.size() == 0) {
                    commentEmptyViewTv.setVisibility(View.VISIBLE);
                    commentEmptyViewTv.setText("加载失败");
                }
            }
        });
    }

    private void praise() {
        Map<String, String> params = new HashMap<>();
        params.put("id", detailBean.getId());
        params.put("from", detailBean.getType());
        // Sends "2" when the article is already liked and "1" when it is not; the local flag
        // changes only after success, so a failed request leaves icon and count as they were.
        params.put("type", detailBean.isIs_praise() ? "2" : "1");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Comment/InsertOrCancelPraise", this, params, new JsonCallback<BaseResponseBean<List<GoodsBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onSuccess(response);
                detailBean.setIs_praise(!detailBean.isIs_praise());
                setPriseState(true);
            }

            @Override
            public void onError(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }


    private void collection() {
        Map<String, String> params = new HashMap<>();
        params.put("id", detailBean.getId());
        params.put("from", detailBean.getType());
        // Same "2"/"1" choice as praise, based on the current collection flag.
        params.put("type", detailBean.isIs_collection() ? "2" : "1");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Comment/InsertOrCancelFavorites", this, params, new JsonCallback<BaseResponseBean<List<GoodsBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onSuccess(response);
                detailBean.setIs_collection(!detailBean.isIs_collection());
                setCollectionState(true);
            }

            @Override
            public void onError(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });

    }


    private void focus() {
        Map<String, String> params = new HashMap<>();
        // Follows or unfollows the article's author id, sending "2" when already followed and "1"
        // otherwise.
        params.put("focus_user_id", detailBean.getAuthor_id());
        params.put("type", detailBean.isIs_focuson() ? "2" : "1");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Comment/InsertOrCancelFocusOn", this, params, new JsonCallback<BaseResponseBean<List<GoodsBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onSuccess(response);
                detailBean.setIs_focuson(!detailBean.isIs_focuson());
                setFocusState();
            }

            @Override
            public void onError(Response<BaseResponseBean<List<GoodsBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });

    }

    private void getBannerAdvert() {
        Map<String, String> params = new HashMap<>();
        // Requests the advert slot keyed "ArticleDetailAdvert" for the current city, or an empty
        // city name when there is no location.
        params.put("en_name", "ArticleDetailAdvert");
        params.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Advert/getAdvert", this, params, new JsonCallback<BaseResponseBean<List<AdvertBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onSuccess(response);
                List<AdvertBean> datas = response.body().list;
                // The advert area stays hidden unless at least one advert comes back.
                if (!datas.isEmpty()) {
                    advertBannerView.setDataList(datas);
                    advertBannerView.start();
                    // Enabling CHANGING animates the container's size change when it appears;
                    // getLayoutTransition returns null unless the layout gives this container a
                    // LayoutTransition.
                    advertView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                    advertView.setVisibility(View.VISIBLE);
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
