/*
 * Renders a list of consultation order records, each showing the other party's card, a creation
 * time, a numbered list of record notes, a fee, and a confirm button styled by order status.
 * Tapping the button on an order whose status is neither 9999 nor 9990 opens a rating dialog.
 * Submitting the rating posts an evaluation request. Only when that reply carries return code 0000
 * is a second request posted to complete the order. When the completion reply also returns 0000,
 * the adapter sets the entity's status to 9999 in its list, posts a refresh event on the event bus
 * and redraws. Two progress dialogs, built once in the constructor, cover the two requests while
 * they are in flight.
 */
package com.lanlanix.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.DialognosisRecordsEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.RecordList;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ShowDialogUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CommentDialog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialognosisRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holder of the row being bound; getView reassigns it on every call, so it only refers to the
     * current row during one getView pass.
     */
    private DialognosisRecordViewHolder holder;
    /**
     * A list passed to the constructor is kept by reference, so the status written after a
     * completed order also lands in the caller's list.
     */
    private List<DialognosisRecordsEntity> entities;
    /**
     * Built once and reused for every confirm action: uploadDialog covers the evaluation request
     * and paymentDialog covers the completion request.
     */
    private Dialog uploadDialog, paymentDialog;

    public DialognosisRecordAdapter(Context context, List<DialognosisRecordsEntity> entities) {
        this.context = context;
        uploadDialog = ShowDialogUtil.createDialog(context, "正在上传评价...");
        paymentDialog = ShowDialogUtil.createDialog(context, "钱正在从平台支付给医生...");
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (entities != null) {
            this.entities = entities;
        } else {
            this.entities = new ArrayList<DialognosisRecordsEntity>();
        }
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a fresh view is inflated only when none is offered, and its looked-up
        // children are cached in the tag for later binds.
        if (convertView == null) {
            holder = new DialognosisRecordViewHolder();
            convertView = View.inflate(context, R.layout.item_dialognosis_record, null);
            holder.dialognosisLayout = (LinearLayout) convertView.findViewById(R.id.ll_dialognosis);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.jobTitleView = (TextView) convertView.findViewById(R.id.tv_jobtitle);
            holder.hospitalView = (TextView) convertView.findViewById(R.id.tv_hospital);
            holder.departmentView = (TextView) convertView.findViewById(R.id.tv_department);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
            holder.confirmButton = (Button) convertView.findViewById(R.id.bt_confirm);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_smallphoto);
            holder.yellowIconView = (ImageView) convertView.findViewById(R.id.iv_yellow_icon);
            convertView.setTag(holder);
        } else {
            holder = (DialognosisRecordViewHolder) convertView.getTag();
        }
        final DialognosisRecordsEntity entity = entities.get(position);
        if (entity != null) {
            if (entity.getUserCard() != null) {
                Glide.with(context).load(entity.getUserCard().getUserFaceUrl())
                        .placeholder(R.drawable.ic_xt_portrait)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(holder.photoView);
                // The badge is shown only when the level string has at least three characters, the
                // first is "1" and the third is "0". For example, "120" shows it, while "12" (too
                // short) and "121" hide it.
                if (entity.getUserCard().getUserLevel() == null || entity.getUserCard().getUserLevel().length() < 3 ) {
                    holder.yellowIconView.setVisibility(View.GONE);
                } else if (entity.getUserCard().getUserLevel().substring(0,1).equals("1") && entity.getUserCard().getUserLevel().substring(2,3).equals("0")){
                    holder.yellowIconView.setVisibility(View.VISIBLE);
                    holder.yellowIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v_yellow_2x));
                }else {
                    holder.yellowIconView.setVisibility(View.GONE);
                }
                // Each card field is reset to an empty string when null, because a recycled row
                // would otherwise keep the previous record's text.
                if (entity.getUserCard().getUserName() != null) {
                    holder.nameView.setText(entity.getUserCard().getUserName());
                } else {
                    holder.nameView.setText("");
                }
                if (entity.getUserCard().getProfessionalTitle() != null) {
                    holder.jobTitleView.setText(entity.getUserCard().getProfessionalTitle());
                } else {
                    holder.jobTitleView.setText("");
                }
                if (entity.getUserCard().getCompanyName() != null) {
                    holder.hospitalView.setText(entity.getUserCard().getCompanyName());
                } else {
                    holder.hospitalView.setText("");
                }
                if (entity.getUserCard().getDeptName() != null) {
                    holder.departmentView.setText(entity.getUserCard().getDeptName());
                } else {
                    holder.departmentView.setText("");
                }
            } else {
                // Without a card, the portrait falls back to the placeholder drawable and every
                // text field is blanked for the same recycling reason.
                Glide.with(context).load(R.drawable.ic_xt_portrait).into(holder.photoView);
                holder.photoView.setImageResource(R.drawable.ic_xt_portrait);
                holder.yellowIconView.setVisibility(View.GONE);
                holder.nameView.setText("");
                holder.jobTitleView.setText("");
                holder.hospitalView.setText("");
                holder.departmentView.setText("");
            }
            // Any exception thrown while formatting the date is logged and leaves the time blank,
            // rather than failing the whole row.
            if (entity.getCreateDate() != null && !entity.getCreateDate().isEmpty()) {
                try {
                    holder.timeView.setText(DisplayTimeUtil.displayConsultDateString(entity.getCreateDate()));
                }catch (Exception e){
                    Log.e("Error", e.toString(), e);
                    holder.timeView.setText("");

                }
            } else {
                holder.timeView.setText("");
            }
            // Records are joined into one styled text. Labels use the link colour and times use
            // the cell font colour. For example, two records ("a", "t1") and ("b", "t2") give two
            // lines: label 1, "a", "  t1", newline, then label 2, "b", "  t2".
            if (entity.getRecordList() != null && !entity.getRecordList().isEmpty()) {
                holder.contentView.setVisibility(View.VISIBLE);
                List<RecordList> recordLists = entity.getRecordList();
                SimplifySpanBuild spanBuild = new SimplifySpanBuild(context, holder.contentView);
                for (int i = 0; i < recordLists.size(); i++) {
                    // The last record gets no trailing newline, so the text ends without an empty
                    // line.
                    if (i == recordLists.size() - 1) {
                        spanBuild.appendSpecialUnit(new SpecialTextUnit("记录" + (i + 1) + ":  ", context.getResources().getColor(R.color.link_text_color)));
                        if (recordLists.get(i).getRecordInfo() != null) {
                            spanBuild.appendNormalText(recordLists.get(i).getRecordInfo());
                        }
                        if (recordLists.get(i).getRecordTime() != null) {
                            spanBuild.appendSpecialUnit(new SpecialTextUnit("  " + recordLists.get(i).getRecordTime(), context.getResources().getColor(R.color.font_cell)));
                        }
                    } else {
                        spanBuild.appendSpecialUnit(new SpecialTextUnit("记录" + (i + 1) + ":  ", context.getResources().getColor(R.color.link_text_color)));
                        if (recordLists.get(i).getRecordInfo() != null) {
                            spanBuild.appendNormalText(recordLists.get(i).getRecordInfo());
                        }
                        if (recordLists.get(i).getRecordTime() != null) {
                            spanBuild.appendSpecialUnit(new SpecialTextUnit("  " + recordLists.get(i).getRecordTime() + "\n", context.getResources().getColor(R.color.font_cell)));
                        } else {
                            // A newline is still appended when a record has no time, so each
                            // record stays on its own line.
                            spanBuild.appendNormalText("\n");
                        }
                    }
                }
                holder.contentView.setText(spanBuild.build());
            } else {
                holder.contentView.setText("");
                // With no records, the content view is cleared and hidden so it takes no space.
                holder.contentView.setVisibility(View.GONE);
            }

            if (entity.getPayFee() != null) {
                // The fee is formatted by ConvertCurrency.displayUI and then suffixed with the
                // currency unit. A null fee leaves the view blank.
                holder.moneyView.setText(ConvertCurrency.displayUI(entity.getPayFee()) + "元");
            } else {
                holder.moneyView.setText("");
            }
            // Statuses 9999 and 9990 share the muted style with different labels. Any other
            // status, including null, gets the active confirm style.
            if ("9999".equals(entity.getOrderStatus())) {
                holder.confirmButton.setBackgroundColor(context.getResources().getColor(R.color.btn_have_confirm));
                holder.confirmButton.setText("已确认");
                holder.confirmButton.setTextColor(context.getResources().getColor(R.color.font_cell));
            } else if("9990".equals(entity.getOrderStatus())){
                holder.confirmButton.setBackgroundColor(context.getResources().getColor(R.color.btn_have_confirm));
                holder.confirmButton.setText("已取消");
                holder.confirmButton.setTextColor(context.getResources().getColor(R.color.font_cell));
            } else {
                holder.confirmButton.setBackgroundColor(context.getResources().getColor(R.color.link_text_color));
                holder.confirmButton.setText("确认完成");
                holder.confirmButton.setTextColor(context.getResources().getColor(R.color.white));
            }

            holder.dialognosisLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The listener is recreated on each bind so that it captures this row's entity and
            // position, not those of a recycled row.
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status is checked again at tap time. After a completed order the captured
                    // entity itself is set to 9999, so repeat taps are ignored even before the
                    // list redraws.
                    if ("9999".equals(entity.getOrderStatus()) || "9990".equals(entity.getOrderStatus())) {
                        return;
                    }
                    // The card supplies both the face URL and the doctor id, so a row without a
                    // card does nothing when tapped.
                    if (entity.getUserCard() != null) {
                        showCommentDialog(entity.getUserCard().getUserFaceUrl(), String.valueOf(entity.getMainOrderId()), String.valueOf(entity.getConsultId()), entity.getUserCard().getUserSeqId(), position);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Opens the rating dialog. Its confirm callback chains the evaluation request and, on success,
     * the order completion request, each reporting through toasts and its own progress dialog.
     */
    private void showCommentDialog(String faceUrl, final String mainOrderId, final String consultId, final String doctorUserId, final int position) {
        final CommentDialog dialog = new CommentDialog(context, null, faceUrl, "评价并确认付款", null, R.style.Theme_Transparent, R.layout.dialog_comment);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setConfrimCancelListener(new CommentDialog.ConfrimCancelListener() {
            @Override
            public void returnInfo(final String rating, final String content) {
                Log.e("DialognosisRecord", "rating:" + rating);
                Log.e("DialognosisRecord", "content:" + content);
                Map<String, Object> comment = new HashMap<String, Object>();
                comment.put("ServiceName", "addDoctorEvaluation");
                Map<String, String> busicomment = new HashMap<String, String>();
                busicomment.put("mainOrderId", mainOrderId);
                busicomment.put("consultId", consultId);
                busicomment.put("doctorUserId", doctorUserId);
                // Constant.userInfo must already be set, because the current user's id is sent as
                // the sender of the evaluation.
                busicomment.put("fromUserId", Constant.userInfo.getUserSeqId());
                busicomment.put("doctorScore", rating);
                busicomment.put("evaluetionDesc", content);
                comment.put("BusiParams", busicomment);
                DHttpService.httpPost(comment, new AbstractDhomeRequestCallBack() {
                    @Override
                    public void start() {
                        // Guarded so that a start callback never shows the shared dialog twice.
                        if (!uploadDialog.isShowing()) {
                            uploadDialog.show();
                        }
                    }

                    @Override
                    public void loading(long count, long current, boolean isDownloading) {

                    }

                    @Override
                    public void failure(HttpException arg0, JSONObject errorInfobject) {
                        // On failure only the progress dialog closes; the rating dialog stays
                        // open, so the user can submit again.
                        if (uploadDialog.isShowing()) {
                            uploadDialog.dismiss();
                        }
                        ToastUtils.getInstance().showMessage(context, "上传评价失败，请检查网络");
                    }

                    @Override
                    public void success(JSONObject result) {
                        if (uploadDialog.isShowing()) {
                            uploadDialog.dismiss();
                        }
                        // The ErrorInfo field of the reply is itself a JSON string and is parsed
                        // into an ErrorInfo object to read the return code.
                        String errorInfo = result.getString("ErrorInfo");
                        ErrorInfo info = JSON.parseObject(errorInfo, ErrorInfo.class);
                        if ("0000".equals(info.getReturnCode())) {
                            ToastUtils.getInstance().showMessage(context, "上传评价成功!");
                            // Sub-order id and order type are read from the list at reply time.
                            // The rating dialog closes only on this success path.
                            completeOrder(mainOrderId, entities.get(position).getSubOrderId(), doctorUserId, consultId, entities.get(position).getOrderType(), position);
                            dialog.dismiss();
                        } else {
                            ToastUtils.getInstance().showMessage(context, "上传评价失败");
                        }
                    }
                });
            }

            // Posts the dealExecuteProcessToComplete service with the order ids, the current user
            // as payer and the doctor as payee. It is called only after the evaluation succeeds.
            private void completeOrder(final String mainOrderId, String subOrderId, final String doctorUserId, final String consultId, String orderType, final int position) {
                Map<String, Object> pay = new HashMap<String, Object>();
                pay.put("ServiceName", "dealExecuteProcessToComplete");
                Map<String, String> busiinfo = new HashMap<String, String>();
                busiinfo.put("mainOrderId", mainOrderId);
                busiinfo.put("subOrderId", subOrderId);
                busiinfo.put("consultId", consultId);
                busiinfo.put("fromUserId", Constant.userInfo.getUserSeqId());
                busiinfo.put("toUserId", doctorUserId);
                busiinfo.put("orderType", orderType);
                pay.put("BusiParams", busiinfo);
                DHttpService.httpPost(pay, new AbstractDhomeRequestCallBack() {
                    @Override
                    public void start() {
                        if (!paymentDialog.isShowing()) {
                            paymentDialog.show();
                        }
                    }

                    @Override
                    public void loading(long count, long current, boolean isDownloading) {

                    }

                    @Override
                    public void failure(HttpException arg0, JSONObject errorInfobject) {
                        if (paymentDialog.isShowing()) {
                            paymentDialog.dismiss();
                        }
                        ToastUtils.getInstance().showMessage(context, "从平台把钱支付给医生失败,请检查网络,若有其他特殊问题,可联系客服咨询");
                    }

                    @Override
                    public void success(JSONObject result) {
                        if (paymentDialog.isShowing()) {
                            paymentDialog.dismiss();
                        }
                        String errorInfo = result.getString("ErrorInfo");
                        ErrorInfo info = JSON.parseObject(errorInfo, ErrorInfo.class);
                        if ("0000".equals(info.getReturnCode())) {
                            ToastUtils.getInstance().showMessage(context, "钱已成功从平台支付给医生，此订单已确认结单");
                            // Setting status 9999 on the entity makes both the button style and
                            // the tap guard treat the order as finished once notifyDataSetChanged
                            // rebinds the rows.
                            entities.get(position).setOrderStatus("9999");
                            DhomeEvent.RefreshMedicalRecord refresh = new DhomeEvent.RefreshMedicalRecord();
                            refresh.setRefresh(true);
                            // The refresh event lets other subscribers reload their records after
                            // the order completes.
                            EventBus.getDefault().post(refresh);
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.getInstance().showMessage(context, "从平台把钱支付给医生失败,请检查网络,若有其他特殊问题,可联系客服咨询");
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    class DialognosisRecordViewHolder {
        LinearLayout dialognosisLayout;
        TextView nameView;
        TextView jobTitleView;
        TextView hospitalView;
        TextView departmentView;
        TextView timeView;
        TextView contentView;
        TextView moneyView;
        ImageView photoView;
        ImageView yellowIconView;
        Button confirmButton;
    }
}
