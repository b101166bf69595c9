/*
 * Builds one row of a service popup list, inflated into itself and configured by setPopupItem from
 * a PopupItem. Rows share the static itemHeight. Every ordinary row stores its text view's layout
 * height there, and the row named 取消 reuses the last stored value and adds a top margin. Rows must
 * therefore be set in list order, with an ordinary row before 取消; otherwise the cancel row gets
 * the default height of 0.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;

class StudioServicePopupLayout extends RelativeLayout {


    private TextView contentText;
    private LinearLayout itemContainer;
    private IPopupItemCallback itemCallback;
    private View inflatedView;
    private PopupWindow popupWindow;
    /**
     * Shared by all instances. It starts at 0 and holds the latest ordinary row's text height.
     */
    static int itemHeight;

    public StudioServicePopupLayout(Context context, PopupWindow popupWindow) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        inflatedView = inflater.inflate(R.layout.item_service_popup_list, this, true);

        contentText = (TextView) inflatedView.findViewById(R.id.tv_pop_content);
        itemContainer = (LinearLayout) inflatedView.findViewById(R.id.item_pop_ll);
        this.popupWindow = popupWindow;
    }

    /**
     * This constructor sets no child views or window, so setPopupItem needs the one above.
     */
    public StudioServicePopupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public void setPopupItem(PopupItem item) {
        // “取消”项沿用之前普通项记录的高度，并与上方留出间距
        if(!"取消".equals(item.getItemname())){
            ViewGroup.LayoutParams layoutParams = contentText.getLayoutParams();
            System.out.println("h:"+layoutParams.height);
            itemHeight=layoutParams.height;
            contentText.setTextColor(item.getColor());
        }else{
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,itemHeight);
            // Margins are in pixels, so 8 pixels separate the cancel row from the rows above it.
            layoutParams.setMargins(0,8,0,0);
            contentText.setLayoutParams(layoutParams);
        }
        contentText.setText(item.getItemname());

        itemContainer.setBackgroundColor(getResources().getColor(R.color.white));
        contentText.setBackgroundColor(getResources().getColor(R.color.white));

        // The click listener reads this field, so a later setPopupItem call on the same row
        // changes which callback runs.
        itemCallback = item.getiPopupItemCallback();
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCallback.itemClickFunc(popupWindow);
            }
        });
    }

}
