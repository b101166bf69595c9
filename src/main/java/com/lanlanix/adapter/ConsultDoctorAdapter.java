/*
 * Shows consultation options as rows built from three parallel arrays, each read at the row
 * position: names, icon resource ids and prices. Each row's ConsultDoctorItemLinearLayout receives
 * those values plus the two text colors held by the adapter. The row count comes from names alone,
 * so imageIds and prices must be at least as long.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.ConsultDoctorItemLinearLayout;

public class ConsultDoctorAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private String[] names;// 咨询方式内容
	private String[] prices;// 咨询方式收费
	private int[] imageIds;// 咨询方式图标
	private Context context;
	/**
	 * Stays 0 until setConsultWayTextColor is called; the setter does not redraw rows that are
	 * already shown.
	 */
	private int consultWayTextColor;//咨询方式颜色
	
	public ConsultDoctorAdapter(Context context, String[] names, int[] imageIds, String[] prices) {
		this.context = context;
		this.names = names;
		this.imageIds = imageIds;
		this.prices = prices;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// If imageIds or prices is shorter than names, getView throws
		// ArrayIndexOutOfBoundsException for the extra positions.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DoctorViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_consult_doctor, null);
            
            holder = new DoctorViewHolder();
            
            holder.itemLayout = (ConsultDoctorItemLinearLayout) convertView.findViewById(R.id.ll_item);
            
            convertView.setTag(holder);
        } else {
            holder = (DoctorViewHolder) convertView.getTag();
        }
        
        String str = names[position];
        int imageId = imageIds[position];
        String price = prices[position];
        
        // Data is pushed on every bind because recycled rows still hold another position's values.
        holder.itemLayout.setData(str, imageId, price, consultWayTextColor,priceTextColor);
        
        return convertView;
	}
	
	public void setConsultWayTextColor(int textColor) {
		this.consultWayTextColor=textColor;
	}

	class DoctorViewHolder {
        private ConsultDoctorItemLinearLayout itemLayout;
    }
	/**
	 * An int field, so it is 0 until setPriceTextColor is called; changes reach visible rows only
	 * when they are bound again.
	 */
	private int priceTextColor;

	public void setPriceTextColor(int priceTextColor) {
		this.priceTextColor=priceTextColor;
	}


}
