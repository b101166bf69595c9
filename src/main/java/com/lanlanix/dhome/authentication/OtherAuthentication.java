/*
 * Shows the signed-in user's three certificate slots (professional certificate, ID card, work
 * certificate) with their review status, lets the user add images and a job title, and submits
 * them for review. onCreate builds the loading dialog and three CerEntity holders in initViews,
 * then loadCertInfo fetches existing certificates and hands them to showCerts, which fills the
 * holders and status labels. Tapping an empty slot's row picks and uploads an image through
 * UtilsUploadImage. Tapping a slot's image opens ShowAuthenImageActivity, whose result returns
 * through onActivityResult. The header text button runs submitCertInfo, which builds the
 * certificate list from the holders. When all three slots are verified, the button is hidden and
 * the switch text sends a change application instead.
 */
package com.lanlanix.dhome.authentication;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Cert type codes in this class map 1 to the ID-card slot, 2 to the professional-certificate slot
 * and 3 to the work-certificate slot, both when reading the server list and when building the
 * submit list.
 */
public class OtherAuthentication extends BaseActivity {

    @Bind(R.id.hv_post)
    HeaderView hvPost;
    /**
     * Self reference used as the Context for loaders, dialogs, toasts and intents, including
     * inside anonymous callbacks where this would mean the callback.
     */
    private OtherAuthentication activity;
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

    @Bind(R.id.tv_title)
    EditText tvTitle;
    /**
     * One holder per slot, created in initViews. existImg, the remote image URL, the local path
     * and the verify status on each holder decide which click path runs and what submitCertInfo
     * sends.
     */
    private CerEntity cerEntity;
    private CerEntity idenEntity;
    private CerEntity workEntity;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_mustiden)
    TextView tvMustiden;
    @Bind(R.id.tv_mustwork)
    TextView tvMustwork;
    @Bind(R.id.ll_code)
    LinearLayout llCode;
    private String titleName;
    /**
     * An uploader field is set when a pick starts for its slot and cleared in operImgPic, on a
     * non-OK activity result or on a Clean event. While it is set, onActivityResult forwards
     * results to it instead of handling them itself.
     */
    private UtilsUploadImage cerUploader;
    private UtilsUploadImage idenUploader;
    private UtilsUploadImage workUploader;
    /**
     * True once all three slots report verify status 1. It hides submission, locks the images,
     * turns the switch text into a change request and is passed to the image viewer as gloType.
     */
    private boolean allVerified;
    /**
     * The header's text button, fetched in initViews. submitCertInfo toggles its clickability, and
     * showCerts hides it when everything is verified.
     */
    private TextView headerTextBtn;

    /**
     * ButterKnife.bind must run before initViews because initViews uses the bound header and title
     * views. initViews must in turn run before loadCertInfo, because the request callbacks dismiss
     * the dialog and fill the holders that initViews creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherauthentication);
        ButterKnife.bind(this);
        activity = OtherAuthentication.this;

        // Registration here pairs with the unregister in onDestroy. An exception from any of these
        // three steps is logged and closes the loading dialog, leaving the screen as far as it had
        // got.
        try {
            EventBus.getDefault().register(this);
            initViews();
            loadCertInfo();
        } catch (Exception e) {
            Log.e("ldrAuthen :", "onCreate: ", e);
            dismissDialog();
        }
    }

    /**
     * Requests the user's existing certificates. Like the other calls in this class, the request
     * is a map with a ServiceName and a BusiParams map; here BusiParams holds just the user's
     * sequence id from Constant.userInfo.
     */
    private void loadCertInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryCertInfo");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        params.put("BusiParams", busiParams);

        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // On a transport failure the loading dialog is closed and a network toast is shown.
            // showCertViews is not called on this path, and no submit action is installed.
            @Override
            public void failure(HttpException error, JSONObject jsonObject) {
                Log.i("HttpException", jsonObject.toString());
                ToastUtils.getInstance().showMessage(instance, "获取失败，请检查网络");
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject resultObj) {
                // The rows are shown and the dialog is closed before the return code is checked.
                // The submit action is installed only inside the "0000" branch.
                showCertViews();
                dismissDialog();
                // ErrorInfo is read as a string and parsed into ErrorInfo. A ReturnCode of "0000"
                // is the value treated as success; any other code is only logged.
                ErrorInfo errorInfo = JSON.parseObject(resultObj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    // 有数据返回

                    JSONObject jsonObject = resultObj.getJSONObject("ReturnInfo");

                    try {
                        // ReturnInfo is parsed into AuthencitionEntity. A parse error, or a null
                        // certListOut reaching toString, throws into the catch below, which prints
                        // the trace and leaves the form without a submit action.
                        AuthencitionEntity cerData = JSON.parseObject(jsonObject.toString(), AuthencitionEntity.class);
                        List<CeriItemEntity> certListOut = cerData.getCertListOut();
                        Log.i("cerData", certListOut.toString());

                        // An empty list means nothing has been uploaded yet, so the submit action
                        // is installed directly. When there are entries, showCerts decides whether
                        // to install it.
                        if (certListOut.size() == 0) {
                            Log.i("ldrAuthen :", "success:目前无证件上传 ");
                            hvPost.showTextBtn("提交", new OnClickFastListener() {
                                @Override
                                public void onFastClick(View v) {
                                    // Because canSubmit returns true, this handler goes to
                                    // submitCertInfo and does not show the alert.
                                    if (canSubmit()) {
                                        Log.i("ldrAuthen :", "onFastClick: 提交");
                                        submitCertInfo();

                                    } else {
                                        Log.i("ldrAuthen :", "onFastClick: 不能提交");
                                        showAlertDialog();
                                    }

                                }
                            });

                        } else {
                            showCerts(certListOut);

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
     * Makes the title row, the ID and work rows and the switch text visible. The
     * professional-certificate row is not touched here.
     */
    private void showCertViews() {
        rlTitle.setVisibility(View.VISIBLE);
        rlIden.setVisibility(View.VISIBLE);
        rlWork.setVisibility(View.VISIBLE);
        tvSwitchJobTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches on list size to the handler that reads that many items. Sizes above 3 fill
     * nothing, so the holders keep their initial values. Item order does not matter, because each
     * handler matches items to slots by cert type.
     */
    private void showCerts(List<CeriItemEntity> certListOut) {
        switch (certListOut.size()) {
            case 1: //一张证件照
                handleOneCert(certListOut);
                break;
            case 2: //二张证件照
                handleTwoCerts(certListOut);
                break;
            case 3: //三张证件照
                handleThreeCerts(certListOut);
                break;
        }

        // These logs and the check below need all three holders to be non-null, which holds when
        // initViews ran before the request.
        Log.i("ldrAuthen :", "entityc: " + cerEntity.toString());
        Log.i("ldrAuthen :", "entityi: " + idenEntity.toString());
        Log.i("ldrAuthen :", "entityw: " + workEntity.toString());

        //修改认证:
        if (
                cerEntity.getVerifyStatus() == 1 &&
                        idenEntity.getVerifyStatus() == 1 &&
                        workEntity.getVerifyStatus() == 1
                ) {
            // Reached when every slot's status is 1. For example, server items typed 1, 2 and 3,
            // all with verifyStatus 1, land here. A slot missing from the list keeps its initial
            // status, and that status decides whether the branch is taken.
            Log.i("ldrAuthen :", "handlerData: 不显示右边的提交按钮");
            allVerified = true;
            tvSwitchJobTitle.setText("申请更改认证资料");
            // Hiding the header button removes the submit path, and the title row and the three
            // images stop taking clicks. The rows need no change, because oncer, oniden and onwork
            // already skip slots whose existImg is true.
            headerTextBtn.setVisibility(View.GONE);
            rlTitle.setClickable(false);
            ivCer.setClickable(false);
            ivIden.setClickable(false);
            ivWork.setClickable(false);

        } else {
            // While any slot is not yet verified, submission stays open with the same handler as
            // the empty-list case.
            hvPost.showTextBtn("提交", new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    if (canSubmit()) {
                        Log.i("ldrAuthen :", "onFastClick: 提交");
                        submitCertInfo();

                    } else {
                        Log.i("ldrAuthen :", "onFastClick: 不能提交");
                        showAlertDialog();
                    }

                }
            });
        }

    }

    /**
     * Applies the three list items in turn. Each item is compared with types 1, 2 and 3 and copied
     * into the matching holder. If two items share a type, the later one wins and one slot stays
     * unfilled.
     */
    private void handleThreeCerts(List<CeriItemEntity> certListOut) {


        // For each match, the item's URL, type and status are stored, existImg is set and the
        // remote image is loaded into the slot's ImageView. Because existImg is now true, a later
        // tap on that row will not start a new pick.
        CeriItemEntity entity = certListOut.get(0);
        if (1 == entity.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 身份证");
            idenEntity.setAliImgUrl(entity.getCertPicUrl());
            idenEntity.setAuthType(entity.getCertType());
            idenEntity.setExistImg(true);
            idenEntity.setVerifyStatus(entity.getVerifyStatus());
            new UtilsImageLoader(activity, entity.getCertPicUrl(), ivIden).displayNetWorkImage();

            // Statuses 0 and 2 both show "未通过" (not passed). Status 1 shows "已通过" (passed) in
            // auth_blue and hides the slot's required marker. Any other value leaves the label as
            // it was.
            switch (entity.getVerifyStatus()) {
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
        if (2 == entity.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(entity.getCertPicUrl());
            cerEntity.setAuthType(entity.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(entity.getVerifyStatus());
            new UtilsImageLoader(activity, entity.getCertPicUrl(), ivCer).displayNetWorkImage();

            // The professional-certificate slot has no required marker, so status 1 only changes
            // its text and colour.
            switch (entity.getVerifyStatus()) {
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
        if (3 == entity.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 工作证");

            workEntity.setAliImgUrl(entity.getCertPicUrl());
            workEntity.setAuthType(entity.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(entity.getVerifyStatus());
            new UtilsImageLoader(activity, entity.getCertPicUrl(), ivWork).displayNetWorkImage();

            switch (entity.getVerifyStatus()) {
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

        // The second item gets the same per-type handling and overwrites any slot the first item
        // filled with the same type.
        CeriItemEntity entity1 = certListOut.get(1);
        if (1 == entity1.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 身份证");
            idenEntity.setAliImgUrl(entity1.getCertPicUrl());
            idenEntity.setAuthType(entity1.getCertType());
            idenEntity.setExistImg(true);
            idenEntity.setVerifyStatus(entity1.getVerifyStatus());
            new UtilsImageLoader(activity, entity1.getCertPicUrl(), ivIden).displayNetWorkImage();

            switch (entity1.getVerifyStatus()) {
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
        if (2 == entity1.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(entity1.getCertPicUrl());
            cerEntity.setAuthType(entity1.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(entity1.getVerifyStatus());
            new UtilsImageLoader(activity, entity1.getCertPicUrl(), ivCer).displayNetWorkImage();

            switch (entity1.getVerifyStatus()) {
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
        if (3 == entity1.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 工作证");

            workEntity.setAliImgUrl(entity1.getCertPicUrl());
            workEntity.setAuthType(entity1.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(entity1.getVerifyStatus());
            new UtilsImageLoader(activity, entity1.getCertPicUrl(), ivWork).displayNetWorkImage();

            switch (entity1.getVerifyStatus()) {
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


        // The third item is handled the same way; its values replace any earlier item of the same
        // type.
        CeriItemEntity entity2 = certListOut.get(2);
        if (1 == entity2.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 身份证");
            idenEntity.setAliImgUrl(entity2.getCertPicUrl());
            idenEntity.setAuthType(entity2.getCertType());
            idenEntity.setExistImg(true);
            idenEntity.setVerifyStatus(entity2.getVerifyStatus());
            new UtilsImageLoader(activity, entity2.getCertPicUrl(), ivIden).displayNetWorkImage();

            switch (entity2.getVerifyStatus()) {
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
        if (2 == entity2.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(entity2.getCertPicUrl());
            cerEntity.setAuthType(entity2.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(entity2.getVerifyStatus());
            new UtilsImageLoader(activity, entity2.getCertPicUrl(), ivCer).displayNetWorkImage();

            switch (entity2.getVerifyStatus()) {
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
        if (3 == entity2.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 工作证");

            workEntity.setAliImgUrl(entity2.getCertPicUrl());
            workEntity.setAuthType(entity2.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(entity2.getVerifyStatus());
            new UtilsImageLoader(activity, entity2.getCertPicUrl(), ivWork).displayNetWorkImage();

            switch (entity2.getVerifyStatus()) {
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
     * Same per-item handling as handleThreeCerts, applied to the first two items; the third slot
     * keeps its initial values.
     */
    private void handleTwoCerts(List<CeriItemEntity> certListOut) {
        CeriItemEntity entity = certListOut.get(0);
        if (1 == entity.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 身份证");
            idenEntity.setAliImgUrl(entity.getCertPicUrl());
            idenEntity.setAuthType(entity.getCertType());
            idenEntity.setExistImg(true);
            idenEntity.setVerifyStatus(entity.getVerifyStatus());
            new UtilsImageLoader(activity, entity.getCertPicUrl(), ivIden).displayNetWorkImage();

            switch (entity.getVerifyStatus()) {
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
        if (2 == entity.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(entity.getCertPicUrl());
            cerEntity.setAuthType(entity.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(entity.getVerifyStatus());
            new UtilsImageLoader(activity, entity.getCertPicUrl(), ivCer).displayNetWorkImage();

            switch (entity.getVerifyStatus()) {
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
        if (3 == entity.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 工作证");

            workEntity.setAliImgUrl(entity.getCertPicUrl());
            workEntity.setAuthType(entity.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(entity.getVerifyStatus());
            new UtilsImageLoader(activity, entity.getCertPicUrl(), ivWork).displayNetWorkImage();

            switch (entity.getVerifyStatus()) {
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

        CeriItemEntity entity1 = certListOut.get(1);
        if (1 == entity1.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 身份证");
            idenEntity.setAliImgUrl(entity1.getCertPicUrl());
            idenEntity.setAuthType(entity1.getCertType());
            idenEntity.setExistImg(true);
            idenEntity.setVerifyStatus(entity1.getVerifyStatus());
            new UtilsImageLoader(activity, entity1.getCertPicUrl(), ivIden).displayNetWorkImage();

            switch (entity1.getVerifyStatus()) {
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
        if (2 == entity1.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(entity1.getCertPicUrl());
            cerEntity.setAuthType(entity1.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(entity1.getVerifyStatus());
            new UtilsImageLoader(activity, entity1.getCertPicUrl(), ivCer).displayNetWorkImage();

            switch (entity1.getVerifyStatus()) {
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
        if (3 == entity1.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 工作证");

            workEntity.setAliImgUrl(entity1.getCertPicUrl());
            workEntity.setAuthType(entity1.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(entity1.getVerifyStatus());
            new UtilsImageLoader(activity, entity1.getCertPicUrl(), ivWork).displayNetWorkImage();

            switch (entity1.getVerifyStatus()) {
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
     * Single-item case. The ID branch switches on the holder's status right after copying it from
     * the item, so it sees the same value the other branches read from the item.
     */
    private void handleOneCert(List<CeriItemEntity> certListOut) {
        CeriItemEntity entity = certListOut.get(0);

        if (1 == entity.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 身份证");
            idenEntity.setAliImgUrl(entity.getCertPicUrl());
            idenEntity.setAuthType(entity.getCertType());
            idenEntity.setExistImg(true);
            idenEntity.setVerifyStatus(entity.getVerifyStatus());
            new UtilsImageLoader(activity, entity.getCertPicUrl(), ivIden).displayNetWorkImage();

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

        if (2 == entity.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(entity.getCertPicUrl());
            cerEntity.setAuthType(entity.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(entity.getVerifyStatus());
            new UtilsImageLoader(activity, entity.getCertPicUrl(), ivCer).displayNetWorkImage();

            switch (entity.getVerifyStatus()) {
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
        if (3 == entity.getCertType()) {
            Log.i("ldrAuthen :", "handlerData: 工作证");

            workEntity.setAliImgUrl(entity.getCertPicUrl());
            workEntity.setAuthType(entity.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(entity.getVerifyStatus());
            new UtilsImageLoader(activity, entity.getCertPicUrl(), ivWork).displayNetWorkImage();

            switch (entity.getVerifyStatus()) {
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
     * Creates the loading dialog that loadCertInfo and submitCertInfo both use. It cannot be
     * cancelled the normal way, so the back key closes it through keyListener.
     */
    private void initViews() {
        dialog = createDialog(activity, "加载中...");
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keyListener);
        dialog.show();

        hvPost.setHtext("认证");
        headerTextBtn = hvPost.getTextBtn();
        // The job title comes from the cached user info, and the cursor is placed at its end so
        // typing continues after the existing text.
        tvTitle.setText(Constant.userInfo.getJobTitle() + "");
        tvTitle.setSelection(tvTitle.getText().length());

        // The holders are created here, before any network callback or click handler can read
        // them.
        cerEntity = new CerEntity();
        idenEntity = new CerEntity();
        workEntity = new CerEntity();


        // Focus is moved to the header so neither EditText holds focus when the screen opens.
        hvPost.setFocusable(true);
        hvPost.setFocusableInTouchMode(true);
        hvPost.requestFocus();
        hvPost.requestFocusFromTouch();

    }

    /**
     * Shows an informational dialog whose confirm handler only logs and whose cancel handler does
     * nothing. It is reached only when canSubmit returns false.
     */
    private void showAlertDialog() {
        UserDefinedDialog dialog = new UserDefinedDialog(activity, null, "手机号、性别、所在地全部填写才能提交审核。", "返回填写", null, R.style.Theme_Transparent, R.layout.dialog_authen_alertinfo);
        dialog.setCancelable(true);
        dialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {

            @Override
            public void confrim(Button button) {
                Log.i("ldrAuthen :", "confrim: ");
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();

    }

    /**
     * Starts an image pick for the professional-certificate slot unless the slot already has an
     * image. Once existImg is true, taps on the row only log, and the image tap opens the viewer
     * instead.
     */
    @OnClick(R.id.rl_cer)
    public void oncer(View view) {
        if (cerEntity.isExistImg()) {
            Log.i("ldrAuthen :", "onClickCer: 已经有图片");

        } else {
            // The uploader is kept in a field because the picked image comes back through
            // onActivityResult, which forwards it here while the field is set.
            cerUploader = new UtilsUploadImage(activity, false);
            cerUploader.getImageInfoShowPop(new IImgUrlCallback() {
                @Override
                public void operImgUrl(String s) {
                    Log.i("ldrAuthen :", "operImgUrl:资格证书地址 ：" + s);
                    // The uploader reports failure with the literal "onFailure" instead of a URL;
                    // the image is then hidden and the slot stays without an image. Otherwise the
                    // URL is stored and becomes the one submitCertInfo sends.
                    if ("onFailure".equals(s)) {
                        ivCer.setVisibility(View.GONE);
                        ToastUtils.getInstance().showMessage(activity, "图片上传失败");
                    } else {
                        ivCer.setVisibility(View.VISIBLE);
                        cerEntity.setExistImg(true);
                        cerEntity.setAliImgUrl(s);
                    }
                    logCertEntities();

                }

                @Override
                public void operImgPic(String s) {
                    Log.i("ldrAuthen :", "operImgPic: 点击资格证书:" + s);
                    // Clearing the field here means later activity results skip this uploader and
                    // reach the requestCode switch. The local file is shown at once, and its path
                    // is kept for the viewer.
                    cerUploader = null;
                    new UtilsImageLoader(activity, s, ivCer).displaySDCardImage();
                    cerEntity.setLocalUrl(s);
                }
            });

        }

    }

    /**
     * Same flow as oncer, for the ID-card slot and its uploader.
     */
    @OnClick(R.id.rl_iden)
    public void oniden(View view) {
        if (idenEntity.isExistImg()) {
            Log.i("ldrAuthen :", "onClickIden: 已经有图片");

        } else {
            idenUploader = new UtilsUploadImage(activity, false);
            idenUploader.getImageInfoShowPop(new IImgUrlCallback() {
                @Override
                public void operImgUrl(String s) {
                    Log.i("ldrAuthen :", "operImgUrl:点击身份证 ：" + s);
                    if ("onFailure".equals(s)) {
                        ivIden.setVisibility(View.GONE);
                        ToastUtils.getInstance().showMessage(activity, "图片上传失败");
                    } else {
                        idenEntity.setExistImg(true);
                        idenEntity.setAliImgUrl(s);
                        ivIden.setVisibility(View.VISIBLE);

                    }
                    logCertEntities();
                }

                @Override
                public void operImgPic(String s) {
                    Log.i("ldrAuthen :", "operImgPic: 点击身份证:" + s);
                    idenUploader = null;
                    new UtilsImageLoader(activity, s, ivIden).displaySDCardImage();
                    idenEntity.setLocalUrl(s);
                }
            });

        }

    }

    /**
     * Same flow as oncer, for the work-certificate slot and its uploader.
     */
    @OnClick(R.id.rl_work)
    public void onwork(View view) {
        if (workEntity.isExistImg()) {
            Log.i("ldrAuthen :", "onClickWork: 已经有图片");

        } else {
            workUploader = new UtilsUploadImage(activity, false);
            workUploader.getImageInfoShowPop(new IImgUrlCallback() {
                @Override
                public void operImgUrl(String s) {
                    Log.i("ldrAuthen :", "operImgUrl:点击工作证书 ：" + s);
                    if ("onFailure".equals(s)) {
                        ivWork.setVisibility(View.GONE);
                        ToastUtils.getInstance().showMessage(activity, "图片上传失败");
                    } else {
                        workEntity.setExistImg(true);
                        workEntity.setAliImgUrl(s);
                        ivWork.setVisibility(View.VISIBLE);

                    }
                    logCertEntities();
                }

                @Override
                public void operImgPic(String s) {
                    Log.i("ldrAuthen :", "operImgPic: 点击工作证书:" + s);
                    workUploader = null;
                    new UtilsImageLoader(activity, s, ivWork).displaySDCardImage();
                    workEntity.setLocalUrl(s);
                }
            });

        }

    }

    /**
     * Results go first to whichever uploader is set. With none set, the switch handles request 3,
     * which carries a titleName extra, and the viewer results 100, 200 and 300 started by
     * onClickivcer, onClickIviden and onClickIvwork.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result abandons any pending pick by clearing all three uploaders. Result code 3
        // is still let through, and because the uploaders are now null it lands in the switch
        // below; every other non-OK code returns here.
        if (resultCode != RESULT_OK) {
            if (cerUploader != null) {
                cerUploader = null;
            }
            if (idenUploader != null) {
                idenUploader = null;
            }
            if (workUploader != null) {
                workUploader = null;
            }
            if (resultCode == 3) {//输入标题返回
            } else {
                Log.i("ldrAuthen :", "onActivityResult:resultCode不成功 ");
                return;
            }

        }
        // The uploaders are checked in this order, so if more than one is set, the certificate
        // uploader takes the result.
        if (cerUploader != null) {
            cerUploader.imgOper(requestCode, resultCode, data);
        } else if (idenUploader != null) {
            idenUploader.imgOper(requestCode, resultCode, data);
        } else if (workUploader != null) {
            workUploader.imgOper(requestCode, resultCode, data);
        } else {
            // Without data there is nothing to read; this return also skips logCertEntities.
            if (data == null) {
                Log.e("ldrAuthen :", "onActivityResult: data == null");
                return;
            }
            String imgPath;
            String imgAliUrl;
            boolean ok;
            switch (requestCode) {

                case 3://标题
                    Bundle bundle2 = data.getExtras();
                    tvTitle.setText(bundle2.getString("titleName") + "");
                    titleName = bundle2.getString("titleName");
                    break;
                case 100://点击职业证书
                    imgPath = data.getStringExtra("crop_imagepath");
                    imgAliUrl = data.getStringExtra("IMAGEPATH");
                    // ok defaults to true, so a result that sets no flag counts as a new image.
                    // With ok false, the slot keeps its previous remote URL and redisplays it from
                    // the network.
                    ok = data.getBooleanExtra("ok", true);
                    // A null crop path returns early and leaves the slot as it was.
                    if (imgPath == null) {
                        Log.e("ldrAuthen :", "onActivityResult: 图片无返回");
                        return;
                    }
                    Log.i("ldrAuthen :", "onActivityResult图片: " + imgPath);
                    Log.i("ldrAuthen :", "onActivityResult阿里云: " + imgAliUrl);
                    // existImg is set before the ok check, so either outcome marks the slot as
                    // having an image.
                    cerEntity.setExistImg(true);
                    if (ok) {
                        cerEntity.setAliImgUrl(imgAliUrl);
                        cerEntity.setLocalUrl(imgPath);
                        new UtilsImageLoader(activity, imgPath, ivCer).displaySDCardImage();
                    } else {

                        new UtilsImageLoader(activity, cerEntity.getAliImgUrl(), ivCer).displayNetWorkImage();
                    }
                    break;
                case 200://点击身份证证书
                    imgPath = data.getStringExtra("crop_imagepath");
                    imgAliUrl = data.getStringExtra("IMAGEPATH");
                    ok = data.getBooleanExtra("ok", true);
                    if (imgPath == null) {
                        Log.e("ldrAuthen :", "onActivityResult: 图片无返回");
                        return;
                    }
                    Log.i("ldrAuthen :", "onActivityResult图片: " + imgPath);
                    Log.i("ldrAuthen :", "onActivityResult阿里云: " + imgAliUrl);
                    idenEntity.setExistImg(true);
                    if (ok) {
                        idenEntity.setAliImgUrl(imgAliUrl);
                        idenEntity.setLocalUrl(imgPath);
                        new UtilsImageLoader(activity, imgPath, ivIden).displaySDCardImage();
                    } else {
                        new UtilsImageLoader(activity, idenEntity.getAliImgUrl(), ivIden).displayNetWorkImage();
                    }

                    break;
                case 300://点击工作证书
                    imgPath = data.getStringExtra("crop_imagepath");
                    imgAliUrl = data.getStringExtra("IMAGEPATH");
                    ok = data.getBooleanExtra("ok", true);
                    if (imgPath == null) {
                        Log.e("ldrAuthen :", "onActivityResult: 图片无返回");
                        return;
                    }
                    Log.i("ldrAuthen :", "onActivityResult图片: " + imgPath);
                    Log.i("ldrAuthen :", "onActivityResult阿里云: " + imgAliUrl);

                    // Same handling as case 100. Here the loader is started before the holder
                    // fields are updated, which does not change the values stored.
                    workEntity.setExistImg(true);
                    if (ok) {

                        new UtilsImageLoader(activity, imgPath, ivWork).displaySDCardImage();
                        workEntity.setAliImgUrl(imgAliUrl);
                        workEntity.setLocalUrl(imgPath);
                    } else {
                        new UtilsImageLoader(activity, workEntity.getAliImgUrl(), ivWork).displayNetWorkImage();
                    }

                    break;
            }
            // Logs the three holders after any title or viewer result handled by the switch.
            logCertEntities();

        }

    }

    /**
     * 更改职业资料
     */
    @OnClick(R.id.tvSwitchJobTitle)
    public void onClicktvSwitch(View view) {
        // When everything is verified, the switch text sends a change application instead of
        // opening registration.
        if (allVerified) {
            Log.i("ldrAuthen :", "onClicktvSwitch: 不允许更改");
            applyInfoChange();
        } else {
            // Otherwise it opens AuthRegister1Activity; this screen does not wait for a result
            // from it.
            startActivity(new Intent(activity, AuthRegister1Activity.class));

        }
    }

    /**
     * Sends the change application for the current user. On "0000" the server's ErrorMessage text
     * is shown as the toast; other return codes show nothing.
     */
    private void applyInfoChange() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "addUserInfoChangeApply");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        params.put("BusiParams", busiParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject jsonObject) {
                Log.e("ldrAuthen :", "failure: " + jsonObject);
                ToastUtils.getInstance().showMessage(activity, "查询失败");
            }

            @Override
            public void success(JSONObject resultObj) {
                ErrorInfo errorInfo = JSON.parseObject(resultObj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    String errorMessage = resultObj.getJSONObject("ErrorInfo").getString("ErrorMessage");
                    ToastUtils.getInstance().showMessage(activity, errorMessage);
                    Log.i("ldrAuthen :", "success: 1.52.\t 申请变更用户认证资料");

                }
            }
        });

    }

    /**
     * Opens the viewer for the professional-certificate image, only when the slot has an image.
     * The extras carry the local path, the remote URL, existImg and allVerified as gloType.
     * verifyStatus is added as true only when the slot's status is 1; otherwise that extra is
     * absent.
     */
    @OnClick(R.id.iv_cer)
    public void onClickivcer(View view) {
        if (cerEntity.isExistImg()) {
            Intent intent = new Intent(activity, ShowAuthenImageActivity.class);
            intent.putExtra("crop_imagepath", cerEntity.getLocalUrl());
            intent.putExtra("type", "职业资格证书");
            intent.putExtra("aliimg", cerEntity.getAliImgUrl());
            intent.putExtra("exis", cerEntity.isExistImg());
            intent.putExtra("gloType", allVerified);
            if (1 == cerEntity.getVerifyStatus()) {
                intent.putExtra("verifyStatus", true);
            }

            // The request code must match case 100 in onActivityResult, which writes the returned
            // image back into cerEntity.
            startActivityForResult(intent, 100);
        } else {
            Log.i("ldrAuthen :", "onClickivcer: 没图片");

        }

    }

    /**
     * Same as onClickivcer for the ID slot; the result is handled by case 200.
     */
    @OnClick(R.id.iv_iden)
    public void onClickIviden(View view) {
        if (idenEntity.isExistImg()) {
            Intent intent = new Intent(activity, ShowAuthenImageActivity.class);
            intent.putExtra("crop_imagepath", idenEntity.getLocalUrl());
            intent.putExtra("type", "身份证");
            intent.putExtra("aliimg", idenEntity.getAliImgUrl());
            intent.putExtra("exis", idenEntity.isExistImg());
            intent.putExtra("gloType", allVerified);
            if (1 == idenEntity.getVerifyStatus()) {
                intent.putExtra("verifyStatus", true);
            }
            startActivityForResult(intent, 200);
        } else {
            Log.i("ldrAuthen :", "onClickivcer: 没图片");

        }

    }

    /**
     * Same as onClickivcer for the work slot; the result is handled by case 300.
     */
    @OnClick(R.id.iv_work)
    public void onClickIvwork(View view) {
        if (workEntity.isExistImg()) {
            Intent intent = new Intent(activity, ShowAuthenImageActivity.class);
            intent.putExtra("crop_imagepath", workEntity.getLocalUrl());
            intent.putExtra("type", "工作证");
            intent.putExtra("aliimg", workEntity.getAliImgUrl());
            intent.putExtra("exis", workEntity.isExistImg());
            intent.putExtra("gloType", allVerified);
            if (1 == workEntity.getVerifyStatus()) {
                intent.putExtra("verifyStatus", true);
            }
            startActivityForResult(intent, 300);
        } else {
            Log.i("ldrAuthen :", "onClickivcer: 没图片");

        }

    }

    /**
     * 是否允许提交，目前总是允许
     */
    private boolean canSubmit() {

        return true;
    }

    /**
     * 提交认证资料
     */
    private void submitCertInfo() {
        // The header button is disabled while submitting so a second tap cannot send a second
        // request. The empty-title, no-image and failure paths enable it again.
        headerTextBtn.setClickable(false);
        // The shared loading dialog is shown again with the same non-cancelable setup as in
        // initViews.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "submitCertInfo");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());

        // The invite code is sent trimmed and may be empty; it is not validated here.
        busiParams.put("inviteCode", etCode.getText().toString().trim() + "");
        String jopTi = tvTitle.getText().toString().trim();
        // An empty trimmed job title stops before any request. The dialog is closed and the button
        // re-enabled so the user can correct the title and tap again.
        if (TextUtils.isEmpty(jopTi)) {
            Log.i("ldrAuthen :", "uploaddata:jopTi == null ");
            ToastUtils.getInstance().showMessage(activity, "职位不能空");
            dialog.dismiss();
            headerTextBtn.setClickable(true);

        } else {
            busiParams.put("jobTitle", jopTi);
            // Entries are added in the order certificate (type 2), ID (type 1), work (type 3),
            // each carrying that slot's remote URL. For example, with only the ID and work slots
            // filled, the list holds two entries typed 1 and then 3.
            List<Map<String, Object>> userPicPathListed = new ArrayList<>();

            if (cerEntity.isExistImg()) {
                Map<String, Object> sponsorInfo = new HashMap<>();
                sponsorInfo.put("certType", 2);
                sponsorInfo.put("certPicUrl", cerEntity.getAliImgUrl());
                userPicPathListed.add(sponsorInfo);

            }
            if (idenEntity.isExistImg()) {
                Map<String, Object> sponsorInfo = new HashMap<>();
                sponsorInfo.put("certType", 1);
                sponsorInfo.put("certPicUrl", idenEntity.getAliImgUrl());
                userPicPathListed.add(sponsorInfo);

            }
            if (workEntity.isExistImg()) {
                Map<String, Object> sponsorInfo = new HashMap<>();
                sponsorInfo.put("certType", 3);
                sponsorInfo.put("certPicUrl", workEntity.getAliImgUrl());
                userPicPathListed.add(sponsorInfo);

            }
            // At least one slot must have an image; with none, nothing is sent.
            if (userPicPathListed.size() == 0) {
                Log.i("ldrAuthen :", "uploaddata: 没有图片上传，不能执行提交");
                ToastUtils.getInstance().showMessage(activity, "请上传证件");
                dialog.dismiss();
                headerTextBtn.setClickable(true);
            } else {
                busiParams.put("certListIn", userPicPathListed);
                params.put("BusiParams", busiParams);
                // BusiParams is put into params only on this path, after the list is known to be
                // non-empty.
                httpPost(params, new AbstractDhomeRequestCallBack() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void loading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void failure(HttpException error, JSONObject jsonObject) {// 关闭动画
                        dialog.dismiss();
                        Log.e("", "失败！");
                        headerTextBtn.setClickable(true);
                        // The toast is shown through runOnUiThread after the dialog is closed and
                        // the button re-enabled, so the user can retry.
                        OtherAuthentication.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BaseActivity.showToast(instance, "提交失败，再试试呗", 0);

                            }
                        });
                    }

                    @Override
                    public void success(JSONObject resultObj) {
                        // The commit notice is shown before the return code is read, so it appears
                        // for any reply that reaches success.
                        String notice = getResources().getString(R.string.commit_info);
                        showToastMsg(notice);
                        ErrorInfo errorInfo = JSON.parseObject(resultObj.getString("ErrorInfo"), ErrorInfo.class);
                        // On "0000" the cached user info takes the submitted title, so the next
                        // initViews shows it, and the activity closes.
                        if ("0000".equals(errorInfo.getReturnCode())) {
                            JSONObject returnObj = resultObj.getJSONObject("ErrorInfo");
                            String errorMessage = returnObj.getString("ErrorMessage");
                            Log.e("returnObj", returnObj + "");
                            Constant.userInfo.setJobTitle(tvTitle.getText().toString().trim());
                            dialog.dismiss();
                            finish();//可提交
                        }
                    }
                });
            }

        }
    }

    /**
     * 关闭dialog
     */
    public void dismissDialog() {
        // The isFinishing check keeps dismissal away from an activity that is going away. The null
        // and isShowing checks make repeated calls harmless.
        if (!activity.isFinishing())
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
    }

    /**
     * Writes the three holders to the log after upload and viewer results.
     */
    private void logCertEntities() {
        Log.e("ldrAuthen :", "资格证书: " + cerEntity.toString());
        Log.e("ldrAuthen :", "身份证: " + idenEntity.toString());
        Log.e("ldrAuthen :", "工作证: " + workEntity.toString());
    }

    /**
     * Back on key-down closes the loading dialog. Returning false leaves the event unconsumed;
     * because the dialog is non-cancelable, it does not cancel itself on the same key.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    /**
     * Main-thread subscriber for DhomeEvent.Clean. Clearing the uploaders abandons pending picks,
     * so later activity results go to the requestCode switch. The conn flag is only logged.
     */
    public void onEventMainThread(DhomeEvent.Clean clean) {
        Log.e("ldrAuthen :", "onEventMainThread: 获得状态" + clean.isConn());
        if (cerUploader != null)
            cerUploader = null;
        if (idenUploader != null)
            idenUploader = null;
        if (workUploader != null)
            workUploader = null;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering events to this activity.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Closes the screen when a relogin event asks to exit; events with isExit false are ignored.
     */
    public void onEventMainThread(DhomeEvent.Relogin event) {//重新登录
        Log.e("ldrAuthen :", "退出其他认证界面");
        if (event.isExit())
            finish();
    }


}
