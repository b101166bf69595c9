/*
 * Adapts a list of SzrSecretary records into ListView rows of two kinds: a chat-style bubble for
 * entries whose inner push subtype is "1001", and a notification card for every other entry.
 * getItemViewType picks the kind, getView inflates or recycles a row of that kind through keyed
 * view tags, and then fills it. Both kinds share one time-header rule that compares each entry's
 * createTime with the entry one position above. Cards choose a title, icon, text and a "详情" button
 * action from the subtype; the button opens a screen chosen by that subtype. Some subtypes also
 * use pushServiceType, a JSON remark, or local studio review state to choose the action.
 */
package com.lanlanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.SzrSecretary;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.authentication.DoctorAuthentication;
import com.lanlanix.dhome.authentication.OtherAuthentication;
import com.lanlanix.dhome.authentication.StudentAuthentication;
import com.lanlanix.dhome.wallet.MonthIncomeActivity;
import com.lanlanix.dhome.wallet.SettlementdetailsActivity;
import com.lanlanix.dhome.wallet.card.WithdrawalsActivity;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.studio.CreateStudioActivity;
import com.lanlanix.studio.StudioCreateOrSearchActivity;
import com.lanlanix.studio.WorkroomActivity;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

public class SzrSecretaryAdapter extends BaseAdapter {

    /**
     * Used to inflate both row layouts, to resolve span colors, and to start every screen opened
     * from a card's button.
     */
    private Context context;
    /**
     * Backing list, read by position in every adapter method and also one position back when
     * deciding whether to show a time header.
     */
    private List<SzrSecretary> secretaries;
    /**
     * Holder of the chat row currently being bound, not one per position: each type-0 getView call
     * overwrites it before reading it, so no state carries from one row to the next.
     */
    private SecretaryChatHolder chatHolder;
    /**
     * Same pattern as chatHolder for card rows: reassigned on every type-1 getView call before any
     * of its views are touched.
     */
    private SecretaryMessageHolder messageHolder;

    public SzrSecretaryAdapter(Context context, List<SzrSecretary> secretaries) {
        this.context = context;
        // A null list becomes an empty ArrayList, so getCount returns 0 instead of throwing; a
        // non-null list is kept by reference, so later changes to it show after
        // notifyDataSetChanged.
        if (secretaries != null) {
            this.secretaries = secretaries;
        } else {
            this.secretaries = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return secretaries.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the stored entry, which may itself be null; an out-of-range position throws
        // IndexOutOfBoundsException from List.get.
        return secretaries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed
        // before a row.
        return position;
    }

    /**
     * 这个方法的返回值,将作为getView方法中的viewType
     */
    @Override
    public int getItemViewType(int position) {
        // Only a non-null entry whose subtype equals exactly "1001" gets the chat layout (0); a
        // null entry, a null subtype or any other code falls to the card layout (1), so the result
        // is always 0 or 1.
        if (secretaries.get(position) != null && secretaries.get(position).getInnerPushSubType() != null) {
            if (secretaries.get(position).getInnerPushSubType().equals("1001")) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return (0 and 1); ListView
        // keeps one recycling pool per type and relies on this count.
        return 2;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Computing the type once keeps the inflate, the tag lookup and the binding switch on the
        // same layout for this call.
        final int viewType = getItemViewType(position);
        View view = convertView;
        SzrSecretary secretary = secretaries.get(position);
        // A fresh row is inflated only when ListView has nothing to recycle; otherwise the holder
        // is read back from the recycled view's tag.
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    view = View.inflate(context, R.layout.item_secretary_chat, null);
                    chatHolder = new SecretaryChatHolder();
                    chatHolder.timeView = (TextView) view.findViewById(R.id.tv_time);
                    chatHolder.talkView = (TextView) view.findViewById(R.id.tv_talk);
                    chatHolder.headImage = (ImageView) view.findViewById(R.id.iv_head);
                    // A keyed tag (rather than setTag(Object)) stores the holder, so the lookup
                    // below must use the same id that was used when inflating.
                    view.setTag(R.id.tag_secretary_chat, chatHolder);
                    break;
                case 1:
                    view = View.inflate(context, R.layout.item_secretary_message, null);
                    messageHolder = new SecretaryMessageHolder();
                    messageHolder.timeView = (TextView) view.findViewById(R.id.tv_time);
                    messageHolder.contentView = (TextView) view.findViewById(R.id.tv_message_content);
                    messageHolder.titleView = (TextView) view.findViewById(R.id.tv_message_title);
                    messageHolder.buttonView = (TextView) view.findViewById(R.id.tv_button);
                    messageHolder.iconView = (ImageView) view.findViewById(R.id.iv_message_icon);
                    view.setTag(R.id.tag_secretary_msg, messageHolder);
                    break;
            }
        } else {
            switch (viewType) {
                case 0:
                    // ListView only hands back a convertView from the pool of the same view type,
                    // which is why the cast to the chat holder matches the tag stored at
                    // inflation.
                    chatHolder = (SecretaryChatHolder) view.getTag(R.id.tag_secretary_chat);
                    break;
                case 1:
                    messageHolder = (SecretaryMessageHolder) view.getTag(R.id.tag_secretary_msg);
                    break;
            }
        }

        // Binding step: every view touched below belongs to the holder fetched or created above
        // for this exact row.
        switch (viewType) {
            case 0:
                if (secretary != null) {
                    try {
                        //1.判断时间
                        if (secretary.getCreateTime() != null) {
                            //1.1.1.如果当前记录是今天内发送的
                            if (DisplayTimeUtil.isToday(secretary.getCreateTime())) {
                                // Example: three entries today at 10:00:00, 10:00:30 and 10:05:00.
                                // Position 0 always shows its time; position 1 hides it if
                                // isInOneMin returns true for it and position 0; position 2 shows
                                // it because the gap to position 1 is larger.
                                if (position != 0) {// 如果不是第一条,判断与前一条相隔时间
                                    // The previous entry is read from the shared list whatever its
                                    // view type, so chat and card rows take part in one time
                                    // grouping; a null previous entry throws NullPointerException,
                                    // which the catch below turns into a hidden time header.
                                    if (DisplayTimeUtil.isInOneMin(secretary.getCreateTime(), secretaries.get(position - 1).getCreateTime())) {// 如果在1分钟内发送的,不显示
                                        chatHolder.timeView.setText("");
                                        chatHolder.timeView.setVisibility(View.GONE);
                                    } else {// 否则就显示
                                        chatHolder.timeView.setVisibility(View.VISIBLE);
                                        chatHolder.timeView.setText(DisplayTimeUtil.displayTimeString(secretary.getCreateTime()));
                                    }
                                } else {// 如果是第一条,就显示
                                    chatHolder.timeView.setVisibility(View.VISIBLE);
                                    chatHolder.timeView.setText(DisplayTimeUtil.displayTimeString(secretary.getCreateTime()));
                                }
                            }
                            //1.1.2.如果当前记录不是今天内发送的
                            else {
                                if (position != 0) {// 如果不是第一条,判断与前一条的时间
                                    // Older entries are grouped by calendar day: the header shows
                                    // only on the first entry of each day as reported by isSameDay
                                    // against the entry one position above.
                                    if (DisplayTimeUtil.isSameDay(secretary.getCreateTime(), secretaries.get(position - 1).getCreateTime())) {// 如果在1天内发送的,不显示
                                        chatHolder.timeView.setText("");
                                        chatHolder.timeView.setVisibility(View.GONE);
                                    } else {// 否则显示
                                        chatHolder.timeView.setVisibility(View.VISIBLE);
                                        chatHolder.timeView.setText(DisplayTimeUtil.displayTimeString(secretary.getCreateTime()));
                                    }
                                } else {// 如果是第一条,就显示
                                    chatHolder.timeView.setVisibility(View.VISIBLE);
                                    chatHolder.timeView.setText(DisplayTimeUtil.displayTimeString(secretary.getCreateTime()));
                                }
                            }
                        } else {// 如果没有时间
                            chatHolder.timeView.setText("");
                            chatHolder.timeView.setVisibility(View.GONE);
                        }
                        //2.显示聊天内容
                        chatHolder.headImage.setImageResource(R.drawable.ic_fx_secretary);
                        // TextUtils.isEmpty treats null and "" alike, so a missing message clears
                        // the bubble text instead of leaving a recycled row's old text.
                        if (!TextUtils.isEmpty(secretary.getPushServiceMsg())) {
                            chatHolder.talkView.setText(secretary.getPushServiceMsg());
                        } else {
                            chatHolder.talkView.setText("");
                        }
                    } catch (Exception e) {
                        // On any failure the header is hidden and the bubble cleared, so a
                        // half-bound recycled row never shows another entry's time or text.
                        L.e("Error", e.toString(), e);
                        chatHolder.timeView.setText("");
                        chatHolder.timeView.setVisibility(View.GONE);
                        chatHolder.talkView.setText("");
                    }
                }
                break;
            case 1:
                // Card rows are recycled across all card subtypes, so the title, icon, text and
                // button listener are wiped first; a subtype with no branch below keeps these
                // blank values instead of a previous card's content.
                messageHolder.titleView.setText("");
                messageHolder.iconView.setImageDrawable(null);
                messageHolder.contentView.setText("");
                messageHolder.buttonView.setText("");
                messageHolder.buttonView.setOnClickListener(null);
                if (secretary != null) {
                    //1.判断时间
                    try {
                        if (secretary.getCreateTime() != null) {
                            // isToday is called here only to log its result; the branch below
                            // calls it again to decide the header.
                            L.e("SzrSecretary", "是否今天：" + DisplayTimeUtil.isToday(secretary.getCreateTime()));
                            //1.1.1.如果当前记录是今天内发送的
                            if (DisplayTimeUtil.isToday(secretary.getCreateTime())) {
                                if (position != 0) {// 如果不是第一条,判断与前一条相隔时间
                                    L.e("SzrSecretary", "是否1分钟内：" + DisplayTimeUtil.isInOneMin(secretary.getCreateTime(), secretaries.get(position - 1).getCreateTime()));
                                    if (DisplayTimeUtil.isInOneMin(secretary.getCreateTime(), secretaries.get(position - 1).getCreateTime())) {// 如果在1分钟内发送的,不显示
                                        messageHolder.timeView.setText("");
                                        messageHolder.timeView.setVisibility(View.GONE);
                                    } else {// 否则就显示
                                        messageHolder.timeView.setVisibility(View.VISIBLE);
                                        messageHolder.timeView.setText(DisplayTimeUtil.displayTimeString(secretary.getCreateTime()));
                                    }
                                } else {// 如果是第一条,就显示
                                    messageHolder.timeView.setVisibility(View.VISIBLE);
                                    messageHolder.timeView.setText(DisplayTimeUtil.displayTimeString(secretary.getCreateTime()));
                                }
                            }
                            //1.1.2.如果当前记录不是今天内发送的
                            else {
                                if (position != 0) {// 如果不是第一条,判断与前一条的时间
                                    Log.e("SzrSecretary", "是否同一天：" + DisplayTimeUtil.isSameDay(secretary.getCreateTime(), secretaries.get(position - 1).getCreateTime()));
                                    if (DisplayTimeUtil.isSameDay(secretary.getCreateTime(), secretaries.get(position - 1).getCreateTime())) {// 如果在1天内发送的,不显示
                                        messageHolder.timeView.setText("");
                                        messageHolder.timeView.setVisibility(View.GONE);
                                    } else {// 否则显示
                                        messageHolder.timeView.setVisibility(View.VISIBLE);
                                        messageHolder.timeView.setText(DisplayTimeUtil.displayTimeString(secretary.getCreateTime()));
                                    }
                                } else {// 如果是第一条,就显示
                                    messageHolder.timeView.setVisibility(View.VISIBLE);
                                    messageHolder.timeView.setText(DisplayTimeUtil.displayTimeString(secretary.getCreateTime()));
                                }
                            }
                        } else {// 如果没有时间
                            messageHolder.timeView.setText("");
                            messageHolder.timeView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // This catch covers only the time header; the content section below still
                        // runs after a time error.
                        L.e("Error", e.toString(), e);
                        messageHolder.timeView.setText("");
                        messageHolder.timeView.setVisibility(View.GONE);
                    }
                    //2.显示信息内容
                    if (!TextUtils.isEmpty(secretary.getInnerPushSubType())) {
                        L.e("SzrSecretaryAdapter", "类型：" + secretary.getInnerPushSubType());
                        if (secretary.getInnerPushSubType().equals("1002")) {
                            messageHolder.titleView.setText("身份认证通知");
                            messageHolder.iconView.setImageResource(R.drawable.ic_fx_attestation);
                            // The span builder is bound to contentView, and build() yields the
                            // styled text that is then set on that same view.
                            SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(context, messageHolder.contentView);
                            simplifySpanBuild.appendNormalText("恭喜你， 身份认证通过，你已获得 ");
                            // Only this segment is drawn in R.color.yellow_v; the text around it
                            // stays in the view's normal style.
                            simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("黄V ", context.getResources().getColor(R.color.yellow_v)));
                            simplifySpanBuild.appendNormalText("认证标识，可以创建工作室，或者加入工作室。");
                            messageHolder.contentView.setText(simplifySpanBuild.build());
                            messageHolder.buttonView.setText("详情");
                            // A new listener is attached on each bind; because the old one was
                            // cleared above and this one needs only context, a recycled row never
                            // opens a screen for an earlier entry.
                            messageHolder.buttonView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, StudioCreateOrSearchActivity.class);
                                    context.startActivity(intent);
                                }
                            });
                        } else if (secretary.getInnerPushSubType().equals("1003")) {
                            messageHolder.titleView.setText("身份认证通知");
                            messageHolder.iconView.setImageResource(R.drawable.ic_fx_attestation);
                            SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(context, messageHolder.contentView);
                            simplifySpanBuild.appendNormalText("不好意思，你的个人身份资料审核认证未通过，麻烦再重新上传一下资料吧。\n");
                            // The label is colored with R.color.link_text_color and the server's
                            // reason text follows it, or nothing when pushServiceMsg is empty.
                            simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("原因：", context.getResources().getColor(R.color.link_text_color)));
                            if (!TextUtils.isEmpty(secretary.getPushServiceMsg())) {
                                simplifySpanBuild.appendNormalText(secretary.getPushServiceMsg());
                            } else {
                                simplifySpanBuild.appendNormalText("");
                            }
                            messageHolder.contentView.setText(simplifySpanBuild.build());
                            messageHolder.buttonView.setText("详情");
                            messageHolder.buttonView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The user type is read at click time from Constant.userInfo,
                                    // which must be non-null with a non-null type, or equals
                                    // throws here: "2", "8" or "9" opens DoctorAuthentication, "3"
                                    // opens StudentAuthentication, anything else
                                    // OtherAuthentication.
                                    if (Constant.userInfo.getUserType().equals("2") || Constant.userInfo.getUserType().equals("8") || Constant.userInfo.getUserType().equals("9")) {
                                        Intent intent = new Intent(context, DoctorAuthentication.class);
                                        context.startActivity(intent);
                                    } else if (Constant.userInfo.getUserType().equals("3")) {
                                        Intent intent = new Intent(context, StudentAuthentication.class);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, OtherAuthentication.class);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        } else if (secretary.getInnerPushSubType().equals("1004")) {
                            messageHolder.titleView.setText("工作室认证通知");
                            messageHolder.iconView.setImageResource(R.drawable.ic_fx_attestation);
                            // A plain string is enough here because no part of this text is
                            // colored; an empty title is replaced by a single space.
                            StringBuilder sb = new StringBuilder();
                            sb.append("恭喜你，");
                            if (!TextUtils.isEmpty(secretary.getPushServiceTitle())) {
                                sb.append(secretary.getPushServiceTitle());
                            } else {
                                sb.append(" ");
                            }
                            sb.append("工作室认证通过，赶快来布置你的工作室页面吧。");
                            messageHolder.contentView.setText(sb.toString());
                            messageHolder.buttonView.setText("详情");
                            messageHolder.buttonView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, WorkroomActivity.class);
                                    // pushServiceId is passed as the workroom id, so the opened
                                    // screen shows the studio this notice refers to.
                                    intent.putExtra(Constant.WORKROOM_ID, secretary.getPushServiceId());
                                    context.startActivity(intent);
                                }
                            });
                        } else if (secretary.getInnerPushSubType().equals("1005")) {
                            messageHolder.titleView.setText("工作室认证通知");
                            messageHolder.iconView.setImageResource(R.drawable.ic_fx_attestation);
                            SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(context, messageHolder.contentView);
                            simplifySpanBuild.appendNormalText("对不起, ");
                            if (!TextUtils.isEmpty(secretary.getPushServiceTitle())) {
                                simplifySpanBuild.appendNormalText(secretary.getPushServiceTitle());
                            } else {
                                simplifySpanBuild.appendNormalText("");
                            }
                            simplifySpanBuild.appendNormalText(" 工作室认证未通过\n");
                            simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit("原因：", context.getResources().getColor(R.color.link_text_color)));
                            if (!TextUtils.isEmpty(secretary.getPushServiceMsg())) {
                                simplifySpanBuild.appendNormalText(secretary.getPushServiceMsg());
                            } else {
                                simplifySpanBuild.appendNormalText("");
                            }
                            messageHolder.contentView.setText(simplifySpanBuild.build());
                            messageHolder.buttonView.setText("详情");
                            messageHolder.buttonView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The in-review check comes first: a studio still under review
                                    // shows a wait toast, one already passed shows an
                                    // expired-message toast, and only in neither state does the
                                    // button reopen CreateStudioActivity with this pushServiceId.
                                    if (MyStudioInfoDBHelper.getInstance().studioIsChecking(secretary.getPushServiceId())) {
                                        ToastUtils.getInstance().showMessage(context, "你已经提交过此工作室的审核资料，此工作室正在审核中，请耐心等待");
                                    } else {
                                        if (MyStudioInfoDBHelper.getInstance().studioIsPassCheck(secretary.getPushServiceId())) {
                                            ToastUtils.getInstance().showMessage(context, "此工作室已通过审核，此消息已失效。");
                                        } else {
                                            Intent intent = new Intent(context, CreateStudioActivity.class);
                                            intent.putExtra(Constant.WORKROOM_ID, secretary.getPushServiceId());
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            });
                        } else if (secretary.getInnerPushSubType().equals("1006")) {
                            messageHolder.titleView.setText("账单明细");
                            messageHolder.iconView.setImageResource(R.drawable.ic_fx_gold);
                            StringBuilder sb = new StringBuilder();
                            if (!TextUtils.isEmpty(secretary.getRemark())) {
                                // The remark field holds JSON parsed with fastjson into
                                // RemarkEntity; it supplies the month and balance, while the
                                // settled income comes from pushServiceMoney.
                                PushDetailEntity.RemarkEntity remarkEntity = JSON.parseObject(secretary.getRemark(), PushDetailEntity.RemarkEntity.class);
                                if (remarkEntity != null) {
                                    if (!TextUtils.isEmpty(remarkEntity.getCurrentMonth())) {
                                        sb.append(remarkEntity.getCurrentMonth());
                                    } else {
                                        sb.append("");
                                    }
                                    // Example: remark {"currentMonth":"5"} with empty money and
                                    // pushServiceMoney gives "5月账户余额  元，结算后收入  元。", because each
                                    // empty value appends nothing between the fixed parts.
                                    sb.append("月账户余额 ");
                                    if (!TextUtils.isEmpty(remarkEntity.getMoney())) {
                                        sb.append(ConvertCurrency.displayUI(remarkEntity.getMoney()));
                                    } else {
                                        sb.append("");
                                    }
                                    sb.append(" 元，结算后收入 ");
                                    if (!TextUtils.isEmpty(secretary.getPushServiceMoney())) {
                                        sb.append(ConvertCurrency.displayUI(secretary.getPushServiceMoney()));
                                    } else {
                                        sb.append("");
                                    }
                                    sb.append(" 元。");
                                } else {
                                    sb.append("");
                                }
                            } else {
                                sb.append("");
                            }
                            messageHolder.contentView.setText(sb.toString());
                            messageHolder.buttonView.setText("详情");
                            messageHolder.buttonView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The details screen needs both the flow id and the remark;
                                    // the remark is parsed again at click time, and "month" is
                                    // added only when that parse yields an entity.
                                    if (!TextUtils.isEmpty(secretary.getPushServiceId()) && !TextUtils.isEmpty(secretary.getRemark())) {
                                        PushDetailEntity.RemarkEntity remarkEntity = JSON.parseObject(secretary.getRemark(), PushDetailEntity.RemarkEntity.class);
                                        Intent intent = new Intent(context, SettlementdetailsActivity.class);
                                        if (remarkEntity != null) {
                                            intent.putExtra("month", remarkEntity.getCurrentMonth());
                                        }
                                        intent.putExtra("flowId", secretary.getPushServiceId());
                                        context.startActivity(intent);
                                    } else {
                                        ToastUtils.getInstance().showMessage(context, "抱歉，数据异常，无法查看详情");
                                        L.e("Error", "pushServiceId为空");
                                    }
                                }
                            });
                        } else if (secretary.getInnerPushSubType().equals("1007")) {
                            messageHolder.titleView.setText("转账通知");
                            messageHolder.iconView.setImageResource(R.drawable.ic_fx_gold);
                            StringBuilder sb = new StringBuilder();
                            // pushServiceType selects the wording: "1" and "3" differ only in the
                            // closing text about where the money went, "9" uses the balance
                            // carry-over wording, and any other or empty type leaves the content
                            // blank.
                            if (!TextUtils.isEmpty(secretary.getPushServiceType())) {
                                if (secretary.getPushServiceType().equals("1")) {
                                    if (!TextUtils.isEmpty(secretary.getRemark())) {
                                        // Example for type "3": remark {"currentMonth":"5"} with
                                        // empty pushServiceMoney produces "5月结算  元，已经转入了你的 银行卡。";
                                        // without a remark the text starts directly with "月结算 ".
                                        PushDetailEntity.RemarkEntity remarkEntity = JSON.parseObject(secretary.getRemark(), PushDetailEntity.RemarkEntity.class);
                                        if (remarkEntity != null) {
                                            if (!TextUtils.isEmpty(remarkEntity.getCurrentMonth())) {
                                                sb.append(remarkEntity.getCurrentMonth());
                                            } else {
                                                sb.append("");
                                            }
                                        } else {
                                            sb.append("");
                                        }
                                    } else {
                                        sb.append("");
                                    }
                                    sb.append("月结算 ");
                                    if (!TextUtils.isEmpty(secretary.getPushServiceMoney())) {
                                        sb.append(ConvertCurrency.displayUI(secretary.getPushServiceMoney()));
                                    } else {
                                        sb.append("");
                                    }
                                    sb.append(" 元，已经转入了你的 支付宝 账户。");
                                    messageHolder.contentView.setText(sb.toString());
                                } else if (secretary.getPushServiceType().equals("3")) {
                                    if (!TextUtils.isEmpty(secretary.getRemark())) {
                                        PushDetailEntity.RemarkEntity remarkEntity = JSON.parseObject(secretary.getRemark(), PushDetailEntity.RemarkEntity.class);
                                        if (remarkEntity != null) {
                                            if (!TextUtils.isEmpty(remarkEntity.getCurrentMonth())) {
                                                sb.append(remarkEntity.getCurrentMonth());
                                            } else {
                                                sb.append("");
                                            }
                                        } else {
                                            sb.append("");
                                        }
                                    } else {
                                        sb.append("");
                                    }
                                    sb.append("月结算 ");
                                    if (!TextUtils.isEmpty(secretary.getPushServiceMoney())) {
                                        sb.append(ConvertCurrency.displayUI(secretary.getPushServiceMoney()));
                                    } else {
                                        sb.append("");
                                    }
                                    sb.append(" 元，已经转入了你的 银行卡。");
                                    messageHolder.contentView.setText(sb.toString());
                                } else if (secretary.getPushServiceType().equals("9")) {
                                    // Unlike types "1" and "3", the whole sentence here is built
                                    // only when the remark parses to an entity; otherwise the
                                    // content is empty.
                                    if (!TextUtils.isEmpty(secretary.getRemark())) {
                                        PushDetailEntity.RemarkEntity remarkEntity = JSON.parseObject(secretary.getRemark(), PushDetailEntity.RemarkEntity.class);
                                        if (remarkEntity != null) {
                                            if (!TextUtils.isEmpty(remarkEntity.getCurrentMonth())) {
                                                sb.append(remarkEntity.getCurrentMonth());
                                            } else {
                                                sb.append("");
                                            }
                                            sb.append("月账户余额 ");
                                            if (!TextUtils.isEmpty(secretary.getPushServiceMoney())) {
                                                sb.append(ConvertCurrency.displayUI(secretary.getPushServiceMoney()));
                                            } else {
                                                sb.append("");
                                            }
                                            sb.append(" 元，因金额不足以结算，已将这部分金额转入 ");
                                            // The target month comes from nextMonth in the same
                                            // remark, while the amount comes from
                                            // pushServiceMoney.
                                            if (!TextUtils.isEmpty(remarkEntity.getNextMonth())) {
                                                sb.append(remarkEntity.getNextMonth());
                                            } else {
                                                sb.append("");
                                            }
                                            sb.append(" 月份收入中。");
                                        } else {
                                            sb.append("");
                                        }
                                    } else {
                                        sb.append("");
                                    }
                                    messageHolder.contentView.setText(sb.toString());
                                } else {
                                    messageHolder.contentView.setText("");
                                }
                            } else {
                                messageHolder.contentView.setText("");
                            }
                            // The button is set for every 1007 card, including those with an
                            // unknown or empty type; the click handler then reports the bad data
                            // instead of opening a screen.
                            messageHolder.buttonView.setText("详情");
                            messageHolder.buttonView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(secretary.getPushServiceType())) {
                                        // Types "1" and "3" share the settlement screen and pass
                                        // pushServiceId as "flowId".
                                        if (secretary.getPushServiceType().equals("1") || secretary.getPushServiceType().equals("3")) {
                                            Intent intent = new Intent(context, SettlementdetailsActivity.class);
                                            intent.putExtra("flowId", secretary.getPushServiceId());
                                            context.startActivity(intent);
                                        } else if (secretary.getPushServiceType().equals("9")) {
                                            Intent intent = new Intent(context, MonthIncomeActivity.class);
                                            // For type "9" the same pushServiceId field is passed
                                            // under the "month" key to the monthly income screen.
                                            intent.putExtra("month", secretary.getPushServiceId());
                                            context.startActivity(intent);
                                        } else {
                                            ToastUtils.getInstance().showMessage(context, "抱歉，数据异常，无法查看详情");
                                            L.e("Error", "未知类型");
                                        }
                                    } else {
                                        ToastUtils.getInstance().showMessage(context, "抱歉，数据异常，无法查看详情");
                                        L.e("Error", "pushServiceType为空");
                                    }
                                }
                            });
                        } else if (secretary.getInnerPushSubType().equals("1008")) {
                            messageHolder.titleView.setText("提现绑定通知");
                            messageHolder.iconView.setImageResource(R.drawable.ic_fx_gold);
                            SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(context, messageHolder.contentView);
                            // The two spans use the same link color, with plain "或" between them
                            // and fixed trailing text; no field of the entry is used for this
                            // card.
                            simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit(" 支付宝 ", context.getResources().getColor(R.color.link_text_color)));
                            simplifySpanBuild.appendNormalText("或");
                            simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit(" 银行卡 ", context.getResources().getColor(R.color.link_text_color)));
                            simplifySpanBuild.appendNormalText(",可每月25日按时领钱");
                            messageHolder.contentView.setText(simplifySpanBuild.build());
                            messageHolder.buttonView.setText("详情");
                            messageHolder.buttonView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The button opens the withdrawal screen and passes no extras.
                                    Intent intent = new Intent(context, WithdrawalsActivity.class);
                                    context.startActivity(intent);
                                }
                            });
                        }
                    }
                }
                break;
        }
        // The returned view is either the recycled convertView or the newly inflated row, bound in
        // both cases.
        return view;
    }

    /**
     * Caches the card row's child views found at inflation so recycled rows skip findViewById;
     * stored under R.id.tag_secretary_msg.
     */
    class SecretaryMessageHolder {
        TextView timeView;
        TextView titleView;
        TextView contentView;
        TextView buttonView;
        ImageView iconView;
    }

    /**
     * Caches the chat row's time, bubble text and avatar views; stored under
     * R.id.tag_secretary_chat.
     */
    class SecretaryChatHolder {
        TextView timeView;
        TextView talkView;
        ImageView headImage;
    }
}
