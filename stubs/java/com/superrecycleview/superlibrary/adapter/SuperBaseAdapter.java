/*
 * Replaces SuperRecyclerView's adapter.SuperBaseAdapter (com.superrecycleview.superlibrary, not
 * served by Maven Central). Working replacement, written from the app's calls: a RecyclerView
 * adapter over the caller's list (the adapter reads the list it was given, so the caller changes
 * that list and calls notifyDataSetChanged); each row's layout comes from getItemViewLayoutId, its
 * views are filled by convert, and a tap on a row goes to the OnItemClickListener with its item.
 */
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, Object data, int position);
    }

    protected Context mContext;
    protected List<T> mData;
    private final LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public SuperBaseAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data == null ? new ArrayList<T>() : data;
        this.inflater = LayoutInflater.from(context);
    }

    /** Fills the row at position with its item. */
    protected abstract void convert(BaseViewHolder holder, T item, int position);

    /** The layout id of the row at position. */
    protected abstract int getItemViewLayoutId(int position, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** The row's layout id is its view type. */
    @Override
    public int getItemViewType(int position) {
        return getItemViewLayoutId(position, mData.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION && pos < mData.size()) {
                    onItemClickListener.onItemClick(v, mData.get(pos), pos);
                }
            }
        });
    }
}
