/*
 * Replaces BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library, not served by
 * Maven Central). Working replacement, written from the app's calls: a RecyclerView adapter over a
 * list, each row inflated from one layout id and filled by convert(); with the list's load-more
 * row (setOnLoadMoreListener) and the rows' entry animation (openLoadAnimation).
 * Load more: once a listener is set and the list has rows, a last row shows "正在加载..."; when it
 * comes into view the listener is asked once, until addData (the next page is in), loadComplete
 * (no more pages: the row goes away) or showLoadMoreFailedView (the row offers a retry on tap).
 * setNewData starts paging again.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Rows fade in. */
    public static final int ALPHAIN = 0x00000001;
    /** Rows grow from half their size. */
    public static final int SCALEIN = 0x00000002;
    /** Rows slide in from below. */
    public static final int SLIDEIN_BOTTOM = 0x00000003;
    /** Rows slide in from the left. */
    public static final int SLIDEIN_LEFT = 0x00000004;
    /** Rows slide in from the right. */
    public static final int SLIDEIN_RIGHT = 0x00000005;

    /** View type of the load-more row (a value no layout id takes). */
    public static final int LOADING_VIEW = 0x00000222;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnd;
    private boolean loading;
    private boolean loadFailed;

    private int animationType;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one row's holder with its item. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /** The item at this position of the data, or null past its end. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Shows this list instead of the one before; paging starts again. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadMoreEnd = false;
        loading = false;
        loadFailed = false;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Appends a page of items; ends the load-more request that asked for them. */
    public void addData(List<T> newData) {
        int start = mData.size();
        boolean hadLoadMoreRow = hasLoadMoreRow();
        mData.addAll(newData);
        loading = false;
        loadFailed = false;
        if (hadLoadMoreRow) {
            notifyItemRangeInserted(start, newData.size());
            notifyItemChanged(mData.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
        notifyDataSetChanged();
    }

    /** No more pages: the load-more row goes away and is not asked again. */
    public void loadComplete() {
        loading = false;
        loadMoreEnd = true;
        notifyDataSetChanged();
    }

    /** The last request failed: the load-more row says so and asks again when tapped. */
    public void showLoadMoreFailedView() {
        loading = false;
        loadFailed = true;
        if (hasLoadMoreRow()) {
            notifyItemChanged(mData.size());
        }
    }

    /** Turns on the rows' entry animation: ALPHAIN, SCALEIN, SLIDEIN_BOTTOM, _LEFT or _RIGHT. */
    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    private boolean hasLoadMoreRow() {
        return loadMoreListener != null && !loadMoreEnd && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasLoadMoreRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= mData.size() ? LOADING_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == LOADING_VIEW) {
            return (K) new BaseViewHolder(createLoadMoreView(mContext));
        }
        return (K) new BaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            bindLoadMoreView(holder);
            return;
        }
        convert(holder, mData.get(position));
    }

    private View createLoadMoreView(Context context) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void bindLoadMoreView(K holder) {
        TextView view = (TextView) holder.itemView;
        if (loadFailed) {
            view.setText("加载失败，点击重试");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFailed = false;
                    notifyItemChanged(mData.size());
                }
            });
            return;
        }
        view.setText("正在加载...");
        view.setOnClickListener(null);
        if (!loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        View view = holder.itemView;
        // A recycled row may come back in the middle of its animation: it starts from rest.
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        if (animationType == 0 || holder.getItemViewType() == LOADING_VIEW || position <= lastAnimatedPosition) {
            return;
        }
        lastAnimatedPosition = position;
        switch (animationType) {
            case SCALEIN:
                view.setScaleX(0.5f);
                view.setScaleY(0.5f);
                view.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                break;
            case SLIDEIN_BOTTOM:
                view.setTranslationY(view.getMeasuredHeight());
                view.animate().translationY(0f).setDuration(400).start();
                break;
            case SLIDEIN_LEFT:
                view.setTranslationX(-view.getRootView().getWidth());
                view.animate().translationX(0f).setDuration(400).start();
                break;
            case SLIDEIN_RIGHT:
                view.setTranslationX(view.getRootView().getWidth());
                view.animate().translationX(0f).setDuration(400).start();
                break;
            default:
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(300).start();
                break;
        }
    }
}
