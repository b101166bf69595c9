/*
 * Shows the user's withdrawal accounts as an alipay row and a bank-card row, and sends taps on
 * them to setting screens. onCreate binds views, registers for EventBus events and calls
 * loadCards. The response then goes through showCards into updateCardUi or updateCardUiNoDefault,
 * which set the default tags and the status and enable flags and remember alipayCard and bankCard.
 * A tap on a row passes those values on as extras, but the bank row first opens password
 * verification, whose result arrives as a VerifyReuslt event. A RESULT_OK return for request 111
 * or 222 runs resetState and then loadCards.
 */
package com.lanlanix.dhome.wallet.card;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.AlipaySettingActivity;
import com.lanlanix.dhome.wallet.entity.CardInfo;
import com.lanlanix.dhome.wallet.pwd.VerifyPasswordActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import io.rong.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalsActivity extends BaseActivity {

    @Bind(R.id.hv_withdrawals)
    HeaderView hvWithdrawals;
    @Bind(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @Bind(R.id.rl_card)
    RelativeLayout rlCard;
    @Bind(R.id.tv_activity)
    TextView tvActivity;
    @Bind(R.id.tv_activitcard)
    TextView tvActivitcard;
    /**
     * Self reference, used as the Context for intents and toasts inside anonymous callbacks.
     */
    private WithdrawalsActivity activity;
    /**
     * Null until the first successful load; after showCards it holds at most two entries, and
     * onEventMainThread reads it to pick a screen.
     */
    private List<CardInfo> cards;
    /**
     * showCards and its helpers only ever set these flags to true; resetState is what turns them
     * back to false.
     */
    private boolean alipayStatus;//支付宝状态
    private boolean bankCardStatus;//银行卡状态
    private boolean bankCardEnable;//银行是否可点击
    private boolean alipayEnable;//alipay是否可点击

    /**
     * Last alipay (type "1") and bank (type "3") entries seen in the list. Each showCards run
     * clears them first, and they are passed on as the "entity" extra.
     */
    private CardInfo alipayCard;
    private CardInfo bankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        // Binding must come before initView, which writes to hvWithdrawals.
        ButterKnife.bind(this);
        activity = this;
        // An exception from setup or from starting the request is logged instead of crashing
        // onCreate.
        try {
            initView();
            loadCards();//加载用户提现账户

        } catch (Exception e) {
            Log.e("ldrWithdrawalsActivity", "onCreate: ", e);
        }
    }

    private void initView() {
        hvWithdrawals.setHtext("提现");
        // Balanced by unregister in onDestroy; this is how onEventMainThread receives the
        // verification result.
        EventBus.getDefault().register(this);


    }

    @OnClick({R.id.rl_alipay, R.id.rl_card})
    public void onClick(View v) {
        //需要知道 目前的日期，是否可修改默认账户
        try {
            // The current time is shifted by Constant.timecorrect before it is formatted.
            long currentTime = System.currentTimeMillis() - Constant.timecorrect;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String date = simpleDateFormat
                    .format(new Date(currentTime));

            // In the yyyy-MM-dd HH:mm:ss format the last '-' sits just before the two-digit day,
            // so this substring is the day of month, e.g. "24" or "05".
            String dateday = date.substring(date.lastIndexOf("-") + 1,
                    date.lastIndexOf("-") + 3);


            // On days 24, 25 and 26 of any month, a tap on either row only shows a toast and opens
            // nothing.
            if ("24".equals(dateday) || "25".equals(dateday) || "26".equals(dateday)) {
                ToastUtils.getInstance().showMessage(activity, "当前不支持修改支付宝和银行卡");
            } else {
                switch (v.getId()) {
                    case R.id.rl_alipay:
                        //设置alipay
                        Intent intent = new Intent(activity, AlipaySettingActivity.class);
                        intent.putExtra("status", alipayStatus);
                        intent.putExtra("enable", alipayEnable);
                        intent.putExtra("entity", alipayCard);
                        // onActivityResult matches request code 111 and reloads the list after an
                        // alipay change.
                        startActivityForResult(intent,111);
                        break;
                    case R.id.rl_card:
                        //设置银行卡
                        Intent intent1 = new Intent(activity, VerifyPasswordActivity.class);
                        // Started without a request code; the outcome comes back as a VerifyReuslt
                        // event, not through onActivityResult.
                        startActivity(intent1);
                        break;
                }
            }
        } catch (Exception e) {
            Log.e("ldrWithdrawalsActivity", "onclick: ", e);
        }


    }

    /**
     * Does nothing unless verification succeeded and a list has been loaded. With no accounts it
     * opens AddCardActivity with both flags true. With one bank account it opens
     * AlterBankCardActivity with that card, and with one alipay account it opens AddCardActivity
     * with no extras. A single account of any other type opens nothing. With two accounts it opens
     * the alter screen using the flags that showCards computed.
     */
    public void onEventMainThread(DhomeEvent.VerifyReuslt event) {
        Log.e("ldrWithdrawalsActivity", "结果："+ event.isEnable());
        if(event.isEnable()==true && cards != null){
            //修改卡
            if (cards.size() < 2) {//没有第二张卡的情况下,跳转到addCard事情页面
                if (cards.size() == 0) {
                    Intent intent1 = new Intent(activity, AddCardActivity.class);
                    intent1.putExtra("status", true);
                    intent1.putExtra("enable", true);
                    // Every screen opened here uses request code 222, so a successful return
                    // resets and reloads the list.
                    startActivityForResult(intent1, 222);
                    Log.e("ldrWithdrawalsActivity", "onClick: 0 个");
                }
                if (cards.size() == 1 && cards.get(0).getChannelType().equals("3")) {
                    //头部状态及默认及开始字段  status//不能操作
                    Intent intent1 = new Intent(activity, AlterBankCardActivity.class);
                    intent1.putExtra("status", true);
                    intent1.putExtra("enable", true);
                    intent1.putExtra("entity", bankCard);
                    startActivityForResult(intent1, 222);
                    Log.e("ldrWithdrawalsActivity", "onClick: 1 个 是银行卡");
                }
                if (cards.size() == 1 && cards.get(0).getChannelType().equals("1")) {
                    //添加一张银行卡，成功之后更新卡
                    Intent intent1 = new Intent(activity, AddCardActivity.class);
                    startActivityForResult(intent1, 222);
                    Log.e("ldrWithdrawalsActivity", "onClick: 1 个 不是银行卡");
                }
            } else {//进入修改页面
                Intent intent1 = new Intent(activity, AlterBankCardActivity.class);
                intent1.putExtra("status", bankCardStatus);
                intent1.putExtra("enable", bankCardEnable);
                intent1.putExtra("entity", bankCard);
                startActivityForResult(intent1, 222);
                Log.e("ldrWithdrawalsActivity", "onClick: 进入修改卡");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result leaves the current list and flags as they are.
        if (resultCode != RESULT_OK) {
            Log.e("ldrWithdrawalsActivity", "onActivityResult: data == null");
            return;
        }
        // Both known request codes are handled the same way; other codes are ignored.
        switch (requestCode) {
            case 111:
                resetState();
                loadCards();
                break;
            case 222:
                resetState();
                loadCards();
                break;
        }
    }


    /**
     * Needed before a reload because showCards and its helpers only set flags and show tags and
     * never clear them; without this step a former default account would stay marked.
     */
    private void resetState() {
        tvActivity.setVisibility(View.GONE);
        tvActivitcard.setVisibility(View.GONE);
        alipayEnable=false;
        bankCardEnable=false;
        alipayStatus=false;
        bankCardStatus=false;
    }


    /**
     * Asks the server for the user's channel accounts by service name and userId, so
     * Constant.userInfo must already be set.
     */
    private void loadCards() {
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryUserChannelAccountListByUserId");
        Map<String, String> busiParams = new HashMap<String, String>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        params.put("BusiParams", busiParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {


            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject error) {
                // On failure the existing list and UI stay unchanged.
                Log.e("ldrWithdrawalsActivity", "failure: " + error.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString(
                        "ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" replaces the list; any other code is ignored, and the
                // previous cards stay in place.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject pros = response.getJSONObject("ReturnInfo");
                    cards = JSON.parseArray(pros.getString("ListOut"),
                            CardInfo.class);
                    showCards(cards);
                }
            }
        });
    }


    /**
     * The argument is the same list object as the cards field, so trimming it here also trims the
     * field.
     */
    private void showCards(List<CardInfo> cards) {
        alipayCard=null;
        bankCard=null;
        // Keeps only the first two entries; a list of four loses its last two.
        while (cards.size() >= 3) {
            cards.remove(cards.size() - 1);
        }
        switch (cards.size()) {
            // With no accounts every flag becomes true, so both setting screens allow creating
            // one.
            case 0:
                alipayStatus=true;
                bankCardStatus=true;
                alipayEnable=true;
                bankCardEnable=true;
                break;
            case 1:
                CardInfo card1 = cards.get(0);
                //若果默认
                updateCardUi(card1, card1.getChannelType());
                break;
            // Example: the first entry is type "1" with isDefault "1" and the second is type "3"
            // with isDefault "0". The result is a visible alipay tag, alipayEnable true,
            // bankCardEnable false, both statuses unchanged and both cards remembered. If both
            // entries have the same type, the second replaces the first.
            case 2:
                CardInfo card2_1 = cards.get(0);
                updateCardUiNoDefault(card2_1, card2_1.getChannelType());
                //若果默认
                CardInfo card2_2 = cards.get(1);
                updateCardUiNoDefault(card2_2, card2_2.getChannelType());
                break;

        }
    }


    /**
     * Used when the list has one account. A default account of type "1" or "3" shows its tag and
     * sets both enable and status for that row. The card is remembered whether it is the default
     * or not, and other channel types are only logged.
     */
    private void updateCardUi(CardInfo card2_1,
                              String channelType) {
        if ("1".equals(channelType)) {
            //若果默认
            if ("1".equals(card2_1.getIsDefault())) {
                tvActivity.setVisibility(View.VISIBLE);
                alipayEnable=true;
                alipayStatus=true;
            }
            alipayCard=card2_1;
        } else if ("3".equals(channelType)) {
            //若果默认
            if ("1".equals(card2_1.getIsDefault())) {
                tvActivitcard.setVisibility(View.VISIBLE);
                bankCardEnable=true;
                bankCardStatus=true;
            }
            bankCard=card2_1;
        } else {
            //不走银行卡
            Log.i("ldrWithdrawalsActivity", "uploadUI: 微信");
        }
    }

    /**
     * Same as updateCardUi except that it never sets the status flags, so with two accounts they
     * keep their false value from field initialisation or resetState.
     */
    private void updateCardUiNoDefault(CardInfo card2_1,
                                       String channelType) {
        if ("1".equals(channelType)) {//alipay
            //若果默认
            if ("1".equals(card2_1.getIsDefault())) {
                tvActivity.setVisibility(View.VISIBLE);
                alipayEnable=true;
            }
            alipayCard=card2_1;
        } else if ("3".equals(channelType)) {//bank

            //若果默认
            if ("1".equals(card2_1.getIsDefault())) {
                tvActivitcard.setVisibility(View.VISIBLE);
                bankCardEnable=true;
            }
            bankCard=card2_1;
        } else {
            //不走银行卡
            Log.i("ldrWithdrawalsActivity", "uploadUI: 微信");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Matches the register call in initView, so EventBus stops delivering events to a destroyed
       // activity.
       EventBus.getDefault().unregister(this);
    }


}
