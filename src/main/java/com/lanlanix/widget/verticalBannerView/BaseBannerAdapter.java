package com.lanlanix.widget.verticalBannerView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The items of a {@link VerticalBannerView}: makes an item's view and fills it with one datum. */
public abstract class BaseBannerAdapter<T> {

    /** Told when the items change; the banner showing them. */
    interface OnDataChangedListener {
        void onChanged();
    }

    private List<T> datas;
    private OnDataChangedListener onDataChangedListener;

    public BaseBannerAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    /** New items; the banner shows them from the first. */
    public void setData(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);
}
