/*
 * Displays one help request fetched from the server and, when opened for recommending, lets the
 * current user recommend one of their studios to its poster. onCreate reads the request id and the
 * recommendation flag from the intent, then calls loadHelpInfo. A successful response becomes
 * helpInfoEntity and goes to showHelpInfo, which fills each section, wires the header menu and the
 * recommend button, and sizes the scroll view. The report and recommend paths read helpInfoEntity
 * but are reachable only through listeners set in showHelpInfo. Recommending records the
 * recommendation on the server first, then sends a RongIM card and an optional text, and opens the
 * private chat.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.RongIM.ChatRecommendMessage;
import com.lanlanix.adapter.IndexPhotoGridViewAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.db.DiseaseHelper;
import com.lanlanix.db.HostipalHelper;
import com.lanlanix.db.SymptomHelper;
import com.lanlanix.dbDao.MyStudioInfo;
import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.dbDao.TDEPTDISEASE;
import com.lanlanix.dbDao.TSYMPTOMDEPT;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.AddPopupItem;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPhotoClickOper;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.StudioHelpInfoEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.more.ReportActivity;
import com.lanlanix.util.DialogUtil;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.DisplayUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.AddListPopup;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.FlowLabelLayout;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.RecommendDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dialog field and createDialog come from BaseActivity, since neither is declared here; the
 * same dialog is shown around both server requests of this screen.
 */
public class StudioHelpInfoActivity extends BaseActivity{

    @Bind(R.id.hv_helpinfo)
    HeaderView hvHelpinfo;
    @Bind(R.id.tv_HelpType)
    TextView tvHelpType;
    @Bind(R.id.tv_HelpPeople)
    TextView tvHelpPeople;
    @Bind(R.id.rly_helpPeople)
    RelativeLayout rlyHelpPeople;
    @Bind(R.id.tv_BeginTime)
    TextView tvBeginTime;
    @Bind(R.id.rly_BeginTime)
    RelativeLayout rlyBeginTime;
    @Bind(R.id.iv_helpinfo_avatar)
    ImageView ivHelpinfoAvatar;
    @Bind(R.id.tv_helpinfo_name)
    TextView tvHelpinfoName;
    @Bind(R.id.tv_helpinfo_time)
    TextView tvHelpinfoTime;
    @Bind(R.id.rl_helpinfo_avatar)
    RelativeLayout rlHelpinfoAvatar;
    @Bind(R.id.tv_helpinfo_text)
    TextView tvHelpinfoText;
    @Bind(R.id.gv_helpinfo_pic)
    IndexGridView gvHelpinfoPic;
    @Bind(R.id.rl_helpinfo_text)
    LinearLayout rlHelpinfoText;
    @Bind(R.id.fl_FlowSymptom)
    FlowLabelLayout flFlowSymptom;
    @Bind(R.id.lly_symptom)
    LinearLayout llySymptom;
    @Bind(R.id.tv_hospital)
    TextView tvHospital;
    @Bind(R.id.tv_dept)
    TextView tvDept;
    @Bind(R.id.lly_HosDept)
    LinearLayout llyHosDept;
    @Bind(R.id.tv_disease)
    TextView tvDisease;
    @Bind(R.id.lly_disease)
    LinearLayout llyDisease;
    @Bind(R.id.lly_hosDept_discase)
    LinearLayout llyHosDeptDiscase;
    @Bind(R.id.sv_studio_helpInfo)
    ScrollView svStudioHelpInfo;
    @Bind(R.id.btn_recommendation)
    TextView btnRecommendation;
    @Bind(R.id.lly_helpinfo)
    LinearLayout llyHelpinfo;
    @Bind(R.id.rly_helptype)
    RelativeLayout rlyHelptype;
    @Bind(R.id.v_space)
    View vSpace;

    /**
     * Consult id taken from the "helpInfo" extra. It is the consultId of both the detail request
     * and the recommendation request, and it is also placed in the recommendation card.
     */
    private String helpInfoId;
    /**
     * Null until the detail request succeeds with return code 0000. openReport,
     * showRecommendDialog and sendRecommendation dereference it; they can, because their triggers
     * are installed by showHelpInfo after the field is assigned.
     */
    private StudioHelpInfoEntity helpInfoEntity;
    /**
     * Set to this in onCreate. It serves as the Context and the finish target inside the anonymous
     * callbacks, where this would mean the callback object.
     */
    public StudioHelpInfoActivity instance;
    /**
     * Read from the "Recommendation" extra with a default of false, so an intent without it shows
     * the poster row and hides the recommend button.
     */
    private boolean fromRecommendation;//是否显示推荐按钮
    /**
     * Rebuilt on each showMoreMenu call; openReport dismisses whichever popup is current.
     */
    private AddListPopup addListPopup;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since the binder searches the content view for
        // every id and throws on a missing one.
        setContentView(R.layout.activity_studio_help_info);
        instance = this;
        ButterKnife.bind(instance);
        // Created before loadHelpInfo because the request's start callback shows it immediately.
        dialog = createDialog(StudioHelpInfoActivity.this,"加载中...");
        //获取上一个页面传过来的求助图文id
        helpInfoId = getIntent().getStringExtra("helpInfo");
        fromRecommendation = getIntent().getBooleanExtra("Recommendation", false);
        // The request is asynchronous, so the views keep their layout defaults until it succeeds.
        loadHelpInfo(helpInfoId);
    }

    /**
     * 加载求助图文信息
     * @param orderId
     */
    private void loadHelpInfo(String orderId) {
        // The request envelope names the server service and carries its arguments under
        // BusiParams; the recommendation request uses the same shape.
        HashMap<String, Object> mapUrl = new HashMap<>();
        mapUrl.put("ServiceName", "queryOfficePatientConsultById");
        Map<String, Object> mapData = new HashMap<>();
        // Requires Constant.userInfo to be set, meaning a logged-in user, whose id identifies the
        // requester.
        mapData.put("userId", Constant.userInfo.getUserSeqId());
        mapData.put("consultId", orderId);
        mapUrl.put("BusiParams", mapData);
        DHttpService.httpPost(mapUrl, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }
            @Override
            public void failure(HttpException error, JSONObject msg) {
                // Both branches dismiss the dialog, show a toast and close the screen, because
                // there is nothing to display. They differ only in the message: the server's
                // ErrorInfo string for a missing or deleted request gets its own text, and
                // everything else gets a generic retry message.
                dialog.dismiss();
                if (msg.getString("ErrorInfo").equals("此单不存在或被删除")) {
                    ToastUtils.getInstance().showMessage(instance,"此单不存在或被删除");
                    dialog.dismiss();
                    instance.finish();
                } else {
                    ToastUtils.getInstance().showMessage(instance, "获取求助单详情失败，请稍候再试");
                    dialog.dismiss();
                    instance.finish();
                }
            }

            @Override
            public void success(JSONObject object) {
                // The envelope's ErrorInfo is itself a JSON string, so it is parsed into ErrorInfo
                // before its return code is read.
                ErrorInfo errorInfo = JSON.parseObject(object.getString("ErrorInfo"), ErrorInfo.class);
                /*"0000"表示成功*/
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = object.getJSONObject("ReturnInfo");
                    // ListOut is turned back into text and parsed as StudioHelpInfoEntity. The
                    // field is assigned before showHelpInfo so that the listeners installed there
                    // can read it.
                    helpInfoEntity = JSON.parseObject(returnInfo.getJSONObject("ListOut").toString(), StudioHelpInfoEntity.class);
                    dialog.dismiss();
                    showHelpInfo(helpInfoEntity);
                }
            }
        });

    }

    /**
     * 获取屏幕宽度
     *
     * @param activity
     * @return
     */
    private int getScreenWidth(BaseActivity activity) {
        // Width in pixels of the default display, passed to the photo adapter for sizing its
        // cells.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    /**
     * 展示更多操作菜单
     */
    private void showMoreMenu() {
        // The menu holds a single report entry. Its callback opens the report screen, which also
        // dismisses this popup.
        List<AddPopupItem> list = new ArrayList<>();
        AddPopupItem collect = new AddPopupItem();
        collect.setItemName("举报");
        collect.setResId(R.drawable.ic_xxzl_jb);
        collect.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                openReport();
            }
        });
        list.add(collect);
        addListPopup = new AddListPopup(instance, list);
        // Anchored to llyHelpinfo with top-right gravity; the two numbers are offsets passed
        // through to AddListPopup.show.
        addListPopup.show(llyHelpinfo, Gravity.TOP|Gravity.RIGHT, 10, 60);
    }
    /*
     * 打开举报页面
     */
    private void openReport() {
        Intent intent = new Intent(instance,ReportActivity.class);
        // The report targets the poster, identified by the user seq id on the request's user card.
        intent.putExtra(Constant.USER_SEQ_ID,helpInfoEntity.getUserCard().getUserSeqId());
        startActivity(intent);
        // Dismissed only after the report activity is started, closing the menu that launched it.
        addListPopup.dismiss();
    }

    /**
     * Called only from a successful load; its parameter is the same object just stored in
     * helpInfoEntity. Each optional section is hidden when its source data is empty, and the
     * recommend flag decides which of the poster row and the recommend button appears.
     */
    private void showHelpInfo(StudioHelpInfoEntity helpInfoEntity) {
        //展示头部
        hvHelpinfo.setHtext("求助详情");
        // The more menu, and through it the report screen, becomes reachable only from this point,
        // once the request has loaded.
        hvHelpinfo.showImageLLy(R.drawable.ic_nav_moreset, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showMoreMenu();
            }
        });
        //展示求助人和求助类型
        tvHelpPeople.setText(helpInfoEntity.getPatientName());
        // The consultation type code picks the label. 101 means medical and also shows the symptom
        // start date; 102 (nursing) and 103 (accompanying a visit) hide the date row. Any other
        // code leaves the type text and the date row as the layout defines them.
        if (helpInfoEntity.getConsulationType().equals("101")) {
            tvHelpType.setText("医疗");
            rlyBeginTime.setVisibility(View.VISIBLE);
            // A date the formatter rejects is only logged. The remaining sections still render,
            // and the start date is left unset.
            try {
                tvBeginTime.setText(DisplayTimeUtil.displayDateString(helpInfoEntity.getSymptomBeginDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (helpInfoEntity.getConsulationType().equals("102") ){
            tvHelpType.setText("护理");
            rlyBeginTime.setVisibility(View.GONE);
        }  else if (helpInfoEntity.getConsulationType().equals("103") ){
            tvHelpType.setText("陪诊");
            rlyBeginTime.setVisibility(View.GONE);
        }
        //展示头像
        Glide.with(this).load(helpInfoEntity.getUserCard().getUserFaceUrl())
                .placeholder(R.drawable.ic_xt_portrait)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .into(ivHelpinfoAvatar);
        //展示发布人姓名
        tvHelpinfoName.setText(helpInfoEntity.getUserCard().getUserName());
        // As with the start date, a failing format leaves the post time unset without stopping the
        // rest of the rendering.
        try {
            tvHelpinfoTime.setText(DisplayTimeUtil.displayConsultDateString(helpInfoEntity.getCreateTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //展示文字
        tvHelpinfoText.setText(helpInfoEntity.getConsulationTitle());

        //添加症状
        if (helpInfoEntity.getSysptomIds() == null || helpInfoEntity.getSysptomIds().length() == 0) {
            // Null or empty ids hide the whole symptom section, leaving the flow layout with no
            // tags.
            llySymptom.setVisibility(View.GONE);
        }else {
            // The ids are comma-separated: "4,9" yields two lookups and two tag buttons, in that
            // order.
            String[] symptomArray = {};
            symptomArray = helpInfoEntity.getSysptomIds().split(",");
            for (String items : symptomArray) {
                // Each id is resolved through SymptomHelper to a record; addSymptomButton reads
                // that record's id and keyword directly.
                addSymptomButton(SymptomHelper.getSymKeyFromId(items));

            }
        }

        //添加图片
        if (helpInfoEntity.getPicUrl() == null || helpInfoEntity.getPicUrl().equals("")){
            gvHelpinfoPic.setVisibility(View.GONE);
        } else {
            // The URLs are joined by '|', which is escaped because split takes a regular
            // expression; "a.jpg|b.jpg" gives two URLs.
            final String[] picUrls = helpInfoEntity.getPicUrl().split("\\|");
            if (picUrls != null) {
                int screenWidth = getScreenWidth(instance);
                //条目只有1~2条数据的时候适配
                if (picUrls.length < 3) {
                    // One or two pictures get two columns, and three or more get three. Two images
                    // therefore fill a single row, while five produce a row of 3 and a row of 2.
                    gvHelpinfoPic.setNumColumns(2);
                } else {
                    gvHelpinfoPic.setNumColumns(3);
                }
                // The adapter receives screenWidth for sizing its cells. Tapping a picture opens
                // the gallery at that picture with the full URL array, editing turned off, and a
                // title of position plus one over the count, such as "2/4" for the second of four.
                gvHelpinfoPic.setAdapter(new IndexPhotoGridViewAdapter(instance, picUrls, screenWidth, new IPhotoClickOper() {
                    @Override
                    public void clickoper(int position, Context context) {
                        Intent intent = new Intent(context, IndexGalleryActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("imgs", picUrls);
                        intent.putExtra("title", (position + 1) + "/" + picUrls.length);
                        intent.putExtra("needOper", false);//是否有编辑操作
                        intent.putExtra("contextText", "");
                        context.startActivity(intent);
                    }
                }));
            } else {
                gvHelpinfoPic.setVisibility(View.GONE);
            }
        }
        //添加科室疾病各项
        if (helpInfoEntity.getDeptId().equals("") && helpInfoEntity.getHospitalId().equals("") && helpInfoEntity.getDiseaseId().equals("")) {
            // The hospital, department and disease block is hidden only when all three ids are
            // empty; otherwise each sub-row decides its own visibility below.
            llyHosDeptDiscase.setVisibility(View.GONE);
        } else {
            llyHosDeptDiscase.setVisibility(View.VISIBLE);
            //如果科室id和医院id都为空
            if (helpInfoEntity.getDeptId().equals("") && helpInfoEntity.getHospitalId().equals("")) {
                // The hospital-department row hides when both of its ids are empty, even if a
                // disease is present.
                llyHosDept.setVisibility(View.GONE);
            }else{
                llyHosDept.setVisibility(View.VISIBLE);
                String hosName = "";
                TDEPARTMENT tdepartment = null;
                // Hospital and department are looked up independently, so a request with only one
                // of them fills just that text view. A department id with no local record leaves
                // tvDept unset.
                if(!helpInfoEntity.getHospitalId().equals("")){
                    hosName = HostipalHelper.getNameFromkey(helpInfoEntity.getHospitalId());
                    tvHospital.setText(hosName);
                }
                if(!helpInfoEntity.getDeptId().equals("")){
                    tdepartment = DepartmentHelpter.getDeptsById(helpInfoEntity.getDeptId());
                    if(tdepartment!=null){
                        tvDept.setText(tdepartment.getSub_dept_name());
                    }

                }
                // When the hospital and department names together exceed 10 characters, the outer
                // block switches to vertical. For example, a 7-character hospital plus a
                // 4-character department totals 11, so the rows stack. hosName stays "" and the
                // department counts as 0 when absent, so a single short name never triggers this.
                int deptNameLength = tdepartment != null ? tdepartment.getSub_dept_name().length() : 0;
                if ((hosName.length() + deptNameLength) > 10) {
                    llyHosDeptDiscase.setOrientation(LinearLayout.VERTICAL);
                }
            }
            //如果疾病id为空
            if (helpInfoEntity.getDiseaseId().equals("")) {
                llyDisease.setVisibility(View.GONE);
            } else {
                llyDisease.setVisibility(View.VISIBLE);
                // A disease id with no match still shows the row, with tvDisease left as the
                // layout has it.
                TDEPTDISEASE tdeptdisease = DiseaseHelper.getNameFromKey(helpInfoEntity.getDiseaseId());
                if(tdeptdisease!=null){
                    tvDisease.setText(tdeptdisease.getDisease_name());
                }

            }
        }

        //需要推荐时隐藏求助人，展示底部的推荐按钮
        if (fromRecommendation) {
            // Both branches set both views explicitly, so the result depends only on the intent
            // flag and not on layout defaults.
            rlyHelpPeople.setVisibility(View.GONE);    //求助人隐藏
            btnRecommendation.setVisibility(View.VISIBLE);
            btnRecommendation.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View view) {
                    showRecommendDialog();
                }
            });
        } else {
            btnRecommendation.setVisibility(View.GONE);
            rlyHelpPeople.setVisibility(View.VISIBLE);
        }
        //求助图文高度动态适配
        new DisplayUtil().getViewInformation(instance, svStudioHelpInfo, new DisplayUtil.IViewInfo() {
            @Override
            public void viewInfo(int width, int height) {
                // The height comes from the sections listed here, not from the callback's
                // arguments. A section added inside the scroll view must be added to this sum, or
                // the scroll view ends up shorter than its content by that section's height.
                int mHeight = rlyHelpPeople.getMeasuredHeight()+rlyBeginTime.getMeasuredHeight()+vSpace.getMeasuredHeight()+rlHelpinfoAvatar.getMeasuredHeight() +  rlHelpinfoText.getMeasuredHeight() + gvHelpinfoPic.getMeasuredHeight() + llySymptom.getMeasuredHeight() + llyHosDeptDiscase.getMeasuredHeight();
                // The scroll view height becomes the sum of the sections' getMeasuredHeight values as they
                // stand after the next layout pass, so they reflect the content and visibility changes
                // made above.
                ViewGroup.LayoutParams lp = svStudioHelpInfo.getLayoutParams();
                lp.height = mHeight;
                svStudioHelpInfo.setLayoutParams(lp);
            }
        });
    }

    /**
     * 展示推荐工作室的dialog
     */
    private void showRecommendDialog() {
        // The dialog supplies the chosen studio and an optional reason. The server record is
        // created first, and the RongIM messages follow only on success, so the poster is never
        // messaged about a recommendation the server did not accept.
        DialogUtil.showSendRecommendDialog(instance, new RecommendDialog.CustomDialogBtnRecommendClickListener() {
            @Override
            public void sendRecommend(final MyStudioInfo myStudioInfo, final String reason) {
                HashMap<String, Object> mapUrl = new HashMap<>();
                mapUrl.put("ServiceName", "addDoctorOfficeApplyConsultInfo");
                Map<String, Object> mapData = new HashMap<>();
                // officeId is the chosen studio, doctorUserId the current user, contactsUserId the
                // poster, and consultId this request.
                mapData.put("officeId", myStudioInfo.getOffice_id());
                mapData.put("doctorUserId", Constant.userInfo.getUserSeqId());
                mapData.put("contactsUserId", helpInfoEntity.getUserCard().getUserSeqId());
                mapData.put("consultId", helpInfoId);
                mapData.put("applyDesc", reason);
                mapUrl.put("BusiParams", mapData);
                DHttpService.httpPost(mapUrl, new AbstractDhomeRequestCallBack() {
                    @Override
                    public void start() {
                        dialog.show();
                    }

                    @Override
                    public void loading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void failure(HttpException error, JSONObject msg) {
                        // A failed request shows a toast but leaves the screen open with the
                        // recommend button still available.
                        ToastUtils.getInstance().showMessage(instance, "推荐发送失败");
                        dialog.dismiss();
                    }

                    @Override
                    public void success(JSONObject object) {
                        // The dialog is dismissed before the return code is checked, so it closes
                        // for any reply.
                        dialog.dismiss();
                        //解析语句
                        ErrorInfo errorInfo = JSON.parseObject(object.getString("ErrorInfo"), ErrorInfo.class);
                        if ("0000".equals(errorInfo.getReturnCode())) {
                            // Runs only for return code 0000; any other code ends silently with
                            // the screen still open.
                            sendRecommendation(myStudioInfo, reason);
                        }
                    }
                });
            }
        });
    }

    /**
     * 通过融云发送推荐消息并打开私聊
     * @param myStudioInfo
     * @param reason
     */
    private void sendRecommendation(final MyStudioInfo myStudioInfo, final String reason) {
        // 获取 IMKit 对象
        if (RongIM.getInstance() != null) {

            //发送推荐消息
            RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE,
                    helpInfoEntity.getUserCard().getUserSeqId(),
                    ChatRecommendMessage.obtain(
                    new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(),
                            Uri.parse(Constant.userInfo.getUserFaceUrl())),
                    Constant.userInfo.getUserSeqId(), //推荐人userSeqId
                    helpInfoEntity.getUserCard().getUserSeqId(),//用户userSeqId
                    myStudioInfo.getOffice_id(),//办公室id
                    myStudioInfo.getOffice_name(),//办公室名字
                    helpInfoId,//图文id
                    helpInfoEntity.getConsulationTitle(),//图文大标题
                    myStudioInfo.getOffice_create_user_id()),//办公室创建者userSeqId
                    null,
                    null,
                    new RongIMClient.SendMessageCallback() {
                // A failed send of the recommendation card is reported to the user with a toast.
                @Override
                public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                    ToastUtils.getInstance().showMessage(instance, "推荐发送失败");
                }
                @Override
                public void onSuccess(Integer messageId) {
                }
            }, new RongIMClient.ResultCallback<Message>() {
                @Override
                public void onSuccess(Message message) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

            // This step runs right after the card send is queued, without waiting for its
            // callbacks. It registers the current user and sets messages to carry user info, so
            // the chat can show the sender's name and avatar.
            UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(),
                    Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));

            // 设置用户信息
            RongIM.getInstance().setCurrentUserInfo(userInfo);
            // 设置消息体内是否携带用户信息
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            //刷新融云本地的用户信息缓存
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            // The poster is cached too, so the private chat opened below can show their name and
            // avatar before RongIM fetches anything.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(helpInfoEntity.getUserCard().getUserSeqId(),
                    helpInfoEntity.getUserCard().getUserName(), Uri.parse(helpInfoEntity.getUserCard().getUserFaceUrl())));
            // An empty reason sends no text message and finishes the screen at once. A non-empty
            // reason is sent as a second private message prefixed with "推荐描述：", such as "推荐描述：near
            // you" for the reason "near you".
            if (reason.equals("")) {
                instance.finish();
            } else {
                //发送推荐描述文本消息
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, helpInfoEntity.getUserCard().getUserSeqId(), TextMessage.obtain("推荐描述：" + reason), null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        // The screen finishes only once the reason text succeeds. If it fails,
                        // neither error callback finishes the screen.
                        instance.finish();
                    }

                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                    }
                }, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        instance.finish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }
            // Runs in both branches, so the chat with the poster opens whether or not a reason was
            // given and before the text send reports back.
            RongIM.getInstance().startPrivateChat(StudioHelpInfoActivity.this, helpInfoEntity.getUserCard().getUserSeqId(), helpInfoEntity.getUserCard().getUserName());

        }
    }

    /**
     * Builds one symptom tag and appends it to the flow layout, so tags appear in the order of
     * their ids. The margins are raw pixel values: 10 above and 20 to the right of each tag. The
     * tag is set to the symptom id and the text to its keyword.
     */
    private void addSymptomButton(TSYMPTOMDEPT entity) {
        int mColor = getResources().getColor(R.color.black);
        DeptButton button = new DeptButton(this);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 10, 20, 0);
        button.setLayoutParams(lp);
        button.setTextColor(mColor);
        button.setGravity(Gravity.CENTER);
        // Called after setTextColor, so the font_cell colour applied inside is the one that stays,
        // not black.
        styleSymptomButton(button);
        button.setTag(entity.getSymptom_id());
        button.setText(entity.getSymptom_key_word());
        flFlowSymptom.addView(button);
    }

    private void styleSymptomButton(DeptButton button){
        //设置症状标签的边距、文字颜色和背景
        button.setPadding(12, 10, 12, 10);
        // Padding, colour and background are all applied here, so every symptom tag shares the
        // look defined by flow_symtom_helpinfo and font_cell.
        button.setTextColor(getResources().getColor(R.color.font_cell));
        button.setBackground(getResources().getDrawable(R.drawable.flow_symtom_helpinfo));
    }

}
