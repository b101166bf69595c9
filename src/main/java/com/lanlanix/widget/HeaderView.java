package com.lanlanix.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;

/**
 * The title bar of the screens: a back control on the left (finishes the screen unless the screen
 * sets its own click), the title in the middle, and on the right either a text button or an image
 * button, each hidden until the screen shows it.
 */
public class HeaderView extends RelativeLayout {

    private LinearLayout backLayout;
    private TextView titleView;
    private TextView consultStateView;
    private TextView textBtn;
    private LinearLayout imageLayout;
    private ImageView imageBtn;

    public HeaderView(Context context) {
        super(context);
        init(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.headerview, this);
        if (getBackground() == null) {
            setBackgroundResource(R.color.header_bg);
        }
        backLayout = (LinearLayout) findViewById(R.id.ll_header_back);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        consultStateView = (TextView) findViewById(R.id.tv_header_consult_state);
        textBtn = (TextView) findViewById(R.id.tv_header_text_btn);
        imageLayout = (LinearLayout) findViewById(R.id.ll_header_image);
        imageBtn = (ImageView) findViewById(R.id.iv_header_image);
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setHtext(String text) {
        titleView.setText(text);
    }

    public TextView getHtext() {
        return titleView;
    }

    /** The back control; a screen may give it its own click. */
    public LinearLayout getLLy() {
        return backLayout;
    }

    public void setBtnBackOnClick(OnClickListener listener) {
        backLayout.setOnClickListener(listener);
    }

    public void showTextBtn(String text, OnClickListener listener) {
        textBtn.setText(text);
        textBtn.setOnClickListener(listener);
        textBtn.setVisibility(View.VISIBLE);
    }

    public TextView getTextBtn() {
        return textBtn;
    }

    public void hideTextBtn() {
        textBtn.setVisibility(View.GONE);
    }

    public void hintTextBtn() {
        hideTextBtn();
    }

    public void showImageLLy(int resId, OnClickListener listener) {
        imageBtn.setImageResource(resId);
        imageLayout.setOnClickListener(listener);
        imageLayout.setVisibility(View.VISIBLE);
    }

    public ImageView getImageBtn() {
        return imageBtn;
    }

    /** Marks the title with an open consultation. */
    public void showConsultState() {
        consultStateView.setVisibility(View.VISIBLE);
    }
}
