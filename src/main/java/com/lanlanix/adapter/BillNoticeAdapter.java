/*
 * Shows a list of BillNotice records as list rows, one row per notice. getView inflates or reuses
 * a row and keeps its ViewHolder in the row's tag. It then uses the previous notice's create time
 * to decide whether to show a time header, and builds a mixed-colour message with
 * SimplifySpanBuild according to the notice's inner push subtype. A click listener on the detail
 * area branches on the same subtype and on push service fields to open a pending-orders screen, a
 * private chat or one of two order-detail screens. The list is read by position, so each row also
 * depends on the order of the list.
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
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.entity.UserCard;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.studio.order.AppointmentOrderDetailsActivity;
import com.lanlanix.studio.order.DealOrderActivity;
import com.lanlanix.studio.order.OrderDetailsActivity;
import com.lanlanix.studio.order.entity.OrderEntity;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

public class BillNoticeAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read colour resources and start activities from row clicks.
     */
    private Context context;
    /**
     * The same list object the caller passed in, so later changes the caller makes to it show up
     * here; it is never null after construction.
     */
    private List<BillNotice> notices;

    public BillNoticeAdapter(Context context, List<BillNotice> notices) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if (notices != null){
            this.notices = notices;
        }else {
            this.notices=new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int i) {
        // The element may be null; getView renders that case as an empty row.
        return notices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift whenever the list contents move.
        return i;
    }

    /**
     * Shared scratch reference that each getView call reassigns. The holder that really belongs to
     * a row lives in that row's tag, so this field only means something during the current call.
     */
    ViewHolder viewHolder;

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Recycled rows arrive with their holder already in the tag; new rows are inflated and get
        // a new holder whose constructor binds the views.
        if (view == null) {
            view = View.inflate(context, R.layout.item_bill_notice, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // notice is final because the click listener below captures it; each rebind installs a new
        // listener that holds the current notice.
        final BillNotice notice=notices.get(i);
        // tvServiceContent is hidden on every bind, whatever the notice holds.
        viewHolder.tvServiceContent.setVisibility(View.GONE);
        // For a null notice or an empty subtype, time, text and click listener are all cleared.
        if (notice!=null&&!TextUtils.isEmpty(notice.getInnerPushSubType())){
            // Time header: a notice without a create time shows no time at all.
            if (!TextUtils.isEmpty(notice.getCreateTime())){
                try {
                    // Today's notices are grouped by minute and older ones by day, using
                    // DisplayTimeUtil. Example: if the previous row is at 09:15:05 today and this
                    // row at 09:15:40 today, isInOneMin decides whether this row's header is
                    // hidden or shows its own formatted time.
                    if (DisplayTimeUtil.isToday(notice.getCreateTime())){
                        if (i!=0){
                            // Compares with the notice one position earlier in the list. If that
                            // notice is null, the call throws inside this try and the catch hides
                            // the time.
                            if (DisplayTimeUtil.isInOneMin(notice.getCreateTime(),notices.get(i-1).getCreateTime())){
                                viewHolder.tvTime.setText("");
                                viewHolder.tvTime.setVisibility(View.GONE);
                            }else{//时间不同 一分钟以上
                                viewHolder.tvTime.setVisibility(View.VISIBLE);
                                viewHolder.tvTime.setText(DisplayTimeUtil.displayTimeString(notice.getCreateTime()));
                            }
                        }else{
                            // Row 0 has no earlier notice to compare with, so it shows its time
                            // whenever the create time is present and formatting succeeds.
                            viewHolder.tvTime.setVisibility(View.VISIBLE);
                            viewHolder.tvTime.setText(DisplayTimeUtil.displayTimeString(notice.getCreateTime()));
                        }
                    }else{
                        if (i!=0){
                            // Older notices are compared by calendar day, not by minute, so
                            // consecutive rows from the same past day show only the first row's
                            // header.
                            if (DisplayTimeUtil.isSameDay(notice.getCreateTime(),notices.get(i-1).getCreateTime())){
                                viewHolder.tvTime.setText("");
                                viewHolder.tvTime.setVisibility(View.GONE);
                            }else{//日期不同  大于一天
                                viewHolder.tvTime.setVisibility(View.VISIBLE);
                                viewHolder.tvTime.setText(DisplayTimeUtil.displayTimeString(notice.getCreateTime()));
                            }
                        }else{
                            viewHolder.tvTime.setVisibility(View.VISIBLE);
                            viewHolder.tvTime.setText(DisplayTimeUtil.displayTimeString(notice.getCreateTime()));
                        }
                    }
                }catch (Exception ex){
                    // Any exception while checking or formatting times, including one from a null
                    // previous notice, hides the header instead of breaking the row.
                    L.e("Error",ex.toString(),ex);
                    viewHolder.tvTime.setText("");
                    viewHolder.tvTime.setVisibility(View.GONE);
                }
            }else{
                viewHolder.tvTime.setText("");
                viewHolder.tvTime.setVisibility(View.GONE);
            }

            // A new builder is made for each bind and tied to tvContent. Each subtype branch below
            // appends its pieces in order and then sets tvContent from build(). Normal text keeps
            // the view's default colour, and special units carry their own colour resource.
            SimplifySpanBuild simplifySpanBuild=new SimplifySpanBuild(context,viewHolder.tvContent);

            // Subtypes "1404", "1408", "1412" and "1406" build the same sentence shape: sender
            // name, linked phrase, service name, a subtype-specific linked phrase and a full stop.
            // Only the final phrase differs between them.
            if (notice.getInnerPushSubType().equals("1404")){//送评完成
                // The sender's name comes from fromUserInfoJson parsed as a UserCard. An empty
                // JSON string, a null parse result or an empty name each append an empty string,
                // so the sentence then starts with the linked phrase.
                if (!TextUtils.isEmpty(notice.getFromUserInfoJson())){
                    UserCard userCard= JSON.parseObject(notice.getFromUserInfoJson(), UserCard.class);
                    if (userCard!=null){
                        if (!TextUtils.isEmpty(userCard.getUserName())){
                            simplifySpanBuild.appendNormalText(userCard.getUserName());
                        }else {
                            simplifySpanBuild.appendNormalText("");
                        }
                    }else {
                        simplifySpanBuild.appendNormalText("");
                    }
                }else {
                    simplifySpanBuild.appendNormalText("");
                }
                // Linked phrases use R.color.link_text_color, which is read from resources on each
                // append.
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("购买的",context.getResources().getColor(R.color.link_text_color)));
                // The service name is capped at 20 characters. A 25-character name shows its first
                // 20 characters plus "..." (23 characters in all); a name of exactly 20 is shown
                // whole; an empty one becomes a single space.
                if (!TextUtils.isEmpty(notice.getPushServiceMsg())){
                    if (notice.getPushServiceMsg().length()>20){
                        simplifySpanBuild.appendNormalText(notice.getPushServiceMsg().substring(0,20)+"...");
                    }else {
                        simplifySpanBuild.appendNormalText(notice.getPushServiceMsg());
                    }
                }else {
                    simplifySpanBuild.appendNormalText(" ");
                }
                // This closing phrase is the only part that differs among the first four subtypes.
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("订单被确认完成",context.getResources().getColor(R.color.link_text_color)));
                simplifySpanBuild.appendNormalText("。");
                viewHolder.tvContent.setText(simplifySpanBuild.build());
                // tv1 gets the default detail label in every branch except "1403" with status "1",
                // which shows a contact label instead.
                viewHolder.tv1.setText("详情");
            }else if (notice.getInnerPushSubType().equals("1408")){//送评取消
                // "1408" uses the same name, linked-phrase and truncation steps as "1404"; it
                // differs only in the closing phrase.
                if (!TextUtils.isEmpty(notice.getFromUserInfoJson())){
                    UserCard userCard= JSON.parseObject(notice.getFromUserInfoJson(), UserCard.class);
                    if (userCard!=null){
                        if (!TextUtils.isEmpty(userCard.getUserName())){
                            simplifySpanBuild.appendNormalText(userCard.getUserName());
                        }else {
                            simplifySpanBuild.appendNormalText("");
                        }
                    }else {
                        simplifySpanBuild.appendNormalText("");
                    }
                }else {
                    simplifySpanBuild.appendNormalText("");
                }
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("购买的",context.getResources().getColor(R.color.link_text_color)));
                if (!TextUtils.isEmpty(notice.getPushServiceMsg())){
                    if (notice.getPushServiceMsg().length()>20){
                        simplifySpanBuild.appendNormalText(notice.getPushServiceMsg().substring(0,20)+"...");
                    }else {
                        simplifySpanBuild.appendNormalText(notice.getPushServiceMsg());
                    }
                }else {
                    simplifySpanBuild.appendNormalText(" ");
                }
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("订单被取消成功",context.getResources().getColor(R.color.link_text_color)));
                simplifySpanBuild.appendNormalText("。");
                viewHolder.tvContent.setText(simplifySpanBuild.build());
                viewHolder.tv1.setText("详情");

            }else if (notice.getInnerPushSubType().equals("1412")){//送评超时
                // "1412" follows the same steps; its closing phrase has a fixed time limit written
                // into the string, not computed.
                if (!TextUtils.isEmpty(notice.getFromUserInfoJson())){
                    UserCard userCard= JSON.parseObject(notice.getFromUserInfoJson(), UserCard.class);
                    if (userCard!=null){
                        if (!TextUtils.isEmpty(userCard.getUserName())){
                            simplifySpanBuild.appendNormalText(userCard.getUserName());
                        }else {
                            simplifySpanBuild.appendNormalText("");
                        }
                    }else {
                        simplifySpanBuild.appendNormalText("");
                    }
                }else {
                    simplifySpanBuild.appendNormalText("");
                }
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("购买的",context.getResources().getColor(R.color.link_text_color)));
                if (!TextUtils.isEmpty(notice.getPushServiceMsg())){
                    if (notice.getPushServiceMsg().length()>20){
                        simplifySpanBuild.appendNormalText(notice.getPushServiceMsg().substring(0,20)+"...");
                    }else {
                        simplifySpanBuild.appendNormalText(notice.getPushServiceMsg());
                    }
                }else {
                    simplifySpanBuild.appendNormalText(" ");
                }
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("订单，用户超过7*24小时未处理，自动完成",context.getResources().getColor(R.color.link_text_color)));
                simplifySpanBuild.appendNormalText("。");
                viewHolder.tvContent.setText(simplifySpanBuild.build());
                viewHolder.tv1.setText("详情");

            }else if (notice.getInnerPushSubType().equals("1406")){//拒单超时
                // "1406" follows the same steps, again with a fixed time limit in its closing
                // phrase.
                if (!TextUtils.isEmpty(notice.getFromUserInfoJson())){
                    UserCard userCard= JSON.parseObject(notice.getFromUserInfoJson(), UserCard.class);
                    if (userCard!=null){
                        if (!TextUtils.isEmpty(userCard.getUserName())){
                            simplifySpanBuild.appendNormalText(userCard.getUserName());
                        }else {
                            simplifySpanBuild.appendNormalText("");
                        }
                    }else {
                        simplifySpanBuild.appendNormalText("");
                    }
                }else {
                    simplifySpanBuild.appendNormalText("");
                }
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("购买的",context.getResources().getColor(R.color.link_text_color)));
                if (!TextUtils.isEmpty(notice.getPushServiceMsg())){
                    if (notice.getPushServiceMsg().length()>20){
                        simplifySpanBuild.appendNormalText(notice.getPushServiceMsg().substring(0,20)+"...");
                    }else {
                        simplifySpanBuild.appendNormalText(notice.getPushServiceMsg());
                    }
                }else {
                    simplifySpanBuild.appendNormalText(" ");
                }
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("订单，你超过1*24小时未处理，自动取消完成",context.getResources().getColor(R.color.link_text_color)));
                simplifySpanBuild.appendNormalText("。");
                viewHolder.tvContent.setText(simplifySpanBuild.build());
                viewHolder.tv1.setText("详情");

            }else if (notice.getInnerPushSubType().equals("1410")){//（退款，取消）申请超时
                // "1410" puts a longer linked phrase before the service name than the four
                // subtypes above; otherwise it has the same shape and fallbacks.
                if (!TextUtils.isEmpty(notice.getFromUserInfoJson())){
                    UserCard userCard= JSON.parseObject(notice.getFromUserInfoJson(), UserCard.class);
                    if (userCard!=null){
                        if (!TextUtils.isEmpty(userCard.getUserName())){
                            simplifySpanBuild.appendNormalText(userCard.getUserName());
                        }else {
                            simplifySpanBuild.appendNormalText("");
                        }
                    }else {
                        simplifySpanBuild.appendNormalText("");
                    }
                }else {
                    simplifySpanBuild.appendNormalText("");
                }
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("对购买的",context.getResources().getColor(R.color.link_text_color)));
                if (!TextUtils.isEmpty(notice.getPushServiceMsg())){
                    if (notice.getPushServiceMsg().length()>20){
                        simplifySpanBuild.appendNormalText(notice.getPushServiceMsg().substring(0,20)+"...");
                    }else {
                        simplifySpanBuild.appendNormalText(notice.getPushServiceMsg());
                    }
                }else {
                    simplifySpanBuild.appendNormalText(" ");
                }
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("订单申请退款，你超过2*24小时未处理，自动退款完成",context.getResources().getColor(R.color.link_text_color)));
                simplifySpanBuild.appendNormalText("。");
                viewHolder.tvContent.setText(simplifySpanBuild.build());
                viewHolder.tv1.setText("详情");
            }else if (notice.getInnerPushSubType().equals("1413")){//趁早处理
                // "1413" uses no names. It shows two counts: getPushServiceMsg in the red button
                // colour and getPushServiceCount in the link colour. Each falls back to "0" when
                // empty, and neither is truncated.
                simplifySpanBuild.appendNormalText("你目前有");
                if (!TextUtils.isEmpty(notice.getPushServiceMsg())){
                    simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit(notice.getPushServiceMsg(),context.getResources().getColor(R.color.red_btn_bg)));
                }else {
                    simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("0",context.getResources().getColor(R.color.red_btn_bg)));
                }
                simplifySpanBuild.appendNormalText("个未处理的订单和");
                if (!TextUtils.isEmpty(notice.getPushServiceCount())){
                    simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit(notice.getPushServiceCount(),context.getResources().getColor(R.color.link_text_color)));
                }else {
                    simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("0",context.getResources().getColor(R.color.link_text_color)));
                }
                simplifySpanBuild.appendNormalText("个需要你处理的订单，赶紧处理吧");
                viewHolder.tvContent.setText(simplifySpanBuild.build());
                viewHolder.tv1.setText("详情");
            }else if (notice.getInnerPushSubType().equals("1411")){//用户(退款，取消)申请
                // "1411" starts with the sender's name, then a linked phrase, a plain phrase and
                // the truncated service name, and ends without a full stop.
                if (!TextUtils.isEmpty(notice.getFromUserInfoJson())){
                    UserCard userCard= JSON.parseObject(notice.getFromUserInfoJson(), UserCard.class);
                    if (userCard!=null){
                        if (!TextUtils.isEmpty(userCard.getUserName())){
                            simplifySpanBuild.appendNormalText(userCard.getUserName());
                        }else {
                            simplifySpanBuild.appendNormalText("");
                        }
                    }else {
                        simplifySpanBuild.appendNormalText("");
                    }
                }else {
                    simplifySpanBuild.appendNormalText("");
                }
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("撤销了",context.getResources().getColor(R.color.link_text_color)));
                simplifySpanBuild.appendNormalText("其购买的");
                if (!TextUtils.isEmpty(notice.getPushServiceMsg())){
                    if (notice.getPushServiceMsg().length()>20){
                        simplifySpanBuild.appendNormalText(notice.getPushServiceMsg().substring(0,20)+"...");
                    }else {
                        simplifySpanBuild.appendNormalText(notice.getPushServiceMsg());
                    }
                }else {
                    simplifySpanBuild.appendNormalText(" ");
                }
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("订单的取消申请",context.getResources().getColor(R.color.link_text_color)));
                viewHolder.tvContent.setText(simplifySpanBuild.build());
                viewHolder.tv1.setText("详情");
            }else if (notice.getInnerPushSubType().equals("1402")){//消息分配给医生执行（医生）
                // "1402" names two people. First comes the pushing user from pushUserInfoJson,
                // with an empty string when missing; then the sender from fromUserInfoJson, whose
                // fallback is a single space instead of an empty string.
                if (!TextUtils.isEmpty(notice.getPushUserInfoJson())){
                    UserCard userCard= JSON.parseObject(notice.getPushUserInfoJson(), UserCard.class);
                    if (userCard!=null){
                        if (!TextUtils.isEmpty(userCard.getUserName())){
                            simplifySpanBuild.appendNormalText(userCard.getUserName());
                        }else {
                            simplifySpanBuild.appendNormalText("");
                        }
                    }else {
                        simplifySpanBuild.appendNormalText("");
                    }
                }else {
                    simplifySpanBuild.appendNormalText("");
                }
                // A linked connecting word sits between the two names.
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("把",context.getResources().getColor(R.color.link_text_color)));

                if (!TextUtils.isEmpty(notice.getFromUserInfoJson())){
                    UserCard userCard= JSON.parseObject(notice.getFromUserInfoJson(), UserCard.class);
                    if (userCard!=null){
                        if (!TextUtils.isEmpty(userCard.getUserName())){
                            simplifySpanBuild.appendNormalText(userCard.getUserName());
                        }else {
                            simplifySpanBuild.appendNormalText(" ");
                        }
                    }else {
                        simplifySpanBuild.appendNormalText(" ");
                    }
                }else {
                    simplifySpanBuild.appendNormalText(" ");
                }

                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("购买的",context.getResources().getColor(R.color.link_text_color)));
                if (!TextUtils.isEmpty(notice.getPushServiceMsg())){
                    if (notice.getPushServiceMsg().length()>20){
                        simplifySpanBuild.appendNormalText(notice.getPushServiceMsg().substring(0,20)+"...");
                    }else {
                        simplifySpanBuild.appendNormalText(notice.getPushServiceMsg());
                    }
                }else {
                    simplifySpanBuild.appendNormalText(" ");
                }
                // Like "1411", this sentence ends without a full stop.
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("订单分配给你执行",context.getResources().getColor(R.color.link_text_color)));
                viewHolder.tvContent.setText(simplifySpanBuild.build());
                viewHolder.tv1.setText("详情");
            }else if (notice.getInnerPushSubType().equals("1403")){//消息取消执行（医生）
                // "1403" with status "1" builds a cancellation sentence and turns tv1 into a
                // contact label. Any other status, including an empty one, renders the same
                // assignment sentence as "1402". The click listener applies the same status test
                // to choose between chat and order details, so the two checks must stay in step.
                if (!TextUtils.isEmpty(notice.getPushServiceMsgStatus())&&notice.getPushServiceMsgStatus().equals("1")){
                    // sb collects the tv1 label: the fixed prefix plus the pushing user's name
                    // when present, so a missing name leaves just the prefix.
                    StringBuilder sb=new StringBuilder();
                    sb.append("联系 ");
                    //有联系人
                    if (!TextUtils.isEmpty(notice.getPushUserInfoJson())){
                        UserCard userCard= JSON.parseObject(notice.getPushUserInfoJson(), UserCard.class);
                        if (userCard!=null){
                            if (!TextUtils.isEmpty(userCard.getUserName())){
                                simplifySpanBuild.appendNormalText(userCard.getUserName());
                                sb.append(userCard.getUserName());
                            }else {
                                simplifySpanBuild.appendNormalText("");
                            }
                        }else {
                            simplifySpanBuild.appendNormalText("");
                        }
                    }else {
                        simplifySpanBuild.appendNormalText("");
                    }
                    // The cancellation sentence names the pushing user first and then the sender
                    // after this linked phrase, with the same fallbacks as "1402".
                    simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("取消了你关于",context.getResources().getColor(R.color.link_text_color)));

                    if (!TextUtils.isEmpty(notice.getFromUserInfoJson())){
                        UserCard userCard= JSON.parseObject(notice.getFromUserInfoJson(), UserCard.class);
                        if (userCard!=null){
                            if (!TextUtils.isEmpty(userCard.getUserName())){
                                simplifySpanBuild.appendNormalText(userCard.getUserName());
                            }else {
                                simplifySpanBuild.appendNormalText(" ");
                            }
                        }else {
                            simplifySpanBuild.appendNormalText(" ");
                        }
                    }else {
                        simplifySpanBuild.appendNormalText(" ");
                    }

                    simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("购买的",context.getResources().getColor(R.color.link_text_color)));

                    if (!TextUtils.isEmpty(notice.getPushServiceMsg())){
                        if (notice.getPushServiceMsg().length()>20){
                            simplifySpanBuild.appendNormalText(notice.getPushServiceMsg().substring(0,20)+"...");
                        }else {
                            simplifySpanBuild.appendNormalText(notice.getPushServiceMsg());
                        }
                    }else {
                        simplifySpanBuild.appendNormalText(" ");
                    }
                    simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("订单的执行资格",context.getResources().getColor(R.color.link_text_color)));
                    viewHolder.tvContent.setText(simplifySpanBuild.build());
                    // Shows the contact label built in sb instead of the default detail label.
                    viewHolder.tv1.setText(sb.toString());
                }else {
                    // Non-"1" status: same name order, fallbacks and closing phrase as "1402".
                    if (!TextUtils.isEmpty(notice.getPushUserInfoJson())){
                        UserCard userCard= JSON.parseObject(notice.getPushUserInfoJson(), UserCard.class);
                        if (userCard!=null){
                            if (!TextUtils.isEmpty(userCard.getUserName())){
                                simplifySpanBuild.appendNormalText(userCard.getUserName());
                            }else {
                                simplifySpanBuild.appendNormalText("");
                            }
                        }else {
                            simplifySpanBuild.appendNormalText("");
                        }
                    }else {
                        simplifySpanBuild.appendNormalText("");
                    }
                    simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("把",context.getResources().getColor(R.color.link_text_color)));

                    if (!TextUtils.isEmpty(notice.getFromUserInfoJson())){
                        UserCard userCard= JSON.parseObject(notice.getFromUserInfoJson(), UserCard.class);
                        if (userCard!=null){
                            if (!TextUtils.isEmpty(userCard.getUserName())){
                                simplifySpanBuild.appendNormalText(userCard.getUserName());
                            }else {
                                simplifySpanBuild.appendNormalText(" ");
                            }
                        }else {
                            simplifySpanBuild.appendNormalText(" ");
                        }
                    }else {
                        simplifySpanBuild.appendNormalText(" ");
                    }

                    simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("购买的",context.getResources().getColor(R.color.link_text_color)));

                    if (!TextUtils.isEmpty(notice.getPushServiceMsg())){
                        if (notice.getPushServiceMsg().length()>20){
                            simplifySpanBuild.appendNormalText(notice.getPushServiceMsg().substring(0,20)+"...");
                        }else {
                            simplifySpanBuild.appendNormalText(notice.getPushServiceMsg());
                        }
                    }else {
                        simplifySpanBuild.appendNormalText(" ");
                    }
                    simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("订单分配给你执行",context.getResources().getColor(R.color.link_text_color)));
                    viewHolder.tvContent.setText(simplifySpanBuild.build());
                    viewHolder.tv1.setText("详情");
                }
            }



            // Set on every bind, so a recycled row never keeps the previous notice's listener. The
            // listener reads the captured notice's fields at tap time, not at bind time.
            viewHolder.rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Subtype "1413" opens DealOrderActivity with entryType "000" and uses no
                    // other notice fields.
                    if (notice.getInnerPushSubType().equals("1413")){
                        Intent intent=new Intent(context, DealOrderActivity.class);
                        intent.putExtra("entryType", "000");
                        context.startActivity(intent);
                    }else if (notice.getInnerPushSubType().equals("1403")){
                        // Same status test as in rendering: status "1" opens a chat with the
                        // pushing user, and anything else opens order details.
                        if (!TextUtils.isEmpty(notice.getPushServiceMsgStatus())&&notice.getPushServiceMsgStatus().equals("1")){
                            // Chat needs both a RongIM instance and ActivityKey.conn set to true;
                            // otherwise the method shows a toast and returns without calling
                            // RongIM further.
                            if (RongIM.getInstance()==null || !ActivityKey.conn){
                                ToastUtils.getInstance().showMessage(context,"未能连接到聊天服务器，请检查网络并尝试重新登陆");
                                return;
                            }
                            if (!TextUtils.isEmpty(notice.getPushUserInfoJson())){
                                UserCard pushUserInfo=JSON.parseObject(notice.getPushUserInfoJson(), UserCard.class);
                                if (pushUserInfo!=null){
                                    try{
                                        // Registers the signed-in user from Constant.userInfo as
                                        // RongIM's current user, with user info attached to
                                        // messages. It caches both users' names and avatars before
                                        // opening the chat. Any exception in these steps produces
                                        // the same toast as a failed connection.
                                        UserInfo currentUserInfo = new UserInfo(Constant.userInfo.getUserSeqId(),Constant.userInfo.getUserName(),Uri.parse(Constant.userInfo.getUserFaceUrl()));
                                        RongIM.getInstance().setCurrentUserInfo(currentUserInfo);
                                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                                        RongIM.getInstance().refreshUserInfoCache(currentUserInfo);
                                        // The other user's avatar URL becomes a null Uri when it
                                        // is null, instead of being parsed.
                                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(pushUserInfo.getUserSeqId(),pushUserInfo.getUserName(),pushUserInfo.getUserFaceUrl() == null ? null : Uri.parse(pushUserInfo.getUserFaceUrl())));
                                        // The chat is keyed by the pushing user's seq id, and that
                                        // user's name is passed as the title.
                                        RongIM.getInstance().startPrivateChat(context, pushUserInfo.getUserSeqId(), pushUserInfo.getUserName());
                                    }catch (Exception e){
                                        L.e("Error",e.toString());
                                        ToastUtils.getInstance().showMessage(context,"未能连接到聊天服务器，请检查网络并尝试重新登陆");
                                    }
                                }else {
                                    // An unparsable or null push user card and an empty
                                    // pushUserInfoJson both end in the connection toast plus a
                                    // distinct log line.
                                    ToastUtils.getInstance().showMessage(context,"未能连接到聊天服务器，请检查网络并尝试重新登陆");
                                    L.e("Error","pushUserInfo 为null");
                                }
                            }else {
                                ToastUtils.getInstance().showMessage(context,"未能连接到聊天服务器，请检查网络并尝试重新登陆");
                                L.e("Error","pushUserInfoJson 为null");
                            }

                        }else {
                            // Service types "104", "105" and "106" go to
                            // AppointmentOrderDetailsActivity; every other type, including an
                            // empty one, goes to OrderDetailsActivity. The constant-first equals
                            // means a null type simply takes the else branch.
                            if ("104".equals(notice.getPushServiceType())||"105".equals(notice.getPushServiceType())||"106".equals(notice.getPushServiceType())){
                                // Both screens need a non-empty pushServiceId and remark. remark
                                // is parsed as a RemarkEntity for the main order id and office id,
                                // pushServiceId becomes the sub order id, and fromUserId is
                                // wrapped in a UserCard. The resulting OrderEntity is passed under
                                // the key "entity".
                                if (!TextUtils.isEmpty(notice.getPushServiceId())&&!TextUtils.isEmpty(notice.getRemark())){
                                    PushDetailEntity.RemarkEntity remark=JSON.parseObject(notice.getRemark(), PushDetailEntity.RemarkEntity.class);
                                    Intent intent=new Intent(context, AppointmentOrderDetailsActivity.class);
                                    OrderEntity orderEntity=new OrderEntity();
                                    orderEntity.setMainOrderId(remark.getMainOrderId());
                                    orderEntity.setSubOrderId(notice.getPushServiceId());
                                    orderEntity.setOfficeId(remark.getOfficeId());
                                    UserCard seller=new UserCard();
                                    seller.setUserSeqId(notice.getFromUserId());
                                    orderEntity.setUserCard(seller);
                                    intent.putExtra("entity",orderEntity);
                                    context.startActivity(intent);
                                }else {
                                    //                                    跳转失败
                                    ToastUtils.getInstance().showMessage(context,"抱歉，无法进入订单详情，请检查网络");
                                    L.e("Error","pushServiceId(subOrderId)或remark(mainOrderId)或fromUserId为空");
                                }

                            }else {
                                // Same entity assembly as the appointment path above; only the
                                // target activity differs.
                                if (!TextUtils.isEmpty(notice.getPushServiceId())&&!TextUtils.isEmpty(notice.getRemark())) {
                                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                                    OrderEntity entity = new OrderEntity();
                                    PushDetailEntity.RemarkEntity remarkEntity = JSON.parseObject(notice.getRemark(), PushDetailEntity.RemarkEntity.class);
                                    entity.setMainOrderId(remarkEntity.getMainOrderId());
                                    entity.setSubOrderId(notice.getPushServiceId());
                                    entity.setOfficeId(remarkEntity.getOfficeId());
                                    UserCard userCard = new UserCard();
                                    userCard.setUserSeqId(notice.getFromUserId());
                                    entity.setUserCard(userCard);
                                    intent.putExtra("entity", entity);
                                    context.startActivity(intent);
                                }else{
                                    //                                    跳转失败
                                    ToastUtils.getInstance().showMessage(context,"抱歉，无法进入订单详情，请检查网络");
                                    L.e("Error","pushServiceId(subOrderId)或remark(mainOrderId)或fromUserId为空");
                                }
                            }

                        }
                    }else{
                        // For the remaining subtypes, an empty pushServiceType stops here with a
                        // toast. The "1403" path above instead falls through to
                        // OrderDetailsActivity.
                        if (!TextUtils.isEmpty(notice.getPushServiceType())){
                            // The type is compared only after the emptiness check, so it is never
                            // null at this point; the split matches the "1403" branch.
                            if (notice.getPushServiceType().equals("104")||notice.getPushServiceType().equals("105")||notice.getPushServiceType().equals("106")){
                                // Same preconditions and OrderEntity fields as in the "1403" path.
                                if (!TextUtils.isEmpty(notice.getPushServiceId())&&!TextUtils.isEmpty(notice.getRemark())){
                                    PushDetailEntity.RemarkEntity remark=JSON.parseObject(notice.getRemark(), PushDetailEntity.RemarkEntity.class);
                                    Intent intent=new Intent(context, AppointmentOrderDetailsActivity.class);
                                    OrderEntity orderEntity=new OrderEntity();
                                    orderEntity.setMainOrderId(remark.getMainOrderId());
                                    orderEntity.setSubOrderId(notice.getPushServiceId());
                                    orderEntity.setOfficeId(remark.getOfficeId());
                                    UserCard seller=new UserCard();
                                    seller.setUserSeqId(notice.getFromUserId());
                                    orderEntity.setUserCard(seller);
                                    intent.putExtra("entity",orderEntity);
                                    context.startActivity(intent);
                                }else {
    //                                    跳转失败
                                    ToastUtils.getInstance().showMessage(context,"抱歉，无法进入订单详情，请检查网络");
                                    L.e("Error","pushServiceId(subOrderId)或remark(mainOrderId)或fromUserId为空");
                                }

                            }else {
                                // Builds the same OrderEntity as the appointment path and differs
                                // only in the target activity.
                                if (!TextUtils.isEmpty(notice.getPushServiceId())&&!TextUtils.isEmpty(notice.getRemark())) {
                                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                                    OrderEntity entity = new OrderEntity();
                                    PushDetailEntity.RemarkEntity remarkEntity = JSON.parseObject(notice.getRemark(), PushDetailEntity.RemarkEntity.class);
                                    entity.setMainOrderId(remarkEntity.getMainOrderId());
                                    entity.setSubOrderId(notice.getPushServiceId());
                                    entity.setOfficeId(remarkEntity.getOfficeId());
                                    UserCard userCard = new UserCard();
                                    userCard.setUserSeqId(notice.getFromUserId());
                                    entity.setUserCard(userCard);
                                    intent.putExtra("entity", entity);
                                    context.startActivity(intent);
                                }else{
        //                                    跳转失败
                                    ToastUtils.getInstance().showMessage(context,"抱歉，无法进入订单详情，请检查网络");
                                    L.e("Error","pushServiceId(subOrderId)或remark(mainOrderId)或fromUserId为空");
                                }
                            }
                        }else {
    //                                    跳转失败
                            ToastUtils.getInstance().showMessage(context,"进入详情失败，请检查网络");
                            // Logged when the service type is empty; no screen is opened.
                            L.e("Error","pushServiceType为空");
                        }


                    }
                }
            });

        }else{
            // Removing the listener matters because rows are recycled: without it, a tap would act
            // on the notice this row showed before.
            viewHolder.tvTime.setText("");
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.tvContent.setText("");
            viewHolder.rlDetail.setOnClickListener(null);
        }
        // Returns the view it filled, whether it was inflated here or recycled.
        return view;
    }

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
        /**
         * The view fields stay null until bind returns, so getView uses the holder only after
         * construction.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
