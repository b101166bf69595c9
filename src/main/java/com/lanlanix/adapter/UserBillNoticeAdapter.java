/*
 * Feeds a ListView of bill notices, turning each stored notice into a row with an optional time
 * header, a message chosen by the notice's push subtype, a service summary and a contact label.
 * getView reuses rows through a holder kept in the view tag. It decides the time header by
 * comparing each notice with the one before it, then builds the styled texts and attaches two
 * click handlers. One handler opens an order detail screen from ids stored in the notice. The
 * other opens a RongIM private chat with either the sender or the pushing user, depending on the
 * subtype.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.BillNotice;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.duser.order.ExpertAppointmentDetailsActivity;
import com.lanlanix.duser.order.UserOrderDetailsActivity;
import com.lanlanix.duser.order.adapter.UserOrderEntity;
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ToastUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

/**
 * Each row's time header is decided only against the entry at position - 1. The order in which the
 * caller supplies the list therefore decides which runs of same-day or same-minute notices
 * collapse under one header.
 */
public class UserBillNoticeAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, not copied. Later changes to it reach the rows once
     * notifyDataSetChanged is called.
     */
    private List<BillNotice> notices;
    /**
     * Holds the holder of the row currently being bound. It is reassigned at the start of every
     * getView call, and both click listeners read notice rather than this field.
     */
    private ViewHolder holder;

    public UserBillNoticeAdapter(Context context, List<BillNotice> notices) {
        this.context = context;

        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if (notices != null) {
            this.notices = notices;
        } else {
            this.notices = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int i) {
        return notices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row still shows the previous notice's text, header visibility and listeners.
        // Every path below must therefore set each of the five views again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_bill_notice, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row 0 has no predecessor. Every other row reads its neighbour at position - 1 from the
        // same list.
        final BillNotice notice = notices.get(position);
        // Rows without a subtype are cleared but not bound. Every later step, including both click
        // handlers, relies on the subtype being non-empty.
        if (notice == null || TextUtils.isEmpty(notice.getInnerPushSubType())) {
            holder.tvTime.setText("");
            holder.tvTime.setVisibility(View.GONE);
            holder.tvContent.setText("");
            holder.tvServiceContent.setText("");
            holder.tv1.setText("");
            holder.tvServiceContent.setOnClickListener(null);
            holder.rlDetail.setOnClickListener(null);
            return convertView;
        }

        //判断时间
        if (TextUtils.isEmpty(notice.getCreateTime())) {
            holder.tvTime.setText("");
            holder.tvTime.setVisibility(View.GONE);
        } else {
            try {
                // Notices from today are compared with isInOneMin. Older notices are compared with
                // isSameDay, so for older dates only the first row of each day keeps its header.
                // Example: rows 0 and 1 share an earlier day and row 2 is on another day. Row 0
                // shows its header because it is first, row 1 hides it, and row 2 shows it.
                if (DisplayTimeUtil.isToday(notice.getCreateTime())) {
                    if (position != 0) {
                        // The previous notice may be null or have an unparsable time. Any
                        // exception thrown here or by the utility calls lands in the catch below.
                        BillNotice previous = notices.get(position - 1);
                        if (DisplayTimeUtil.isInOneMin(notice.getCreateTime(), previous.getCreateTime())) {
                            holder.tvTime.setText("");
                            holder.tvTime.setVisibility(View.GONE);
                        } else {
                            holder.tvTime.setVisibility(View.VISIBLE);
                            holder.tvTime.setText(DisplayTimeUtil.displayTimeString(notice.getCreateTime()));
                        }
                    } else {
                        holder.tvTime.setVisibility(View.VISIBLE);
                        holder.tvTime.setText(DisplayTimeUtil.displayTimeString(notice.getCreateTime()));
                    }
                } else {
                    if (position != 0) {
                        BillNotice previous = notices.get(position - 1);
                        if (DisplayTimeUtil.isSameDay(notice.getCreateTime(), previous.getCreateTime())) {
                            holder.tvTime.setText("");
                            holder.tvTime.setVisibility(View.GONE);
                        } else {
                            holder.tvTime.setVisibility(View.VISIBLE);
                            holder.tvTime.setText(DisplayTimeUtil.displayTimeString(notice.getCreateTime()));
                        }
                    } else {
                        holder.tvTime.setVisibility(View.VISIBLE);
                        holder.tvTime.setText(DisplayTimeUtil.displayTimeString(notice.getCreateTime()));
                    }
                }
            } catch (Exception e) {
                // On any failure the header is hidden rather than showing a partial or stale time.
                L.e("Error", e.toString(), e);
                holder.tvTime.setText("");
                holder.tvTime.setVisibility(View.GONE);
            }
        }

        // Both span builders are created fresh for each bind and target this row's own views, so
        // styled text from a recycled row is never carried over.
        final SimplifySpanBuild spanBuilder = new SimplifySpanBuild(context, holder.tvContent);
        final SimplifySpanBuild serviceSpanBuilder = new SimplifySpanBuild(context, holder.tvServiceContent);

        // Collects the plain contact label shown in tv1. In the 1402 and 1403 branches it grows in
        // step with the styled message.
        final StringBuilder builder = new StringBuilder();
        // Subtype 1402 names the assigned person inside the message, coloured with
        // link_text_color. Example: userName "A" and professionalTitle "B" give a tvContent of
        // fixed prefix + "A " + "B " + "执行". The same values give a tv1 of "联系 A B".
        if (notice.getInnerPushSubType().equals("1402")) {
            spanBuilder.appendNormalText("你购买的服务被接受了，并且分配给了 ");
            builder.append("联系 ");
            if (!TextUtils.isEmpty(notice.getFromUserInfoJson())) {
                UserInfo userInfo = JSON.parseObject(notice.getFromUserInfoJson(), UserInfo.class);
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getUserName())) {
                        spanBuilder.appendSpecialUnit(new SpecialTextUnit(userInfo.getUserName() + " ", context.getResources().getColor(R.color.link_text_color)));
                        builder.append(userInfo.getUserName() + " ");
                    } else {
                        // appendNormalText("") adds nothing visible; the fallbacks only change the
                        // spacing of tv1. Example: with no sender JSON, tv1 becomes "联系 " plus one
                        // more space.
                        spanBuilder.appendNormalText("");
                        builder.append(" ");
                    }
                    if (!TextUtils.isEmpty(userInfo.getProfessionalTitle())) {
                        spanBuilder.appendSpecialUnit(new SpecialTextUnit(userInfo.getProfessionalTitle() + " ", context.getResources().getColor(R.color.link_text_color)));
                        builder.append(userInfo.getProfessionalTitle());
                    } else {
                        spanBuilder.appendNormalText("");
                        builder.append(" ");
                    }
                } else {
                    spanBuilder.appendNormalText("");
                    builder.append(" ");
                }
            } else {
                spanBuilder.appendNormalText("");
                builder.append(" ");
            }
            spanBuilder.appendNormalText("执行");
            holder.tvContent.setText(spanBuilder.build());
            holder.tv1.setText(builder.toString());
        } else if (notice.getInnerPushSubType().equals("1408")) {
            spanBuilder.appendNormalText("你购买的服务申请取消成功");
            holder.tvContent.setText(spanBuilder.build());
            builder.append("联系").append("工作室");
            holder.tv1.setText(builder.toString());
        } else if (notice.getInnerPushSubType().equals("1403")) {
            spanBuilder.appendNormalText("你购买的服务被修改了执行人，当前由 ");
            builder.append("联系 ");
            if (!TextUtils.isEmpty(notice.getFromUserInfoJson())) {
                UserInfo userInfo = JSON.parseObject(notice.getFromUserInfoJson(), UserInfo.class);
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getUserName())) {
                        spanBuilder.appendSpecialUnit(new SpecialTextUnit(userInfo.getUserName() + " ", context.getResources().getColor(R.color.link_text_color)));
                        builder.append(userInfo.getUserName() + " ");
                    } else {
                        spanBuilder.appendNormalText("");
                        builder.append(" ");
                    }
                    if (!TextUtils.isEmpty(userInfo.getProfessionalTitle())) {
                        spanBuilder.appendSpecialUnit(new SpecialTextUnit(userInfo.getProfessionalTitle() + " ", context.getResources().getColor(R.color.link_text_color)));
                        builder.append(userInfo.getProfessionalTitle());
                    } else {
                        spanBuilder.appendNormalText("");
                        builder.append(" ");
                    }
                } else {
                    spanBuilder.appendNormalText("");
                    builder.append("");
                }
            } else {
                spanBuilder.appendNormalText("");
                builder.append("");
            }
            spanBuilder.appendNormalText("执行");
            holder.tvContent.setText(spanBuilder.build());
            holder.tv1.setText(builder.toString());
        } else if (notice.getInnerPushSubType().equals("1406")) {
            spanBuilder.appendNormalText("你购买的服务，超过24小时未被工作室接受，系统自动取消订单，返还的钱可在我的钱包中查看。");
            holder.tvContent.setText(spanBuilder.build());
            builder.append("联系").append("工作室");
            holder.tv1.setText(builder.toString());
        } else if (notice.getInnerPushSubType().equals("1410")) {
            spanBuilder.appendNormalText("你提交的申请退款请求，超过48小时未被工作室处理，系统自动同意你的请求，返还的钱可在我的钱包中查看。");
            holder.tvContent.setText(spanBuilder.build());
            builder.append("联系").append("工作室");
            holder.tv1.setText(builder.toString());
        } else if (notice.getInnerPushSubType().equals("1412")) {
            spanBuilder.appendNormalText("你购买的服务，超过7*24小时未进行任何处理，系统自动完成此订单。");
            builder.append("联系");
            holder.tvContent.setText(spanBuilder.build());
            if (!TextUtils.isEmpty(notice.getFromUserInfoJson())) {
                UserInfo userInfo = JSON.parseObject(notice.getFromUserInfoJson(), UserInfo.class);
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getUserName())) {
                        builder.append(userInfo.getUserName() + " ");
                    } else {
                        builder.append(" ");
                    }
                    if (!TextUtils.isEmpty(userInfo.getProfessionalTitle())) {
                        builder.append(userInfo.getProfessionalTitle());
                    } else {
                        builder.append(" ");
                    }
                } else {
                    builder.append("");
                }
            } else {
                builder.append("");
            }
            holder.tvContent.setText(spanBuilder.build());
            holder.tv1.setText(builder.toString());
        } else if (notice.getInnerPushSubType().equals("1405")) {
            spanBuilder.appendNormalText("你的订单被拒绝，拒绝原因：");
            if (!TextUtils.isEmpty(notice.getPushServiceTitle())) {
                spanBuilder.appendSpecialUnit(new SpecialTextUnit(notice.getPushServiceTitle(), context.getResources().getColor(R.color.link_text_color)));
            } else {
                spanBuilder.appendSpecialUnit(new SpecialTextUnit("无", context.getResources().getColor(R.color.link_text_color)));
            }
            builder.append("联系").append("工作室");
            holder.tvContent.setText(spanBuilder.build());
            holder.tv1.setText(builder.toString());
        } else if (notice.getInnerPushSubType().equals("1409")) {
            spanBuilder.appendNormalText("你申请取消的订单被拒绝，拒绝原因：");
            if (!TextUtils.isEmpty(notice.getPushServiceTitle())) {
                spanBuilder.appendSpecialUnit(new SpecialTextUnit(notice.getPushServiceTitle(), context.getResources().getColor(R.color.link_text_color)));
            } else {
                spanBuilder.appendSpecialUnit(new SpecialTextUnit("无", context.getResources().getColor(R.color.link_text_color)));
            }
            builder.append("联系").append("工作室");
            holder.tvContent.setText(spanBuilder.build());
            holder.tv1.setText(builder.toString());
        } else {
            holder.tvContent.setText("");
            holder.tv1.setText("");
        }

        // 服务内容展示
        serviceSpanBuilder.appendNormalText("用");
        // The service line reads "用" + amount + "元" + "购买了" + count + "份" + optional message. The
        // amount is shown in red_btn_bg and the count in link_text_color, and amount formatting is
        // left to ConvertCurrency.displayUI. Example: an empty money field and a count of "3" give
        // "用0元购买了3份" followed by pushServiceMsg.
        if (!TextUtils.isEmpty(notice.getPushServiceMoney())) {
            serviceSpanBuilder.appendSpecialUnit(new SpecialTextUnit(ConvertCurrency.displayUI(notice.getPushServiceMoney()) + "元", context.getResources().getColor(R.color.red_btn_bg)));
        } else {
            serviceSpanBuilder.appendSpecialUnit(new SpecialTextUnit("0元", context.getResources().getColor(R.color.red_btn_bg)));
        }
        serviceSpanBuilder.appendNormalText("购买了");
        if (!TextUtils.isEmpty(notice.getPushServiceCount())) {
            serviceSpanBuilder.appendSpecialUnit(new SpecialTextUnit(notice.getPushServiceCount() + "份", context.getResources().getColor(R.color.link_text_color)));
        } else {
            serviceSpanBuilder.appendSpecialUnit(new SpecialTextUnit("0份", context.getResources().getColor(R.color.link_text_color)));
        }
        if(!TextUtils.isEmpty(notice.getPushServiceMsg())) {
            serviceSpanBuilder.appendNormalText(notice.getPushServiceMsg());
        } else {
            serviceSpanBuilder.appendNormalText("");
        }
        // The service line is set for every bound subtype, including those the chain above left
        // blank.
        holder.tvServiceContent.setText(serviceSpanBuilder.build());

        // 进入服务单订单详情
        holder.tvServiceContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no service type the click shows a toast and logs, without opening anything.
                if (!TextUtils.isEmpty(notice.getPushServiceType())) {
                    // Service types 104, 105 and 106 open ExpertAppointmentDetailsActivity. Any
                    // other non-empty type opens UserOrderDetailsActivity. Both receive a
                    // UserOrderEntity under the extra key "entity".
                    if (notice.getPushServiceType().equals("104") || notice.getPushServiceType().equals("105") || notice.getPushServiceType().equals("106")) {
                        // The remark is parsed as JSON into RemarkEntity, which supplies
                        // mainOrderId, officeServiceId and officeId. pushServiceId becomes the
                        // sub-order id.
                        if (!TextUtils.isEmpty(notice.getPushServiceId()) && !TextUtils.isEmpty(notice.getRemark())) {
                            PushDetailEntity.RemarkEntity remarkEntity = JSON.parseObject(notice.getRemark(), PushDetailEntity.RemarkEntity.class);
                            // If the remark parses but lacks any of the three ids, the click does
                            // nothing, with no toast and no log.
                            if (remarkEntity != null && !TextUtils.isEmpty(remarkEntity.getMainOrderId()) && !TextUtils.isEmpty(remarkEntity.getOfficeServiceId()) && !TextUtils.isEmpty(remarkEntity.getOfficeId())) {
                                Intent intent = new Intent(context, ExpertAppointmentDetailsActivity.class);
                                UserOrderEntity entity = new UserOrderEntity();
                                entity.setMainOrderId(remarkEntity.getMainOrderId());
                                entity.setSubOrderId(notice.getPushServiceId());
                                entity.setOfficeServiceId(remarkEntity.getOfficeServiceId());
                                entity.setOfficeId(remarkEntity.getOfficeId());
                                intent.putExtra("entity", entity);
                                context.startActivity(intent);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "抱歉，无法进入订单详情，请检查网络");
                            L.e("Error", "pushServiceId(subOrderId)或remark(mainOrderId)或fromUserId为空");
                        }
                    } else {
                        // Follows the same id rules as the branch above; only the target screen
                        // differs.
                        if (!TextUtils.isEmpty(notice.getPushServiceId()) && !TextUtils.isEmpty(notice.getRemark())) {
                            PushDetailEntity.RemarkEntity remarkEntity = JSON.parseObject(notice.getRemark(), PushDetailEntity.RemarkEntity.class);
                            if (remarkEntity != null && !TextUtils.isEmpty(remarkEntity.getMainOrderId()) && !TextUtils.isEmpty(remarkEntity.getOfficeServiceId()) && !TextUtils.isEmpty(remarkEntity.getOfficeId())) {
                                Intent intent = new Intent(context, UserOrderDetailsActivity.class);
                                UserOrderEntity entity = new UserOrderEntity();
                                entity.setMainOrderId(remarkEntity.getMainOrderId());
                                entity.setSubOrderId(notice.getPushServiceId());
                                entity.setOfficeServiceId(remarkEntity.getOfficeServiceId());
                                entity.setOfficeId(remarkEntity.getOfficeId());
                                intent.putExtra("entity", entity);
                                context.startActivity(intent);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "抱歉，无法进入订单详情，请检查网络");
                            L.e("Error", "pushServiceId(subOrderId)或remark(mainOrderId)或fromUserId为空");
                        }
                    }
                } else {
                    ToastUtils.getInstance().showMessage(context, "进入详情失败，请检查网络");
                    L.e("Error", "pushServiceType为空");
                }
            }
        });

        // 跳转聊天详情
        holder.rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(notice.getInnerPushSubType())) {
                    L.e("Error", "InnerPushSubType为空");
                    return;
                }
                // Subtypes 1402, 1403 and 1412 chat with the user in fromUserInfoJson. The five
                // subtypes in the next branch chat with the user in pushUserInfoJson. Clicks on
                // any other subtype are ignored.
                if (notice.getInnerPushSubType().equals("1402") || notice.getInnerPushSubType().equals("1403") || notice.getInnerPushSubType().equals("1412")) {
                    // 医生
                    if (!TextUtils.isEmpty(notice.getFromUserInfoJson())) {
                        UserInfo fromUserInfo = JSON.parseObject(notice.getFromUserInfoJson(), UserInfo.class);
                        if (fromUserInfo != null) {
                            // A chat starts only when RongIM has an instance and ActivityKey.conn
                            // is true. Otherwise the user is asked to reconnect.
                            if (RongIM.getInstance() != null && ActivityKey.conn) {
                                // The current user from Constant.userInfo is registered, attached
                                // to outgoing messages and cached. The peer is cached before
                                // startPrivateChat so the chat can show its name and avatar. A
                                // null peer face URL becomes a null Uri.
                                io.rong.imlib.model.UserInfo userInfo1 = new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
                                RongIM.getInstance().setCurrentUserInfo(userInfo1);
                                RongIM.getInstance().setMessageAttachedUserInfo(true);
                                RongIM.getInstance().refreshUserInfoCache(userInfo1);

                                RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(fromUserInfo.getUserSeqId(), fromUserInfo.getUserName(), fromUserInfo.getUserFaceUrl() == null ? null : Uri.parse(fromUserInfo.getUserFaceUrl())));
                                RongIM.getInstance().startPrivateChat(context, fromUserInfo.getUserSeqId(), fromUserInfo.getUserName());
                            } else {
                                ToastUtils.getInstance().showMessage(context, "未能连接到聊天服务器，请检查网络并尝试重新登陆");
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法联系该医生，请检查网络");
                            L.e("Error", "fromUserInfo为空");
                        }
                    } else {
                        ToastUtils.getInstance().showMessage(context, "无法联系该医生，请检查网络");
                        L.e("Error", "FromUserInfoJson为空");
                    }
                } else if (notice.getInnerPushSubType().equals("1408") || notice.getInnerPushSubType().equals("1406") || notice.getInnerPushSubType().equals("1410") || notice.getInnerPushSubType().equals("1405") || notice.getInnerPushSubType().equals("1409")) {
                    // 工作室
                    if (!TextUtils.isEmpty(notice.getPushUserInfoJson())) {
                        UserInfo pushUserInfo = JSON.parseObject(notice.getPushUserInfoJson(), UserInfo.class);
                        if (pushUserInfo != null) {
                            // Repeats the connection check and cache setup used for the sender
                            // branch, applied to the pushing user.
                            if (RongIM.getInstance() != null && ActivityKey.conn) {
                                io.rong.imlib.model.UserInfo userInfo1 = new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
                                RongIM.getInstance().setCurrentUserInfo(userInfo1);
                                RongIM.getInstance().setMessageAttachedUserInfo(true);
                                RongIM.getInstance().refreshUserInfoCache(userInfo1);

                                RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(pushUserInfo.getUserSeqId(), pushUserInfo.getUserName(), pushUserInfo.getUserFaceUrl() == null ? null : Uri.parse(pushUserInfo.getUserFaceUrl())));
                                RongIM.getInstance().startPrivateChat(context, pushUserInfo.getUserSeqId(), pushUserInfo.getUserName());
                            } else {
                                ToastUtils.getInstance().showMessage(context, "未能连接到聊天服务器，请检查网络并尝试重新登陆");
                            }
                        } else {
                            // Parsing returned no object, so there is nobody to open a chat with.
                            ToastUtils.getInstance().showMessage(context, "无法联系该工作室创建者，请检查网络");
                            L.e("Error", "pushUserInfo为空");
                        }
                    } else {
                        ToastUtils.getInstance().showMessage(context, "无法联系该工作室创建者，请检查网络");
                        L.e("Error", "pushUserInfoJson为空");
                    }
                }
            }
        });
        // The same row view is returned whether it was freshly inflated or recycled.
        return convertView;
    }

    /**
     * The fields are filled by the generated binder through ButterKnife.bind. Renaming a field
     * here also requires the name written by that binder to match.
     */
    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_service_content)
        TextView tvServiceContent;
        @Bind(R.id.rl_detail)
        RelativeLayout rlDetail;
        @Bind(R.id.tv_1)
        TextView tv1;

        ViewHolder(View view) {
            // Must run before getView touches any field; until it does, every field is null.
            ButterKnife.bind(this, view);
        }

    }
}
