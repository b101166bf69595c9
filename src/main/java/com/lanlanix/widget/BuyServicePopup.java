/*
 * Builds and at once shows a bottom-anchored service purchase panel with an image, a price or
 * price range, the chosen option and caller-supplied department buttons. It wraps a PopupWindow
 * instead of extending one, and all the work happens in the constructor. While open the activity
 * window is dimmed to 0.3 alpha; dismissing by the cancel icon, closeWindow or a touch above the
 * buy area restores full alpha and detaches the department buttons.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioServiceEntity;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.GlideUtil;

import java.util.List;

/**
 * 服务列表选择医生服务
 *
 */

public class BuyServicePopup {

    /**
     * Assigned late in the constructor; the cancel and touch handlers reference it but can only
     * run after it is shown.
     */
    private PopupWindow popupWindow;
    private View contentView;

    //服务图片
    ImageView serviceImage;

    //取消按钮
    ImageView cancelImage;

    //价格
    TextView priceText;

    //已选择
    TextView chooseText;

    //已选择科室集合
    public FlowLabelLayout flFlowDept;

    /**
     * Its top edge is the boundary the touch handler treats as outside the panel.
     */
    LinearLayout buyLayout;

    public BuyServicePopup(final Context context, final UserServiceEntity userServiceEntity, final List<DeptButton> deptList,
                           final StudioServiceEntity studioServiceEntity, View parent){

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_buyservice, null);
        //服务图片
        serviceImage = (ImageView) contentView.findViewById(R.id.iv_service);
        //取消按钮
        cancelImage = (ImageView) contentView.findViewById(R.id.iv_cancel);
        //价格
        priceText = (TextView) contentView.findViewById(R.id.tv_price);
        //已选择
        chooseText = (TextView) contentView.findViewById(R.id.tv_choose);
        //已选择科室集合
        flFlowDept = (FlowLabelLayout) contentView.findViewById(R.id.fl_FlowDept);
        buyLayout=(LinearLayout)contentView.findViewById(R.id.lly_buyservice);

        // 图片
        String serviceUrl = userServiceEntity.getOfficeServiceUrls();
        // Only the first URL is shown: "a|b" splits on the escaped pipe (a bare | is regex
        // alternation) into a and b, and a string without | is used whole; null or empty uses the
        // fallback drawable for both image and error.
        if (null != serviceUrl && !"".equals(serviceUrl)) {
            String[] urls = null;
            if (serviceUrl.contains("|")) {
                urls = serviceUrl.split("\\|");
            } else {
                urls = new String[1];
                urls[0] = serviceUrl;
            }
            GlideUtil.getInstance().showRoundedImage(context, serviceImage,15, urls[0], R.drawable.pic_downloadfailed_230);
        } else {
            GlideUtil.getInstance().showRoundedImage(context, serviceImage,15, R.drawable.pic_downloadfailed_230,R.drawable.pic_downloadfailed_230);
        }

        //价格
        if (null != studioServiceEntity){
            // A chosen option shows its own title and single price, converted from fen to yuan by
            // FeeUtils.
            chooseText.setText("已选择：" + studioServiceEntity.getOFFICE_SERVICE_ATTR_TITLE());
            priceText.setText("¥ " + FeeUtils.fenConvertToYuanReturnLong(studioServiceEntity.getOFFICE_SERVICE_ATTR_PRICE()) + "元");
        }else {
            // With no option chosen, equal min and max prices show one amount, otherwise a range
            // in the form ¥ min-max元.
            String minPrice = userServiceEntity.getOfficeServiceAttrMinprice();
            String maxPrice = userServiceEntity.getOfficeServiceAttrMaxprice();
            if (minPrice.equals(maxPrice)){
                priceText.setText("¥ " + FeeUtils.fenConvertToYuanReturnLong(minPrice) + "元");
            }else {
                priceText.setText("¥ " + FeeUtils.fenConvertToYuanReturnLong(minPrice) + "-"
                        + FeeUtils.fenConvertToYuanReturnLong(maxPrice) + "元");
            }
        }
        //取消按钮
        cancelImage.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View item) {
                popupWindow.dismiss();
            }
        });

        // The buttons belong to the caller and are added in list order; each must have no parent,
        // which the dismiss listener ensures for buttons shown by an earlier popup.
        for (int i = 0; i < deptList.size(); i++) {
            flFlowDept.addView(deptList.get(i));
        }

        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x20949494));

        // context must be an Activity, or this cast throws ClassCastException; the dim is undone
        // in onDismiss.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = 0.3f;
        ((Activity)context).getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
                lp.alpha = 1;
                ((Activity)context).getWindow().setAttributes(lp);
                // Detaches the dept views. A view that still has a parent cannot be added to
                // another layout.
                flFlowDept.removeAllViews();
            }
        });

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch above buyLayout's top counts as outside the panel and closes the popup.
                int height = buyLayout.getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        popupWindow.dismiss();
                    }
                }
                // Returns true so each touch reaching contentView is consumed, whether or not it
                // dismissed.
                return true;
            }
        });

        // parent only supplies the window to attach to; the panel sits at the bottom, centred,
        // with the AnimBottom transition.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //关闭窗口
    public void closeWindow(){
        // The dismiss listener clears flFlowDept's views and restores the window
        // alpha.
        popupWindow.dismiss();
    }
}
