/*
 * Runs a screen where a student provides up to three certificate pictures, an ID, a professional
 * qualification and a student card, and submits them for review. onCreate registers for bus
 * events, shows a loading dialog and queries the server. The reply fills one CerEntity per
 * certificate kind, shows each picture with its review status, and then either installs a submit
 * action or, when all three are approved, locks the screen. Row taps pick and upload a new picture
 * through UtilsUploadImage, and image taps open a viewer. onActivityResult sends each returned
 * result either to a pending uploader or, by request code, to title or viewer handling.
 * submitCertInfo sends every certificate that has a picture.
 */
package com.lanlanix.dhome.authentication;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dynamic.VSelectProfessionalTitleActivity;
import com.lanlanix.entity.AuthencitionEntity;
import com.lanlanix.entity.CeriItemEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UtilsImageLoader;
import com.lanlanix.util.UtilsUploadImage;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生认证
 */
public class StudentAuthentication extends BaseActivity {

    @Bind(R.id.hv_post)
    HeaderView hvPost;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_cer_text)
    TextView tvCerText;
    @Bind(R.id.tv_cer)
    TextView tvCer;
    @Bind(R.id.iv_cer)
    ImageView ivCer;
    @Bind(R.id.rl_cer)
    RelativeLayout rlCer;
    @Bind(R.id.tv_iden_text)
    TextView tvIdenText;
    @Bind(R.id.tv_iden)
    TextView tvIden;
    @Bind(R.id.iv_iden)
    ImageView ivIden;
    @Bind(R.id.rl_iden)
    RelativeLayout rlIden;
    @Bind(R.id.tv_work_text)
    TextView tvWorkText;
    @Bind(R.id.tv_work)
    TextView tvWork;
    @Bind(R.id.iv_work)
    ImageView ivWork;
    @Bind(R.id.rl_work)
    RelativeLayout rlWork;
    @Bind(R.id.tvSwitchJobTitle)
    TextView tvSwitchJobTitle;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_mustiden)
    TextView tvMustiden;//必须的标记
    @Bind(R.id.tv_mustwork)
    TextView tvMustwork;//必须要工作证
    @Bind(R.id.ll_code)
    LinearLayout llCode;
    /**
     * The header's text button. showCertList hides it once everything is approved, and
     * submitCertInfo makes it unclickable while a request is in flight.
     */
    private TextView submitButton;
    /**
     * Holds this activity so the anonymous callbacks can pass it as a Context.
     */
    private StudentAuthentication activity;

    /**
     * Each entity keeps one certificate's remote URL, local path, picture-present flag and review
     * status. The fields are created in initView and dereferenced without checks everywhere else.
     * The server type numbers are 2 for the qualification, 1 for the ID and 5 for the student
     * card, as the log text labels them.
     */
    private CerEntity cerEntity;
    private CerEntity idenEntity;
    private CerEntity workEntity;
    /**
     * An uploader is non-null only while its picture selection is pending. onActivityResult checks
     * them in the order cer, iden, work and forwards to the first one that is set.
     */
    private UtilsUploadImage cerUploader;//资格证书上传器
    private UtilsUploadImage idenUploader;//身份证上传器
    private UtilsUploadImage workUploader;//工作证上传器
    //所有证件都审核通过了
    private boolean allCertsVerified = false;
    /**
     * Title name last returned by the picker under request code 3.
     */
    private String selectedTitleName;

    //按返回键时关闭加载框
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
            // It reacts only to the back key's down event, so the matching up event does not
            // dismiss again. Returning false leaves the key to the dialog's default handling,
            // which cannot cancel it because the dialog is made non-cancelable.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentauthentication);

        // Binding fills the @Bind fields and attaches the click handlers. initView and every
        // handler read those fields, so this must come first.
        ButterKnife.bind(this);
        activity = StudentAuthentication.this;
        // The loading dialog from initView is dismissed here only when initView or loadCertInfo
        // throws; otherwise the queryCertInfo callbacks dismiss it. Such an exception is only
        // logged.
        try {
            /*--------eventbus注册广播---------*/
            EventBus.getDefault().register(this);
            initView();
            // This runs after initView because its callbacks use the entities, the submit button
            // and the dialog created there.
            loadCertInfo();
        } catch (Exception e) {
            Log.e("ldrAuthen :", "onCreate: ", e);
            //最后结束Dialog
            dismissDialog();
        }

    }

    /**
     * 加载证照相关信息
     */
    private void loadCertInfo() {
        // The request is a map holding the service name plus a nested BusiParams map. httpPost
        // sends it and reports back through the callback.
        HashMap<String, Object> jo = new HashMap<>();
        jo.put("ServiceName", "queryCertInfo");
        Map busiParams = new HashMap<String, Object>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        jo.put("BusiParams", busiParams);
        httpPost(jo, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                // Failure shows a network toast and closes the dialog directly. showAuthViews is
                // not called, so the switch text and the ID and student card rows keep their
                // layout visibility.
                Log.i("HttpException", msg.toString());
                ToastUtils.getInstance().showMessage(instance, "获取失败，请检查网络");

                dialog.dismiss();

            }

            @Override
            public void success(JSONObject t) {
                // The rows are revealed on any success reply, before the return code is checked. A
                // reply whose code is not 0000 still shows them but installs no submit action.
                dismissDialog();
                showAuthViews();//显示证照相关的视图
                // Only return code 0000 counts as success. ReturnInfo is then parsed into the
                // certificate list.
                if ("0000".equals(JSON.parseObject(t.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    JSONObject errorObj = t.getJSONObject("ReturnInfo");
                    try {
                        // Any exception inside this try, from parsing or from updating views, is
                        // only printed. For example, a missing certificate list fails at
                        // cerData.toString, and no submit action gets installed.
                        List<CeriItemEntity> cerData = JSON.parseObject(errorObj.toString(),
                                AuthencitionEntity.class).getCertListOut();
                        Log.i("cerData", cerData.toString());

                        // When nothing has been uploaded yet, the submit action is installed
                        // directly. showCertList is skipped, so allCertsVerified stays false.
                        if (cerData.size() == 0) {//服务器返回的数据大小是零
                            Log.i("ldrAuthen :", "success:目前无证件上传 ");
                            hvPost.showTextBtn("提交", new OnClickFastListener() {
                                @Override
                                public void onFastClick(View v) {
                                    // A failed check shows the fill-in dialog instead of sending
                                    // anything.
                                    if (isFormValid()) {
                                        Log.i("ldrAuthen :", "onFastClick: 提交");
                                        submitCertInfo();
                                    } else {
                                        Log.i("ldrAuthen :", "onFastClick: 不能提交");
                                        showFillInfoDialog();
                                    }
                                }
                            });
                        } else {
                            //针对不同size数据，特殊处理
                            showCertList(cerData);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("ldrAuthen :", "success: 有数据返回，但是不是0000");
                }
            }
        });
    }

    /**
     *加载认证相关的视图
     */
    private void showAuthViews() {
        // These three views become visible only once a success reply arrives.
        tvSwitchJobTitle.setVisibility(View.VISIBLE);
        rlIden.setVisibility(View.VISIBLE);
        rlWork.setVisibility(View.VISIBLE);
    }

    /**
     * Copies one to three server items into the entities. It then picks locked mode when all three
     * are approved, and editable mode otherwise.
     */
    private void showCertList(List<CeriItemEntity> cerData) {

        // A list size other than 1, 2 or 3 matches no case. Every entity then stays as initView
        // created it.
        switch (cerData.size()) {
            case 1:

                handleOneCert(cerData);
                break;
            case 2:
                handleTwoCerts(cerData);
                break;
            case 3:
                handleThreeCerts(cerData);
                break;
        }
        Log.i("ldrAuthen :", "entityc: " + cerEntity.toString());
        Log.i("ldrAuthen :", "entityi: " + idenEntity.toString());
        Log.i("ldrAuthen :", "entityw: " + workEntity.toString());
        // All three entities must report status 1. An entity that no item filled keeps its initial
        // status, so a reply with fewer than three items can only lock the screen if that initial
        // status is 1.
        if (cerEntity.getVerifyStatus() == 1 && idenEntity.getVerifyStatus() == 1 && workEntity.getVerifyStatus() == 1) {
            Log.i("ldrAuthen :", "handlerData: 不显示右边的提交按钮");
            // allCertsVerified makes the switch text send a change request instead of opening
            // registration. It is also passed to each viewer as gloType.
            allCertsVerified = true;
            tvSwitchJobTitle.setText("申请更改认证资料");
            submitButton.setVisibility(View.GONE);
            // Disabling these views stops the title picker and the viewers from opening. The rows
            // stay clickable, but their handlers only log, because every entity now has a picture.
            rlTitle.setClickable(false);
            ivCer.setClickable(false);
            ivIden.setClickable(false);
            ivWork.setClickable(false);
        } else {
            // In editable mode the same submit handler is installed as in the empty-list case.
            hvPost.showTextBtn("提交", new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    if (isFormValid()) {
                        Log.i("ldrAuthen :", "onFastClick: 提交");
                        submitCertInfo();
                    } else {
                        Log.i("ldrAuthen :", "onFastClick: 不能提交");
                        showFillInfoDialog();
                    }
                }
            });
        }

    }

    /**
     * 处理三张证件显示
     *
     * @param cerData
     */
    private void handleThreeCerts(List<CeriItemEntity> cerData) {

        // Each item is matched by certType to an entity, image view and status text: 1 goes to the
        // ID row, 2 to the qualification row and 5 to the student card row. Other types are
        // ignored. A later item of the same type overwrites an earlier one, so list order does not
        // matter.
        CeriItemEntity itemEntiy = cerData.get(0);//第一条
        if (1 == itemEntiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 身份证");
            idenEntity.setAliImgUrl(itemEntiy.getCertPicUrl());
            idenEntity.setAuthType(itemEntiy.getCertType());
            idenEntity.setExistImg(true);
            idenEntity.setVerifyStatus(itemEntiy.getVerifyStatus());
            new UtilsImageLoader(activity, itemEntiy.getCertPicUrl(), ivIden).displayNetWorkImage();
            // Status 1 shows passed in blue and hides the required marker. Statuses 0 and 2 both
            // show not passed. Any other value leaves the text as the layout set it.
            switch (itemEntiy.getVerifyStatus()) {
                case 0:
                    tvIden.setText("未通过");
                    break;
                case 1:
                    tvIden.setText("已通过");
                    tvIden.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustiden.setVisibility(View.GONE);
                    break;
                case 2:
                    tvIden.setText("未通过");
                    break;
            }

        }
        if (2 == itemEntiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(itemEntiy.getCertPicUrl());
            cerEntity.setAuthType(itemEntiy.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(itemEntiy.getVerifyStatus());
            new UtilsImageLoader(activity, itemEntiy.getCertPicUrl(), ivCer).displayNetWorkImage();
            // The qualification row has no required marker, so status 1 changes only the text and
            // its color.
            switch (itemEntiy.getVerifyStatus()) {
                case 0:
                    tvCer.setText("未通过");
                    break;
                case 1:
                    tvCer.setText("已通过");
                    tvCer.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    break;
                case 2:
                    tvCer.setText("未通过");
                    break;
            }

        }
        if (5 == itemEntiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 学生证");
            workEntity.setAliImgUrl(itemEntiy.getCertPicUrl());
            workEntity.setAuthType(itemEntiy.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(itemEntiy.getVerifyStatus());
            new UtilsImageLoader(activity, itemEntiy.getCertPicUrl(), ivWork).displayNetWorkImage();
            switch (itemEntiy.getVerifyStatus()) {
                case 0:
                    tvWork.setText("未通过");
                    break;
                case 1:
                    tvWork.setText("已通过");
                    tvWork.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustwork.setVisibility(View.GONE);
                    break;
                case 2:
                    tvWork.setText("未通过");
                    break;
            }
        }

        // The second item goes through the same three type checks.
        CeriItemEntity item1Entiy = cerData.get(1);//第二条
        if (1 == item1Entiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 身份证");
            idenEntity.setAliImgUrl(item1Entiy.getCertPicUrl());
            idenEntity.setAuthType(item1Entiy.getCertType());
            idenEntity.setExistImg(true);
            idenEntity.setVerifyStatus(item1Entiy.getVerifyStatus());
            new UtilsImageLoader(activity, item1Entiy.getCertPicUrl(), ivIden).displayNetWorkImage();
            switch (item1Entiy.getVerifyStatus()) {
                case 0:
                    tvIden.setText("未通过");
                    break;
                case 1:
                    tvIden.setText("已通过");
                    tvIden.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustiden.setVisibility(View.GONE);
                    break;
                case 2:
                    tvIden.setText("未通过");
                    break;
            }

        }
        if (2 == item1Entiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(item1Entiy.getCertPicUrl());
            cerEntity.setAuthType(item1Entiy.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(item1Entiy.getVerifyStatus());
            new UtilsImageLoader(activity, item1Entiy.getCertPicUrl(), ivCer).displayNetWorkImage();
            switch (item1Entiy.getVerifyStatus()) {
                case 0:
                    tvCer.setText("未通过");
                    break;
                case 1:
                    tvCer.setText("已通过");
                    tvCer.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    break;
                case 2:
                    tvCer.setText("未通过");
                    break;
            }

        }
        if (5 == item1Entiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 学生证");
            workEntity.setAliImgUrl(item1Entiy.getCertPicUrl());
            workEntity.setAuthType(item1Entiy.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(item1Entiy.getVerifyStatus());
            new UtilsImageLoader(activity, item1Entiy.getCertPicUrl(), ivWork).displayNetWorkImage();
            switch (item1Entiy.getVerifyStatus()) {
                case 0:
                    tvWork.setText("未通过");
                    break;
                case 1:
                    tvWork.setText("已通过");
                    tvWork.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustwork.setVisibility(View.GONE);
                    break;
                case 2:
                    tvWork.setText("未通过");
                    break;
            }
        }

        // The third item is handled the same way. Three items of distinct types fill every entity.
        CeriItemEntity item2Entiy = cerData.get(2);//第三条
        if (1 == item2Entiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 身份证");
            idenEntity.setAliImgUrl(item2Entiy.getCertPicUrl());
            idenEntity.setAuthType(item2Entiy.getCertType());
            idenEntity.setExistImg(true);
            idenEntity.setVerifyStatus(item2Entiy.getVerifyStatus());
            new UtilsImageLoader(activity, item2Entiy.getCertPicUrl(), ivIden).displayNetWorkImage();
            switch (item2Entiy.getVerifyStatus()) {
                case 0:
                    tvIden.setText("未通过");
                    break;
                case 1:
                    tvIden.setText("已通过");
                    tvIden.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustiden.setVisibility(View.GONE);
                    break;
                case 2:
                    tvIden.setText("未通过");
                    break;
            }

        }
        if (2 == item2Entiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(item2Entiy.getCertPicUrl());
            cerEntity.setAuthType(item2Entiy.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(item2Entiy.getVerifyStatus());
            new UtilsImageLoader(activity, item2Entiy.getCertPicUrl(), ivCer).displayNetWorkImage();
            switch (item2Entiy.getVerifyStatus()) {
                case 0:
                    tvCer.setText("未通过");
                    break;
                case 1:
                    tvCer.setText("已通过");
                    tvCer.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    break;
                case 2:
                    tvCer.setText("未通过");
                    break;
            }

        }
        if (5 == item2Entiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 学生证");
            workEntity.setAliImgUrl(item2Entiy.getCertPicUrl());
            workEntity.setAuthType(item2Entiy.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(item2Entiy.getVerifyStatus());
            new UtilsImageLoader(activity, item2Entiy.getCertPicUrl(), ivWork).displayNetWorkImage();
            switch (item2Entiy.getVerifyStatus()) {
                case 0:
                    tvWork.setText("未通过");
                    break;
                case 1:
                    tvWork.setText("已通过");
                    tvWork.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustwork.setVisibility(View.GONE);
                    break;
                case 2:
                    tvWork.setText("未通过");
                    break;
            }
        }


    }

    /**
     * 处理两张证件显示
     *
     * @param cerData
     */
    private void handleTwoCerts(List<CeriItemEntity> cerData) {
        // Two items are matched as in handleThreeCerts. The entity that neither item names keeps
        // its initial state.
        CeriItemEntity itemEntiy = cerData.get(0);
        if (1 == itemEntiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 身份证");
            idenEntity.setAliImgUrl(itemEntiy.getCertPicUrl());
            idenEntity.setAuthType(itemEntiy.getCertType());
            idenEntity.setExistImg(true);
            idenEntity.setVerifyStatus(itemEntiy.getVerifyStatus());
            new UtilsImageLoader(activity, itemEntiy.getCertPicUrl(), ivIden).displayNetWorkImage();
            switch (itemEntiy.getVerifyStatus()) {
                case 0:
                    tvIden.setText("未通过");
                    break;
                case 1:
                    tvIden.setText("已通过");
                    tvIden.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustiden.setVisibility(View.GONE);
                    break;
                case 2:
                    tvIden.setText("未通过");
                    break;
            }

        }
        if (2 == itemEntiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(itemEntiy.getCertPicUrl());
            cerEntity.setAuthType(itemEntiy.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(itemEntiy.getVerifyStatus());
            new UtilsImageLoader(activity, itemEntiy.getCertPicUrl(), ivCer).displayNetWorkImage();
            switch (itemEntiy.getVerifyStatus()) {
                case 0:
                    tvCer.setText("未通过");
                    break;
                case 1:
                    tvCer.setText("已通过");
                    tvCer.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    break;
                case 2:
                    tvCer.setText("未通过");
                    break;
            }

        }
        if (5 == itemEntiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 学生证");
            workEntity.setAliImgUrl(itemEntiy.getCertPicUrl());
            workEntity.setAuthType(itemEntiy.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(itemEntiy.getVerifyStatus());
            new UtilsImageLoader(activity, itemEntiy.getCertPicUrl(), ivWork).displayNetWorkImage();
            switch (itemEntiy.getVerifyStatus()) {
                case 0:
                    tvWork.setText("未通过");
                    break;
                case 1:
                    tvWork.setText("已通过");
                    tvWork.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustwork.setVisibility(View.GONE);
                    break;
                case 2:
                    tvWork.setText("未通过");
                    break;
            }
        }

        CeriItemEntity item1Entiy = cerData.get(1);
        if (1 == item1Entiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 身份证");
            idenEntity.setAliImgUrl(item1Entiy.getCertPicUrl());
            idenEntity.setAuthType(item1Entiy.getCertType());
            idenEntity.setExistImg(true);
            idenEntity.setVerifyStatus(item1Entiy.getVerifyStatus());
            new UtilsImageLoader(activity, item1Entiy.getCertPicUrl(), ivIden).displayNetWorkImage();
            switch (item1Entiy.getVerifyStatus()) {
                case 0:
                    tvIden.setText("未通过");
                    break;
                case 1:
                    tvIden.setText("已通过");
                    tvIden.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustiden.setVisibility(View.GONE);
                    break;
                case 2:
                    tvIden.setText("未通过");
                    break;
            }

        }
        if (2 == item1Entiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(item1Entiy.getCertPicUrl());
            cerEntity.setAuthType(item1Entiy.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(item1Entiy.getVerifyStatus());
            new UtilsImageLoader(activity, item1Entiy.getCertPicUrl(), ivCer).displayNetWorkImage();
            switch (item1Entiy.getVerifyStatus()) {
                case 0:
                    tvCer.setText("未通过");
                    break;
                case 1:
                    tvCer.setText("已通过");
                    tvCer.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    break;
                case 2:
                    tvCer.setText("未通过");
                    break;
            }

        }
        if (5 == item1Entiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 学生证");
            workEntity.setAliImgUrl(item1Entiy.getCertPicUrl());
            workEntity.setAuthType(item1Entiy.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(item1Entiy.getVerifyStatus());
            new UtilsImageLoader(activity, item1Entiy.getCertPicUrl(), ivWork).displayNetWorkImage();
            switch (item1Entiy.getVerifyStatus()) {
                case 0:
                    tvWork.setText("未通过");
                    break;
                case 1:
                    tvWork.setText("已通过");
                    tvWork.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustwork.setVisibility(View.GONE);
                    break;
                case 2:
                    tvWork.setText("未通过");
                    break;
            }
        }


    }

    /**
     * 处理一张证件显示
     *
     * @param cerData
     */
    private void handleOneCert(List<CeriItemEntity> cerData) {

        // Only one entity is filled. The other two keep their initial state, which decides the
        // locked-mode check in showCertList.
        CeriItemEntity itemEntiy = cerData.get(0);
        if (1 == itemEntiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 身份证");
            idenEntity.setAliImgUrl(itemEntiy.getCertPicUrl());
            idenEntity.setAuthType(itemEntiy.getCertType());
            idenEntity.setExistImg(true);
            idenEntity.setVerifyStatus(itemEntiy.getVerifyStatus());
            new UtilsImageLoader(activity, itemEntiy.getCertPicUrl(), ivIden).displayNetWorkImage();
            // Reading the status back from idenEntity gives the item's value, since it was copied
            // just above.
            switch (idenEntity.getVerifyStatus()) {
                case 0:
                    tvIden.setText("未通过");
                    break;
                case 1:
                    tvIden.setText("已通过");
                    tvIden.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustiden.setVisibility(View.GONE);
                    break;
                case 2:
                    tvIden.setText("未通过");
                    break;
            }

        }
        if (2 == itemEntiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(itemEntiy.getCertPicUrl());
            cerEntity.setAuthType(itemEntiy.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(itemEntiy.getVerifyStatus());
            new UtilsImageLoader(activity, itemEntiy.getCertPicUrl(), ivCer).displayNetWorkImage();
            switch (itemEntiy.getVerifyStatus()) {
                case 0:
                    tvCer.setText("未通过");
                    break;
                case 1:
                    tvCer.setText("已通过");
                    tvCer.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    break;
                case 2:
                    tvCer.setText("未通过");
                    break;
            }

        }
        if (5 == itemEntiy.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 学生证");
            workEntity.setAliImgUrl(itemEntiy.getCertPicUrl());
            workEntity.setAuthType(itemEntiy.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(itemEntiy.getVerifyStatus());
            new UtilsImageLoader(activity, itemEntiy.getCertPicUrl(), ivWork).displayNetWorkImage();
            switch (itemEntiy.getVerifyStatus()) {
                case 0:
                    tvWork.setText("未通过");
                    break;
                case 1:
                    tvWork.setText("已通过");
                    tvWork.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustwork.setVisibility(View.GONE);
                    break;
                case 2:
                    tvWork.setText("未通过");
                    break;
            }
        }

    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The dialog goes into the shared dialog field, which submitCertInfo reuses and
        // dismissDialog closes. Because it is not cancelable, only keyListener or code can close
        // it.
        dialog = createDialog(activity, "加载中...");
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keyListener);
        dialog.show();

        hvPost.setHtext("认证");
        // The button is kept so showCertList can hide it and submitCertInfo can disable it during
        // a request.
        submitButton = hvPost.getTextBtn();
        String professionalTitle = Constant.userInfo.getProfessionalTitle();
        // Concatenation hands setText a String even when the stored title is null; a null title
        // shows as the text null.
        tvTitle.setText("" + professionalTitle);
        // These entities must exist before loadCertInfo's callbacks and any click handler run.
        cerEntity = new CerEntity();
        idenEntity = new CerEntity();
        workEntity = new CerEntity();
        // Requesting focus on the header makes it, rather than the invite-code field, hold focus
        // when the screen opens.
        hvPost.setFocusable(true);
        hvPost.setFocusableInTouchMode(true);
        hvPost.requestFocus();
        hvPost.requestFocusFromTouch();

    }

    /**
     * 显示填写用户信息的窗口
     */
    private void showFillInfoDialog() {
        // This is a local dialog, separate from the loading dialog field. Its confirm only logs
        // and its cancel does nothing, so it serves purely as a notice.
        UserDefinedDialog dialog = null;
        dialog = new UserDefinedDialog(activity,
                null,
                "手机号、性别、所在地全部填写才能提交审核。",
                "返回填写", null, R.style.Theme_Transparent, R.layout.dialog_authen_alertinfo);
        dialog.setCancelable(true);
        dialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {

            @Override
            public void confrim(Button confrim) {
                Log.i("ldrAuthen :", "confrim: ");
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }


    @OnClick(R.id.rl_title)
    public void onClickswitchTitle(View v) {

        // Request code 3 returns to onActivityResult, which reads the titleName extra. USERTYPE is
        // passed as the string 99.
        Intent intent = new Intent(this, VSelectProfessionalTitleActivity.class);
        intent.putExtra("USERTYPE", "99");
        startActivityForResult(intent, 3);
    }


    @OnClick(R.id.rl_cer)
    public void oncer(View v) {
        // When a picture is already present, the row does nothing. The picture is opened through
        // ivCer instead.
        if (cerEntity.isExistImg()) {
            Log.i("ldrAuthen :", "onClickCer: 已经有图片");

        } else {
            // The uploader is kept in a field so onActivityResult can hand it the picker's result.
            cerUploader = new UtilsUploadImage(activity, false);
            cerUploader.getImageInfoShowPop(new IImgUrlCallback() {
                @Override
                public void operImgUrl(String imgUrl) {
                    Log.i("ldrAuthen :", "operImgUrl:资格证书地址 ：" + imgUrl);
                    // The string onFailure marks a failed upload. The image is hidden and existImg
                    // is not set, so submitCertInfo leaves this certificate out.
                    if ("onFailure".equals(imgUrl)) {
                        ivCer.setVisibility(View.GONE);
                        ToastUtils.getInstance().showMessage(activity, "图片上传失败");
                    } else {
                        // A successful upload marks the certificate present and stores the remote
                        // URL that submitCertInfo sends.
                        ivCer.setVisibility(View.VISIBLE);
                        cerEntity.setExistImg(true);
                        cerEntity.setAliImgUrl(imgUrl);

                    }

                    logCertEntities();
                }

                @Override
                public void operImgPic(String filePath) {
                    Log.i("ldrAuthen :", "operImgPic: 点击资格证书:" + filePath);
                    // Clearing the field stops later activity results from going to this uploader.
                    cerUploader = null;

                    new UtilsImageLoader(activity, filePath, ivCer).displaySDCardImage();
                    // The viewer later receives this local path as crop_imagepath.
                    cerEntity.setLocalUrl(filePath);

                }
            });
        }
    }

    @OnClick(R.id.rl_iden)
    public void oniden(View v) {
        // The ID row follows the same flow as oncer, through idenUploader and ivIden.
        if (idenEntity.isExistImg()) {
            Log.i("ldrAuthen :", "onClickIden: 已经有图片");
        } else {

            idenUploader = new UtilsUploadImage(activity, false);
            idenUploader.getImageInfoShowPop(new IImgUrlCallback() {

                @Override
                public void operImgUrl(String imgUrl) {
                    Log.i("ldrAuthen :", "operImgUrl:点击身份证 ：" + imgUrl);
                    if ("onFailure".equals(imgUrl)) {
                        ivIden.setVisibility(View.GONE);
                        ToastUtils.getInstance().showMessage(activity, "图片上传失败");
                    } else {
                        idenEntity.setExistImg(true);
                        idenEntity.setAliImgUrl(imgUrl);
                        ivIden.setVisibility(View.VISIBLE);
                    }
                    logCertEntities();
                }

                @Override
                public void operImgPic(String filePath) {
                    Log.i("ldrAuthen :", "operImgPic: 点击身份证:" + filePath);
                    idenUploader = null;
                    new UtilsImageLoader(activity, filePath, ivIden).displaySDCardImage();
                    idenEntity.setLocalUrl(filePath);

                }
            });

        }
    }

    @OnClick(R.id.rl_work)
    public void onwork(View v) {
        // The student card row follows the same flow, through workUploader and ivWork.
        if (workEntity.isExistImg()) {
            Log.i("ldrAuthen :", "onClickWork: 已经有图片");
        } else {

            workUploader = new UtilsUploadImage(activity, false);
            workUploader.getImageInfoShowPop(new IImgUrlCallback() {
                @Override
                public void operImgUrl(String imgUrl) {
                    Log.i("ldrAuthen :", "operImgUrl:点击工作证书 ：" + imgUrl);
                    if ("onFailure".equals(imgUrl)) {
                        ivWork.setVisibility(View.GONE);
                        ToastUtils.getInstance().showMessage(activity, "图片上传失败");
                    } else {
                        workEntity.setExistImg(true);
                        workEntity.setAliImgUrl(imgUrl);
                        ivWork.setVisibility(View.VISIBLE);
                    }
                    logCertEntities();
                }

                @Override
                public void operImgPic(String filePath) {
                    Log.i("ldrAuthen :", "operImgPic: 点击工作证书:" + filePath);
                    workUploader = null;

                    new UtilsImageLoader(activity, filePath, ivWork).displaySDCardImage();
                    workEntity.setLocalUrl(filePath);

                }
            });

        }
    }

    /**
     * 图片返回处理的方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK drops every pending uploader. Processing then continues only
        // for result code 3, which therefore skips the uploader branches and reaches the
        // request-code switch.
        if (resultCode != RESULT_OK) {
            //上传处理对象置空
            if (cerUploader != null) {
                cerUploader = null;
            }
            if (idenUploader != null) {
                idenUploader = null;
            }
            if (workUploader != null) {
                workUploader = null;
            }
            if (resultCode != 3) {
                Log.i("ldrAuthen :", "onActivityResult:resultCode不成功 ");
                return;
            }

        }

        // A pending uploader takes priority over request codes. If several are set, cer wins over
        // iden, and iden over work.
        if (cerUploader != null) {
            cerUploader.imgOper(requestCode, resultCode, data);
        } else if (idenUploader != null) {
            idenUploader.imgOper(requestCode, resultCode, data);
        } else if (workUploader != null) {
            workUploader.imgOper(requestCode, resultCode, data);
        } else if (data == null) {
            Log.e("ldrAuthen :", "onActivityResult: data == null");
        } else {
            Bundle extras = null;
            // Request code 3 comes from the title picker. Codes 100, 200 and 300 come from the
            // viewer opened for the qualification, ID and student card pictures. Any other code
            // matches nothing but still reaches the log below.
            switch (requestCode) {
                case 3:
                    extras = data.getExtras();
                    tvTitle.setText(extras.getString("titleName") + "");
                    selectedTitleName = extras.getString("titleName");
                    break;
                case 100:
                    //裁剪后返回
                    String imgPath = data.getStringExtra("crop_imagepath");
                    //获取阿里云上的图片地址
                    String alibaba = data.getStringExtra("IMAGEPATH");
                    // The ok extra defaults to true. When true, the returned local path and remote
                    // URL replace the stored ones. When false, the stored remote picture is loaded
                    // again.
                    boolean isChinese = data.getBooleanExtra("ok", true);
                    //如果图片地址为空，不能执行下边方法
                    if (imgPath == null) {
                        Log.e("ldrAuthen :", "onActivityResult: 图片无返回");
                        return;
                    }
                    Log.i("ldrAuthen :", "onActivityResult图片: " + imgPath);
                    Log.i("ldrAuthen :", "onActivityResult阿里云: " + alibaba);
                    // existImg is set in both branches. Any viewer return carrying a path
                    // therefore counts the certificate as present for submission.
                    cerEntity.setExistImg(true);
                    if (isChinese) {
                        cerEntity.setAliImgUrl(alibaba);
                        cerEntity.setLocalUrl(imgPath);
                        new UtilsImageLoader(activity, imgPath, ivCer).displaySDCardImage();
                    } else {
                        String alibaba1 = cerEntity.getAliImgUrl();
                        new UtilsImageLoader(activity, alibaba1, ivCer).displayNetWorkImage();
                    }

                    break;
                // The ID picture returned from its viewer is handled as in case 100, but updates
                // idenEntity and ivIden.
                case 200:
                    //裁剪后返回
                    String imgPath1 = data.getStringExtra("crop_imagepath");
                    //获取阿里云上的图片地址
                    String alibaba1 = data.getStringExtra("IMAGEPATH");
                    boolean isChinese1 = data.getBooleanExtra("ok", true);
                    //如果图片地址为空，不能执行下边方法
                    if (imgPath1 == null) {
                        Log.e("ldrAuthen :", "onActivityResult: 图片无返回");
                        return;
                    }
                    Log.i("ldrAuthen :", "onActivityResult图片: " + imgPath1);
                    Log.i("ldrAuthen :", "onActivityResult阿里云: " + alibaba1);
                    idenEntity.setExistImg(true);
                    if (isChinese1) {
                        idenEntity.setAliImgUrl(alibaba1);
                        idenEntity.setLocalUrl(imgPath1);
                        new UtilsImageLoader(activity, imgPath1, ivIden).displaySDCardImage();
                    } else {
                        String alibaba2 = idenEntity.getAliImgUrl();
                        new UtilsImageLoader(activity, alibaba2, ivIden).displayNetWorkImage();
                    }

                    break;
                // The student card picture is handled the same way, updating workEntity and
                // ivWork.
                case 300:
                    //裁剪后返回
                    String imgPath2 = data.getStringExtra("crop_imagepath");
                    //获取阿里云上的图片地址
                    String alibaba2 = data.getStringExtra("IMAGEPATH");
                    boolean isChinese2 = data.getBooleanExtra("ok", true);
                    //如果图片地址为空，不能执行下边方法
                    if (imgPath2 == null) {
                        Log.e("ldrAuthen :", "onActivityResult: 图片无返回");
                        return;
                    }
                    Log.i("ldrAuthen :", "onActivityResult图片: " + imgPath2);
                    Log.i("ldrAuthen :", "onActivityResult阿里云: " + alibaba2);
                    workEntity.setExistImg(true);
                    if (isChinese2) {
                        new UtilsImageLoader(activity, imgPath2, ivWork).displaySDCardImage();
                        workEntity.setAliImgUrl(alibaba2);
                        workEntity.setLocalUrl(imgPath2);
                    } else {
                        String alibaba3 = workEntity.getAliImgUrl();
                        new UtilsImageLoader(activity, alibaba3, ivWork).displayNetWorkImage();
                    }

                    break;


            }

            // Reached after every switch case that did not return early.
            logCertEntities();

        }


    }

    @OnClick(R.id.tvSwitchJobTitle)
    public void onClicktvSwitch(View v) {
        if (allCertsVerified) {//三个都验证了
            submitChangeApply();
        } else {
            // Before full approval, the text opens AuthRegister1Activity instead.
            startActivity(new Intent(activity, AuthRegister1Activity.class));
        }
    }

    /**
     * 申请变更用户认证资料
     */
    private void submitChangeApply() {
        // Sends only userSeqId under the addUserInfoChangeApply service.
        HashMap<String, Object> jo = new HashMap<>();
        jo.put("ServiceName", "addUserInfoChangeApply");
        Map busiParams = new HashMap<String, Object>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        jo.put("BusiParams", busiParams);
        httpPost(jo, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                Log.e("ldrAuthen :", "failure: " + msg);
                // Failure shows a toast. allCertsVerified and the views do not change.
                ToastUtils.getInstance().showMessage(activity, "查询失败");

            }

            @Override
            public void success(JSONObject t) {
                // On 0000 the server's ErrorMessage is shown as the confirmation. Other codes show
                // nothing.
                if ("0000".equals(JSON.parseObject(t.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {

                    JSONObject errorObj = t.getJSONObject("ErrorInfo");
                    String message = errorObj.getString("ErrorMessage");
                    ToastUtils.getInstance().showMessage(activity, message);
                    Log.i("ldrAuthen :", "success: 1.52.\t 申请变更用户认证资料");

                }
            }
        });


    }


    @OnClick(R.id.iv_cer)
    public void onClickivcer(View view) {
        // existImg is read directly. Without a picture the tap is only logged.
        if (cerEntity.existImg) {
            Intent intent = new Intent(activity, ShowAuthenImageActivity.class);
            intent.putExtra("crop_imagepath", cerEntity.getLocalUrl());
            intent.putExtra("type", "职业资格证书");
            intent.putExtra("aliimg", cerEntity.getAliImgUrl());
            intent.putExtra("exis", cerEntity.isExistImg());
            // gloType tells the viewer whether the whole set is approved. verifyStatus is added
            // only for an approved certificate, so otherwise the extra is absent.
            intent.putExtra("gloType", allCertsVerified);
            if (1 == cerEntity.getVerifyStatus()) {
                intent.putExtra("verifyStatus", true);
            }
            // Request code 100 sends the viewer's reply to the qualification case in
            // onActivityResult.
            startActivityForResult(intent, 100);
        } else {
            Log.i("ldrAuthen :", "onClickivcer: 没图片");
        }
    }

    @OnClick(R.id.iv_iden)
    public void onClickIviden(View view) {
        // Same as onClickivcer for the ID picture, using request code 200.
        if (idenEntity.existImg) {
            Intent intent = new Intent(activity, ShowAuthenImageActivity.class);
            intent.putExtra("crop_imagepath", idenEntity.getLocalUrl());
            intent.putExtra("type", "身份证");
            intent.putExtra("aliimg", idenEntity.getAliImgUrl());
            intent.putExtra("exis", idenEntity.isExistImg());
            intent.putExtra("gloType", allCertsVerified);
            if (1 == idenEntity.getVerifyStatus()) {
                intent.putExtra("verifyStatus", true);
            }
            startActivityForResult(intent, 200);
        } else {
            Log.i("ldrAuthen :", "onClickivcer: 没图片");
        }
    }

    @OnClick(R.id.iv_work)
    public void onClickIvwork(View view) {
        // Same for the student card picture, using request code 300.
        if (workEntity.existImg) {
            Intent intent = new Intent(activity, ShowAuthenImageActivity.class);
            intent.putExtra("crop_imagepath", workEntity.getLocalUrl());
            intent.putExtra("type", "工作证");
            intent.putExtra("aliimg", workEntity.getAliImgUrl());
            intent.putExtra("exis", workEntity.isExistImg());
            intent.putExtra("gloType", allCertsVerified);
            if (1 == workEntity.getVerifyStatus()) {
                intent.putExtra("verifyStatus", true);
            }
            startActivityForResult(intent, 300);
        } else {
            Log.i("ldrAuthen :", "onClickivcer: 没图片");
        }
    }


    /**
     * 本地验证表单
     *
     * @return 是否提交
     */
    private boolean isFormValid() {
        return true;

    }


    /**
     * 提交证照信息
     */
    private void submitCertInfo() {
        // The button stays unclickable until a failure or an empty list turns it back on, which
        // blocks duplicate submissions.
        submitButton.setClickable(false);
        // Reuses the dialog from initView, so initView must have run.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keyListener);
        dialog.show();

        HashMap<String, Object> jo = new HashMap<>();
        jo.put("ServiceName", "submitCertInfo");
        Map busiParams = new HashMap<String, Object>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        // The invite code is trimmed, and an empty field sends an empty string.
        busiParams.put("inviteCode", "" + etCode.getText().toString().trim());
        // The list holds one map per certificate that has a picture, added in the order type 2, 1,
        // 5. For example, with only an ID uploaded it becomes a single entry with certType 1 and
        // the ID's remote URL.
        List<Map<String, Object>> params = new ArrayList<>();
        if (cerEntity.isExistImg()) {
            Map<String, Object> map = new HashMap<>();
            map.put("certType", 2);
            map.put("certPicUrl", cerEntity.getAliImgUrl());
            params.add(map);
        }
        if (idenEntity.isExistImg()) {
            Map<String, Object> map = new HashMap<>();
            map.put("certType", 1);
            map.put("certPicUrl", idenEntity.getAliImgUrl());
            params.add(map);
        }
        if (workEntity.isExistImg()) {
            Map<String, Object> map = new HashMap<>();
            map.put("certType", 5);
            map.put("certPicUrl", workEntity.getAliImgUrl());
            params.add(map);
        }
        if (params.size() == 0) {//先判断有几张图片，然后再执行提交
            Log.i("ldrAuthen :", "uploaddata: 没有图片上传，不能执行提交");
            ToastUtils.getInstance().showMessage(activity, "请上传证件");
            dialog.dismiss();
            submitButton.setClickable(true);
        } else {
            busiParams.put("certListIn", params);
            jo.put("BusiParams", busiParams);
            httpPost(jo, new AbstractDhomeRequestCallBack() {
                @Override
                public void start() {

                }

                @Override
                public void loading(long total, long current, boolean isUploading) {

                }

                @Override
                public void failure(HttpException error, JSONObject msg) {
                    // Failure closes the dialog and turns the button back on, so the user can
                    // submit again.
                    dialog.dismiss();
                    Log.e("", "失败！");
                    submitButton.setClickable(true);
                    // runOnUiThread runs the toast at once when already on the main thread and
                    // posts it otherwise.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseActivity.showToast(instance, "提交失败，再试试呗", Toast.LENGTH_SHORT);
                        }
                    });

                }

                @Override
                public void success(JSONObject t) {
                    // The commit-info toast appears on every success reply. Only return code 0000
                    // closes the dialog and finishes the screen.
                    showToastMsg(getResources().getString(R.string.commit_info));
                    if ("0000".equals(JSON.parseObject(t.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                        JSONObject returnObj = t.getJSONObject("ErrorInfo");
                        returnObj.getString("ErrorMessage");
                        Log.e("returnObj", returnObj + "");
                        //点击提交之后，直接退出该页面
                        dialog.dismiss();
                        new Intent();
                        finish();
                    }
                }
            });
        }
    }

    public void dismissDialog() {
        // Dismissal is skipped while the activity is finishing and when the dialog is missing or
        // already hidden. That lets onCreate's catch and the back-key listener call it without
        // checking state first.
        if (!activity.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * log存在的日志
     */
    private void logCertEntities() {
        // Called after each upload result and each viewer return to log the three entities' state.
        Log.e("ldrAuthen :", "资格证书: " + cerEntity.toString());
        Log.e("ldrAuthen :", "身份证: " + idenEntity.toString());
        Log.e("ldrAuthen :", "工作证: " + workEntity.toString());
    }

    /**
     * Dropping the uploaders makes a later onActivityResult fall through to the request-code
     * switch instead of going to an uploader.
     */
    public void onEventMainThread(DhomeEvent.Clean connEvent) {
        Log.e("ldrAuthen :", "onEventMainThread: 获得状态" + connEvent.isConn());

        //上传处理对象置空
        if (cerUploader != null) {
            cerUploader = null;
        }
        if (idenUploader != null) {
            idenUploader = null;
        }
        if (workUploader != null) {
            workUploader = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(DhomeEvent.Relogin reLoginEvent) {
        Log.e("ldrAuthen :", "退出学生认证界面");
        // The screen closes only when the relogin event's isExit is true. Otherwise the event is
        // only logged.
        if (reLoginEvent.isExit()) {
            finish();
        }
    }
}
