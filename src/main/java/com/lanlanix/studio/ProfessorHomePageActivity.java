/*
 * Shows one professor's page inside a studio: profile card, expandable description, evaluation
 * list with replies and deletions, a schedule view and the appointment price. The professor and
 * studio arrive as intent extras read in initViews, which also decides per user type which
 * controls are shown. Users of type "10" get read-only views and a schedule picker that opens
 * ClinicReservationActivity; other users may edit the price, background, schedule and description
 * if they are the professor or the studio creator. Network calls go through DHttpService, and each
 * success path acts only when ErrorInfo's return code is "0000". Reply and delete actions share
 * currentEvaluate, currentComment and commentPosition, and a layout listener keeps
 * inputMethodIsOpen in step with the soft keyboard.
 */
package com.lanlanix.studio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.StudioEvaluateAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.galleryfinal.DGalleryFinal;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.EvaluationEntity;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.IPopupItemReturnDataCallback;
import com.lanlanix.entity.OSSException;
import com.lanlanix.entity.PhotoType;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.PopupItemBotton;
import com.lanlanix.entity.Professor;
import com.lanlanix.entity.ReplyCommentIdEntity;
import com.lanlanix.entity.SaveCallback;
import com.lanlanix.entity.ScheduleViewItemEntity;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.UserBackgroundSelectActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ImageAsynTaskUpload;
import com.lanlanix.util.ImageUploadUtil;
import com.lanlanix.util.MoneyInputWatcher;
import com.lanlanix.util.OssUpdateImgUtil;
import com.lanlanix.util.ShowDialogUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UtilsImageLoader;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.ListPopup;
import com.lanlanix.widget.ListPopupBotton;
import com.lanlanix.widget.ScheduleWorkView;
import com.lanlanix.widget.UserChooseScheduleView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

public class ProfessorHomePageActivity extends BaseActivity {

    @Bind(R.id.hv_title)
    HeaderView hvTitle;
    @Bind(R.id.iv_backgroud_pic)
    ImageView ivBackgroudPic;
    @Bind(R.id.rl_camera)
    RelativeLayout rlCamera;
    @Bind(R.id.iv_head_photo)
    ImageView ivHeadPhoto;
    @Bind(R.id.tv_identify_icon)
    ImageView tvIdentifyIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_jobTitle)
    TextView tvJobTitle;
    @Bind(R.id.tv_hospital)
    TextView tvHospital;
    @Bind(R.id.tv_department)
    TextView tvDepartment;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_content_detail)
    TextView tvContentDetail;
    @Bind(R.id.tv_expendable)
    TextView tvExpendable;
    @Bind(R.id.tv_evaluate_num)
    TextView tvEvaluateNum;
    @Bind(R.id.lv_evaluation_list)
    InnerListView lvEvaluationList;
    @Bind(R.id.ll_professor)
    LinearLayout llProfessor;
    @Bind(R.id.sl_professor)
    ScrollView slProfessor;
    @Bind(R.id.tv_edit_schedule)
    TextView tvEditSchedule;
    @Bind(R.id.view_schedule)
    ScheduleWorkView viewSchedule;
    @Bind(R.id.view_user_schedule)
    UserChooseScheduleView viewUserSchedule;
    //输入框初始顶部位置
    private int talkTop = -1;
    //输入框随键盘上移的距离
    private int keyboardOffset = -1;
    @Bind(R.id.tv_time_tips)
    TextView tvTimeTips;
    /**
     * Read by the delayed task in hideSoftInput: when it is true, the activity finishes once the
     * keyboard has been hidden. Both back paths set it before calling hideSoftInput.
     */
    private boolean finishAfterHide = false;
    private Professor professor;
    private StudioEntity studioEntity;
    /**
     * Whole response of queryOfficeOrderComments; only its count and list are read.
     */
    private EvaluationEntity evaluationEntity;
    /**
     * The same list object the adapter displays, so submitReply and deleteComment edit this list
     * in place and then only notify the adapter.
     */
    private List<EvaluationEntity.EvaluateListBean> evaluateList;
    @Bind(R.id.iv_send)
    ImageView ivSend;
    @Bind(R.id.et_talk)
    EditText etTalk;
    @Bind(R.id.rly_sendMessage)
    RelativeLayout rlySendMessage;
    @Bind(R.id.rl_mParent)
    RelativeLayout rlMParent;
    private StudioEvaluateAdapter evaluateAdapter;
    /**
     * The evaluation that owns the comment last tapped; deleteComment removes from this
     * evaluation's comment list.
     */
    private EvaluationEntity.EvaluateListBean currentEvaluate;
    /**
     * The comment last tapped, set by replyToComment before any popup or reply bar appears.
     * submitReply takes the reply target from it when replyCount is not 1, and deleteComment sends
     * its id.
     */
    private EvaluationEntity.EvaluateListBean.CommentListBean currentComment;
    /**
     * Created once in initViews with the text "正在删除..." ("deleting"); shown before the
     * professor-delete request and dismissed by its callbacks.
     */
    private Dialog progressDialog;
    /**
     * True while the full description view is shown; the tv_expendable click flips it through
     * expandDescription and collapseDescription.
     */
    private boolean descriptionExpanded = false;
    /**
     * Local path of the last photo picked from the camera or album. After the server accepts the
     * uploaded URL, updateBackgroundUrl displays this file rather than downloading the URL.
     */
    private String photoPath;
    /**
     * Request code passed when starting UserBackgroundSelectActivity from the photo popup.
     */
    private static int backgroundRequestCode = 2222;
    /**
     * Set from the numbers field of the pending-order check and shown in
     * showUnfinishedOrdersDialog.
     */
    private int unfinishedOrderCount = 0;

    //键盘检测
    public boolean inputMethodIsOpen = false;
    /**
     * JSON text of a previously chosen schedule slot, taken from the intent only for user type
     * "10". When it is non-empty it is parsed into lastSubmitSchedule, which is handed to
     * viewUserSchedule.initSchedule.
     */
    private String lastSubmitItem;
    private ScheduleViewItemEntity lastSubmitSchedule;
    @Bind(R.id.et_professor_money)
    EditText etProfessorMoney;
    @Bind(R.id.rl_professor_money)
    RelativeLayout rlProfessorMoney;
    /**
     * Read from the intent for user type "10", defaulting to 1 when the extra is absent.
     */
    private int scheduleType = 1;
    /**
     * Index of the tapped comment within currentEvaluate's comment list. It is stored by the
     * replyComment callback and used by deleteComment to remove the comment locally.
     */
    private int commentPosition;

    /**
     * Order matters here. setContentView must come before ButterKnife.bind so the ids exist; bind
     * must come before initViews, which uses every bound view; getEvaluateInfo comes last because
     * it needs the professor read in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professor_home_page);
        ButterKnife.bind(this);
        initViews();
        getEvaluateInfo();
    }

    /**
     * Loads all evaluations of the professor's user and installs the adapter. When the professor
     * or its card is null, no request is sent and the count label keeps its layout text.
     */
    public void getEvaluateInfo() {
        if (professor != null) {
            if (professor.getOffice_service_attr_proficientcard() != null) {
                HashMap<String, Object> service = new HashMap<>();
                service.put("ServiceName", "queryOfficeOrderComments");
                HashMap<String, Object> busiParams = new HashMap<>();
                busiParams.put("userId", Constant.userInfo.getUserSeqId());
                busiParams.put("objUserId", professor.getOffice_service_attr_proficientcard().getUserSeqId());
                // baseCommentId 0 with beginNum "0" and endNum "10000" asks for the whole range in
                // one request, so this page does no paging.
                busiParams.put("baseCommentId", Long.valueOf(0));
                busiParams.put("isNew", "true");
                busiParams.put("beginNum", "0");
                busiParams.put("endNum", "10000");
                service.put("BusiParams", busiParams);
                DHttpService.httpPost(service, new AbstractDhomeRequestCallBack() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void loading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void failure(HttpException ex, JSONObject error) {
                        // On network failure the count reads "(0)" and the list keeps whatever
                        // adapter it had before.
                        tvEvaluateNum.setText("(0)");
                        ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "获取评价失败，请检查网络");
                    }

                    @Override
                    public void success(JSONObject result) {
                        // A return code other than "0000" falls through silently: no toast, and
                        // the count and list stay unchanged.
                        ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                        if ("0000".equals(errorInfo.getReturnCode())) {
                            JSONObject jsonObject = result.getJSONObject("ReturnInfo");
                            evaluationEntity = JSON.parseObject(jsonObject.getString("ListOut"), EvaluationEntity.class);
                            if (evaluationEntity != null) {
                                // The count label is set from the response even when the list
                                // itself is null, in which case no adapter is installed.
                                tvEvaluateNum.setText("(" + evaluationEntity.getEvaluateNum() + ")");
                                if (evaluationEntity.getEvaluateList() != null) {
                                    evaluateList = evaluationEntity.getEvaluateList();
                                    for (EvaluationEntity.EvaluateListBean item : evaluateList) {
                                        L.e("ProfessorHomePageActivity", item.toString());
                                    }
                                    // A new adapter is built on every load. The true flag and the
                                    // callback let rows ask this activity to start replies or open
                                    // the delete popup.
                                    evaluateAdapter = new StudioEvaluateAdapter(ProfessorHomePageActivity.this, evaluateList, true, new StudioEvaluateAdapter.SendReplyCallBack() {
                                        @Override
                                        public void reply(EvaluationEntity.EvaluateListBean item) {
                                            try {
                                                // While the keyboard is up, a tap on reply only
                                                // closes it and the reply bar. The user must tap
                                                // again to open a reply, so two reply targets are
                                                // never edited at once.
                                                if (inputMethodIsOpen) {
                                                    hideSoftInput();
                                                } else {
                                                    replyToEvaluate(item);
                                                }
                                            } catch (Exception e) {
                                                L.e("Error", e.toString(), e);
                                                ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "回复失败，请检查网络");
                                            }
                                        }

                                        @Override
                                        public void replyComment(int commentPosition, int evaluatePosition, EvaluationEntity.EvaluateListBean.CommentListBean item, EvaluationEntity.EvaluateListBean item1, LinearLayout llContainer) {
                                            // Clearing focus triggers etTalk's focus listener,
                                            // which runs hideSoftInput; this tap closes the bar
                                            // instead of starting a second reply.
                                            if (inputMethodIsOpen) {
                                                etTalk.clearFocus();
                                            } else {
                                                try {
                                                    // Stored before replyToComment so that a later
                                                    // delete from the popup removes the right index. For
                                                    // example, tapping the third reply under an
                                                    // evaluation stores 2.
                                                    ProfessorHomePageActivity.this.commentPosition = commentPosition;
                                                    replyToComment(evaluatePosition, item, item1, llContainer);
                                                } catch (Exception e) {
                                                    L.e("Error", e.toString(), e);
                                                }

                                            }
                                        }
                                    });
                                    lvEvaluationList.setAdapter(evaluateAdapter);
                                }
                            } else {
                                tvEvaluateNum.setText("(0)");
                            }
                        }
                    }
                });
            }
        }
    }

    //回复评论
    private void replyToComment(final int parentPosition, EvaluationEntity.EvaluateListBean.CommentListBean item, final EvaluationEntity.EvaluateListBean evaluate, LinearLayout llContainer) {
        // Own comments open a two-item delete popup. Otherwise, the order handler, the studio
        // creator or the evaluation's patient get the reply bar; anyone else gets no response to
        // the tap.
        currentComment = item;
        currentEvaluate = evaluate;
        if (item.getSendUserId().equals(Constant.userInfo.getUserSeqId())) {
            // Labels "删除我的评论" ("delete my comment") and "删除" ("delete"); showCommentPopup matches
            // rows by this exact text, so changing either string here also requires changing it
            // there.
            final List<String> list = new ArrayList<String>() {{
                add("删除我的评论");
                add("删除");
            }};
            showCommentPopup(list, llContainer);

        } else if (evaluate.getOrderDealUserId().equals(Constant.userInfo.getUserSeqId()) || studioEntity.getOffice_create_user_id().equals(Constant.userInfo.getUserSeqId()) || evaluate.getPatientUserCard().getUserSeqId().equals(Constant.userInfo.getUserSeqId())) {
            rlySendMessage.setVisibility(View.VISIBLE);
            // The hint names the comment's sender, because the reply is addressed to them
            // (replyCount 2 in submitReply).
            etTalk.setHint("回复" + item.getSendUserName() + ":");
            etTalk.setHintTextColor(getResources().getColor(R.color.font_cell));
            etTalk.requestFocusFromTouch();
            // The keyboard request runs 100 ms later on a timer, after the bar is visible and
            // etTalk has focus; showing it for an unfocused or hidden field would have no effect.
            showKeyboardFor(etTalk);
            // Replaces the binder's listener on ivSend, and each new reply target replaces it
            // again, so a tap submits to the target chosen last.
            ivSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String comment = etTalk.getText().toString();
                    if (!TextUtils.isEmpty(comment)) {
                        // The comment text was already copied into a local variable, so the
                        // clearFocus below may empty etTalk through hideSoftInput without
                        // affecting the request.
                        submitReply(parentPosition, comment, evaluate, 2);
                        etTalk.clearFocus();
                    } else {
                        ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "回复内容不能为空");
                    }

                }
            });
        }
    }

    /**
     * Turns labels into popup rows: the first label is drawn in the font_cell color, the second in
     * red, and unknown labels are skipped. Both rows share deleteCommentCallback, which acts only
     * when the object it receives equals "删除".
     */
    private void showCommentPopup(final List<String> list, LinearLayout llContainer) {
        List<PopupItemBotton> pots = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals("删除我的评论")) {
                PopupItemBotton pot = new PopupItemBotton();
                pot.setItemname(list.get(i));
                pot.setColor(getResources().getColor(R.color.font_cell));
                pot.setiPopupItemCallback(deleteCommentCallback);
                pots.add(pot);
            } else if (list.get(i).equals("删除")) {
                PopupItemBotton pot = new PopupItemBotton();
                pot.setItemname(list.get(i));
                pot.setColor(getResources().getColor(R.color.red));
                pot.setiPopupItemCallback(deleteCommentCallback);
                pots.add(pot);
            }
        }

        ListPopupBotton listPopup = new ListPopupBotton(ProfessorHomePageActivity.this, pots, llContainer, true);

    }

    //回复评价
    private void replyToEvaluate(final EvaluationEntity.EvaluateListBean item) {

        // Only the studio creator or the order's handler may reply to an evaluation; all others
        // get a "no permission" toast.
        if (studioEntity.getOffice_create_user_id().equals(Constant.userInfo.getUserSeqId()) || item.getOrderDealUserId().equals(Constant.userInfo.getUserSeqId())) {
            showKeyboardFor(etTalk);
            rlySendMessage.setVisibility(View.VISIBLE);
            // The hint names the evaluation's patient, who receives this reply.
            etTalk.setHint("回复" + item.getPatientUserCard().getUserName() + ":");
            etTalk.setHintTextColor(getResources().getColor(R.color.font_cell));
            etTalk.requestFocusFromTouch();
            ivSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String comment = etTalk.getText().toString();
                    if (!TextUtils.isEmpty(comment)) {
                        // replyCount 1 makes submitReply address the patient and append to item
                        // directly, so the -1 position is never used as an index.
                        submitReply(-1, comment, item, 1);
                        etTalk.clearFocus();
                    } else {
                        ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "回复内容不能为空");
                    }

                }
            });
        } else {
            ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "抱歉，您没有权限进行回复");
        }
    }

    //提交回复
    private void submitReply(final int parentPosition, final String comment, final EvaluationEntity.EvaluateListBean item, final int replyCount) {
        // replyCount 1 replies to an evaluation's patient; any other value replies to
        // currentComment's sender. On "0000", the comment is built locally from the returned
        // commentId and createTime and appended, and the list is refreshed without fetching again
        // from the server.
        HashMap<String, Object> observe = new HashMap<>();
        observe.put("ServiceName", "replyOfficeOrderComment");
        HashMap<String, Object> busiParam = new HashMap<>();
        busiParam.put("officeId", item.getOfficeId());
        busiParam.put("orderId", item.getOrderId());
        if (replyCount == 1) {
            // The recipient chosen here must match the one set on the local copy below, or the row
            // would show a different receiver than the server stored.
            busiParam.put("replyUserId", item.getPatientUserCard().getUserSeqId());
        } else {
            busiParam.put("replyUserId", currentComment.getSendUserId());
        }

        busiParam.put("userId", Constant.userInfo.getUserSeqId());
        busiParam.put("comment", comment);
        observe.put("BusiParams", busiParam);
        DHttpService.httpPost(observe, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject error) {
                ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "回复失败，请检查网络");
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject = result.getJSONObject("ReturnInfo");
                    ReplyCommentIdEntity returnInfo = JSON.parseObject(jsonObject.getString("ListOut"), ReplyCommentIdEntity.class);
                    if (returnInfo != null) {
                        L.e("StudioEvaluateAdapter", "commentId:" + returnInfo.getCommentId());
                        EvaluationEntity.EvaluateListBean.CommentListBean commentListBean = new EvaluationEntity.EvaluateListBean.CommentListBean();
                        commentListBean.setComment(comment);
                        if (replyCount == 1) {
                            commentListBean.setReceiveUserId(item.getPatientUserCard().getUserSeqId());
                            commentListBean.setReceiveUserName(item.getPatientUserCard().getUserName());
                        } else {
                            commentListBean.setReceiveUserId(currentComment.getSendUserId());
                            commentListBean.setReceiveUserName(currentComment.getSendUserName());
                        }

                        commentListBean.setSendUserId(Constant.userInfo.getUserSeqId());
                        commentListBean.setSendUserName(Constant.userInfo.getUserName());
                        commentListBean.setCommentId(returnInfo.getCommentId());
                        commentListBean.setCreateTime(returnInfo.getCreateTime());
                        if (replyCount == 1) {
                            // For an evaluation reply, item is the adapter's own element, so
                            // appending to it updates the row directly.
                            item.getCommentList().add(commentListBean);
                            evaluateAdapter.notifyDataSetChanged();
                        } else {
                            // For a comment reply, the evaluation is found by position in the
                            // adapter's list; with evaluatePosition 3, the reply goes into the
                            // fourth evaluation's comment list.
                            evaluateAdapter.getEvaluationEntities().get(parentPosition).getCommentList().add(commentListBean);
                            evaluateAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * These accessors return the bound reply-bar views and the studio taken from the intent.
     */
    public EditText getEtTalk() {
        return etTalk;
    }

    public RelativeLayout getRlySendMessage() {
        return rlySendMessage;
    }

    public StudioEntity getStudioEntity() {
        return studioEntity;
    }

    public ImageView getIvSend() {
        return ivSend;
    }

    /**
     * Hides the reply bar and clears its text at once, while the keyboard itself is hidden 100 ms
     * later on a Timer thread. That delayed task is also where the page finishes when
     * finishAfterHide is set, so closing the page always waits for the keyboard request.
     */
    public void hideSoftInput() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(etTalk.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (finishAfterHide) {
                    finish();
                }
                // The one-shot timer is cancelled so its background thread ends after this single
                // run.
                timer.cancel();
            }
        }, 100);

        // Runs synchronously, before the delayed keyboard hide, so the bar disappears immediately
        // and a half-typed reply is discarded.
        if (rlySendMessage != null) {
            etTalk.setText("");
            rlySendMessage.setVisibility(View.GONE);
        }

    }


    /**
     * Registers this activity with EventBus (paired with unregister in onDestroy), reads the
     * extras and sets up views, listeners and keyboard tracking. When the professor is null, it
     * returns before the schedule and price setup.
     */
    private void initViews() {
        EventBus.getDefault().register(this);
        final Intent intent = getIntent();
        // Both branches read professor and studioEntity; only user type "10" also reads the
        // schedule extras. The other branch calls studioEntity.toString(), so that extra must be
        // present for those users.
        if (!Constant.userInfo.getUserType().equals("10")) {
            professor = intent.getParcelableExtra("professor");
            studioEntity = (StudioEntity) intent.getSerializableExtra("studioEntity");
            L.e("ProfessorHomePageActivity", "StudioEntity:" + studioEntity.toString());
        } else {
            professor = intent.getParcelableExtra("professor");
            studioEntity = (StudioEntity) intent.getSerializableExtra("studioEntity");
            scheduleType = intent.getIntExtra("scheduleType", 1);
            lastSubmitItem = intent.getStringExtra("lastSubmitItem");
            if (!TextUtils.isEmpty(lastSubmitItem)) {
                lastSubmitSchedule = JSON.parseObject(lastSubmitItem, ScheduleViewItemEntity.class);
            }

        }

        MoneyInputWatcher.setPricePoint(etProfessorMoney);
        hvTitle.setHtext("专家预约");
        // For users other than type "10": an empty price shows a toast, a price equal to 0 (for
        // example "0.00") shows a dialog, and both keep the page open. Any other price is saved,
        // and savePrice finishes the page when its response arrives.
        hvTitle.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAfterHide = true;
                if (!Constant.userInfo.getUserType().equals("10")) {
                    if (!TextUtils.isEmpty(etProfessorMoney.getText().toString())) {
                        if (Float.valueOf(etProfessorMoney.getText().toString()) == 0.0f) {
                            finishAfterHide = false;
                            DialogUtils.showIntimateTipsDialog2(instance, "对不起，不能将专家预约费设为0元", null, null);
                        } else {
                            savePrice();
                        }
                    } else {
                        finishAfterHide = false;
                        ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "专家预约费不能设为空");
                    }


                }
                // Always runs. With finishAfterHide still true, this includes every type "10" tap,
                // and the page then finishes after the 100 ms keyboard delay.
                hideSoftInput();
            }
        });
        progressDialog = ShowDialogUtil.createDialog(ProfessorHomePageActivity.this, "正在删除...");
        // INVISIBLE rather than GONE keeps the hidden edit controls' space, so the layout does not
        // shift for type "10" users.
        if (Constant.userInfo.getUserType().equals("10")) {
            tvEdit.setVisibility(View.INVISIBLE);
            tvEditSchedule.setVisibility(View.INVISIBLE);
            rlCamera.setVisibility(View.INVISIBLE);
            tvTimeTips.setVisibility(View.VISIBLE);
        }

        if (professor != null) {
            L.e("ProfessorHomePageActivity", professor.toString());
            final UserCard userCard = professor.getOffice_service_attr_proficientcard();
            if (userCard != null) {
                // Corner radius is 5 dp converted to pixels for the current screen density.
                GlideUtil.getInstance().showRoundedImage(ProfessorHomePageActivity.this, ivHeadPhoto, DisplaySizeUtil.dip2px(ProfessorHomePageActivity.this, 5), userCard.getUserFaceUrl(), R.drawable.ic_xt_portrait);

                if (userCard.getUserName() != null) {
                    tvName.setText(userCard.getUserName());
                } else {
                    tvName.setText("");
                }
                if (userCard.getProfessionalTitle() != null) {
                    tvJobTitle.setText(userCard.getProfessionalTitle());
                } else {
                    tvJobTitle.setText("");
                }
                if (userCard.getCompanyName() != null) {
                    tvHospital.setText(userCard.getCompanyName());
                } else {
                    tvHospital.setText("");
                }
                if (userCard.getDeptName() != null) {
                    tvDepartment.setText(userCard.getDeptName());
                } else {
                    tvDepartment.setText("");
                }
                // The card's background is loaded first; the professor's own URL below, when
                // non-empty, is loaded afterwards into the same view and is the one that stays.
                GlideUtil.getInstance().showNormalImage(ProfessorHomePageActivity.this, ivBackgroudPic, userCard.getBackgroundUrl(), R.drawable.pic_wall_bg02);
                if (userCard.getUserBrifeDesc() != null && !userCard.getUserBrifeDesc().isEmpty()) {
                    tvContent.setText(userCard.getUserBrifeDesc());
                }
            } else {
                ivHeadPhoto.setImageResource(R.drawable.ic_xt_portrait);
                tvName.setText("");
                tvJobTitle.setText("");
                tvHospital.setText("");
                tvDepartment.setText("");
            }
            if (professor.getOffice_service_attr_url() != null && !professor.getOffice_service_attr_url().isEmpty()) {
                GlideUtil.getInstance().showNormalImage(ProfessorHomePageActivity.this, ivBackgroudPic, professor.getOffice_service_attr_url(), R.drawable.pic_wall_bg02);
            }

            // Description precedence: the professor's own description, then the card's brief
            // description set above, then the placeholder "此专家暂无填写简介" ("no introduction yet").
            if (professor.getOffice_service_attr_desc() != null && !professor.getOffice_service_attr_desc().isEmpty()) {
                tvContent.setText(professor.getOffice_service_attr_desc());
            } else if (userCard == null || userCard.getUserBrifeDesc() == null || userCard.getUserBrifeDesc().isEmpty()) {
                tvContent.setText("此专家暂无填写简介");
            }
        } else {
            ivHeadPhoto.setImageResource(R.drawable.ic_xt_portrait);
            ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "专家信息获取失败，请尝试重启App");
        }

        // Any path that clears etTalk's focus (send, a second reply tap) ends up here, which is
        // how the reply bar is closed.
        etTalk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideSoftInput();
                }
            }
        });
        etProfessorMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etProfessorMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // A price field that becomes focusable and gains focus gets the keyboard shown
                    // after the usual 100 ms delay.
                    showKeyboardFor(etProfessorMoney);
                }
            }
        });
        // talkTop starts at the screen height and is replaced by etTalk's real top on its first
        // layout.
        final int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        //屏幕高度
        talkTop = screenHeight;
        L.e("ProfessorHomePageActivity", "screenHeight" + screenHeight);
        // Measured with unspecified size only so the height can be logged.
        rlySendMessage.measure(0, 0);
        L.e("ProfessorHomePageActivity", rlySendMessage.getMeasuredHeight());
        // Threshold for keyboard detection: on a 1920-pixel screen it is 640, so only a root
        // height change of more than 640 pixels counts as the keyboard opening or closing.
        final int keyboardHeight = screenHeight / 3;
        rlMParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The root's bottom moving up by more than the threshold means the keyboard
                // opened. The scroll view then moves by -keyboardOffset; while that offset is
                // still unmeasured (-1), this scrolls by just 1 pixel.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardHeight)) {
                    L.e("ProfessorHomePageActivity", "键盘弹起");
                    inputMethodIsOpen = true;
                    slProfessor.smoothScrollBy(0, -keyboardOffset);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardHeight)) {
                    L.e("ProfessorHomePageActivity", "键盘关闭");
                    inputMethodIsOpen = false;
                    etProfessorMoney.clearFocus();
                    if (TextUtils.isEmpty(etProfessorMoney.getText().toString())) {
                        etProfessorMoney.setText("1.00");
                    }
                    rlySendMessage.setVisibility(View.GONE);
                }
            }
        });
        // Measures keyboardOffset once. The first layout (oldTop 0) records etTalk's global top;
        // the next layout takes the new top minus 120 and subtracts that recorded value. For
        // example, tops 1800 then 1100 give 980 - 1800 = -820, so later keyboard openings scroll
        // the page by 820.
        etTalk.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                L.e("ProfessorHomePageActivity", "oldTop:" + oldTop + "\n" + "newTop:" + top);
                if (keyboardOffset == -1) {
                    if (oldTop == 0) {
                        Rect rect = new Rect();
                        etTalk.getGlobalVisibleRect(rect);
                        talkTop = rect.top;
                    } else {
                        Rect rect = new Rect();
                        etTalk.getGlobalVisibleRect(rect);
                        int newTop = rect.top - 120;
                        keyboardOffset = newTop - talkTop;
                    }
                }

                L.e("ProfessorHomePageActivity", keyboardOffset);
            }
        });
        // Without a professor, there are no ids for the schedule views and no price, so the rest
        // of the setup is skipped.
        if (professor == null) {
            return;
        }
        if (Constant.userInfo.getUserType().equals("10")) {
            viewSchedule.setVisibility(View.GONE);
            viewUserSchedule.setVisibility(View.VISIBLE);
            // The start date is the device time minus Constant.timecorrect, and lastSubmitSchedule
            // lets the view show the earlier choice again.
            viewUserSchedule.initSchedule(new Date(System.currentTimeMillis() - Constant.timecorrect), studioEntity.getOffice_id(), professor.getOffice_service_id(), professor.getOffice_service_attr_id(), professor.getOffice_service_attr_proficientcard().getUserSeqId(), lastSubmitSchedule, 2, new UserChooseScheduleView.ChooseScheduleInterface() {
                @Override
                public void submitChooseSchedule(final ScheduleViewItemEntity item) {
                    // Schedule types "1", "2" and "3" append 上午 (morning), 下午 (afternoon) and 晚上
                    // (evening) to the formatted date; any other type leaves time empty, yet the
                    // reservation is still started.
                    String time = "";
                    if (item != null) {
                        if (item.getOfficeSchedualType().equals("1")) {
                            time = DisplayTimeUtil.changeTimeFormatToStyle5(item.getOfficeSchedualDate()) + " 上午";
                        } else if (item.getOfficeSchedualType().equals("2")) {
                            time = DisplayTimeUtil.changeTimeFormatToStyle5(item.getOfficeSchedualDate()) + " 下午";
                        } else if (item.getOfficeSchedualType().equals("3")) {
                            time = DisplayTimeUtil.changeTimeFormatToStyle5(item.getOfficeSchedualDate()) + " 晚上";
                        }
                        // The chosen slot is both posted as a ChooseSchedule event and passed in
                        // the intent, so listeners and the new screen receive the same time and
                        // JSON.
                        final String submitJson = JSON.toJSONString(item);
                        Intent intent = new Intent(ProfessorHomePageActivity.this, ClinicReservationActivity.class);
                        intent.putExtra("studioEntity", studioEntity);
                        intent.putExtra("visitReservation", professor);
                        intent.putExtra("time", time);
                        intent.putExtra("submitJson", submitJson);
                        EventBus.getDefault().post(new DhomeEvent.ChooseSchedule(time, submitJson, studioEntity, professor));
                        startActivity(intent);

                    }
                    // Runs even when the callback gets a null item, so the page closes without
                    // opening a reservation.
                    finish();
                }
            });
        } else {
            viewUserSchedule.setVisibility(View.GONE);
            viewSchedule.setVisibility(View.VISIBLE);
            // This view takes the office id from the professor, whereas the user view above takes
            // it from studioEntity.
            viewSchedule.initSchedule(new Date(System.currentTimeMillis() - Constant.timecorrect), professor.getOffice_id(), professor.getOffice_service_id(), professor.getOffice_service_attr_id(), professor.getOffice_service_attr_proficientcard().getUserSeqId(), 2, false,false);
        }

        // A stored price is formatted by ConvertCurrency.displayUI2; when no price is stored, the
        // field starts at "50.00".
        if (!TextUtils.isEmpty(professor.getOffice_service_attr_price())) {
            L.e("ProfessorHomePageActivity", "预约金额：" + professor.getOffice_service_attr_price());
            etProfessorMoney.setText(ConvertCurrency.displayUI2(professor.getOffice_service_attr_price()));
        } else {
            etProfessorMoney.setText("50.00");
        }

        if (!Constant.userInfo.getUserType().equals("10")) {
            try {
                // Only the professor themself or the studio creator may edit the price. If any of
                // these fields is null, the exception is logged and focusability stays as the
                // layout defined it.
                if (professor.getOffice_service_attr_proficientcard().getUserSeqId().equals(Constant.userInfo.getUserSeqId()) || studioEntity.getOffice_create_user_id().equals(Constant.userInfo.getUserSeqId())) {
                    etProfessorMoney.setFocusable(true);
                    etProfessorMoney.setFocusableInTouchMode(true);
                } else {
                    etProfessorMoney.setFocusable(false);
                    etProfessorMoney.setFocusableInTouchMode(false);
                }
            } catch (Exception e) {
                L.e("Error", e.toString(), e);
            }
        } else {
            etProfessorMoney.setFocusable(false);
            etProfessorMoney.setFocusableInTouchMode(false);
        }

    }


    /**
     * Saves the entered price through optOfficeServiceAttrByAttr, converted by
     * MoneyInputWatcher.getPricetoCommit. A network failure and a "0000" success both post
     * AddProfessorEvent(true) and finish; any other return code leaves the page open.
     */
    private void savePrice() {
        HashMap<String, Object> service = new HashMap<>();
        service.put("ServiceName", "optOfficeServiceAttrByAttr");
        HashMap<String, Object> busiParams = new HashMap<>();
        busiParams.put("officeServiceAttrId", professor.getOffice_service_attr_id());
        busiParams.put("officeServiceAttrPrice", MoneyInputWatcher.getPricetoCommit(etProfessorMoney));
        service.put("BusiParams", busiParams);
        DHttpService.httpPost(service, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject error) {
                EventBus.getDefault().post(new AddProfessorEvent(true));
                finish();
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    EventBus.getDefault().post(new AddProfessorEvent(true));
                    finish();
                }
            }
        });
    }

    /**
     * Only the popup row whose object equals "删除" triggers a delete and closes the popup.
     */
    private IPopupItemReturnDataCallback deleteCommentCallback = new IPopupItemReturnDataCallback() {
        @Override
        public void itemClickFunc(PopupWindow pw, Object obj) {
            if (obj.equals("删除")) {
                deleteComment();
                pw.dismiss();
            }
        }
    };

    /**
     * Deletes currentComment from currentEvaluate on the server. On "0000", it removes index
     * commentPosition from the local list and refreshes both the nested reply adapter and the
     * outer adapter; any exception from that step is only logged.
     */
    private void deleteComment() {
        HashMap<String, Object> service = new HashMap<>();
        service.put("ServiceName", "deleteOrderComment");
        HashMap<String, Object> busiParams = new HashMap<>();
        busiParams.put("orderId", currentEvaluate.getOrderId());
        busiParams.put("commentId", currentComment.getCommentId());
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        service.put("BusiParams", busiParams);
        DHttpService.httpPost(service, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject error) {
                ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "删除回复失败，请检查网络");
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    try {
                        currentEvaluate.getCommentList().remove(commentPosition);
                        evaluateAdapter.getReplyItemsAdapter().notifyDataSetChanged();
                        evaluateAdapter.notifyDataSetChanged();
                    }catch (Exception e){
                        L.e("Error",e.toString(),e);
                    }

                }
            }
        });
    }

    /**
     * Acts on the "删除专家" ("delete expert") row. Only the studio creator passes; they get the
     * progress dialog, then the pending-order check.
     */
    private IPopupItemReturnDataCallback deleteProfessorCallback = new IPopupItemReturnDataCallback() {
        @Override
        public void itemClickFunc(PopupWindow pw, Object obj) {
            if (obj.equals("删除专家")) {

                pw.dismiss();
                if (!studioEntity.getOffice_create_user_id().equals(Constant.userInfo.getUserSeqId())) {

                    ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "您没有权限删除此专家");
                } else {

                    progressDialog.show();
                    checkAndDeleteProfessor();
                }
            }

        }
    };



    /**
     * Asks the server whether orders are still being handled. A true boolean in the response shows
     * the blocking dialog with the returned count; false goes on to closeProfessor.
     */
    private void checkAndDeleteProfessor() {
        HashMap<String, Object> service = new HashMap<>();
        service.put("ServiceName", "dealExctOfficeOrdersByOfficeIdDoctorUserId");
        HashMap<String, Object> busiParams = new HashMap<>();
        if (professor != null) {
            busiParams.put("doctorUserId", "1000000443");
            busiParams.put("officeId", "1000000053");
        }

        service.put("BusiParams", busiParams);
        DHttpService.httpPost(service, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject error) {
                progressDialog.dismiss();
                ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "删除失败，请检查网络");
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    progressDialog.dismiss();
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    JSONObject listout = returnInfo.getJSONObject("ListOut");
                    // Both values are read from ListOut: the boolean decides the branch, and
                    // numbers is kept for the dialog text.
                    boolean bool = listout.getBoolean("boolean");
                    unfinishedOrderCount = listout.getInteger("numbers");
                    L.e("ProfessorHomePageActivity", "是否存在处理中订单：" + bool);
                    if (bool == true) {
                        showUnfinishedOrdersDialog();
                    } else {
                        closeProfessor();
                    }
                }
            }
        });
    }

    /**
     * Sends optProficientStatus for the professor's user in the professor's office. On "0000", it
     * dismisses the progress dialog, posts AddProfessorEvent(true) and closes the page.
     */
    private void closeProfessor() {
        HashMap<String, Object> service = new HashMap<>();
        service.put("ServiceName", "optProficientStatus");
        HashMap<String, Object> busiParams = new HashMap<>();
        busiParams.put("officeId", professor.getOffice_id());
        busiParams.put("officeServiceAttrIsopen", "4");
        busiParams.put("userId", professor.getOffice_service_attr_proficientcard().getUserSeqId());
        service.put("BusiParams", busiParams);
        DHttpService.httpPost(service, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject error) {
                progressDialog.dismiss();

                ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "删除专家失败，请检查网络");
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {

                    progressDialog.dismiss();
                    EventBus.getDefault().post(new AddProfessorEvent(true));
                    finish();
                }
            }
        });
    }

    private void showUnfinishedOrdersDialog() {
        // With 3 pending orders, the text says the expert still has 3 unfinished orders that must
        // be handled before deletion is allowed.
        DialogUtils.showIntimateTipsDialog2(ProfessorHomePageActivity.this, "该专家还有" + unfinishedOrderCount + "个未完成订单，需处理后才允许被删除", "返回", null, null);
    }

    /**
     * Single handler for the binder's click listeners. Every branch except the price field first
     * closes the reply bar and keyboard. The background, schedule and description edits are
     * allowed only to the professor or the studio creator.
     */
    @OnClick({R.id.hv_title, R.id.tv_edit, R.id.ll_professor, R.id.rl_camera, R.id.tv_expendable, R.id.tv_edit_schedule, R.id.rl_professor_money, R.id.iv_send, R.id.et_talk, R.id.rly_sendMessage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hv_title:
                hideSoftInput();
                break;
            case R.id.rl_camera:
                hideSoftInput();
                if (!professor.getOffice_service_attr_proficientcard().getUserSeqId().equals(Constant.userInfo.getUserSeqId()) && !studioEntity.getOffice_create_user_id().equals(Constant.userInfo.getUserSeqId())) {
                    ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "抱歉，你没有权限更改此专家的背景图");
                } else {
                    showPhotoPopup();
                }

                break;
            case R.id.tv_edit_schedule:
                hideSoftInput();
                if (!professor.getOffice_service_attr_proficientcard().getUserSeqId().equals(Constant.userInfo.getUserSeqId()) && !studioEntity.getOffice_create_user_id().equals(Constant.userInfo.getUserSeqId())) {
                    ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "抱歉，你没有权限编辑此专家的排班");
                } else {
                    final Intent intent1 = new Intent(ProfessorHomePageActivity.this, ScheduleWorkActivity.class);
                    // Opens schedule editing with scheduleType 2 and whichever ids are available;
                    // when editing is done, a ScheduleWork event lets onEventMainThread refresh
                    // the view here.
                    intent1.putExtra("scheduleType", 2);
                    if (studioEntity != null) {
                        intent1.putExtra("office_id", studioEntity.getOffice_id());
                    }
                    if (professor != null) {
                        intent1.putExtra("serviceAttrId", professor.getOffice_service_attr_id());

                        intent1.putExtra("service_id", professor.getOffice_service_id());

                        if (professor.getOffice_service_attr_proficientcard() != null) {
                            intent1.putExtra("professor_id", professor.getOffice_service_attr_proficientcard().getUserSeqId());
                        }
                    }
                    startActivity(intent1);
                }
                break;

            case R.id.tv_edit:
                hideSoftInput();

                if (professor != null) {
                    if (!professor.getOffice_service_attr_proficientcard().getUserSeqId().equals(Constant.userInfo.getUserSeqId()) && !studioEntity.getOffice_create_user_id().equals(Constant.userInfo.getUserSeqId())) {
                        ToastUtils.getInstance().showMessage(ProfessorHomePageActivity.this, "抱歉，你没有权限编辑此专家的简介");
                    } else {
                        Intent intent = new Intent(ProfessorHomePageActivity.this, StudioIntroActivity.class);
                        intent.putExtra("type", "professor");
                        intent.putExtra("officeServiceAttrId", professor.getOffice_service_attr_id());
                        intent.putExtra("officeServiceDesc", professor.getOffice_service_attr_desc());
                        // Request code 200 is the one onActivityResult checks before taking the
                        // new description.
                        startActivityForResult(intent, 200);
                    }
                }

                break;
            case R.id.tv_expendable:
                hideSoftInput();
                if (descriptionExpanded) {
                    collapseDescription();
                } else {
                    expandDescription();
                }
                break;
            case R.id.rl_professor_money:
                if (!Constant.userInfo.getUserType().equals("10")) {
                    if (professor.getOffice_service_attr_proficientcard().getUserSeqId().equals(Constant.userInfo.getUserSeqId()) || studioEntity.getOffice_create_user_id().equals(Constant.userInfo.getUserSeqId())) {
                        // Requesting focus fires the price field's focus listener, which shows the
                        // keyboard, and only works while initViews has left the field focusable.
                        if (etProfessorMoney.isFocusable() && etProfessorMoney.isFocusableInTouchMode()) {
                            etProfessorMoney.requestFocus();
                        }
                    }
                }
                break;
            // Falls through to default, so a tap on the page body only closes the reply bar and
            // keyboard.
            case R.id.ll_professor:
                hideSoftInput();
            default:
                break;
        }
    }

    /**
     * The full view copies the short view's current text, or the placeholder when it is empty, so
     * it always matches the latest description.
     */
    private void expandDescription() {
        tvContent.setVisibility(View.GONE);
        tvContentDetail.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(tvContent.getText().toString())) {
            tvContentDetail.setText(tvContent.getText().toString());
        } else {
            tvContentDetail.setText("此专家暂无填写简介");
        }
        tvExpendable.setBackgroundResource(R.drawable.ic_zjyy_slarrow);
        descriptionExpanded = true;
    }

    private void collapseDescription() {
        tvContent.setVisibility(View.VISIBLE);
        tvContentDetail.setVisibility(View.GONE);
        tvExpendable.setBackgroundResource(R.drawable.ic_zjyy_xlarrow);
        descriptionExpanded = false;
    }

    /**
     * For users other than type "10", an empty price shows a toast and returns without calling
     * super, so the page stays. Otherwise, the price is saved and the page closes; finishAfterHide
     * is true whenever the page may close.
     */
    @Override
    public void onBackPressed() {
        finishAfterHide = Constant.userInfo.getUserType().equals("10") || !TextUtils.isEmpty(etProfessorMoney.getText().toString());
        hideSoftInput();
        if (!Constant.userInfo.getUserType().equals("10")) {
            if (!TextUtils.isEmpty(etProfessorMoney.getText().toString())) {
                savePrice();
            } else {
                ToastUtils.getInstance().showMessage(this, "专家预约费不能设为空");
                return;
            }
        }
        super.onBackPressed();



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from StudioIntroActivity (code 200) is handled. A null
        // description changes nothing; an empty one shows the placeholder but leaves the
        // professor's stored description as it was.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            final String description = data.getStringExtra("studioDescription");
            if (description != null) {
                if (!description.isEmpty()) {
                    tvContent.setText(description);
                    // Keeps the professor object in step, so a second edit opens
                    // StudioIntroActivity with the new text.
                    professor.setOffice_service_attr_desc(description);
                } else {
                    tvContent.setText("此专家暂无填写简介");
                }
            }

        }

    }

    /**
     * Builds the three-row background popup. The first two rows pick a photo cropped to 600 x 392
     * from the camera or the album, then run compressPhoto, uploadBackgroundPhoto and
     * updateBackgroundUrl. The third row opens UserBackgroundSelectActivity instead.
     */
    private void showPhotoPopup() {
        List<PopupItem> items = new ArrayList<>();
        PopupItem pt1 = new PopupItem();
        pt1.setItemname("拍一张");
        pt1.setColor(getResources().getColor(R.color.search_bg));
        pt1.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                new DGalleryFinal(instance, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        // Only the first selected photo is used.
                        compressPhoto(resultList.get(0).getPhotoPath());
                        photoPath = resultList.get(0).getPhotoPath();
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        ToastUtils.getInstance().showMessage(instance, errorMsg);
                    }
                }).customCropFromCamera(600, 392);
                pw.dismiss();
            }
        });

        PopupItem pt2 = new PopupItem();
        pt2.setItemname("手机相册");
        pt2.setColor(getResources().getColor(R.color.search_bg));
        pt2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                new DGalleryFinal(instance, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        compressPhoto(resultList.get(0).getPhotoPath());
                        photoPath = resultList.get(0).getPhotoPath();
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        ToastUtils.getInstance().showMessage(instance, errorMsg);
                    }
                }).customCropFromGallery(600, 392);
                pw.dismiss();
            }
        });

        PopupItem pt3 = new PopupItem();
        pt3.setItemname("系统图库");
        pt3.setColor(getResources().getColor(R.color.search_bg));
        pt3.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                Intent intent = new Intent(instance, UserBackgroundSelectActivity.class);
                // Passes entryType "2" and the service attribute id so that activity knows which
                // record's background to change.
                intent.putExtra("entryType", "2");
                intent.putExtra("Office_service_attr_id", professor.getOffice_service_attr_id());
                startActivityForResult(intent, backgroundRequestCode);
                pw.dismiss();
            }
        });
        items.add(pt1);
        items.add(pt2);
        items.add(pt3);
        ListPopup listPopup = new ListPopup(instance, items, rlMParent, true);
    }

    /**
     * Has the loader produce compressed bytes of the picked image; a null result shows "数据异常"
     * ("data error"), and anything else is uploaded.
     */
    private void compressPhoto(final String imgPath) {
        String filePath = OssUpdateImgUtil.facePicFilterUrl + ImageAsynTaskUpload.createPathName(Constant.userInfo.getUserSeqId(), PhotoType.Face);
        UtilsImageLoader utilsImageLoader = new UtilsImageLoader(instance, imgPath, new UtilsImageLoader.IReturnBitmapByteArray() {
            @Override
            public void returnByteArray(byte[] bytes) {
                if (bytes == null) {
                    Log.i(TAG, "returnByteArray: 无返回byte");
                    ToastUtils.getInstance().showMessage(instance, "数据异常");
                } else {
                    uploadBackgroundPhoto(bytes);
                }
            }
        });
        utilsImageLoader.getBitmapCompressByte();
    }

    /**
     * Uploads the bytes as PhotoType.Face. The upload's key, prefixed with facePicFilterUrl,
     * becomes the URL saved by updateBackgroundUrl; an exception thrown while starting the upload
     * is only logged.
     */
    private void uploadBackgroundPhoto(byte[] bytes) {

        ImageUploadUtil imageUploadUtil = new ImageUploadUtil();
        try {
            imageUploadUtil.uploadPhoto(instance, bytes, PhotoType.Face, new SaveCallback() {
                @Override
                public void onSuccess(String key) {
                    final String picUrl = OssUpdateImgUtil.facePicFilterUrl + key;
                    updateBackgroundUrl(picUrl);
                }

                @Override
                public void onProgress(String key, int currentSize, int totalSize) {

                }

                @Override
                public void onFailure(String key, OSSException ossException) {
                    ToastUtils.getInstance().showMessage(instance, "设置失败");
                }
            });
        } catch (Exception e) {
            Log.i("updateFile", "出现异常----");
            e.printStackTrace();
        }
    }

    /**
     * Stores the new URL through the same optOfficeServiceAttrByAttr service that savePrice uses,
     * sending the URL parameter instead of the price.
     */
    private void updateBackgroundUrl(final String picUrl) {
        HashMap<String, Object> service = new HashMap<>();
        service.put("ServiceName", "optOfficeServiceAttrByAttr");
        HashMap<String, Object> busiParams = new HashMap<>();
        busiParams.put("officeServiceAttrId", professor.getOffice_service_attr_id());
        Log.i("上传背景图", picUrl);
        busiParams.put("officeServiceAttrUrl", picUrl);
        service.put("BusiParams", busiParams);
        httpPost(service, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject error) {
                Toast.makeText(instance, "设置失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    Log.i(TAG, "success: 更新背景图片成功");
                    // Shows the local photoPath with radius 0, so the new background appears
                    // without downloading the URL just saved.
                    GlideUtil.getInstance().showRoundedImage(instance, ivBackgroudPic, 0, photoPath, R.drawable.pic_downloadfailed_bg);
                } else {
                    Toast.makeText(instance, "设置失败", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Loads the IMAGEPATH extra of the new intent as the background, with radius 0.
        GlideUtil.getInstance().showRoundedImage(instance, ivBackgroudPic, 0, intent.getStringExtra("IMAGEPATH"), R.drawable.ic_xt_portrait);
        super.onNewIntent(intent);
    }

    /**
     * EventBus calls this method on the main thread for each posted ScheduleWork event, so the
     * professor's schedule view reloads after editing elsewhere.
     */
    public void onEventMainThread(DhomeEvent.ScheduleWork scheduleWork) {
        viewSchedule.refreshSchedule(2, false);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViews, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public boolean isUser() {
        // Same user-type test that initViews, onClick and onBackPressed repeat inline.
        return Constant.userInfo.getUserType().equals("10");
    }

    /**
     * Shows the keyboard for pEdit 100 ms later, which gives a just-focused or just-shown field
     * time to be ready; the timer is cancelled after its single run.
     */
    private void showKeyboardFor(final EditText pEdit) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(pEdit, 0);
                timer.cancel();
            }
        }, 100);
    }
}
