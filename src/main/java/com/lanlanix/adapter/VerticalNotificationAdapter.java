/*
 * Shows a list of strings in a VerticalBannerView: getView builds an empty notification row, and
 * setItem puts one string into it.
 */
package com.lanlanix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.verticalBannerView.BaseBannerAdapter;
import com.lanlanix.widget.verticalBannerView.VerticalBannerView;

import java.util.List;

public class VerticalNotificationAdapter extends BaseBannerAdapter<String> {

    public VerticalNotificationAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(VerticalBannerView parent) {
        // The null root means the layout's own root layout_ attributes are not applied here.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical_notification, null);
    }

    @Override
    public void setItem(View view, String data) {
        // The view must come from getView, so that it contains tv_notification.
        TextView notification = (TextView) view.findViewById(R.id.tv_notification);
        notification.setText(data);
    }
}
