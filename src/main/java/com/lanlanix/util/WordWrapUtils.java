/*
 * Places a department TextView either beside or below an anchor view in a RelativeLayout,
 * depending on whether the company and department names fit on one line. One overload measures the
 * rendered text widths against a root view, the other only counts characters. Each replaces the
 * view's layout params entirely, dropping any rules or margins set before.
 */
package com.lanlanix.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.entity.UserCard;

public class WordWrapUtils {


    /**
     * Sums the pixel widths of both names, each measured with its own TextView's paint, plus a
     * 10dp gap: at density 2.0 the gap is (int) 20.5 = 20px. If the total exceeds root's current
     * width, dept goes below align; root must already be laid out, since a width of 0 always puts
     * dept below. Both names must be non-null, as their lengths are read. The side-by-side case
     * uses a margin of 10 raw pixels, not 10dp.
     */
    public static void wordWrap(Context context,View root,TextView company,TextView dept,int align,UserCard user){
        int mWidth = 0;
        Rect rect = new Rect();
        TextPaint paint = company.getPaint();
        String text1 = user.getCompanyName();
        paint.getTextBounds(text1,0,text1.length(),rect);
        mWidth+=rect.width();
        Rect rect2 =new Rect();
        TextPaint paint2 = dept.getPaint();
        String text2 = user.getDeptName();
        paint2.getTextBounds(text2,0,text2.length(),rect2);
        mWidth+=rect2.width();

        final float scale = context.getResources().getDisplayMetrics().density;
        mWidth += (int) (10 * scale + 0.5f);
        int width = root.getWidth();
        if(mWidth>width){
            RelativeLayout.LayoutParams mparas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            mparas.addRule(RelativeLayout.BELOW,align);
            mparas.addRule(RelativeLayout.ALIGN_LEFT,align);
            dept.setLayoutParams(mparas);
        }else {
            RelativeLayout.LayoutParams mparas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            mparas.addRule(RelativeLayout.RIGHT_OF,align);
            mparas.addRule(RelativeLayout.ALIGN_BASELINE,align);
            mparas.setMargins(10,0,0,0);
            dept.setLayoutParams(mparas);
        }
    }



    /**
     * Character-count variant: names of 10 and 7 characters (17 > 16) put textView below the
     * anchor, while a null name keeps it beside the anchor on the same baseline with a 10px left
     * margin.
     */
    public static void wordWrap(final TextView textView, final int anchorViewId, final UserCard user){
        String company1 = user.getCompanyName();
        String dept1 = user.getDeptName();
        if(company1 !=null && dept1!=null && (company1.length()+dept1.length())>16){
            RelativeLayout.LayoutParams mparas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            mparas.addRule(RelativeLayout.BELOW,anchorViewId);
            mparas.addRule(RelativeLayout.ALIGN_LEFT,anchorViewId);
            textView.setLayoutParams(mparas);
        }else {
            RelativeLayout.LayoutParams mparas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            mparas.addRule(RelativeLayout.RIGHT_OF,anchorViewId);
            mparas.addRule(RelativeLayout.ALIGN_BASELINE,anchorViewId);
            mparas.setMargins(10,0,0,0);
            textView.setLayoutParams(mparas);
        }

    }
}
