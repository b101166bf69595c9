/*
 * Shows three score texts in a wrap-content PopupWindow, dropped below the anchor view as soon as
 * it is constructed; there is no separate show call. A release on the content view outside the
 * score container's box dismisses it.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlanix.dhome.R;

public class StudioScorePopup extends LinearLayout {

    private LinearLayout scoreContainer;
    private View anchorView;

    private TextView attitudeText;
    private TextView qualityText;
    private TextView speedText;

    private Context context;

    /**
     * The three strings fill the attitude, quality and speed text views in that order. anchor must
     * already be attached to a window, because showAsDropDown runs inside this constructor.
     */
    public StudioScorePopup(Context context, String att, String qua, String spe, View anchor){
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.anchorView = anchor;
        View contentView = inflater.inflate(R.layout.popup_studio_score, null);
        scoreContainer = (LinearLayout) contentView.findViewById(R.id.lly_studio_score);
        attitudeText = (TextView) contentView.findViewById(R.id.tv_ATTITUDE);
        qualityText = (TextView) contentView.findViewById(R.id.tv_QUALITY);
        speedText = (TextView) contentView.findViewById(R.id.tv_SPEED);

        attitudeText.setText(att);
        qualityText.setText(qua);
        speedText.setText(spe);

        final PopupWindow popupWindow = new PopupWindow(context);

        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        // A translucent ColorDrawable background lets the content behind the popup show through.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x20949494));

        contentView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The box edges are read at touch time in content-view coordinates, matching
                // event.getX and getY. With the container at left 40 and right 680, a release at x
                // 20 dismisses and one at x 300 does not.
                int top = scoreContainer.getTop();
                int bottom = scoreContainer.getBottom();
                int left = scoreContainer.getLeft();
                int right = scoreContainer.getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                // Dismisses when the release point is outside the box vertically or
                // horizontally. Every touch is consumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || x < left || x > right) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        int[] location=new int[2];
        anchor.getLocationOnScreen(location);
        // With no offsets given, the popup appears at the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchor);
    }

}
