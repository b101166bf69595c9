/*
 * Static helpers that show a long-duration toast centred on screen with a view built in code: text
 * alone, an image above text, or an image beside two lines of text. Each call creates a new Toast,
 * colours text with base_bg2 at size 14 and uses the ic_fx_remind drawable as background.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlanix.dhome.R;

public class CenterToastUtils {

    /**
     * 描述：居中显示Toast
     */

    public static void show(Context context, CharSequence text){
        // A Toast made with its constructor has no view of its own, so setView must come before
        // show.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(context);
        tv.setLayoutParams(params);
        tv.setText(text);
        tv.setTextColor(context.getResources().getColor(R.color.base_bg2));
        // The one-argument setTextSize uses scaled sp units, while setPadding values are raw
        // pixels, so the padding does not scale with density.
        tv.setTextSize(14);
        tv.setPadding(15,10,15,10);
        tv.setBackground(context.getResources().getDrawable(R.drawable.ic_fx_remind));
        toast.setView(tv);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 描述：居中显示上下的Toast
     */

    public static void showImageText(Context context,int resId,CharSequence text){
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // One WRAP_CONTENT params object is reused for the image, the text and the container.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //TextView 显示文字
        TextView tv = new TextView(context);
        tv.setLayoutParams(params);
        tv.setText(text);
        tv.setTextColor(context.getResources().getColor(R.color.base_bg2));
        tv.setTextSize(14);
        tv.setPadding(15,10,15,10);
        //ImageView 显示图片
        ImageView img = new ImageView(context);
        img.setLayoutParams(params);
        // The view wraps the drawable, so the size of resId's drawable sets the icon size.
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setImageResource(resId);
        img.setPadding(10,15,10,5);
        //LinearLayout 线性布局
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(params);
        //设置背景为圆角矩形
        linearLayout.setBackground(context.getResources().getDrawable(R.drawable.ic_fx_remind));
        //设置为竖式
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        //设置显示方式为居中
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        //添加视图
        linearLayout.addView(img);
        // Adding the image first stacks it above the text in the vertical layout.
        linearLayout.addView(tv);
        toast.setView(linearLayout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 描述：居中显示左右的Toast
     */

    public static void showLeftImageText(Context context,int resId,CharSequence text, CharSequence text2){
        // Builds an outer horizontal row holding the image and an inner vertical column of two
        // text lines.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //ImageView 显示图片
        ImageView img = new ImageView(context);
        img.setLayoutParams(params);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setImageResource(resId);
        img.setPadding(13,13,10,10);
        //TextView组 显示文字
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(params);
        // Both the inner column and the outer row get the ic_fx_remind background, so the text
        // column draws its own copy inside the row's.
        linearLayout.setBackground(context.getResources().getDrawable(R.drawable.ic_fx_remind));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.LEFT);
        TextView tv = new TextView(context);
        tv.setLayoutParams(params);
        tv.setText(text);
        tv.setTextColor(context.getResources().getColor(R.color.base_bg2));
        tv.setTextSize(14);
        // Bottom padding of 5 here and top padding of 5 on tv2 keep the two lines close together.
        tv.setPadding(15,10,15,5);
        TextView tv2 = new TextView(context);
        tv2.setLayoutParams(params);
        tv2.setText(text2);
        tv2.setTextColor(context.getResources().getColor(R.color.base_bg2));
        tv2.setTextSize(14);
        tv2.setPadding(15,5,15,10);
        //LinearLayout 总布局
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(params);
        layout.setBackground(context.getResources().getDrawable(R.drawable.ic_fx_remind));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The image is added before the column, so it sits on the left.
        layout.addView(img);
        linearLayout.addView(tv);
        linearLayout.addView(tv2);
        layout.addView(linearLayout);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
