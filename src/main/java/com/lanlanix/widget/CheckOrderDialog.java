/*
 * Shows a dialog that pages through a list of orders one at a time and collects three star ratings
 * plus a text comment for the order on screen. onCreate inflates the layout, binds the views
 * through ButterKnife, displays the first order and then wires the listeners. position is the
 * shared index that the arrow buttons move and the submit handler reads. Rating changes are kept
 * as whole-number scores. A submit hands the current order, the three scores and the comment to
 * the OrderCheckSubmitClickListener given at construction.
 */
package com.lanlanix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.studio.order.entity.OrderEntity;
import com.lanlanix.util.ToastUtils;

import java.util.List;

public class CheckOrderDialog extends Dialog {


    @Bind(R.id.iv_left)
    ImageView ivLeft;

    @Bind(R.id.iv_right)
    ImageView ivRight;

    @Bind(R.id.tv_date)
    TextView tvDate;

    @Bind(R.id.tv_studio)
    TextView tvStudio;

    @Bind(R.id.tv_title)
    TextView tvTitle;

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

    private Context context;
    /**
     * Must hold at least one order, since onCreate reads index 0 without checking.
     */
    private List<OrderEntity> orders;
    private int position;
    /**
     * Each score stays zero until its rating bar reports a change. Paging to another order resets
     * neither the three scores nor the comment, so their values carry over to the next order.
     */
    private int attitudeScore;
    private int qualityScore;
    private int speedScore;

    private OrderCheckSubmitClickListener submitListener;

    public CheckOrderDialog(Context context, List<OrderEntity> orders, OrderCheckSubmitClickListener submitListener) {
        super(context, R.style.Theme_Transparent);
        this.context = context;
        this.orders = orders;
        this.submitListener = submitListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_checkorder_layout);
        ButterKnife.bind(this);
        position = 0;
        showOrder(orders.get(position));
        setListeners();
    }

    private void showOrder(OrderEntity order) {
        tvStudio.setText("来源于  " + order.getFromOfficeName());
        // Drops the last three characters of the creation date text, so a 19-character value keeps
        // its first 16; a value shorter than three characters throws.
        tvDate.setText(order.getCreateDate().substring(0, order.getCreateDate().length() - 3));
        // Builds the title in three parts: normal text, then the converted fee with its unit
        // suffix in money_color, then the quantity and service name.
        SimplifySpanBuild mSimplifySpanBuild = new SimplifySpanBuild(context, tvTitle);
        mSimplifySpanBuild.appendNormalText("用 ");
        SpecialTextUnit mSpecialTextUnit = new SpecialTextUnit
                (ConvertCurrency.displayUI("" + order.getFee()) + "元", context.getResources().getColor(R.color.money_color));
        mSimplifySpanBuild.appendSpecialUnit(mSpecialTextUnit);
        mSimplifySpanBuild.appendNormalText(" 购买了 " + order.getNumber() + " 份 " + order.getOfficeServiceAttrName());
        tvTitle.setText(mSimplifySpanBuild.build());
    }

    private void setListeners() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button stops at index 0 and the right button at size - 1, so position
                // stays inside the list; with a single order neither arrow changes anything.
                if (position != 0) {
                    position--;
                    OrderEntity order = orders.get(position);
                    showOrder(order);
                }
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != orders.size() - 1) {
                    position++;
                    OrderEntity order = orders.get(position);
                    showOrder(order);
                }
            }
        });

        ratingATTITUDE.setOnRatingChangeListener(new JackRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast truncates, so a reported 3.5 becomes 3 and anything below 1 becomes 0,
                // which the submit check treats as unrated.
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
            public void onFastClick(View view) {
                // The comment is checked before the scores, so an empty comment shows its toast
                // even when ratings are also missing. This handler does not dismiss the dialog
                // after calling the listener.
                if (!TextUtils.isEmpty(etCommentText.getText())) {
                    String checkOrderComment = etCommentText.getText().toString();
                    if (attitudeScore != 0 && qualityScore != 0 && speedScore != 0) {
                        OrderEntity order = orders.get(position);
                        submitListener.OrderCheckSubmit(order
                                , attitudeScore, qualityScore, speedScore,
                                checkOrderComment);
                    } else {
                        ToastUtils.getInstance().showMessage(context, "评分至少1分");
                    }
                } else {
                    ToastUtils.getInstance().showMessage(context, "评论不能为空");
                }
            }
        });

    }

    public interface OrderCheckSubmitClickListener {
        void OrderCheckSubmit(OrderEntity order, int attitudeScore, int qualityScore, int speedScore, String checkOrderComment);
    }
}
