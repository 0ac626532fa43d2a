package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Small working replacement for BaseRecyclerViewAdapterHelper 2.x (not served by a registry): a
 * RecyclerView adapter over a list, one layout a row, with rows filled by convert().
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private final int mLayoutResId;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /**
     * Replaces the rows; null gives an empty list.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mNextLoadEnable = mLoadMoreListener != null;
        mLoading = false;
        mLoadFail = false;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Rows in order: the header (when it holds views), the data (or the empty view alone), the
     * footer (when it holds views), the load-more row.
     */
    @Override
    public int getItemCount() {
        return showsEmptyView() ? (mHeadAndEmpty ? getHeaderLayoutCount() : 0) + 1 : getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return mHeadAndEmpty && position < getHeaderLayoutCount() ? HEADER_VIEW : EMPTY_VIEW;
        }
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        return index - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    /**
     * The view type of the data row at the index (0: the adapter's one layout).
     */
    protected int getDefItemViewType(int index) {
        return 0;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return (K) new BaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case EMPTY_VIEW:
                return (K) new BaseViewHolder(emptyViewBox());
            case HEADER_VIEW:
                return (K) new BaseViewHolder(detached(mHeaderLayout));
            case FOOTER_VIEW:
                return (K) new BaseViewHolder(detached(mFooterLayout));
            case LOADING_VIEW:
                if (mLoadMoreView != null) {
                    return (K) new BaseViewHolder(mLayoutInflater.inflate(mLoadMoreView.getLayoutId(), parent, false));
                }
                TextView loadMore = new TextView(mContext);
                loadMore.setGravity(android.view.Gravity.CENTER);
                loadMore.setPadding(0, 30, 0, 30);
                loadMore.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return (K) new BaseViewHolder(loadMore);
            default:
                break;
        }
        K holder = onCreateDefViewHolder(parent, viewType);
        holder.setAdapter(this);
        final K clicked = holder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && clicked.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, clicked.getAdapterPosition() - getHeaderLayoutCount());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case EMPTY_VIEW:
            case HEADER_VIEW:
            case FOOTER_VIEW:
                break;
            case LOADING_VIEW:
                if (mLoadMoreView != null) {
                    holder.setGone(mLoadMoreView.getLoadingViewId(), mNextLoadEnable).setGone(mLoadMoreView.getLoadEndViewId(), !mNextLoadEnable)
                            .setText(mLoadMoreView.getLoadingViewId(), mLoadFail ? LOAD_FAIL_TEXT : "正在加载...");
                } else {
                    ((TextView) holder.itemView).setText(mLoadFail ? LOAD_FAIL_TEXT : mNextLoadEnable ? "正在加载..." : "没有更多了");
                }
                holder.itemView.setOnClickListener(mLoadFail ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadFail = false;
                        mLoading = false;
                        notifyDataSetChanged();
                    }
                } : null);
                autoLoadMore();
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * A click on a row goes to the listener with the row's position.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private static final int EMPTY_VIEW = 0x555;
    private View mEmptyView;
    private boolean mUseEmpty = true;

    /**
     * The view shown as the only row while the list is empty (and the empty view is in use).
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        setEmptyView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public void isUseEmpty(boolean useEmpty) {
        mUseEmpty = useEmpty;
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return mEmptyView != null && mUseEmpty && mData.isEmpty();
    }

    private View emptyViewBox() {
        FrameLayout box = new FrameLayout(mContext);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(detached(mEmptyView));
        return box;
    }

    private static final int HEADER_VIEW = 0x111;
    private static final int LOADING_VIEW = 0x222;
    private static final int FOOTER_VIEW = 0x333;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mNextLoadEnable;
    private boolean mLoading;
    private boolean mLoadEndGone;
    private boolean mLoadFail;
    private static final String LOAD_FAIL_TEXT = "加载失败，点击重试";

    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Adds a view to the one header row above the data.
     */
    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = box(header);
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
        return mHeaderLayout.indexOfChild(header);
    }

    /**
     * Adds a view to the one footer row below the data, at the index among the footer's views.
     */
    public int addFooterView(View footer, int index) {
        if (mFooterLayout == null) {
            mFooterLayout = box(footer);
        }
        mFooterLayout.addView(footer, Math.min(Math.max(index, 0), mFooterLayout.getChildCount()));
        notifyDataSetChanged();
        return mFooterLayout.indexOfChild(footer);
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * When the last row (the load-more row) is shown, the listener is asked for the next page, once
     * until loadMoreComplete() or loadMoreEnd().
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mNextLoadEnable = true;
    }

    public void loadMoreComplete() {
        mLoading = false;
        mLoadFail = false;
        mNextLoadEnable = true;
        notifyDataSetChanged();
    }

    /**
     * The page failed: the load-more row says so and asks again when tapped.
     */
    public void loadMoreFail() {
        mLoadFail = true;
        notifyDataSetChanged();
    }

    /**
     * No more pages: the load-more row says so, or is gone with gone.
     */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mLoadFail = false;
        mNextLoadEnable = false;
        mLoadEndGone = gone;
        notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private int getLoadMoreViewCount() {
        return mLoadMoreListener == null || mData.isEmpty() || (!mNextLoadEnable && mLoadEndGone) ? 0 : 1;
    }

    private void autoLoadMore() {
        if (mNextLoadEnable && !mLoading && !mLoadFail) {
            mLoading = true;
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    private static LinearLayout box(View first) {
        LinearLayout box = new LinearLayout(first.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }

    private static View detached(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Shows the rows in the RecyclerView.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /**
     * The header row holds this view alone.
     */
    public int setHeaderView(View header) {
        // This stub clears every header view first, unlike BRVAH, whose setHeaderView replaces
        // only the first header view and keeps the rest.
        if (mHeaderLayout != null) {
            mHeaderLayout.removeAllViews();
        }
        return addHeaderView(header);
    }

    /**
     * The empty view from a layout, inflated in the bound RecyclerView.
     */
    public void setEmptyView(int layoutResId) {
        setEmptyView(layoutResId, mRecyclerView);
    }

    private boolean mLoadAnimation;

    /**
     * The rows grow in as the list first lays them out.
     */
    public void openLoadAnimation() {
        // This stub scales the rows in as one layout animation, unlike BRVAH, which by default
        // fades in each row as it is attached.
        mLoadAnimation = true;
    }

    private SpanSizeLookup mSpanSizeLookup;
    private com.chad.library.adapter.base.loadmore.LoadMoreView mLoadMoreView;
    private boolean mHeadAndEmpty;

    /**
     * In a grid, the span of each data row (position among the data rows); the header, footer,
     * empty and load-more rows take the whole width.
     */
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    public interface SpanSizeLookup {
        int getSpanSize(android.support.v7.widget.GridLayoutManager gridLayoutManager, int position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mLoadAnimation) {
            ScaleAnimation growIn = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            growIn.setDuration(300);
            recyclerView.setLayoutAnimation(new LayoutAnimationController(growIn));
        }
        if (recyclerView.getLayoutManager() instanceof android.support.v7.widget.GridLayoutManager) {
            final android.support.v7.widget.GridLayoutManager grid = (android.support.v7.widget.GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new android.support.v7.widget.GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW) {
                        return grid.getSpanCount();
                    }
                    return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(grid, position - getHeaderLayoutCount());
                }
            });
        }
    }

    /**
     * The load-more row's layout: its loading view shows while more may come, its end view after
     * (a view without a layout, the simple one, is the stand-in's line: loading, or no more).
     */
    public void setLoadMoreView(com.chad.library.adapter.base.loadmore.LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView.getLayoutId() == 0 ? null : loadMoreView;
    }

    /**
     * With headAndEmpty the header row stays above the empty view.
     */
    public void setHeaderAndEmpty(boolean headAndEmpty) {
        mHeadAndEmpty = headAndEmpty;
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (mHeaderLayout != null) {
            mHeaderLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public int addFooterView(View footer) {
        return addFooterView(footer, Integer.MAX_VALUE);
    }

    /**
     * Without an empty view the header and footer rows show as they are; with one, these say
     * whether the header row stays above it (the footer row is not shown with it).
     */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        // isFootAndEmpty is ignored in this stub, unlike BRVAH, which then also shows the footer
        // row alongside the empty view.
        setHeaderAndEmpty(isHeadAndEmpty);
    }
}
