/*
 * Shows the nearby-user pages in a horizontal ViewPager inside a bottom popup whose height is the
 * activity's content area minus a caller-given distance. The constructor only builds and sizes the
 * popup, so the caller must show it. Touches on the root view are all forwarded to the pager, and
 * a release above the pager dismisses the popup.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import com.amap.api.services.nearby.NearbyInfo;
import com.lanlanix.dhome.R;
import com.lanlanix.util.DisplaySizeUtil;

import java.util.List;

public class NearByUserPopup extends PopupWindow {
    /**
     * Height in pixels of the activity content area, read once when the popup is built.
     */
    private int contentHeight;
    private View rootView;

    public NearByUserPopup(Activity context, List<NearbyInfo> nearbyUserInfoList, int distenceHeight) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_nearby, null);

        final ViewPager vpUSerList = (ViewPager) rootView.findViewById(R.id.vp_user_list);

        //设置预加载的页面数
        vpUSerList.setOffscreenPageLimit(10);
        //设置page之间的间距
        vpUSerList.setPageMargin(DisplaySizeUtil.dip2px(context, 5));
        // Every scroll step invalidates the whole root view, not only the pager, so everything
        // around the pages is redrawn during a swipe.
        vpUSerList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (rootView != null) rootView.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        this.setContentView(rootView);
        Rect rect = new Rect();
        // The drawing rect of the content view covers only the area below the status and action
        // bars; if that view has not been laid out yet the rect is empty and the popup height
        // comes out as zero minus the distance.
        context.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(rect);
        contentHeight = rect.height();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // For example, a content height of 1800px and distenceHeight of 600 gives a 1200px popup.
        setHeight(contentHeight - distenceHeight);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x20000000));
        rootView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int y = (int) event.getY();
                // getY is the pager's position inside its parent, which matches the event's y in
                // rootView coordinates when the pager sits directly in rootView.
                int yTop = (int) vpUSerList.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < yTop) {
                        // 当手指在viewpager以上的区域抬起时关闭弹窗
                        dismiss();
                    }
                }
                // Forwarding every event, including those outside the pager, lets a drag started
                // anywhere in the popup move the pages; the pager's answer decides whether the
                // event is consumed.
                return vpUSerList.dispatchTouchEvent(event);
            }
        });
    }
}
