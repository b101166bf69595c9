/*
 * A dialog that collects three star ratings and a written comment for an order, then hands them to
 * a caller-supplied callback. onCreate inflates the layout, binds the views and then wires the
 * listeners, in that order. The rating listeners write into three score fields that start at 0.
 * The send button's listener checks those scores and the comment text before it calls the
 * callback. The dialog does not close itself after sending.
 */
package com.lanlanix.studio.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.util.CheckTextNumber;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.JackRatingBar;
import com.lanlanix.widget.OnClickFastListener;

public class CommentOrderDialog extends Dialog {

    private Context context;
    private ICommentCallBack callBack;

    @Bind(R.id.rating_ATTITUDE)
    JackRatingBar ratingATTITUDE;
    @Bind(R.id.rating_QUALITY)
    JackRatingBar ratingQUALITY;
    @Bind(R.id.rating_SPEED)
    JackRatingBar ratingSPEED;
    @Bind(R.id.et_comment_text)
    EditText etCommentText;
    @Bind(R.id.tv_send_recommend)
    TextView tvSendRecommend;
    @Bind(R.id.ll_recommend_dialog)
    LinearLayout llRecommendDialog;
    @Bind(R.id.tv_count)
    TextView tvCount;

    /**
     * A score of 0 means the matching bar has not reported a rating yet. The send button rejects a
     * score of 0.
     */
    private int attitudeScore;
    private int qualityScore;
    private int speedScore;

    public CommentOrderDialog(Context context, ICommentCallBack callBack) {
        super(context, R.style.Theme_Transparent);
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_checkorder_comment);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also come before setupListeners, which uses the bound fields right away.
        ButterKnife.bind(this);
        setupListeners();
    }

    private void setupListeners() {

        CheckTextNumber.setEditTextChangeListener(etCommentText, tvCount, 140);

        ratingATTITUDE.setOnRatingChangeListener(new JackRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast truncates toward zero, so a rating of 2.5 is stored as 2 and anything
                // below 1 is stored as 0, which counts as unrated.
                attitudeScore = (int) RatingCount;
            }
        });
        ratingQUALITY.setOnRatingChangeListener(new JackRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                qualityScore = (int) RatingCount;
            }
        });
        ratingSPEED.setOnRatingChangeListener(new JackRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                speedScore = (int) RatingCount;
            }
        });

        tvSendRecommend.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // All three bars need a score of at least 1. A single unrated bar blocks sending.
                if (attitudeScore == 0
                        || qualityScore == 0
                        || speedScore == 0) {
                    ToastUtils.getInstance().showMessage(context, "评分至少1分");
                    return;
                }
                // The text is trimmed first, so input of only spaces counts as empty, and outer
                // spaces do not count toward the minimum. For example, "  abcd " trims to 4
                // characters and is rejected.
                String commentStr = etCommentText.getText().toString().trim();
                if (TextUtils.isEmpty(commentStr)) {
                    ToastUtils.getInstance().showMessage(context, "评论不能为空");
                    return;
                } else if (5 > commentStr.length()) {
                    ToastUtils.getInstance().showMessage(context, "评论不能少于5个字");
                    return;
                }
                // This line is reached only after every check passes. The dialog stays open after
                // the call unless the callback closes it.
                callBack.callBack(attitudeScore,qualityScore,speedScore,commentStr);
            }
        });
    }


    /**
     * It receives three scores, each at least 1, and the trimmed comment, which is at least five
     * characters long.
     */
    public interface ICommentCallBack{
        void callBack(int attitudeScore, int qualityScore, int speedScore,String content);
    }

}
