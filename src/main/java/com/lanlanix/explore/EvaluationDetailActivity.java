/*
 * Shows one order's evaluation, fetched from the server when the screen opens. The screen shows
 * the author card, time, stars, text and existing replies, and lets a non-"10" user type and send
 * a reply that triggers a fresh load. init reads the order id, installs keyboard tracking and
 * starts getEvaluationDetail. The success callback fills the views and stores evaluateBean, which
 * onClick and sendReply then depend on. A bottom send bar is shown and hidden in three ways: by
 * layout height changes from the soft keyboard, by the reply button, and by focus loss on the
 * input.
 */
package com.lanlanix.explore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.EvaluationDetailReplyItemsAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.SelfActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.EvaluationEntity;
import com.lanlanix.entity.ReplyCommentIdEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.more.PatientDetailsActivity;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UsernameEncryptUtil;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

public class EvaluationDetailActivity extends BaseActivity {

    @Bind(R.id.tv_source)
    TextView tvSource;
    @Bind(R.id.iv_head_photo)
    ImageView ivHeadPhoto;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_userName)
    TextView tvUserName;
    @Bind(R.id.ll_evaluation)
    LinearLayout llEvaluation;
    @Bind(R.id.rl_userCard)
    RelativeLayout rlUserCard;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_reply)
    TextView tvReply;
    @Bind(R.id.lv_replys)
    InnerListView lvReplys;
    @Bind(R.id.ll_evaluation_item)
    LinearLayout llEvaluationItem;
        @Bind(R.id.et_talk)
        EditText etTalk;
        @Bind(R.id.iv_send)
        ImageView ivSend;

    @Bind(R.id.rly_sendMessage)
    RelativeLayout rlySendMessage;

    @Bind(R.id.rl_mParent)
    RelativeLayout rlMParent;
    @Bind(R.id.hv_title)
    HeaderView hvTitle;
    @Bind(R.id.sv_evaluation)
    ScrollView svEvaluation;

    /**
     * Replaced on every successful load whose comment list is non-empty.
     */
    private EvaluationDetailReplyItemsAdapter replyAdapter;
    /**
     * Taken unchecked from the launching intent and sent as-is in the query.
     */
    private String orderId;
    private EvaluationEntity evaluation;
    /**
     * First entry of the loaded evaluate list; null until a load succeeds, and read by onClick and
     * sendReply.
     */
    private EvaluationEntity.EvaluateListBean evaluateBean;
    private List<EvaluationEntity.EvaluateListBean.CommentListBean> commentList;
    /**
     * Written only by the layout listener in init; nothing in this class reads it.
     */
    public boolean inputMethodIsOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_detail);
        // Binding must precede init, because init dereferences the bound views immediately.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        this.orderId = getIntent().getStringExtra("orderId");
        hvTitle.setHtext("评价详情");
        // The whole evaluation block stays hidden until a successful load has filled it, so a
        // failed load shows no stale or empty card.
        llEvaluationItem.setVisibility(View.GONE);

        etTalk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Losing focus hides the keyboard, clears any typed text and hides the send bar.
                // The send button relies on this by clearing focus after sending.
                if(!hasFocus){
                    hideSoftKeyboard();
                }
            }
        });

        Display display = getWindowManager().getDefaultDisplay();

        // Display height divided by three is the shrink threshold: on a 1920-pixel-tall display,
        // heightLimit is 640.
        final int heightLimit = display.getHeight()/3;

        //根据布局高度变化判断键盘弹起或关闭
        rlMParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Zero values come from the first layout pass, when there is no previous bottom,
                // so those passes are skipped. For example, a bottom moving from 1800 to 1000
                // shrinks by 800, which is over 640, and counts as the keyboard opening.
                if((oldBottom != 0 && bottom !=0&&(oldBottom - bottom) >heightLimit)){
                    L.e("EvaluationDetailActivity","键盘弹起");
                    rlySendMessage.setVisibility(View.VISIBLE);
                    inputMethodIsOpen = true;
                }else if((oldBottom != 0 && bottom !=0&&(bottom - oldBottom) > heightLimit)){
                    L.e("EvaluationDetailActivity","键盘关闭");
                    inputMethodIsOpen = false;
                    rlySendMessage.setVisibility(View.GONE);
                }
            }
        });


        getEvaluationDetail();
    }

    //获取评价详情
    public void getEvaluationDetail() {

        // Requests use an envelope of ServiceName plus a BusiParams map, which DHttpService posts.
        HashMap<String, Object> finalJsonMap = new HashMap<String, Object>();
        finalJsonMap.put("ServiceName", "queryOfficeOrderComments");
        Map<String, Object> busiParamMap = new HashMap<String, Object>();
        // Constant.userInfo must already be set when the screen opens, since its id is read here
        // without a check.
        busiParamMap.put("userId", Constant.userInfo.getUserSeqId());
        busiParamMap.put("orderId", orderId);
        busiParamMap.put("isNew", true);
        finalJsonMap.put("BusiParams", busiParamMap);
        DHttpService.httpPost(finalJsonMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                // A transport failure only shows a toast; views keep whatever an earlier load put
                // there.
                ToastUtils.getInstance().showMessage(EvaluationDetailActivity.this, "获取评价详情失败，请检查网络");
            }

            @Override
            public void success(JSONObject jsonObject) {
                // ErrorInfo arrives as a JSON string and is parsed separately. Only return code
                // "0000" proceeds; any other code ends the callback with no toast.
                ErrorInfo evaluationError = JSON.parseObject(jsonObject.getString("ErrorInfo"),ErrorInfo.class);
                if("0000".equals(evaluationError.getReturnCode())){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("ReturnInfo");
                    // ListOut is likewise a JSON string, parsed a second time into the entity.
                    String obj  = jsonObject1.getString("ListOut");
                    evaluation = JSON.parseObject(obj, EvaluationEntity.class);
                    if (evaluation != null) {
                        List<EvaluationEntity.EvaluateListBean> evaluateBeen = evaluation.getEvaluateList();
                        if (evaluateBeen != null && !evaluateBeen.isEmpty()) {
                            // Only the first evaluation in the list is displayed; any others are
                            // ignored.
                            evaluateBean = evaluateBeen.get(0);
                            if (evaluateBean != null) {
                                llEvaluationItem.setVisibility(View.VISIBLE);
                                // The reply button is hidden when the current user's type is "10"
                                // and shown otherwise.
                                if (!Constant.userInfo.getUserType().equals("10")){
                                    tvReply.setVisibility(View.VISIBLE);
                                }else {
                                    tvReply.setVisibility(View.GONE);
                                }

                                //来源
                                if (!TextUtils.isEmpty(evaluateBean.getSourceServiceName()))
                                    tvSource.setText(evaluateBean.getSourceServiceName());
                                else{
                                    tvSource.setText("");
                                }

                                //用户名
                                if(evaluateBean.getPatientUserCard() !=null ) {
                                    // The avatar is drawn with a 6dp corner radius, with the
                                    // portrait drawable as placeholder.
                                    GlideUtil.getInstance().showRoundedImage(EvaluationDetailActivity.this, ivHeadPhoto, DisplaySizeUtil.dip2px(EvaluationDetailActivity.this, 6.0F), evaluateBean.getPatientUserCard().getUserFaceUrl(), R.drawable.ic_xt_portrait);
                                    if (!TextUtils.isEmpty(evaluateBean.getPatientUserCard().getUserName())) {
                                        // The name passes through UsernameEncryptUtil.EncryptName
                                        // before display, and an empty result shows a blank name.
                                        String username = UsernameEncryptUtil.EncryptName(evaluateBean.getPatientUserCard().getUserName());
                                       if(!TextUtils.isEmpty(username)){
                                           tvUserName.setText(username);
                                       }else{
                                           tvUserName.setText("");
                                       }

                                    } else
                                        tvUserName.setText("");
                                }else{
                                    tvUserName.setText("");
                                }

                                //时间
                                if (!TextUtils.isEmpty(evaluateBean.getEvaluateDate())) {
                                    // Any exception from formatting the date is logged, and the
                                    // time is shown blank instead.
                                    try {
                                        tvTime.setText(DisplayTimeUtil.displayEvaluateDateString(evaluateBean.getEvaluateDate()));
                                    } catch (Exception e) {
                                        L.e("Error", e.toString(), e);
                                        tvTime.setText("");
                                    }

                                } else {
                                    tvTime.setText("");
                                }
                                //星级
                                if (!TextUtils.isEmpty(evaluateBean.getStarNum())) {
                                    // The star count arrives as a string: "3" becomes three
                                    // 12dp-square star images, each with 1dp padding left and
                                    // right. Zero or an empty value hides the star row.
                                    int starNum = Integer.valueOf(evaluateBean.getStarNum());
                                    if (starNum > 0) {
                                        llEvaluation.setVisibility(View.VISIBLE);
                                        // Existing stars are removed first, because a reload after
                                        // sending a reply would otherwise append a second row.
                                        llEvaluation.removeAllViews();
                                        for (int i = 1; i <= starNum; i++) {
                                            ImageView starImage = new ImageView(EvaluationDetailActivity.this);
                                            starImage.setLayoutParams(new LinearLayout.LayoutParams(DisplaySizeUtil.dip2px(EvaluationDetailActivity.this, 12.0F),
                                                    DisplaySizeUtil.dip2px(EvaluationDetailActivity.this, 12.0F)));
                                            starImage.setPadding(DisplaySizeUtil.dip2px(EvaluationDetailActivity.this, 1.0F), 0,
                                                    DisplaySizeUtil.dip2px(EvaluationDetailActivity.this, 1.0F), 0);
                                            starImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            starImage.setImageResource(R.drawable.ic_yszl_score);
                                            llEvaluation.addView(starImage);
                                        }
                                    } else {
                                        llEvaluation.setVisibility(View.GONE);
                                    }
                                } else {
                                    llEvaluation.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(evaluateBean.getComment())) {
                                    tvContent.setText(evaluateBean.getComment());
                                } else {
                                    tvContent.setText("");
                                }
                                // When the list is null or empty, the adapter is left untouched,
                                // so replies shown by an earlier load stay on screen.
                                if (evaluateBean.getCommentList()!=null&&!evaluateBean.getCommentList().isEmpty()){
                                    commentList = evaluateBean.getCommentList();
                                    replyAdapter = new EvaluationDetailReplyItemsAdapter(EvaluationDetailActivity.this,commentList,evaluateBean,true);
                                    lvReplys.setAdapter(replyAdapter);
                                }

                            } else {
                                // These three else branches handle a null bean, an empty list and
                                // a null entity in the same way: hide the card, toast and log.
                                llEvaluationItem.setVisibility(View.GONE);
                                ToastUtils.getInstance().showMessage(EvaluationDetailActivity.this, "获取评价详情失败，请检查网络");
                                L.e("Error", "evaluation 实体为空");
                            }
                        } else {
                            llEvaluationItem.setVisibility(View.GONE);
                            ToastUtils.getInstance().showMessage(EvaluationDetailActivity.this, "获取评价详情失败，请检查网络");
                            L.e("Error", "evaluation 实体为空");
                        }
                    } else {
                        llEvaluationItem.setVisibility(View.GONE);
                        ToastUtils.getInstance().showMessage(EvaluationDetailActivity.this, "获取评价详情失败，请检查网络");
                        L.e("Error", "evaluation 实体为空");
                    }
                }
            }
        });
    }

    /**
     * These getters expose the input views outside the class; nothing in this class calls them.
     */
    public EditText getEtTalk(){return etTalk;}

    public RelativeLayout getRlySendMessage() {return rlySendMessage;}

    public ImageView getIvSend() {return ivSend;}

    //隐藏键盘
    private void hideSoftKeyboard() {
        // The hide runs 100ms later on a new Timer thread, while the text clear and send-bar hide
        // below happen at once.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etTalk.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
        if (rlySendMessage != null) {
                etTalk.setText("");
            rlySendMessage.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_userCard, R.id.tv_reply,R.id.iv_send})
    public void onClick(View v) {
        // The three bound views share this handler, and the view id picks the branch.
        switch (v.getId()) {
            case R.id.rl_userCard:
                // Nothing has loaded yet, or the evaluation has no user card, so the click does nothing.
                if (evaluateBean != null && evaluateBean.getPatientUserCard() != null) {

                    // Tapping your own card opens SelfActivity; any other user's card opens
                    // PatientDetailsActivity with that user's id as an extra.
                    if(evaluateBean.getPatientUserCard().getUserSeqId().equals(Constant.userInfo.getUserSeqId())){
                        Intent selfIntent = new Intent(this, SelfActivity.class);
                        startActivity(selfIntent);
                    }else{
                        Intent intent = new Intent(this, PatientDetailsActivity.class);
                        intent.putExtra(com.lanlanix.config.Constant.USER_SEQ_ID, evaluateBean.getPatientUserCard().getUserSeqId());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_reply:
                    // An evaluation without a patient user card has no one to reply to.
                    if (evaluateBean.getPatientUserCard() == null) break;
                    // Opens the send bar with a hint naming the patient, e.g. "回复Alice:". It then
                    // takes focus and asks for the keyboard, which the layout listener also
                    // detects.
                    rlySendMessage.setVisibility(View.VISIBLE);
                   etTalk.setHint("回复"+evaluateBean.getPatientUserCard().getUserName()+":");
                    etTalk.setHintTextColor(getResources().getColor(R.color.font_cell));
                    etTalk.requestFocusFromTouch();
                    showSoftKeyboard(etTalk);
                break;
            case R.id.iv_send://发送回复
                // Empty input only shows a toast. Non-empty input is sent, and clearing focus then
                // triggers the focus listener, which hides the keyboard, empties the field and
                // hides the bar.
                String reply = etTalk.getText().toString();
                if (!TextUtils.isEmpty(reply)) {
                    sendReply(reply, evaluateBean);
                    etTalk.clearFocus();
                } else {
                    ToastUtils.getInstance().showMessage(this, "请输入回复内容");
                }
                break;
        }
    }

    /**
     * 发送回复
     *
     * @param replyContent                  回复内容
     * @param evaluate                      评论主实体
     */
    private void sendReply(final String replyContent, EvaluationEntity.EvaluateListBean evaluate) {
        // The reply is always addressed to the evaluation's patient, so evaluate must carry a
        // non-null patient user card.
        HashMap<String, Object> finalJsonMap = new HashMap<String, Object>();
        finalJsonMap.put("ServiceName", "replyOfficeOrderComment");
        Map<String, Object> busiParamMap = new HashMap<String, Object>();
        busiParamMap.put("officeId", evaluate.getOfficeId());
        busiParamMap.put("orderId", evaluate.getOrderId());
        busiParamMap.put("replyUserId", evaluate.getPatientUserCard().getUserSeqId());
        busiParamMap.put("userId", Constant.userInfo.getUserSeqId());
        busiParamMap.put("comment", replyContent);
        finalJsonMap.put("BusiParams", busiParamMap);
        DHttpService.httpPost(finalJsonMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                ToastUtils.getInstance().showMessage(EvaluationDetailActivity.this, "回复失败，请检查网络");
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo replyError = JSON.parseObject(jsonObject.getString("ErrorInfo"),ErrorInfo.class);
                // Only a "0000" code with a parseable ListOut leads to a full reload, which is how
                // the new reply appears. Other codes do nothing visible.
                if("0000".equals(replyError.getReturnCode())){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("ReturnInfo");
                    String obj  = jsonObject1.getString("ListOut");
                    ReplyCommentIdEntity reply = null;
                    reply = JSON.parseObject(obj, ReplyCommentIdEntity.class);
                    if (reply!=null)
                        getEvaluationDetail();
                }
            }
        });
    }

    private void showSoftKeyboard(final EditText editText) {
        // Showing is delayed 100ms on a new Timer, giving the focus request in onClick time to
        // take effect first.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }
}
