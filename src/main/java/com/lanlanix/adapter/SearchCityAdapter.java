/*
 * Shows region name strings in a BaseQuickAdapter, shortening each name for display by dropping a
 * trailing one-character suffix or mapping two whole names to short forms.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlanix.dhome.R;

import java.util.List;

public class SearchCityAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public SearchCityAdapter(int layoutResId, List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        TextView cityName = (TextView) baseViewHolder.getView(R.id.tv_city_name);
        //以“市”或“省”结尾时，去掉最后一个字
        if(item.substring(item.length() - 1, item.length()).equals("市") || item.substring(item.length() - 1, item.length()).equals("省")){
            cityName.setText(item.substring(0, item.length() - 1));
        }else if(item.equals("上海市市辖区")){
            cityName.setText("上海");
        }else if(item.equals("重庆市市辖区")){
            cityName.setText("重庆");
        }else {
            cityName.setText(item);
        }

    }
}
