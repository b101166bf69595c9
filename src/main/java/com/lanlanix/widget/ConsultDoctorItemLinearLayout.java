/*
 * A compound row that inflates layout_consult_doctor into itself and shows a consultation method's
 * name, icon and price through setData.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;

public class ConsultDoctorItemLinearLayout extends LinearLayout {

    private TextView consultWayView;
    private ImageView iconView;
    private TextView priceView;

    private Context context;

    /**
     * This constructor inflates nothing and keeps no context, so setData works only on instances
     * built with the attrs constructor, as when inflated from XML.
     */
    public ConsultDoctorItemLinearLayout(Context context) {
        super(context);
    }

    public ConsultDoctorItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_consult_doctor, this);
        consultWayView = (TextView) view.findViewById(R.id.tv_consult_way);
        iconView = (ImageView) view.findViewById(R.id.iv_consult);
        priceView = (TextView) view.findViewById(R.id.tv_price);
    }

    /**
     * A color argument of 0 selects a default resource color instead: font_jobtitle for the method
     * name and search_bg for the price. Because of this, 0, which in ARGB is fully transparent,
     * can never be applied as a color.
     */
    public void setData(String consultWay, int res, String price, int consultWayColor, int priceColor) {
        consultWayView.setText(consultWay);
        if (consultWayColor != 0) {
            consultWayView.setTextColor(consultWayColor);
        } else {
            consultWayView.setTextColor(context.getResources().getColor(R.color.font_jobtitle));
        }
        iconView.setImageResource(res);
        priceView.setText(price);
        if (priceColor != 0) {
            priceView.setTextColor(priceColor);
        } else {
            priceView.setTextColor(context.getResources().getColor(R.color.search_bg));
        }
    }

}
