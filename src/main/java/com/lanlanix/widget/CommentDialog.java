/*
 * Shows a comment dialog with a rounded portrait, a grid of selectable rating items and a text
 * box, using a layout id chosen by the caller. onCreate inflates that layout and wires the views.
 * The confirm button counts the selected ratings, checks the comment and passes both to the
 * ConfrimCancelListener set through setConfrimCancelListener. That listener must be set before the
 * user can press confirm, because the handler calls it without a null check.
 */
package com.lanlanix.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.duser.medicalrecords.adapter.RatingAdapter;
import com.lanlanix.util.CheckTextNumber;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;

public class CommentDialog extends Dialog {

    private String title;
    private String imageUrl;
    private String confirmText;
    private String hint;
    private Context context;
    private EditText contentEdit;
    private GridView ratingGrid;
    private RatingAdapter ratingAdapter;

    /**
     * Any layout passed here must contain iv_face, tv_len, et_content, btn_confrim and gv_rating,
     * because initView looks each one up and uses it without a null check.
     */
    private int layoutId;

    private ConfrimCancelListener confirmListener;

    public void setConfrimCancelListener(ConfrimCancelListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public CommentDialog(Context context, String title, String imageUrl, String confirmText, String hint, int layoutId) {
        super(context, R.style.Theme_Transparent);
        this.title = title;
        this.imageUrl = imageUrl;
        this.confirmText = confirmText;
        this.hint = hint;
        this.layoutId = layoutId;
        this.context = context;
    }

    /**
     * Unlike the other two constructors, this one passes no theme, so it uses the platform's
     * default dialog style along with the given cancel behaviour.
     */
    protected CommentDialog(Context context, String title, String imageUrl, String confirmText, String hint, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int layoutId) {
        super(context, cancelable, cancelListener);
        this.title = title;
        this.imageUrl = imageUrl;
        this.confirmText = confirmText;
        this.hint = hint;
        this.layoutId = layoutId;
        this.context = context;
    }

    public CommentDialog(Context context, String title, String imageUrl, String confirmText, String hint, int theme,int layoutId) {
        super(context, theme);
        this.title = title;
        this.imageUrl = imageUrl;
        this.confirmText = confirmText;
        this.hint = hint;
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;
        setContentView(layoutId);
        ImageView imageView = (ImageView) findViewById(R.id.iv_face);
        final TextView countText = (TextView) findViewById(R.id.tv_len);
        contentEdit = (EditText) findViewById(R.id.et_content);
        Button confirmBtn = (Button) findViewById(R.id.btn_confrim);
        GlideUtil.getInstance().showRoundedImage(context, imageView, 5, imageUrl, R.drawable.ic_xt_portrait);
        ratingGrid = (GridView) findViewById(R.id.gv_rating);
        ratingAdapter = new RatingAdapter(context);
        ratingGrid.setAdapter(ratingAdapter);
        // A null confirmText falls back to the fixed label, while an empty string is used as
        // given.
        if (confirmText != null) {
            confirmBtn.setText(confirmText);
        } else {
            confirmBtn.setText("确认");
        }
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating count is the number of true entries, so [true, true, false] gives 2,
                // which is passed on as the string "2".
                boolean[] ratingInfo = ratingAdapter.getRatingInfo();
                int ratingCount = 0;
                for (int i = 0; i < ratingInfo.length; i++) {
                    if (ratingInfo[i]) {
                        ratingCount++;
                    }
                }
                // Input passes three checks in order: at least one rating selected, a non-empty
                // comment after trimming, and at least three characters. Each failed check shows
                // its own toast, and only input that passes all three reaches the listener. For
                // example, "  ab  " trims to "ab" and is rejected.
                if (ratingCount == 0) {
                    ToastUtils.getInstance().showMessage(context, "请选择服务态度");
                } else {
                    String commentContent = contentEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(commentContent)) {
                        ToastUtils.getInstance().showMessage(context, "请输入你的评价");
                    } else if (commentContent.length() < 3) {
                        ToastUtils.getInstance().showMessage(context, "评论不低于3个字");
                    } else {
                        // This handler does not dismiss the dialog after reporting.
                        confirmListener.returnInfo(ratingCount + "", commentContent);
                    }
                }
            }
        });
        CheckTextNumber.setlastEditTextChangeListener(contentEdit, countText, 140);//限制edittext的最大number
    }

    public interface ConfrimCancelListener {
        void returnInfo(String ratingCount, String commentContent);
    }

}
