/*
 * Binds Order items to list rows and drives a two-step order flow from each row's action button.
 * getView builds a title from fee, quantity and a service name chosen by order type, and shows a
 * status badge chosen by status code. It wires three listeners: contacting the office creator, the
 * action button, and opening a details screen. The action button starts markOrderProcessing for
 * status 444; otherwise it opens a rating dialog whose result goes to confirmOrderCompletion,
 * which on success chains submitEvaluation. Server replies arrive asynchronously, so each updates
 * a row only if that row's action button still carries the same sub-order id in its tag.
 */
package com.lanlanix.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.order.ExpertAppointmentDetailsActivity;
import com.lanlanix.duser.order.UserOrderDetailsActivity;
import com.lanlanix.duser.order.adapter.UserOrderEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.Order;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.studio.order.dialog.CommentOrderDialog;
import com.lanlanix.util.ConnectUserUtil;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Order> orders;
    private String logTag = getClass().getCanonicalName();
    private LayoutInflater inflater;
    /**
     * Holds the rating dialog created by the latest tap on a confirm button. submitEvaluation
     * reads this field when its reply arrives and dismisses the dialog stored there at that
     * moment.
     */
    private CommentOrderDialog commentDialog;

    public OrderAdapter(Context context, ArrayList<Order> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent; the holder is kept in the view's tag so recycled rows
            // reuse their looked-up views.
            convertView = inflater.inflate(R.layout.item_order, null);

            holder = new OrderViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_order_title);
            holder.createTimeText = (TextView) convertView.findViewById(R.id.tv_creat_time);
            holder.fromWorkroomText = (TextView) convertView.findViewById(R.id.tv_from_workroom);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.contactLayout = (LinearLayout) convertView.findViewById(R.id.ll_contact);
            holder.revokeText = (TextView) convertView.findViewById(R.id.tv_revoke_apply);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        final Order order = orders.get(position);
        final String orderType = order.getOrderType();
        String fee = order.getFee();
        String number = order.getNumber();

        String serviceName = "";

        // The title reads, in order, "用 ", then the fee as returned by FeeUtils.getBigDecimal
        // followed by 元, drawn as a centred label in the wallet colour at size 16. After it come "
        // 购买了 ", the quantity and " 份 ", then a service name chosen by type below.
        SimplifySpanBuild build = new SimplifySpanBuild(context, holder.titleText);
        build.appendSpecialUnit(new SpecialTextUnit("用 "))
                .appendSpecialUnit(new SpecialLabelUnit(FeeUtils.getBigDecimal(fee) + "元", context.getResources().getColor(R.color.self_wallet_number), 16.0F, Color.TRANSPARENT).setGravity(Gravity.CENTER))
                .appendSpecialUnit(new SpecialTextUnit(" 购买了 "))
                .appendSpecialUnit(new SpecialTextUnit(number + " 份 "));
        // Types 101, 102 and 103 append the order's service name. 104 appends the card holder's
        // name, a space and the professional title before a fixed appointment suffix, or an empty
        // name when there is no card. 105 and 106 append fixed texts. Any other type ends the
        // title after the quantity.
        if ("101".equals(orderType) || "102".equals(orderType) || "103".equals(orderType)) {
            serviceName = order.getServiceName();
            order.getOfficeServiceAttrName();
            build.appendSpecialUnit(new SpecialTextUnit(serviceName));
        }
        if ("104".equals(orderType)) {
            UserCard card = order.getOfficeServiceAttrProficientcard();
            if (card != null) {
                serviceName = card.getUserName() + " " + card.getProfessionalTitle() + "的门诊预约";
            }
            build.appendSpecialUnit(new SpecialTextUnit(serviceName));
        }
        if ("105".equals(orderType)) {
            serviceName = "普通门诊预约";
            build.appendSpecialUnit(new SpecialTextUnit(serviceName));
        }
        if ("106".equals(orderType)) {
            serviceName = "预约到家服务";
            build.appendSpecialUnit(new SpecialTextUnit(serviceName));
        }
        holder.titleText.setText(build.build());
        String createTime = order.getOrderCreateTime();
        try {
            // Reformats the creation time from seconds precision to minutes. A ParseException is
            // only logged, and the time view keeps whatever text it had.
            createTime = DDateUtils.dformatOldstrToNewstr(createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            holder.createTimeText.setText(createTime);
        } catch (ParseException ex) {
            Log.i(logTag, ex.toString());
        }

        String fromWorkroom = order.getFromOfficeName();
        // A null workroom name clears the text.
        if (fromWorkroom != null) {
            holder.fromWorkroomText.setText("来源于  " + fromWorkroom);
        } else {
            holder.fromWorkroomText.setText("");
        }

        // Only the codes listed below set the badge and button. 111 and 444 are unprocessed; 444
        // additionally offers revoking. 222 offers confirming completion. The six other codes
        // count as completed. Any other code clears the badge and hides the button.
        final String orderStatus = order.getOrderStatus();
        // Badge and button are reset first, so a recycled row with an unlisted status shows
        // neither the previous text nor the previous background.
        holder.statusText.setText("");
        holder.statusText.setBackgroundResource(0);
        holder.revokeText.setVisibility(View.GONE);
        if ("111".equals(orderStatus)) {
            holder.statusText.setText("未处理");
            holder.statusText.setBackgroundResource(R.drawable.button_round_red);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.ordercolorred));
            holder.revokeText.setVisibility(View.GONE);
        }
        if ("222".equals(orderStatus)) {
            holder.statusText.setText("处理中");
            holder.statusText.setBackgroundResource(R.drawable.button_round_green);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.ordercolorgreen));
            holder.revokeText.setText("确认完成");
            holder.revokeText.setBackgroundColor(context.getResources().getColor(R.color.search_bg));
            holder.revokeText.setVisibility(View.VISIBLE);
        }
        if ("333".equals(orderStatus) || "555".equals(orderStatus) || "666".equals(orderStatus) || "124".equals(orderStatus)
                || "224".equals(orderStatus) || "724".equals(orderStatus)) {
            holder.statusText.setText("已完成");
            holder.statusText.setBackgroundResource(R.drawable.button_round_gray);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.ordercolorgray));
            holder.revokeText.setVisibility(View.GONE);
        }
        if ("444".equals(orderStatus)) {
            holder.statusText.setText("未处理");
            holder.statusText.setBackgroundResource(R.drawable.button_round_red);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.ordercolorred));
            holder.revokeText.setText("撤销申请");
            holder.revokeText.setBackgroundColor(context.getResources().getColor(R.color.cancel_red));
            holder.revokeText.setVisibility(View.VISIBLE);
        }

        // A tap here does nothing without the office creator's id. Otherwise a waiting dialog is
        // created and handed to ConnectUserUtil.getUserinfo together with that id.
        holder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String OfficeCreateUserId = order.getCreateOfficeUserId();
                if (OfficeCreateUserId == null || OfficeCreateUserId.equals("")) {
                    return;
                }
                Dialog dialog = DialogUtils.createDialog(context, "请稍候...");
                ConnectUserUtil.getUserinfo(context, OfficeCreateUserId, dialog);
            }
        });

        // holder is assigned in two branches, so the anonymous listeners below need this final
        // copy to reach the row's views.
        final OrderViewHolder viewHolder = holder;
        // The tag records which sub-order the button belongs to now. Replies from
        // markOrderProcessing and confirmOrderCompletion compare it with their own sub-order id,
        // so a row recycled for another order while the request was running is not overwritten.
        holder.revokeText.setTag(order.getSubOrderId());
        holder.revokeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mainOrderId = order.getMainOrderId();
                final String subOrderId = order.getSubOrderId();
                final String officeId = order.getOfficeId();
                // Both order ids are required; a tap with either one null or empty does nothing.
                if (mainOrderId == null || mainOrderId.equals("")) {
                    return;
                }
                if (subOrderId == null || subOrderId.equals("")) {
                    return;
                }

                // The button is visible only for 444 and 222. Status 444 asks for confirmation,
                // then moves the order to processing. Otherwise the button means "confirm
                // completion" and first collects a rating. The status is read from the order at
                // tap time, since a revoke moves it to 222 without rebinding the row.
                if ("444".equals(order.getOrderStatus())) {
                    DialogUtils.showRedTitleDialog(context, "撤销申请", "确认撤销申请取消该订单？", "确认", "取消", new UserDefinedDialog.ConfrimCancelListener() {
                        @Override
                        public void confrim(Button okBtn) {
                            markOrderProcessing(order, viewHolder.statusText, viewHolder.revokeText, mainOrderId, subOrderId);
                        }

                        @Override
                        public void cancel() {

                        }
                    }, null);
                } else {
                    // The dialog's callback delivers three scores and a comment and starts the
                    // confirmation. Apart from a touch outside it, this code closes the dialog
                    // only in submitEvaluation's success handler.
                    commentDialog = new CommentOrderDialog(context, new CommentOrderDialog.ICommentCallBack() {

                        @Override
                        public void callBack(int totalScore, int serviceScore, int speedScore, String commentText) {
                            confirmOrderCompletion(viewHolder.statusText, viewHolder.revokeText, mainOrderId, subOrderId, officeId, totalScore, serviceScore, speedScore, commentText);
                        }
                    });
                    commentDialog.setCanceledOnTouchOutside(true);
                    commentDialog.show();
                }
            }
        });

        // Navigation uses the order, type and position captured when this row was bound.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据订单类型判断跳入的详情界面
                openOrderDetails(order, orderType, position);
            }
        });

        return convertView;
    }

    //根据订单类型判断跳入的详情界面
    private void openOrderDetails(Order order, String orderType, int position) {
        // Copies the order into a UserOrderEntity, which the details screen receives as the
        // "entity" extra, with the row position as "index".
        UserOrderEntity orderEntity = new UserOrderEntity();
        orderEntity.setCreateDate(order.getOrderCreateTime());
        orderEntity.setFee(order.getFee());
        orderEntity.setNumber(order.getNumber());
        orderEntity.setOfficeName(order.getFromOfficeName());
        orderEntity.setOfficeServiceName(order.getServiceName());
        orderEntity.setOrderStatus(order.getOrderStatus());
        orderEntity.setOfficeId(order.getOfficeId());
        orderEntity.setOfficeServiceId(order.getOfficeServiceId());
        orderEntity.setMainOrderId(order.getMainOrderId());
        orderEntity.setSubOrderId(order.getSubOrderId());

        Intent intent = new Intent();
        // Types 101 to 103 go to the order details screen and 104 to 106 to the appointment
        // details screen. Any other type leaves the intent without a component, so the method
        // returns without starting anything.
        if ("101".equals(orderType) || "102".equals(orderType) || "103".equals(orderType)) {
            intent.setClass(context, UserOrderDetailsActivity.class);
        }
        if ("104".equals(orderType)) {
            intent.setClass(context, ExpertAppointmentDetailsActivity.class);
        }
        if ("105".equals(orderType)) {
            intent.setClass(context, ExpertAppointmentDetailsActivity.class);
        }
        if ("106".equals(orderType)) {
            intent.setClass(context, ExpertAppointmentDetailsActivity.class);
        }
        if (intent.getComponent() == null) {
            return;
        }
        intent.putExtra("entity", orderEntity);
        intent.putExtra("index", position);
        context.startActivity(intent);
    }

    /**
     * Asks the server to set the order to status 222, and on success sets the order itself to
     * 222. Constant.userInfo must be set; a null user throws before any request is made.
     */
    private void markOrderProcessing(Order order, TextView statusText, TextView revokeText, String mainOrderId, String subOrderId) {
        // Sends service dealOfficeCancelOrderById with target status "222" for the given main and
        // sub order.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "dealOfficeCancelOrderById");

        Map<String, String> param = new HashMap<>();
        param.put("userId", Constant.userInfo.getUserSeqId());
        param.put("mainOrderId", mainOrderId);
        param.put("subOrderId", subOrderId);
        param.put("orderStatus", "222");

        params.put("BusiParams", param);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject result) {
                ToastUtils.getInstance().showMessage(context, "操作失败");
            }

            @Override
            public void success(JSONObject result) {
                // The RefuseTransaction event is posted for every success reply, before the return
                // code is checked.
                EventBus.getDefault().post(new DhomeEvent.RefuseTransaction());

                String errorInfo = result.getString("ErrorInfo");
                ErrorInfo info = JSON.parseObject(errorInfo, ErrorInfo.class);

                if ("0000".equals(info.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(context, "操作成功");
                    // Updating the order lets the next tap on this button take the rating path
                    // even if the row is never rebound. The button stays visible; only its text
                    // and colour change to the confirm-completion look.
                    order.setOrderStatus("222");
                    if (subOrderId.equals(revokeText.getTag())) {
                        statusText.setText("处理中");
                        statusText.setBackgroundResource(R.drawable.button_round_green);
                        statusText.setTextColor(context.getResources().getColor(R.color.ordercolorgreen));
                        revokeText.setText("确认完成");
                        revokeText.setBackgroundColor(context.getResources().getColor(R.color.search_bg));
                    }
                }
            }
        });
    }

    /**
     * Confirms a sub-order's completion on the server and, on success, passes the rating from the
     * dialog unchanged to submitEvaluation. Constant.userInfo must be set.
     */
    private void confirmOrderCompletion(TextView statusText, TextView revokeText, String mainOrderId, String subOrderId, String officeId,
                                        int totalScore, int serviceScore, int speedScore, String commentText) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "dealOffiCeconfirmationOrder");

        Map<String, String> param = new HashMap<>();
        param.put("userId", Constant.userInfo.getUserSeqId());
        param.put("mainOrderId", mainOrderId);
        param.put("subOrderId", subOrderId);

        params.put("BusiParams", param);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject result) {
                ToastUtils.getInstance().showMessage(context, "订单确认完成失败");
            }

            @Override
            public void success(JSONObject result) {
                // As in markOrderProcessing, this event goes out before the return code is
                // checked; UserOrderChange(true) is posted only when the code is "0000".
                EventBus.getDefault().post(new DhomeEvent.RefuseTransaction());
                String errorInfo = result.getString("ErrorInfo");
                ErrorInfo info = JSON.parseObject(errorInfo, ErrorInfo.class);

                if ("0000".equals(info.getReturnCode())) {
                    // The rating is sent only after the confirmation succeeded, with the main
                    // order id passed as orderId.
                    submitEvaluation(officeId, mainOrderId, totalScore, serviceScore, speedScore, commentText);
                    EventBus.getDefault().post(new DhomeEvent.UserOrderChange(true));
                    ToastUtils.getInstance().showMessage(context, "订单已确认完成");
                    // The row switches to the completed badge and hides the button only if it
                    // still shows this sub-order.
                    if (subOrderId.equals(revokeText.getTag())) {
                        statusText.setText("已完成");
                        statusText.setBackgroundResource(R.drawable.button_round_gray);
                        statusText.setTextColor(context.getResources().getColor(R.color.ordercolorgray));
                        revokeText.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Posts the rating under service addOfficeOrderEvaluate. The int scores become decimal strings
     * through + "", e.g. 4 becomes "4". totalScore is sent as serviceAttitude, serviceScore as
     * serviceQuality and speedScore as responseSpeed.
     */
    private void submitEvaluation(String officeId, String orderId, int totalScore, int serviceScore, int speedScore, String commentText) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "addOfficeOrderEvaluate");

        Map<String, String> param = new HashMap<>();
        param.put("officeId", officeId);
        param.put("orderId", orderId);
        param.put("userId", Constant.userInfo.getUserSeqId());
        param.put("serviceAttitude", totalScore + "");
        param.put("serviceQuality", serviceScore + "");
        param.put("responseSpeed", speedScore + "");
        param.put("comment", commentText);

        params.put("BusiParams", param);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject result) {
                ToastUtils.getInstance().showMessage(context, "很抱歉，评价失败");
            }

            @Override
            public void success(JSONObject result) {
                // The dialog is dismissed on any success reply, before the return code is read;
                // the thank-you toast needs return code "0000".
                commentDialog.dismiss();
                String errorInfo = result.getString("ErrorInfo");
                ErrorInfo info = JSON.parseObject(errorInfo, ErrorInfo.class);

                if ("0000".equals(info.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(context, "评价成功，感谢您的评价！");
                }
            }
        });
    }

    /**
     * View references for one row, stored in the row's tag by getView.
     */
    class OrderViewHolder {
        private TextView titleText;
        private TextView createTimeText;
        private TextView fromWorkroomText;
        private TextView statusText;
        private LinearLayout contactLayout;
        private TextView revokeText;
        public RelativeLayout itemLayout;

        private OrderViewHolder() {}
    }
}
