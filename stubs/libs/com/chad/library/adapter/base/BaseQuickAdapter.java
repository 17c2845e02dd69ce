// Stand-in for BRVAH 2.x's adapter (com.chad.library.adapter.base), which no registry serves with this
// API. Rows: the data (the caller's list, by reference), then an optional footer, then the load-more
// row; while the data is empty and an empty view is set, that view is the only row.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    // View types of the rows that are not data; data rows use getDefItemViewType (0 here).
    public static final int LOADING_VIEW = 0x222;
    public static final int FOOTER_VIEW = 0x333;
    public static final int EMPTY_VIEW = 0x555;
    private static final int IDLE = 0, LOADING = 1, FAIL = 2, END = 3;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    protected Context mContext;
    private final int layoutResId;
    private final List<T> data;
    private FrameLayout emptyLayout;
    private LinearLayout footerLayout;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener childClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled;
    private int preLoadNumber = 1;
    private int loadState = IDLE;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(@NonNull K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** Null outside the data. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void addData(int position, T item) {
        boolean wasEmpty = data.isEmpty();
        data.add(position, item);
        inserted(position, 1, wasEmpty);
    }

    public void addData(T item) {
        addData(data.size(), item);
    }

    public void addData(Collection<? extends T> items) {
        if (items == null || items.isEmpty()) return;
        boolean wasEmpty = data.isEmpty();
        int start = data.size();
        data.addAll(items);
        inserted(start, items.size(), wasEmpty);
    }

    private void inserted(int position, int count, boolean wasEmpty) {
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position, count);
        }
    }

    public void remove(int position) {
        data.remove(position);
        if (data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size() - position);
    }

    public void refreshNotifyItemChanged(int position) {
        notifyItemChanged(position);
    }

    /** Shown as the only row while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(MATCH, MATCH));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        if (data.isEmpty()) notifyDataSetChanged();
    }

    /** Shown after the data (not while the empty view is). */
    public int setFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(MATCH, WRAP));
        }
        footerLayout.removeAllViews();
        footerLayout.addView(footer);
        notifyDataSetChanged();
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    void dispatchChildClick(View view, int position) {
        if (childClickListener != null) childClickListener.onItemChildClick(this, view, position);
    }

    // ---- load more ----

    /** Turns load-more on; onLoadMoreRequested is posted to recyclerView. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loadState = IDLE;
        if (recyclerView != null) this.recyclerView = recyclerView;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        if (enable == loadMoreEnabled) return;
        loadMoreEnabled = enable;
        if (enable) loadState = IDLE;
        notifyDataSetChanged();
    }

    /** Loading starts when a row this close to the end is bound (default 1: the load-more row). */
    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = Math.max(1, preLoadNumber);
    }

    public boolean isLoading() {
        return loadState == LOADING;
    }

    /** This page is in; the next one loads when the end is reached again. */
    public void loadMoreComplete() {
        setLoadState(IDLE);
    }

    /** No more pages: no further requests until notifyLoadMoreToLoading. */
    public void loadMoreEnd() {
        // BRVAH 2.x also offers loadMoreEnd(true), which hides the row; here the end text always
        // shows.
        setLoadState(END);
    }

    /** The row offers a retry on tap. */
    public void loadMoreFail() {
        setLoadState(FAIL);
    }

    /** Re-arms load-more (after loadMoreEnd or loadMoreFail). */
    public void notifyLoadMoreToLoading() {
        if (loadState != LOADING) setLoadState(IDLE);
    }

    private int loadMoreCount() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty() ? 1 : 0;
    }

    private void setLoadState(int state) {
        loadState = state;
        if (loadMoreCount() == 1 && !showingEmpty()) notifyItemChanged(getItemCount() - 1);
    }

    private void autoLoadMore(int position) {
        if (loadMoreCount() == 0 || loadState != IDLE || position < getItemCount() - preLoadNumber) return;
        loadState = LOADING;
        // Posted: the listener may change the adapter, which is not allowed during a layout pass.
        if (recyclerView != null) {
            recyclerView.post(this::requestLoadMore);
        } else {
            requestLoadMore();
        }
    }

    private void requestLoadMore() {
        if (loadState == LOADING && loadMoreListener != null) loadMoreListener.onLoadMoreRequested();
    }

    // The load-more row is a plain TextView with fixed texts, where BRVAH 2.x inflates a
    // replaceable LoadMoreView with separate loading, fail and end views.
    private View createLoadMoreView(ViewGroup parent) {
        final TextView view = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(13);
        view.setTextColor(0xFF999999);
        view.setLayoutParams(new RecyclerView.LayoutParams(MATCH, WRAP));
        view.setOnClickListener(v -> {
            if (loadState != FAIL) return;
            loadState = LOADING;
            showLoadState(view);
            requestLoadMore();
        });
        return view;
    }

    private void showLoadState(TextView view) {
        view.setText(loadState == END ? "没有更多了" : loadState == FAIL ? "加载失败，点击重试" : "正在加载...");
    }

    // ---- RecyclerView.Adapter ----

    private boolean showingEmpty() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    private int footerCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return showingEmpty() ? 1 : data.size() + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showingEmpty()) return EMPTY_VIEW;
        if (position < data.size()) return getDefItemViewType(position);
        return position == data.size() && footerCount() == 1 ? FOOTER_VIEW : LOADING_VIEW;
    }

    /** View type of a data row. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Layout of a data row of this view type. */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    protected K createBaseViewHolder(View view) {
        // Always a plain BaseViewHolder, unlike BRVAH 2.x, which builds the adapter's own K
        // subclass by reflection; an adapter whose K is a subclass must override this.
        return (K) new BaseViewHolder(view);
    }

    private static boolean isSpecial(int viewType) {
        return viewType == EMPTY_VIEW || viewType == FOOTER_VIEW || viewType == LOADING_VIEW;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final K holder;
        if (isSpecial(viewType)) {
            View view = viewType == EMPTY_VIEW ? detached(emptyLayout)
                    : viewType == FOOTER_VIEW ? detached(footerLayout) : createLoadMoreView(parent);
            fullSpan(view, parent);
            holder = createBaseViewHolder(view);
        } else {
            holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(this, v, position);
                }
            });
        }
        holder.adapter = this;
        return holder;
    }

    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    // Non-data rows span all columns of a staggered grid.
    private static void fullSpan(View view, ViewGroup parent) {
        if (!(parent instanceof RecyclerView)) return;
        if (((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ViewGroup.LayoutParams old = view.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                    old == null ? MATCH : old.width, old == null ? WRAP : old.height);
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        autoLoadMore(position);
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            showLoadState((TextView) holder.itemView);
        } else if (!isSpecial(type)) {
            convert(holder, getItem(position));
        }
    }

    // Non-data rows span all columns of a grid.
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        recyclerView = rv;
        if (rv.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) rv.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Data rows keep the span of the lookup the manager already had; BRVAH 2.x
                    // gives them 1 unless the adapter's own setSpanSizeLookup was used.
                    return isSpecial(getItemViewType(position)) ? grid.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
