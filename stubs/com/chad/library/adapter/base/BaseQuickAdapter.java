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

import java.util.ArrayList;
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
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == EMPTY_VIEW) {
            return (K) new BaseViewHolder(emptyViewBox());
        }
        K holder = (K) new BaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
        holder.setAdapter(this);
        final K clicked = holder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && clicked.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, clicked.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (!showsEmptyView()) {
            convert(holder, mData.get(position));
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
        if (mEmptyView.getParent() != null) {
            ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
        }
        FrameLayout box = new FrameLayout(mContext);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(mEmptyView);
        return box;
    }

    private boolean mLoadAnimation;

    /**
     * The rows grow in as the list first lays them out.
     */
    public void openLoadAnimation() {
        mLoadAnimation = true;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mLoadAnimation) {
            ScaleAnimation growIn = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            growIn.setDuration(300);
            recyclerView.setLayoutAnimation(new LayoutAnimationController(growIn));
        }
    }
}
