/*
 * Backs a list of plain name strings and highlights one row, the position fixed at construction,
 * with a white background while the others use base_bg. Moving the highlight takes a new adapter
 * instance built with the new position.
 */
package com.lanlanix.OutCall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dhome.R;

import java.util.List;

class DeptFilterGuideAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> guidelist;
    /**
     * Only this row gets TYPE_CHOOSE. A value outside 0 to size-1 leaves every row plain.
     */
    private int chooseposition;
    private LayoutInflater mInflater;
    private static final int TYPE_MAX = 2;
    private static final int TYPE_UNCHOOSE = 0;
    private static final int TYPE_CHOOSE = 1;

    public DeptFilterGuideAdapter(Context mContext, List<String> guidelist, int GuidePos) {
        this.mContext = mContext;
        this.guidelist = guidelist;
        mInflater = LayoutInflater.from(mContext);
        chooseposition = GuidePos;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == chooseposition) {
            return TYPE_CHOOSE;
        } else {
            return TYPE_UNCHOOSE;
        }
    }

    @Override
    public int getCount() {
        return guidelist.size();
    }

    @Override
    public Object getItem(int i) {
        return guidelist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_dept_filter_guide,null);
            viewHolder.tv = (TextView) view.findViewById(R.id.tv_item_deptfilter_guide);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The background is set on every bind, so a recycled row cannot keep a highlight from its
        // earlier position.
        if (type == TYPE_UNCHOOSE) {
            viewHolder.tv.setBackgroundColor(mContext.getResources().getColor(R.color.base_bg));
        } else if (type == TYPE_CHOOSE) {
            viewHolder.tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        viewHolder.tv.setText(guidelist.get(i));
        return view;
    }

    public class ViewHolder {
        private TextView tv;
    }
}
