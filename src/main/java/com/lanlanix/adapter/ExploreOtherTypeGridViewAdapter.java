/*
 * Backs a grid of category chips, keeping display names and short codes in two parallel lists that
 * start from seven fixed pairs. Items can be added or removed at runtime. Each change updates both
 * lists at the same index and refreshes the grid, so a position always maps to a matching name and
 * code.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlanix.dhome.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExploreOtherTypeGridViewAdapter extends BaseAdapter {

    private List<String> typeNameView, typeCodeView;
    /**
     * These are mutable copies, because the Arrays.asList views are fixed-size and would reject
     * add and remove.
     */
    private ArrayList<String> typeNames, typeCodes;
    private Context context;
    private String[] typeNameArray = {"内科", "外科", "妇产科", "儿科", "中医", "药讯", "全科"};
    private String[] typeCodeArray = {"NK", "WK", "FC", "EK", "ZY", "YX", "QK"};

    public ExploreOtherTypeGridViewAdapter(Context context) {
        this.context = context;
        typeNameView = Arrays.asList(typeNameArray);
        typeCodeView = Arrays.asList(typeCodeArray);
        typeNames = new ArrayList<>(typeNameView);
        typeCodes = new ArrayList<>(typeCodeView);
    }

    @Override
    public int getCount() {
        return typeNames.size();
    }

    @Override
    public Object getItem(final int i) {
        return typeNames.get(i);
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    @Override
    public View getView(final int i, final View view, final ViewGroup parent) {
        String type = typeNames.get(i);
        String typeCode = typeCodes.get(i);
        // A fresh cell is inflated on every call, and the passed-in view is not reused.
        View convertView = View.inflate(context, R.layout.view_other_type, null);
        TextView tvType = (TextView) convertView.findViewById(R.id.tv_other_type);
        // The code travels with the TextView as its tag, so whoever holds the view can read the
        // code back.
        tvType.setTag(typeCode);
        tvType.setText(type);
        return convertView;
    }

    public void removeItem(int poisition) {
        typeNames.remove(poisition);
        typeCodes.remove(poisition);
        this.notifyDataSetChanged();
    }

    /**
     * Removes the first entry with this name, together with its code. The name must be present,
     * because indexOf returns -1 when it is not.
     */
    public void removeItem(String itemTypeName) {
        int position = typeNames.indexOf(itemTypeName);
        removeItem(position);
    }

    public String getType(int position) {
        return typeNames.get(position);
    }

    public String getTypeTag(int position) {
        return typeCodes.get(position);
    }

    public void addItem(String typeName, String typeCode) {
        typeNames.add(typeName);
        typeCodes.add(typeCode);
        this.notifyDataSetChanged();
    }

    public boolean isExist(String value) {
        return typeNames.contains(value);
    }

    public int getOtherTypePosition(String itemTypeName) {
        return typeNames.indexOf(itemTypeName);
    }
}
